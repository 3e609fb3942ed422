package com.ls.study.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns a JSON array of objects into a list of string maps, which screens and adapters read by
 * key.
 */
public class JsonUtil {

	/**
	 * JSON数组转为列表，每个值都取其文本（嵌套的数组或对象为其JSON文本）
	 */
	public static ArrayList<HashMap<String, String>> getArrayList(String json) {
		// On bad JSON the error is printed and the rows read so far are returned, so callers get
		// an empty or partial list, never null.
		ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		try {
			JSONArray array = new JSONArray(json);
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.getJSONObject(i);
				HashMap<String, String> map = new HashMap<String, String>();
				Iterator<String> keys = object.keys();
				while (keys.hasNext()) {
					String key = keys.next();
					// getString turns numbers and booleans into text, so 3 becomes "3", and a JSON
					// null becomes the text "null".
					map.put(key, object.getString(key));
				}
				list.add(map);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
}
