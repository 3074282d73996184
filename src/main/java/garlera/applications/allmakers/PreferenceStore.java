package garlera.applications.allmakers;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

// Byte records kept in the application's preferences as Base64 text.
public final class PreferenceStore
{
	private static SharedPreferences preferences(Context context)
	{
		if (context == null)
			context = MainGarleRaClass.thisClass;
		return context.getSharedPreferences(MainGarleRaClass.appNameShort, Context.MODE_PRIVATE);
	}

	// Null when nothing is stored under the key.
	public static byte[] readBytes(Context context, String key)
	{
		String value = preferences(context).getString(key, null);
		return (value == null) ? null : Base64.decode(value, Base64.DEFAULT);
	}

	public static void writeBytes(Context context, String key, byte[] bytes)
	{
		preferences(context).edit().putString(key, Base64.encodeToString(bytes, Base64.DEFAULT)).commit();
	}
}
