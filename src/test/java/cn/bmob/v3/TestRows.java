/*
 * Builds a JSONObject from the text, which throws on malformed JSON, and returns
 * LocalServer.fromJson's result for obj.
 */
package cn.bmob.v3;

import org.json.JSONObject;

/** Test helper: fills a backend object from a JSON row, as the backend stand-in reads its tables. */
public class TestRows
{
	public static <T> T of(T obj, String json) throws Exception
	{
		return LocalServer.fromJson(new JSONObject(json), obj);
	}
}
