/*
 * Drives the Knowledge activity and its chapter fragment under Robolectric against the test
 * server. Each test logs in user 1, builds the screen for a course, chapter and class, then clicks
 * tabs and bottom-bar items and waits with until for the asynchronous loads. open sets the fields
 * screen, k and kf, and web, bar and tab read them, so open must run before those helpers. Other
 * tests build the courseware, micro-lecture, video and picture detail activities, some from the
 * intents that list taps start and some from an id alone, and check downloads, search filtering
 * and comments.
 */
package com.ls.study;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.VideoView;

import com.ls.study.activity.*;
import com.ls.study.fragment.CommentFragment;
import com.ls.study.fragment.KnowLedgeFragment;
import com.ls.study.util.JsonUtil;
import com.ls.study.util.XUtilHttp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;

public class KnowledgeTest extends StudyRun {
	/**
	 * Controller of the activity built by open, kept so a test can recreate the activity.
	 */
	private ActivityController<Knowledge> screen;
	private Knowledge k;
	/**
	 * Fragment found in main_frame right after setup; it holds the web view, the bottom bar, the
	 * chapter list and the comment frame.
	 */
	private KnowLedgeFragment kf;

	/**
	 * Chapter 11 is the default, and the note and comment checks below expect that id.
	 */
	private void open() throws Exception {
		open("11");
	}

	/**
	 * All three extras are strings and only the chapter varies. The final wait returns once the
	 * web view has been handed HTML data, so the chapter content is loaded before any assertion.
	 */
	private void open(String chapter) throws Exception {
		loggedIn("1");
		screen = Robolectric.buildActivity(Knowledge.class, new Intent().putExtra("courseid", "1")
				.putExtra("chapterid", chapter).putExtra("classid", "1")).setup();
		k = screen.get();
		// The cast assumes the fragment in main_frame at setup is a KnowLedgeFragment.
		kf = (KnowLedgeFragment) k.getSupportFragmentManager().findFragmentById(R.id.main_frame);
		until(() -> shadowOf(web()).getLastLoadDataWithBaseURL() != null);
	}

	private WebView web() {
		return (WebView) kf.getView().findViewById(R.id.webView);
	}

	/**
	 * Clicks a view of the chapter fragment and calls until with an always-true condition as a
	 * settle step. It returns the view so callers can check it, for example with isSelected.
	 */
	private View bar(int id) throws Exception {
		View v = kf.getView().findViewById(id);
		v.performClick();
		until(() -> true);
		return v;
	}

	/**
	 * getNextStartedActivity removes the intent it returns, so each started activity is checked
	 * once, in start order. If nothing was started the intent is null and the assertion line
	 * throws.
	 */
	private Intent next(Class<?> c) {
		Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(c.getName(), i.getComponent().getClassName());
		return i;
	}

	/**
	 * Builds a five-character mask of the resource tabs in the order courseware, micro-lecture,
	 * picture, video, questions: V if visible, - otherwise. For example, only courseware and
	 * questions visible gives V---V. The views are read from static fields of Knowledge.
	 */
	private static String tabs() {
		String s = "";
		for (View v : new View[] {Knowledge.Courseware, Knowledge.TinyCoursware, Knowledge.Picture, Knowledge.Video, Knowledge.Questions})
			s += v.getVisibility() == View.VISIBLE ? "V" : "-";
		return s;
	}

	/**
	 * Waits until both the adapter count and the laid-out child count equal n, so rows can be
	 * tapped by index. An n of 0 waits for an emptied list.
	 */
	private static ListView rows(Fragment f, int n) throws Exception {
		ListView l = (ListView) f.getView().findViewById(R.id.listView);
		until(() -> l.getAdapter().getCount() == n && l.getChildCount() == n);
		return l;
	}

	/**
	 * Runs the search through the keyboard send action on the search field rather than a button.
	 */
	private void search(Fragment f, String words) {
		EditText s = (EditText) f.getView().findViewById(R.id.search);
		s.setText(words);
		s.onEditorAction(EditorInfo.IME_ACTION_SEND);
	}

	/**
	 * Passes the index as both the position and the id.
	 */
	private static void tap(ListView l, int i) {
		l.performItemClick(l.getChildAt(i), i, i);
	}

	/**
	 * Runs the sequence twice on fresh activities, visiting tabs 1 to 5, then 0, then 1 again, so
	 * switching back to an already shown fragment is covered. For each tab it checks the title,
	 * the end drawable of nav_more (index 2 of getCompoundDrawables) and that the selected
	 * fragment's view is the only visible child of main_frame.
	 */
	@Test
	public void tabsSwitchFragmentsTitleAndButtonAndBackCloses() throws Exception {
		int[] tab = {R.id.item1, R.id.Courseware, R.id.TinyCoursware, R.id.Picture, R.id.Video, R.id.Questions};
		String[] title = {"知识讲解", "课件", "微课", "图片", "视频", "习题"};
		int s = R.drawable.head_icon_serch;
		// Tab 0 shows the share icon, tab 5 the exercises icon and the four others the search
		// icon.
		int[] img = {R.drawable.head_icon_share, s, s, s, s, R.drawable.exercises};
		for (int n = 0; n < 2; n++) {
			open();
			ViewGroup frame = (ViewGroup) k.findViewById(R.id.main_frame);
			for (int i : new int[] {1, 2, 3, 4, 5, 0, 1}) {
				k.findViewById(tab[i]).performClick();
				until(() -> true);
				assertEquals(title[i], ((TextView) k.findViewById(R.id.nav_title)).getText().toString());
				Button more = (Button) k.findViewById(R.id.nav_more);
				assertEquals(img[i], shadowOf(more.getCompoundDrawables()[2]).getCreatedFromResId());
				// The array order matches tab, title and img, so index i picks the fragment
				// expected for that tab.
				Fragment f = new Fragment[] {kf, k.coursewareFragment, k.weikeFragment, k.pictureFragment, k.vedioFragment, k.exercisesFragment}[i];
				assertEquals(frame, f.getView().getParent());
				for (int c = 0; c < frame.getChildCount(); c++)
					assertEquals(frame.getChildAt(c) == f.getView(), frame.getChildAt(c).getVisibility() == View.VISIBLE);
			}
			((ViewGroup) k.findViewById(R.id.nav_title).getParent()).getChildAt(0).performClick();
			// The click just above, on the first child of the title bar, acts as back, so the
			// activity must now be finishing.
			assertTrue(k.isFinishing());
		}
	}

	/**
	 * Opens every bottom-bar item and resource tab so all fragments exist, then recreates the
	 * activity. Afterwards only the chapter fragment's view may be visible, and the tabs and the
	 * comment pane must load chapter 11 data again. kf is reread from ledgeFragment because the
	 * old reference belongs to the destroyed instance.
	 */
	@Test
	public void aRecreatedScreenShowsItsFirstTabAndTheTabsLoadTheirChapterAgain() throws Exception {
		open();
		bar(R.id.item1);
		bar(R.id.item2);
		for (int id : new int[] {R.id.Courseware, R.id.TinyCoursware, R.id.Picture, R.id.Video, R.id.Questions}) tab(id);
		k = screen.recreate().get();
		kf = k.ledgeFragment;
		ViewGroup frame = (ViewGroup) k.findViewById(R.id.main_frame);
		for (int c = 0; c < frame.getChildCount(); c++)
			assertEquals(frame.getChildAt(c) == kf.getView(), frame.getChildAt(c).getVisibility() == View.VISIBLE);
		// One micro-lecture row is expected for chapter 11, as in the micro-lecture and video
		// test.
		rows(tab(R.id.TinyCoursware), 1);
		k.findViewById(R.id.item1).performClick();
		bar(R.id.item2);
		// The comment fragment sits in kf's child fragment manager under R.id.frame, not in the
		// activity's manager.
		TextView count = (TextView) kf.getChildFragmentManager().findFragmentById(R.id.frame).getView().findViewById(R.id.comment_title);
		until(() -> count.getText().toString().equals("共有1条评论"));
	}

	/**
	 * Opens the share popup from nav_more twice and taps the item tagged 2, then the one tagged 3.
	 * Each must show its failure toast and close the popup. The tags are strings, and
	 * findViewWithTag compares with equals.
	 */
	@Test
	public void sharePopupReportsMissingClients() throws Exception {
		open();
		for (String[] t : new String[][] {{"2", "您没有安装微信，或者安装微信版本过低"}, {"3", "分享失败"}}) {
			k.findViewById(R.id.nav_more).performClick();
			PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			assertTrue(pop.isShowing());
			pop.getContentView().findViewWithTag(t[0]).performClick();
			until(() -> t[1].equals(ShadowToast.getTextOfLatestToast()));
			assertTrue(!pop.isShowing());
		}
	}

	/**
	 * Checks that the HTML contains the chapter's definition text and that item1 is selected and
	 * lists two chapters in frame. Clicking the pop shade must hide the list. item3 must open
	 * WriteNoteActivity with chapter id 11 and leave frame hidden.
	 */
	@Test
	public void chapterContentAndBottomBar() throws Exception {
		open();
		assertTrue(shadowOf(web()).getLastLoadDataWithBaseURL().data.contains("设 D 是一个非空数集"));
		View frame = kf.getView().findViewById(R.id.frame), shade = kf.getView().findViewById(R.id.pop);
		assertTrue(bar(R.id.item1).isSelected());
		ListView chapters = (ListView) kf.getView().findViewById(R.id.listviewzhang);
		until(() -> chapters.getChildCount() == 2);
		assertEquals("第一章 函数与极限", ((TextView) chapters.getChildAt(0).findViewById(R.id.chapter)).getText());
		assertEquals(View.VISIBLE, frame.getVisibility());
		shade.performClick();
		assertEquals(View.GONE, frame.getVisibility() | shade.getVisibility());
		bar(R.id.item3);
		assertEquals("11", next(WriteNoteActivity.class).getStringExtra("id"));
		assertEquals(View.GONE, frame.getVisibility());
	}

	/**
	 * Taps chapter 0 to expand its section tree, then taps tree row 1. The content must reload
	 * with section 1.2, the tabs must narrow to courseware and questions, and the note screen must
	 * get id 12. Tapping tree row 0 brings all five tabs back.
	 */
	@Test
	public void sectionOfChapterTreeReloadsContentTabsAndNote() throws Exception {
		open();
		bar(R.id.item1);
		ListView chapters = (ListView) kf.getView().findViewById(R.id.listviewzhang);
		until(() -> chapters.getChildCount() == 2);
		tap(chapters, 0);
		// The section tree is a ListView nested inside the first chapter row.
		ListView tree = (ListView) chapters.getChildAt(0).findViewById(R.id.chaptertreelv);
		until(() -> tree.getChildCount() == 3);
		assertEquals("1.2.1 数列的极限", ((TextView) tree.getChildAt(2)).getText());
		tap(tree, 1);
		until(() -> shadowOf(web()).getLastLoadDataWithBaseURL().data.contains("1.2 极限") && tabs().equals("V---V"));
		bar(R.id.item3);
		assertEquals("12", next(WriteNoteActivity.class).getStringExtra("id"));
		tap(tree, 0);
		until(() -> tabs().equals("VVVVV"));
	}

	/**
	 * Chapter 13 starts with no resource tabs. isShowHide is then fed lists parsed by JsonUtil. A
	 * tab is shown when its AttrEnum entry has a non-zero NUM, and the extra Other kind does not
	 * change the mask. A list naming only Questions leaves the other tabs as the previous call set
	 * them, so -V-V- becomes -V-VV.
	 */
	@Test
	public void resourceTabsShowOnlyWithCounts() throws Exception {
		open("13");
		until(() -> tabs().equals("-----"));
		kf.isShowHide(JsonUtil.getArrayList("[{AttrEnum:Courseware,NUM:1},{AttrEnum:TinyCoursware,NUM:0},"
				+ "{AttrEnum:Picture,NUM:2},{AttrEnum:Video,NUM:0},{AttrEnum:Questions,NUM:1},{AttrEnum:Other,NUM:1}]"));
		assertEquals("V-V-V", tabs());
		kf.isShowHide(JsonUtil.getArrayList("[{AttrEnum:Courseware,NUM:0},{AttrEnum:TinyCoursware,NUM:1},"
				+ "{AttrEnum:Picture,NUM:0},{AttrEnum:Video,NUM:2},{AttrEnum:Questions,NUM:0}]"));
		assertEquals("-V-V-", tabs());
		kf.isShowHide(JsonUtil.getArrayList("[{AttrEnum:Questions,NUM:3}]"));
		assertEquals("-V-VV", tabs());
	}

	/**
	 * Posts ten comments on chapter 11 (type 3) through XUtilHttp before opening the screen and
	 * waits for all ten callbacks. The title must then count 11 and the first page must hold 10
	 * rows. Raising page and calling getData fetches page two, which appends one more row. The
	 * write button must start WritePinglunActivity with type 3 and comid 11.
	 */
	@Test
	public void chapterCommentsCountPagesAndWrite() throws Exception {
		// Single-element array so the callback lambda can increment it.
		int[] sent = {0};
		for (int i = 0; i < 10; i++)
			XUtilHttp.getInstance().addSend(new String[][] {{"comments"}, {"userid", "1"}, {"comid", "11"}, {"type", "3"},
					{"comment", "c" + i}, {"star", "5"}}, d -> sent[0]++);
		until(() -> sent[0] == 10);
		open();
		bar(R.id.item2);
		Fragment c = kf.getChildFragmentManager().findFragmentById(R.id.frame);
		TextView count = (TextView) c.getView().findViewById(R.id.comment_title);
		until(() -> count.getText().toString().equals("共有11条评论"));
		ListView l = (ListView) c.getView().findViewById(R.id.listView);
		assertEquals(10, l.getAdapter().getCount());
		((CommentFragment) c).page++;
		((CommentFragment) c).getData();
		until(() -> l.getAdapter().getCount() == 11);
		assertEquals("这一节的图像很有帮助。", ((HashMap<?, ?>) l.getAdapter().getItem(10)).get("content"));
		c.getView().findViewById(R.id.write).performClick();
		Intent w = next(WritePinglunActivity.class);
		assertArrayEquals(new String[] {"3", "11"}, new String[] {w.getStringExtra("type"), w.getStringExtra("comid")});
	}

	/**
	 * Clicks a resource tab and maps its tag to a fragment. The five fragments are indexed by tag
	 * minus 2, so the courseware tab's tag is 2 and the questions tab's is 6. A tag that is not
	 * numeric makes parseInt throw.
	 */
	private Fragment tab(int id) throws Exception {
		k.findViewById(id).performClick();
		until(() -> true);
		return new Fragment[] {k.coursewareFragment, k.weikeFragment, k.pictureFragment, k.vedioFragment, k.exercisesFragment}[Integer.parseInt(k.findViewById(id).getTag().toString()) - 2];
	}

	/**
	 * The courseware list starts with two rows, and nav_more is clicked before searching. An empty
	 * search only shows a toast. A match filters the list to one row, whose tap opens
	 * CoursewareDetail. That screen downloads the file, shows its name in pdfview and leaves its
	 * progress dialog dismissed.
	 */
	@Test
	public void coursewareListSearchAndDownload() throws Exception {
		open();
		Fragment f = tab(R.id.Courseware);
		rows(f, 2);
		k.findViewById(R.id.nav_more).performClick();
		search(f, "");
		assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
		search(f, "习题");
		tap(rows(f, 1), 0);
		CoursewareDetail d = Robolectric.buildActivity(CoursewareDetail.class, next(CoursewareDetail.class)).setup().get();
		until(() -> "下载成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("2.pdf (1)", ((TextView) d.findViewById(R.id.pdfview)).getText().toString());
		ProgressDialog p = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertEquals("正在下载...", shadowOf(p).getMessage().toString());
		assertTrue(!p.isShowing());
	}

	/**
	 * For each id the detail screen saves a PDF under downloadstudy in external storage, named
	 * after the id. Id 3 has no file and must show the failure toast. Ids 1 and 2 must match the
	 * server's stub files byte for byte.
	 */
	@Test
	public void coursewareFetchesPdfOfItsOfficeFile() throws Exception {
		loggedIn("1");
		for (String[] c : new String[][] {{"3", null}, {"1", "ware1.pdf"}, {"2", "ware2.pdf"}}) {
			Robolectric.buildActivity(CoursewareDetail.class, new Intent().putExtra("id", c[0])).setup();
			File got = new File(Environment.getExternalStorageDirectory(), "downloadstudy/" + c[0] + ".pdf");
			if (c[1] == null) until(() -> "下载失败!".equals(ShadowToast.getTextOfLatestToast()));
			else {
				until(() -> got.isFile());
				assertArrayEquals(Files.readAllBytes(new File("stubs/test/resources/studyserver/files/" + c[1]).toPath()), Files.readAllBytes(got.toPath()));
			}
		}
	}

	@Test
	public void weikeAndVideoListsSearchAndPlay() throws Exception {
		open();
		// Columns: the keyword that matches, a keyword that does not, the expected id and the
		// expected URL suffix. The micro-lecture tab uses row 0 and the video tab row 1.
		String[][] c = {{"概念", "性质", "3", "/files/weike1.mp4"}, {"性质", "概念", "6", "/files/video1.mp4"}};
		for (int i = 0; i < 2; i++) {
			Fragment f = tab(i == 0 ? R.id.TinyCoursware : R.id.Video);
			rows(f, 1);
			k.findViewById(R.id.nav_more).performClick();
			// Searching the other item's keyword must empty the list before the matching search
			// brings the row back.
			search(f, c[i][1]);
			rows(f, 0);
			search(f, c[i][0]);
			tap(rows(f, 1), 0);
			Intent it = next(WeikeDetailActivity.class);
			assertEquals(c[i][2], it.getStringExtra("id"));
			assertTrue(it.getStringExtra("url").endsWith(c[i][3]));
			WeikeDetailActivity d = Robolectric.buildActivity(WeikeDetailActivity.class, it).setup().get();
			assertEquals(it.getStringExtra("url"), shadowOf((VideoView) d.findViewById(R.id.videoView1)).getVideoURIString());
		}
	}

	/**
	 * Given only an id, the detail screen must look up the video URL itself. String.valueOf turns
	 * a still-null URI into the text null, so the wait keeps polling instead of throwing.
	 */
	@Test
	public void weikeDetailFindsUrlById() throws Exception {
		loggedIn("1");
		WeikeDetailActivity d = Robolectric.buildActivity(WeikeDetailActivity.class, new Intent().putExtra("id", "6")).setup().get();
		until(() -> String.valueOf(shadowOf((VideoView) d.findViewById(R.id.videoView1)).getVideoURIString()).endsWith("/files/video1.mp4"));
	}

	/**
	 * Builds PictureDetailActivity from the next started intent and checks the pager count and the
	 * title shown on each page in order.
	 */
	private void pictures(String... names) {
		PictureDetailActivity a = Robolectric.buildActivity(PictureDetailActivity.class, next(PictureDetailActivity.class)).setup().get();
		ViewPager vp = (ViewPager) a.findViewById(R.id.vp_demo2);
		assertEquals(names.length, vp.getAdapter().getCount());
		for (int i = 0; i < names.length; i++) {
			vp.setCurrentItem(i);
			assertEquals(names[i], ((TextView) a.findViewById(R.id.title_textview)).getText().toString());
		}
	}

	/**
	 * Tapping row 1 of two opens a pager holding both pictures. After searching, the single
	 * remaining row opens a pager with just the matching one.
	 */
	@Test
	public void picturesListSearchAndPageWithNames() throws Exception {
		open();
		Fragment f = tab(R.id.Picture);
		tap(rows(f, 2), 1);
		pictures("函数图像", "反函数图像");
		k.findViewById(R.id.nav_more).performClick();
		search(f, "反函数");
		tap(rows(f, 1), 0);
		pictures("反函数图像");
	}

	/**
	 * Resource id 5 opened directly must end up showing a bitmap.
	 */
	@Test
	public void pictureRiliShowsPictureOfResource() throws Exception {
		loggedIn("1");
		PictureDetailRiliActivity a = Robolectric.buildActivity(PictureDetailRiliActivity.class, new Intent().putExtra("id", "5")).setup().get();
		until(() -> ((ImageView) a.findViewById(R.id.picture)).getDrawable() instanceof BitmapDrawable);
	}
}
