package garlera.applications.allmakers;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

// Activity base of the applications: loads the engine, owns the dialog manager and the provider.
public class MainGarleRaClass extends Activity
{
	public static String APPLIB;
	public static String mAppName;
	public static String appNameShort;
	public static int appVersion;
	public static MainGarleRaClass thisClass;
	public static Handler mainLoopHandler;
	// The OpenGL renderer is not part of this build, so the stage stays 0.
	public static int openGlSuccessStage = 0;
	public static String mGoogleAccessToken = "";
	public static String mGoogleRefreshToken = "";

	// Record of the last dialog request, read when the dialog is created.
	static byte[] dialogData;

	public DialogManager guiClass;
	public DialogProvider apc;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		thisClass = this;
		mainLoopHandler = new Handler(Looper.getMainLooper());
		NativeLib.load(APPLIB);
		guiClass = new DialogManager(this);
		// The document area; the engine draws there.
		setContentView(R.layout.main);
	}

	@Override
	protected Dialog onCreateDialog(int id)
	{
		return guiClass.createDialog(id);
	}

	@Override
	protected void onDestroy()
	{
		if (apc != null)
		{
			apc.onClose();
			apc.onCleanup();
		}
		super.onDestroy();
	}

	// The engine's request for a dialog; runs on the main loop.
	public static void openDialog(final int id, final byte[] data)
	{
		mainLoopHandler.post(new Runnable()
		{
			@Override public void run()
			{
				dialogData = data;
				thisClass.removeDialog(id);
				thisClass.showDialog(id);
			}
		});
	}

	public static void putDword(byte[] buffer, int offset, int value)
	{
		buffer[offset] = (byte)value;
		buffer[offset + 1] = (byte)(value >> 8);
		buffer[offset + 2] = (byte)(value >> 16);
		buffer[offset + 3] = (byte)(value >> 24);
	}

	public static int getDword(byte[] buffer, int offset)
	{
		return (buffer[offset] & 0xff) | (buffer[offset + 1] & 0xff) << 8 | (buffer[offset + 2] & 0xff) << 16 | (buffer[offset + 3] & 0xff) << 24;
	}

	// Ends the application after an unrecoverable error.
	public static void endit(int mode, int code)
	{
		Log.e(mAppName + "", "end " + mode + ", code " + code);
		if (thisClass != null)
			thisClass.finish();
	}
}
