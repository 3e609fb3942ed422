/*
 * Tests the server list screens and the ContactInfoImpl DAO they share. Stored server rows appear
 * in useIpList, and tapping one makes it the single server in use and rewrites Confign.url.
 * insertIp lists schools fetched from the study server and adds a chosen one only once. The tests
 * rely on each one starting with no stored rows, which noStoredServerSaysSo shows by getting its
 * empty-list toast.
 */
package com.ls.study;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.ls.study.activity.R;
import com.ls.study.activity.insertIp;
import com.ls.study.activity.useIpList;
import com.ls.study.confign.Confign;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import dao.impl.ContactInfoImpl;

public class ServerListTest extends StudyRun {
	/**
	 * Each call makes a new DAO, yet rows written through one are read through another, so the
	 * data lives in the app's database and not in the object.
	 */
	private static ContactInfoImpl dao() {
		return new ContactInfoImpl(RuntimeEnvironment.getApplication());
	}

	private static useIpList list() {
		return Robolectric.buildActivity(useIpList.class).setup().get();
	}

	private ListView schools(insertIp add) throws Exception {
		ListView rec = add.findViewById(R.id.rec);
		// insertIp sets the school list's adapter only after the server answers, so the looper
		// runs until it appears.
		until(() -> rec.getAdapter() != null);
		return rec;
	}

	@Test
	public void tapSetsServerInUse() {
		ContactInfoImpl dao = dao();
		dao.insertIpList("示例服务器", "127.0.0.1:1");
		dao.insertUseIp("127.0.0.1:1");
		dao.insertIpList("示例第一中学", server.host());
		useIpList screen = list();
		assertTrue(screenText(screen).contains("示例服务器\n示例第一中学\n"));
		((ListView) screen.findViewById(R.id.ipList)).performItemClick(null, 1, 1);
		assertEquals("http://" + server.host() + "/Authapi/?key=", Confign.url);
		List<Map<String, Object>> use = dao.selectAllUseIp();
		// The tap replaces the single use row rather than adding a second one.
		assertEquals(1, use.size());
		assertEquals(server.host(), use.get(0).get("useIp"));
	}

	@Test
	public void noStoredServerSaysSo() {
		list();
		// With no stored server the screen shows this toast instead of a list.
		assertEquals("无访问地址", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void chosenSchoolIsAddedAndListed() throws Exception {
		// One row is stored first so the list screen takes its normal path rather than the
		// empty-list toast.
		dao().insertIpList("示例服务器", Confign.uip);
		useIpList screen = list();
		screen.findViewById(R.id.addIp).performClick();
		insertIp add = Robolectric.buildActivity(insertIp.class, shadowOf(screen).getNextStartedActivity()).setup().get();
		ListView rec = schools(add);
		assertTrue(screenText(add).contains("示例第一中学\n示例第二中学\n"));
		rec.performItemClick(null, 0, 0);
		add.findViewById(R.id.insertIp).performClick();
		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
		// The first school is stored under the server host plus "/1", with the name from the
		// server's list.
		assertEquals("示例第一中学", dao().selectIpListByIpPath(server.host() + "/1").get(0).get("ipName"));
		// The list screen, which is still open, counts the added row without being rebuilt.
		assertEquals(2, ((ListView) screen.findViewById(R.id.ipList)).getAdapter().getCount());
	}

	@Test
	public void addingNoneOrTwiceIsRefused() throws Exception {
		dao().insertIpList("示例第一中学", server.host() + "/1");
		insertIp add = Robolectric.buildActivity(insertIp.class).setup().get();
		ListView rec = schools(add);
		// Tapping add before any school is chosen is refused with a toast.
		add.findViewById(R.id.insertIp).performClick();
		assertEquals("请选择学校名称", ShadowToast.getTextOfLatestToast());
		rec.performItemClick(null, 0, 0);
		add.findViewById(R.id.insertIp).performClick();
		// The chosen school's path is already stored, so it is refused and the table keeps its
		// single row.
		assertEquals("该学校已添加", ShadowToast.getTextOfLatestToast());
		assertEquals(1, dao().selectIpListAll().size());
	}

	@Test
	public void daoQueriesFindStoredRows() {
		ContactInfoImpl dao = dao();
		dao.insertIpList("一中", "a:1");
		dao.insertIpList("二中", "b:2");
		assertEquals("二中", dao.selectIpListAll().get(1).get("ipName"));
		// Ids follow insertion order from 1, so the second row has id 2.
		assertEquals(2, dao.selectIpListByIpPath("b:2").get(0).get("id"));
		// The quote-laden path is matched as a literal value, so it finds no row.
		assertTrue(dao.selectIpListByIpPath("x' or '1'='1").isEmpty());
		dao.insertUseIp("a:1");
		// Map values are Objects, so the id is cast before it is passed back in.
		dao.updateUseIp((Integer) dao.selectAllUseIp().get(0).get("id"), "b:2");
		assertEquals("b:2", dao.selectAllUseIp().get(0).get("useIp"));
		assertEquals(1, dao.selectAllUseIp().size());
	}
}
