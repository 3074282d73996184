// Stand-in for the document engine, the native library named by MainGarleRaClass.APPLIB, which is
// not part of this build. It keeps the last dialog answer for whoever plays the engine.
package garlera.applications.allmakers;

public final class NativeLib
{
	public static String loaded;
	public static int lastDialogId = -1;
	public static byte[] lastDialogData;

	public static void load(String name)
	{
		loaded = name;
	}

	public static void dialogResult(int id, byte[] data)
	{
		lastDialogId = id;
		lastDialogData = data;
	}
}
