// Stand-in for the Bmob cloud server: each class is a JSON file (Song.json, _User.json, ...) in the
// folder named by the system property bmob.dir, else <app files dir>/bmob. Objects map to and from
// their non-static, non-transient fields; a BmobFile is stored as {filename, url}. Results reach
// the listeners on the main thread.
package cn.bmob.v3;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;

import org.json.JSONArray;
import org.json.JSONObject;

import cn.bmob.v3.datatype.BmobFile;

final class LocalServer
{
	interface Work
	{
		void run() throws Exception;
	}

	static Context context;

	/** Runs the work and returns null, or the failure's message. */
	static String attempt(Work work)
	{
		try
		{
			work.run();
			return null;
		}
		catch (Exception e)
		{
			return e.getMessage() != null ? e.getMessage() : e.toString();
		}
	}

	/** Calls ok or fail with the error on the main thread. */
	static void reply(final String error, final Runnable ok, final Consumer<String> fail)
	{
		new Handler(Looper.getMainLooper()).post(() ->
		{
			if (error == null)
			{
				ok.run();
			}
			else
			{
				fail.accept(error);
			}
		});
	}

	static File file(Context c, String name)
	{
		String path = System.getProperty("bmob.dir");
		File dir = path != null ? new File(path) : new File((context != null ? context : c).getFilesDir(), "bmob");
		dir.mkdirs();
		return new File(dir, name + ".json");
	}

	static synchronized String read(File file) throws IOException
	{
		return file.exists() ? new String(Files.readAllBytes(file.toPath()), "UTF-8") : null;
	}

	static synchronized void write(File file, String text) throws IOException
	{
		FileOutputStream out = new FileOutputStream(file);
		try
		{
			out.write(text.getBytes("UTF-8"));
		}
		finally
		{
			out.close();
		}
	}

	static JSONArray table(Context c, String table) throws Exception
	{
		String text = read(file(c, table));
		return text != null ? new JSONArray(text) : new JSONArray();
	}

	static String tableOf(Class<?> cls)
	{
		return cls == BmobUser.class ? "_User" : cls.getSimpleName();
	}

	static JSONObject find(JSONArray rows, String key, Object value) throws Exception
	{
		for (int i = 0; i < rows.length(); i++)
		{
			if (String.valueOf(value).equals(String.valueOf(rows.getJSONObject(i).opt(key))))
			{
				return rows.getJSONObject(i);
			}
		}
		return null;
	}

	static synchronized void insert(Context c, BmobObject obj) throws Exception
	{
		String table = tableOf(obj.getClass());
		JSONArray rows = table(c, table);
		String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
		JSONObject row = toJson(obj);
		row.put("objectId", UUID.randomUUID().toString().replace("-", "").substring(0, 10));
		row.put("createdAt", time).put("updatedAt", time);
		rows.put(row);
		write(file(c, table), rows.toString());
		fromJson(row, obj);
	}

	/** Writes the object's set fields and its pending increments back to its row. */
	static synchronized void update(Context c, BmobObject obj) throws Exception
	{
		String table = tableOf(obj.getClass());
		JSONArray rows = table(c, table);
		JSONObject row = find(rows, "objectId", obj.getObjectId());
		if (row == null)
		{
			throw new Exception("object not found for objectId " + obj.getObjectId());
		}
		JSONObject fields = toJson(obj);
		for (Iterator<String> keys = fields.keys(); keys.hasNext();)
		{
			String key = keys.next();
			if (!obj.increments.containsKey(key))
			{
				row.put(key, fields.get(key));
			}
		}
		for (Map.Entry<String, Number> e : obj.increments.entrySet())
		{
			row.put(e.getKey(), add((Number) row.opt(e.getKey()), e.getValue()));
		}
		obj.increments.clear();
		row.put("updatedAt", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
		write(file(c, table), rows.toString());
		fromJson(row, obj);
	}

	static Number add(Number a, Number b)
	{
		if (a == null)
		{
			return b;
		}
		boolean whole = !(a instanceof Double || a instanceof Float || b instanceof Double || b instanceof Float);
		return whole ? (Number) (a.longValue() + b.longValue()) : (Number) (a.doubleValue() + b.doubleValue());
	}

	static JSONObject toJson(Object obj) throws Exception
	{
		JSONObject json = new JSONObject();
		for (Class<?> c = obj.getClass(); c != Object.class; c = c.getSuperclass())
		{
			for (Field f : c.getDeclaredFields())
			{
				int m = f.getModifiers();
				if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic())
				{
					continue;
				}
				f.setAccessible(true);
				Object v = f.get(obj);
				if (v instanceof BmobFile)
				{
					BmobFile file = (BmobFile) v;
					v = new JSONObject().put("filename", file.getFilename()).put("url", file.getFileUrl());
				}
				json.put(f.getName(), v);
			}
		}
		return json;
	}

	static <T> T fromJson(JSONObject json, T obj) throws Exception
	{
		for (Class<?> c = obj.getClass(); c != Object.class; c = c.getSuperclass())
		{
			for (Field f : c.getDeclaredFields())
			{
				int m = f.getModifiers();
				String name = f.getName();
				if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic() || json.isNull(name))
				{
					continue;
				}
				Class<?> t = f.getType();
				Object v = json.get(name);
				if (t == BmobFile.class)
				{
					v = new BmobFile(((JSONObject) v).optString("filename", null), ((JSONObject) v).optString("url", null));
				}
				else if (t == String.class)
				{
					v = String.valueOf(v);
				}
				else if (t == int.class || t == Integer.class)
				{
					v = json.getInt(name);
				}
				else if (t == long.class || t == Long.class)
				{
					v = json.getLong(name);
				}
				else if (t == float.class || t == Float.class)
				{
					v = (float) json.getDouble(name);
				}
				else if (t == double.class || t == Double.class)
				{
					v = json.getDouble(name);
				}
				else if (t == boolean.class || t == Boolean.class)
				{
					v = json.getBoolean(name);
				}
				f.setAccessible(true);
				f.set(obj, v);
			}
		}
		return obj;
	}
}
