/*
 * Robolectric base for the app's dialog tests. Before each test it starts the TextMaker activity
 * fresh, then clears NativeLib's record of the last answer so that -1 means no dialog has answered
 * yet. Tests build input records in the engine's binary layout, open a dialog by id through
 * MainGarleRaClass.openDialog, act on its views, and read back the id and bytes that NativeLib
 * captured. Every action that can post work is followed by idling the main looper, so posted
 * handlers have run before the assertions.
 */
package garlera.applications.allmakers;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import garlera.applications.filemanager.ByteBuilder;
import garlera.applications.textmakertrial.TextMaker;

// Starts the app as a user does; the tests play the engine through MainGarleRaClass.openDialog.
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase
{
	protected TextMaker app;

	@Before
	public void startApp()
	{
		// This static is reset before the activity starts because some tests switch it on, and the
		// metric texts such as "1 cm" depend on it being false.
		DialogManager.useInches = false;
		app = Robolectric.buildActivity(TextMaker.class).setup().get();
		// Cleared after setup, so nothing sent during startup can pass for a dialog's answer.
		NativeLib.lastDialogId = -1;
		NativeLib.lastDialogData = null;
	}

	// The engine's record: header, titles, names, dword indexes, trailer.
	public static byte[] record(String[] titles, String[] names, int... indexes)
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Eight zero header bytes come before the first count, so the title table starts at offset
		// 8 and its first string at offset 12.
		out.write(new byte[8], 0, 8);
		for (String[] list : new String[][] {titles, names})
		{
			dword(out, list.length);
			for (String s : list)
			{
				// Each string is UTF-16LE with a two-byte terminator, so "a" takes 4 bytes and ""
				// takes 2.
				byte[] b = (s + "\0").getBytes(StandardCharsets.UTF_16LE);
				out.write(b, 0, b.length);
			}
		}
		dword(out, indexes.length);
		for (int i : indexes)
			dword(out, i);
		// A trailing zero dword ends the record. For example, titles {"a",""}, names {"bc"} and
		// index 7 give 40 bytes.
		dword(out, 0);
		return out.toByteArray();
	}

	static void dword(ByteArrayOutputStream out, int value)
	{
		byte[] b = new byte[4];
		MainGarleRaClass.putDword(b, 0, value);
		out.write(b, 0, 4);
	}

	public static String[] titles(int count, String... given)
	{
		String[] t = new String[count];
		// Titles that are not given become "t" plus their index, which is why refusal messages in
		// the tests read like "t1: 0 - 10 in".
		for (int i = 0; i < count; i++)
			t[i] = (i < given.length) ? given[i] : "t" + i;
		return t;
	}

	// The strings of a ByteBuilder answer.
	public static String[] strings(byte[] data)
	{
		ByteBuilder b = new ByteBuilder(data, (byte)0);
		String[] s = new String[b.size()];
		for (int i = 0; i < s.length; i++)
			s[i] = b.get(i);
		return s;
	}

	public static int[] dwords(byte[] data)
	{
		// Any bytes past the last whole dword are ignored.
		int[] v = new int[data.length / 4];
		for (int i = 0; i < v.length; i++)
			v[i] = MainGarleRaClass.getDword(data, 4 * i);
		return v;
	}

	public static void idle()
	{
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static AlertDialog open(int id, byte[] data)
	{
		MainGarleRaClass.openDialog(id, data);
		idle();
		// The newest dialog of any kind is cast, so this fails if the newest one is not an
		// AlertDialog.
		return (AlertDialog)ShadowDialog.getLatestDialog();
	}

	public static <T extends View> T view(Dialog dialog, int id)
	{
		return dialog.findViewById(id);
	}

	public static void click(View view)
	{
		view.performClick();
		idle();
	}

	public static void type(Dialog dialog, int id, String text)
	{
		((TextView)view(dialog, id)).setText(text);
	}

	public static int answered()
	{
		return NativeLib.lastDialogId;
	}

	public static byte[] answer()
	{
		return NativeLib.lastDialogData;
	}

	// Message of the newest alert box.
	public static String message()
	{
		AlertDialog box = (AlertDialog)ShadowDialog.getLatestDialog();
		// Prefixing "" turns the CharSequence into a String so that assertEquals can compare it.
		return "" + ((TextView)box.findViewById(android.R.id.message)).getText();
	}
}
