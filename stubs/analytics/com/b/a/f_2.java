// Stand-in for the obfuscated analytics agent class com.b.a.f_2 (not served by the registry).
// Only the members the app calls, under their obfuscated names; nothing is reported anywhere.
package com.b.a;

import android.content.Context;

public class f_2
{
	public static void a(boolean value)
	{
	}

	public static void a(String name)
	{
	}

	public static void b(String name)
	{
	}

	public static void a(Context context)
	{
	}

	public static void b(Context context)
	{
	}

	public static void a(Context context, String eventId)
	{
	}
}
