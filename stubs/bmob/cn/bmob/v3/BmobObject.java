// Stand-in for the Bmob SDK's base class of stored objects (cn.bmob.v3.BmobObject): insert,
// update and increment work against the local tables of LocalServer.
package cn.bmob.v3;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import cn.bmob.v3.listener.InsertListener;
import cn.bmob.v3.listener.UpdateListener;

public class BmobObject
{
	private String objectId;
	private String createdAt;
	private String updatedAt;
	transient final Map<String, Number> increments = new HashMap<String, Number>();

	public String getObjectId()
	{
		return objectId;
	}

	public void setObjectId(String objectId)
	{
		this.objectId = objectId;
	}

	public String getUpdatedAt()
	{
		return updatedAt;
	}

	public void insertObject(final Context context, final InsertListener listener)
	{
		final String error = LocalServer.attempt(() -> LocalServer.insert(context, this));
		LocalServer.reply(error, listener::onSuccess, listener::onFailure);
	}

	/** Adds to the field on the server at the next updateObject, whatever this copy holds. */
	public void increment(String key, Number amount)
	{
		increments.put(key, LocalServer.add(increments.get(key), amount));
	}

	public void updateObject(final Context context, final UpdateListener listener)
	{
		final String error = LocalServer.attempt(() -> LocalServer.update(context, this));
		LocalServer.reply(error, listener::onSuccess, listener::onFailure);
	}
}
