/*
 * Picture pager whose pages and titles arrive through static setters before launch, not through
 * the intent. setupView builds a ViewPager adapter over the static view list and shows the first
 * name. setModel then keeps the title in step with the selected page. Both static lists are read
 * by the same index, so listname must have at least as many entries as list.
 */
package com.ls.study.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ls.study.util.SysApplication;

import java.util.List;

/**
 * 图片详情：翻看图片列表，标题显示当前图片名
 */
public class PictureDetailActivity extends BaseNewActivity {
    /**
     * Static, so it outlives the activity and is shared by every instance; setList must be called
     * before the activity starts.
     */
    private static List<View> list;
    /**
     * Titles are matched to list by position; for example, page 2 shows listname.get(2).
     */
    private static List<String> listname;
    private ImageView title_fanhui;
    private TextView title_textview;
    private ViewPager vp_demo2;

    public static void setList(List<View> list) {
        PictureDetailActivity.list = list;
    }

    public static void setListname(List<String> listname) {
        PictureDetailActivity.listname = listname;
    }

    @Override
    public boolean getIntentValue() {
        // Needs no intent extras, so setup always proceeds.
        return true;
    }

    @Override
    public void setContent() {
        setContentView(R.layout.picturedetail);
    }

    @Override
    public void setupView() {
        SysApplication.getInstance().addActivity(this);
        title_fanhui = getImageView(R.id.title_fanhui);
        title_textview = getTextView(R.id.title_textview);
        vp_demo2 = (ViewPager) findViewById(R.id.vp_demo2);
        title_fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        vp_demo2.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // The page count equals the number of views given to setList.
                return list.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The same View objects are reused each time a page is shown; nothing is inflated
                // here.
                View view = list.get(position);
                // addView throws IllegalStateException for a view that already has a parent, so a
                // view still attached elsewhere is detached first.
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                container.addView(view);
                // The view itself is the page key, which is why isViewFromObject compares by
                // identity.
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Sets the title for the first page, position 0, because onPageSelected fires only when
        // the page changes.
        title_textview.setText(listname.get(0));
    }

    @Override
    public void setModel() {
        // Updates the title on each page change; for example, swiping to position 3 shows
        // listname.get(3).
        vp_demo2.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                title_textview.setText(listname.get(position));
            }
        });
    }
}
