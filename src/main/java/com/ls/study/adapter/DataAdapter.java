/*
 * Base for list adapters that display a list of items through three subclass hooks: layout, view
 * ids and binding. getView inflates a row through getLayout only when no recycled view is given.
 * It looks up each id from getFindViewByIDs once into a DataViewHolder stored as the view's tag,
 * then calls renderData. The setTextView helpers write through the holder of the row being drawn.
 * The list methods change the backing list in place and notify the view.
 */
package com.ls.study.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public abstract class DataAdapter<TItem> extends BaseAdapter {

    private List<TItem> list;
    protected LayoutInflater inflater = null;
    protected Context mContext;
    /**
     * Holder of the row most recently passed through getView; setTextView and getTextView use it,
     * so they are only valid inside renderData.
     */
    private DataViewHolder vh;


    public DataAdapter(Context c, List<TItem> list) {
        mContext = c;
        this.list = list;
        inflater = LayoutInflater.from(c);
    }

    public void updateDatas(List<TItem> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list shows as empty, though insert, append, replace and clear still need a list
        // to work on.
        return list == null ? 0 : list.size();
    }

    public void insert(TItem data) {
        list.add(0, data);
        notifyDataSetChanged();
    }

    public void append(TItem data) {
        list.add(data);
        notifyDataSetChanged();
    }

    public void replace(TItem data) {
        // indexOf compares with equals; an absent item gives -1, which the range check turns into
        // a no-op.
        int idx = list.indexOf(data);
        replace(idx, data);
    }

    public void replace(int index, TItem data) {
        if (index >= 0 && index <= list.size() - 1) {
            list.set(index, data);
            notifyDataSetChanged();
        }
    }

    public List<TItem> getItems() {
        return list;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    public TItem getItemT(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void removeItem(int position) {
        // Out-of-range positions are ignored instead of throwing.
        if (list.size() > 0 && position >= 0 && position <= list.size() - 1) {
            list.remove(position);
            notifyDataSetChanged();
        }
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    public abstract int[] getFindViewByIDs();

    public abstract View getLayout(int position, DataViewHolder vh);

    public abstract void renderData(int position, DataViewHolder vh);


    public final View getResourceView(int id) {
        // Inflating with a null parent means the layout root's layout params are not applied.
        return inflater.inflate(id, null);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            vh = new DataViewHolder();
            convertView = getLayout(position, vh);
            // If a subclass returns null, no holder is stored and null is returned for this row.
            if (convertView == null)
                return null;
            int[] idAry = getFindViewByIDs();
            // A null id list is treated as empty, so no views are cached.
            if (idAry == null) {
                idAry = new int[0];
            }
            for (int id : idAry) {
                vh.setView(id, convertView.findViewById(id));
            }
            convertView.setTag(vh);
        } else {
            vh = (DataViewHolder) convertView.getTag();
        }
        renderData(position, vh);
        return convertView;
    }

    protected String verifyTextData(String data) {

        // Only ".00" and ".0" become "0.0"; any other string is returned unchanged, and null
        // throws.
        if (data.equals(".00")) {
            data = "0.0";
        } else if (data.equals(".0")) {
            data = "0.0";
        }
        return data;
    }

    public void setTextView(int id, String detail) {
        TextView tv = (TextView) vh.getView(id);
        tv.setText(detail);
    }

    public void setTextView(int id, SpannableStringBuilder detail) {
        TextView tv = (TextView) vh.getView(id);
        tv.setText(detail);
    }

    public TextView getTextView(int id, String detail) {
        TextView tv = (TextView) vh.getView(id);
        tv.setText(detail);
        return tv;
    }

}
