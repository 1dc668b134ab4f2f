// Stand-in for the Bmob SDK's query (cn.bmob.v3.BmobQuery): reads the local table of the
// listener's result class, keeps rows equal on every addWhereEqualTo, orders by one field
// ('-' for descending) and applies the limit. The cache policy is accepted and ignored.
package cn.bmob.v3;

import android.content.Context;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import cn.bmob.v3.listener.FindListener;

public class BmobQuery<T>
{
	public enum CachePolicy
	{
		NETWORK_ONLY, CACHE_THEN_NETWORK
	}

	private final Map<String, Object> where = new LinkedHashMap<String, Object>();
	private String order;
	private int limit;

	public void addWhereEqualTo(String key, Object value)
	{
		where.put(key, value);
	}

	public void order(String order)
	{
		this.order = order;
	}

	public void setLimit(int limit)
	{
		this.limit = limit;
	}

	public void setCachePolicy(CachePolicy policy)
	{
	}

	public void findObjects(final Context context, final FindListener<T> listener)
	{
		final List<T> result = new ArrayList<T>();
		final String error = LocalServer.attempt(() ->
		{
			Class<?> cls = resultClass(listener);
			JSONArray table = LocalServer.table(context, LocalServer.tableOf(cls));
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (int i = 0; i < table.length(); i++)
			{
				if (matches(table.getJSONObject(i)))
				{
					rows.add(table.getJSONObject(i));
				}
			}
			if (order != null)
			{
				final boolean desc = order.startsWith("-");
				final String key = desc ? order.substring(1) : order;
				if (desc)
				{
					// Equal keys then come newest row first.
					Collections.reverse(rows);
				}
				Collections.sort(rows, (a, b) -> (desc ? -1 : 1) * compare(a.opt(key), b.opt(key)));
			}
			Constructor<?> make = cls.getDeclaredConstructor();
			make.setAccessible(true);
			for (int i = 0; i < rows.size() && (limit <= 0 || i < limit); i++)
			{
				@SuppressWarnings("unchecked")
				T item = (T) LocalServer.fromJson(rows.get(i), make.newInstance());
				result.add(item);
			}
		});
		LocalServer.reply(error, () -> listener.onSuccess(result), listener::onError);
	}

	private boolean matches(JSONObject row)
	{
		for (Map.Entry<String, Object> e : where.entrySet())
		{
			if (!String.valueOf(e.getValue()).equals(String.valueOf(row.opt(e.getKey()))))
			{
				return false;
			}
		}
		return true;
	}

	private static int compare(Object a, Object b)
	{
		if (a == null || b == null)
		{
			return a == null ? (b == null ? 0 : -1) : 1;
		}
		if (a instanceof Number && b instanceof Number)
		{
			return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
		}
		return String.valueOf(a).compareTo(String.valueOf(b));
	}

	/** The class named by the listener's FindListener<...>; the query's own T is erased. */
	private static Class<?> resultClass(Object listener) throws Exception
	{
		for (Class<?> c = listener.getClass(); c != null; c = c.getSuperclass())
		{
			for (Type t : c.getGenericInterfaces())
			{
				if (t instanceof ParameterizedType && ((ParameterizedType) t).getRawType() == FindListener.class)
				{
					return (Class<?>) ((ParameterizedType) t).getActualTypeArguments()[0];
				}
			}
		}
		throw new Exception("result class unknown for " + listener.getClass());
	}
}
