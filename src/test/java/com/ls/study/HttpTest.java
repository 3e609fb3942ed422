/*
 * Tests of the XUtilHttp client against the test server and of JsonUtil parsing. send posts a
 * login and blocks until its callback runs. addSend hands back only the result array and
 * addAllSend the whole reply, and both hand back null on a refused login or a failed connection.
 */
package com.ls.study;

import static org.junit.Assert.*;

import com.ls.study.confign.Confign;
import com.ls.study.util.JsonUtil;
import com.ls.study.util.XUtilHttp;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;

public class HttpTest extends StudyRun {
	private String reply;

	private String send(boolean all, String password) throws Exception {
		String[][] param = {{"login"}, {"type", "1"}, {"userName", "student"}, {"password", password}, {"apptype", "2"}};
		// "?" marks that no reply has arrived yet, since null is itself a possible reply.
		reply = "?";
		if (all) XUtilHttp.getInstance().addAllSend(param, s -> reply = s);
		else XUtilHttp.getInstance().addSend(param, s -> reply = s);
		until(() -> !"?".equals(reply));
		return reply;
	}

	@Test
	public void handsOnResultOrWholeReply() throws Exception {
		assertEquals("1", new JSONArray(send(false, "123456")).getJSONObject(0).getString("UserId"));
		JSONObject whole = new JSONObject(send(true, "123456"));
		assertEquals("1", whole.getJSONArray("result").getJSONObject(0).getString("UserId"));
	}

	@Test
	public void nullAfterRefusalOrFailedRequest() throws Exception {
		assertNull(send(false, "bad"));
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		// Nothing listens on port 1 of the loopback address, so the request fails to connect.
		Confign.url = "http://127.0.0.1:1/Authapi/?key=";
		assertNull(send(false, "123456"));
		assertEquals("网络连接失败", ShadowToast.getTextOfLatestToast());
		assertNull(send(true, "123456"));
	}

	@Test
	public void jsonUtilKeepsNestedValuesAsJsonText() throws Exception {
		List<HashMap<String, String>> list = JsonUtil.getArrayList(
				"[{\"id\":7,\"imgurl\":[{\"url\":\"a.png\"}],\"sender\":{\"username\":\"张三\"}}]");
		// Numbers come back as strings, and nested arrays or objects as their JSON text, which can
		// be parsed again; empty input gives an empty list.
		assertEquals("7", list.get(0).get("id"));
		assertEquals("a.png", JsonUtil.getArrayList(list.get(0).get("imgurl")).get(0).get("url"));
		assertEquals("张三", new JSONObject(list.get(0).get("sender")).getString("username"));
		assertTrue(JsonUtil.getArrayList("").isEmpty());
	}
}
