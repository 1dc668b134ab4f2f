// Stand-in for the Bmob SDK's user (cn.bmob.v3.BmobUser): sign-up, login, current user and
// password reset against the local _User table; the current user is kept in current_user.json
// beside the tables until logOut.
package cn.bmob.v3;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import cn.bmob.v3.listener.InsertListener;
import cn.bmob.v3.listener.ResetPasswordListener;

public class BmobUser extends BmobObject
{
	private String username;
	private String password;
	private String email;
	private Boolean emailVerified;

	public String getUsername()
	{
		return username;
	}

	public void setUsername(String username)
	{
		this.username = username;
	}

	public void setPassword(String password)
	{
		this.password = password;
	}

	public void setEmail(String email)
	{
		this.email = email;
	}

	public void setEmailVerified(Boolean emailVerified)
	{
		this.emailVerified = emailVerified;
	}

	/** Refuses a taken username or email; a new user becomes the current user. */
	public void signUp(final Context context, final InsertListener listener)
	{
		final String error = LocalServer.attempt(() ->
		{
			JSONArray users = LocalServer.table(context, "_User");
			if (LocalServer.find(users, "username", username) != null)
			{
				throw new Exception("username '" + username + "' already taken.");
			}
			if (email != null && LocalServer.find(users, "email", email) != null)
			{
				throw new Exception("email '" + email + "' already taken.");
			}
			LocalServer.insert(context, this);
			keepAsCurrent(context, this);
		});
		LocalServer.reply(error, listener::onSuccess, listener::onFailure);
	}

	public void login(final Context context, final InsertListener listener)
	{
		final String error = LocalServer.attempt(() ->
		{
			JSONObject row = LocalServer.find(LocalServer.table(context, "_User"), "username", username);
			if (row == null || !String.valueOf(password).equals(row.optString("password")))
			{
				throw new Exception("username or password incorrect.");
			}
			keepAsCurrent(context, LocalServer.fromJson(row, this));
		});
		LocalServer.reply(error, listener::onSuccess, listener::onFailure);
	}

	static void keepAsCurrent(Context context, BmobUser user) throws Exception
	{
		JSONObject json = LocalServer.toJson(user);
		json.remove("password");
		LocalServer.write(LocalServer.file(context, "current_user"), json.toString());
	}

	public static BmobUser getCurrentUser(Context context)
	{
		try
		{
			String text = LocalServer.read(LocalServer.file(context, "current_user"));
			return text != null ? LocalServer.fromJson(new JSONObject(text), new BmobUser()) : null;
		}
		catch (Exception e)
		{
			return null;
		}
	}

	public static void logOut(Context context)
	{
		LocalServer.file(context, "current_user").delete();
	}

	/** Answers for a known address; no mail leaves this machine. */
	public static void resetPassword(final Context context, final String email, final ResetPasswordListener listener)
	{
		final String error = LocalServer.attempt(() ->
		{
			if (LocalServer.find(LocalServer.table(context, "_User"), "email", email) == null)
			{
				throw new Exception("no user found with email: " + email);
			}
		});
		LocalServer.reply(error, listener::onSuccess, listener::onFailure);
	}
}
