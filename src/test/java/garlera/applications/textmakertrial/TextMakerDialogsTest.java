package garlera.applications.textmakertrial;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.Spinner;

import org.junit.Test;

import garlera.applications.allmakers.AppTestBase;
import garlera.applications.allmakers.MainGarleRaClass;
import garlera.applications.allmakers.NativeLib;
import garlera.applications.filemanager.CloudAppKeys;

public class TextMakerDialogsTest extends AppTestBase
{
	@Test
	public void startSetsStaticsAndCreatesTheProvider()
	{
		assertEquals("tmlib", NativeLib.loaded);
		assertEquals("tm", MainGarleRaClass.appNameShort);
		assertEquals(12, MainGarleRaClass.appVersion);
		assertEquals("YOUR_APP_KEY", CloudAppKeys.appKey);
		assertTrue(app.apc instanceof TextMakerMain);
	}

	// Titles and indexes of a paragraph record: left 1 cm, right 0, first line 0.
	static byte[] paragraph(int lineSpacing)
	{
		int[] v = new int[21];
		v[0] = 567;
		v[2] = 56700;
		v[5] = 56700;
		v[7] = -56700;
		v[8] = 56700;
		v[9] = lineSpacing;
		v[11] = 0x8000;
		v[13] = 56700;
		v[16] = 56700;
		v[18] = 1;
		return record(titles(21), new String[0], v);
	}

	@Test
	public void paragraphAnswersTwentySixBytes()
	{
		AlertDialog dialog = open(1003, paragraph(150));
		assertEquals("1 cm", "" + ((android.widget.EditText)view(dialog, R.id.EditLeft)).getText());
		type(dialog, R.id.EditRight, "2 cm");
		click(view(dialog, R.id.KeepTogether));
		click(view(dialog, R.id.ButtonOk));
		assertEquals(1003, answered());
		byte[] a = answer();
		assertEquals(26, a.length);
		assertEquals(567, MainGarleRaClass.getDword(a, 0));
		assertEquals(1134, MainGarleRaClass.getDword(a, 4));
		assertEquals(0x8000, MainGarleRaClass.getDword(a, 12));
		assertEquals(1, a[20]);
		assertArrayEquals(new byte[] {1, 1, 0}, new byte[] {a[23], a[24], a[25]});
	}
}
