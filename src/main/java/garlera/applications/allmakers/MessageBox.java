package garlera.applications.allmakers;

import android.app.AlertDialog;

import java.util.HashMap;

// Plain message boxes, and the dictionaries offered for download (name -> URL).
public final class MessageBox
{
	public static final HashMap<String, String> dictionaries = new HashMap<String, String>();

	public static void showMessage(String text)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(MainGarleRaClass.thisClass);
		builder.setMessage(text);
		builder.setPositiveButton(DialogManager.okText, null);
		builder.create().show();
	}
}
