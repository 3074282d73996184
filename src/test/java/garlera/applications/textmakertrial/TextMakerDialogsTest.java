/*
 * Drives TextMaker's own dialogs, ids 1000 to 1019, through their views. Each test checks the
 * bytes the dialog answers or the box it raises on refused input. It also checks the statics set
 * at startup and the layouts, icons and menu states that TextMakerMain returns. Measures are
 * metric at 567 units per cm. Depending on the dialog, answers are read as dwords, single bytes,
 * zero-ended UTF-8 strings, or a count followed by UTF-16LE strings.
 */
package garlera.applications.textmakertrial;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

import garlera.applications.allmakers.AppTestBase;
import garlera.applications.allmakers.MainGarleRaClass;
import garlera.applications.allmakers.NativeLib;
import garlera.applications.filemanager.CloudAppKeys;

public class TextMakerDialogsTest extends AppTestBase
{
	static String text(AlertDialog dialog, int id)
	{
		return "" + ((TextView)view(dialog, id)).getText();
	}

	@Test
	public void startSetsStaticsAndCreatesTheProvider()
	{
		// Startup sets the loaded library, the short name, the version and the cloud key, and
		// creates TextMakerMain as app.apc.
		assertEquals("tmlib", NativeLib.loaded);
		assertEquals("tm", MainGarleRaClass.appNameShort);
		assertEquals(12, MainGarleRaClass.appVersion);
		assertEquals("YOUR_APP_KEY", CloudAppKeys.appKey);
		assertTrue(app.apc instanceof TextMakerMain);
	}

	// A paragraph record: left 1 cm, the before space unset, the first option on.
	static byte[] paragraph(int lineSpacing)
	{
		// There is one dword per title. v[0] = 567 is the 1 cm left indent and v[9] is the line
		// spacing.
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
		assertEquals("1 cm", text(dialog, R.id.EditLeft));
		type(dialog, R.id.EditRight, "2 cm");
		click(view(dialog, R.id.KeepTogether));
		click(view(dialog, R.id.ButtonOk));
		assertEquals(1003, answered());
		byte[] a = answer();
		// The answer is 26 bytes: left 567, right 1134 from the typed "2 cm", the unset value kept
		// at offset 12, and single option bytes from offset 20 on.
		assertEquals(26, a.length);
		assertEquals(567, MainGarleRaClass.getDword(a, 0));
		assertEquals(1134, MainGarleRaClass.getDword(a, 4));
		assertEquals(0x8000, MainGarleRaClass.getDword(a, 12));
		assertEquals(1, a[20]);
		assertArrayEquals(new byte[] {1, 1, 0}, new byte[] {a[23], a[24], a[25]});
	}

	@Test
	public void paragraphShowsOtherLineSpacingAsItsValue()
	{
		AlertDialog dialog = open(1003, paragraph(175));
		// A spacing that is not in the list is shown as its own value: 175 becomes "1.75".
		assertEquals("1.75", ((Spinner)view(dialog, R.id.ComboLineSpace)).getSelectedItem());
	}

	@Test
	public void paragraphRefusesAnUnparsableMeasure()
	{
		AlertDialog dialog = open(1003, paragraph(100));
		type(dialog, R.id.EditFirst, "2x");
		click(view(dialog, R.id.ButtonOk));
		assertEquals(-1, answered());
		// Unparsable text refuses the dialog with the app's invalid_input string and no answer.
		assertEquals(app.getString(R.string.invalid_input), message());
	}

	static byte[] newTable()
	{
		// Rows are limited to 1 to 64, as the refusal below shows. The "%d" titles are filled with
		// the lower and upper bound.
		return record(titles(5, "Table", "Rows", "Columns", "Rows from %d to %d", "Columns from %d to %d"), new String[0], 2, 1, 64, 2, 1, 32);
	}

	@Test
	public void newTableAnswersRowsAndColumns()
	{
		AlertDialog dialog = open(1004, newTable());
		type(dialog, R.id.EditRows, "3");
		type(dialog, R.id.EditCols, "4");
		click(view(dialog, R.id.ButtonOk));
		assertArrayEquals(new int[] {3, 4}, dwords(answer()));
	}

	@Test
	public void newTableRefusesRowsOutOfRange()
	{
		AlertDialog dialog = open(1004, newTable());
		type(dialog, R.id.EditRows, "65");
		click(view(dialog, R.id.ButtonOk));
		assertEquals(-1, answered());
		assertEquals("Rows from 1 to 64", message());
	}

	@Test
	public void tabStopsSetClearAndClearAll()
	{
		// The list starts with tabs at 1 cm (567) and 2 cm (1134).
		byte[] tabs = record(titles(5, "Tabs", "Set", "Clear", "Clear all", "from %d to %d"), new String[0], 2, 0, 0, 56700, 1134, 567);
		AlertDialog dialog = open(1005, tabs);
		ListView list = view(dialog, R.id.ListViewTabs);
		assertEquals("1 cm", list.getItemAtPosition(0));
		type(dialog, R.id.EditTabs, "3 cm");
		click(view(dialog, R.id.ButtonSet));
		type(dialog, R.id.EditTabs, "1");
		click(view(dialog, R.id.ButtonClear));
		click(view(dialog, R.id.ButtonOk));
		// Setting 3 cm adds 1701 (3 × 567), and the unit-less "1" clears the 1 cm tab. The answer
		// is the count followed by the remaining positions.
		assertArrayEquals(new int[] {2, 1134, 1701}, dwords(answer()));

		dialog = open(1005, tabs);
		click(view(dialog, R.id.ButtonClearAll));
		click(view(dialog, R.id.ButtonOk));
		// Clear all answers only a count of 0.
		assertArrayEquals(new int[] {0}, dwords(answer()));
	}

	static String[] list(byte[] data)
	{
		// The first dword is the count and the rest are zero-ended UTF-16LE strings. Only the
		// first count strings are copied.
		String[] s = new String[MainGarleRaClass.getDword(data, 0)];
		String all = new String(data, 4, data.length - 4, StandardCharsets.UTF_16LE);
		System.arraycopy(all.split("\0"), 0, s, 0, s.length);
		return s;
	}

	@Test
	public void bookmarksInsertRefuseDuplicateDeleteAndClose()
	{
		byte[] marks = record(titles(5, "Bookmarks", "Insert", "Delete", "Close", "Name exists"), new String[] {"zeta", "alpha"});
		AlertDialog dialog = open(1006, marks);
		type(dialog, R.id.EditBookMarks, "alpha");
		click(view(dialog, R.id.ButtonInsert));
		assertEquals(-1, answered());
		// A duplicate name shows title 4 and sends nothing.
		assertEquals("Name exists", message());
		type(dialog, R.id.EditBookMarks, "beta");
		click(view(dialog, R.id.ButtonInsert));
		// The names come back sorted, with the new one added at the end.
		assertArrayEquals(new String[] {"alpha", "zeta", "beta"}, list(answer()));

		dialog = open(1006, marks);
		type(dialog, R.id.EditBookMarks, "zeta");
		click(view(dialog, R.id.ButtonDelete));
		// After a delete, the cancel button reads "Close" (title 3), and closing answers the
		// remaining list.
		assertEquals("Close", text(dialog, R.id.ButtonCancel));
		click(view(dialog, R.id.ButtonCancel));
		assertArrayEquals(new String[] {"alpha"}, list(answer()));
	}

	@Test
	public void insertCellsAnswersCountModeAndDirection()
	{
		AlertDialog dialog = open(1007, record(titles(8), new String[0], 1, 100, 50));
		click(view(dialog, R.id.RadioECols));
		type(dialog, R.id.EditNumber, "2");
		click(view(dialog, R.id.ButtonAppend));
		byte[] a = answer();
		// The answer is the count as a dword, then one byte for the columns choice and one for
		// Append.
		assertEquals(6, a.length);
		assertEquals(2, MainGarleRaClass.getDword(a, 0));
		assertArrayEquals(new byte[] {1, 1}, new byte[] {a[4], a[5]});
	}

	@Test
	public void deleteCellsAnswersTheMode()
	{
		AlertDialog dialog = open(1008, record(titles(4), new String[0]));
		click(view(dialog, R.id.RadioSCells));
		click(view(dialog, R.id.ButtonOk));
		assertArrayEquals(new byte[] {2}, answer());
	}

	@Test
	public void statisticsShowsTheFiguresAndClosesWithNull()
	{
		AlertDialog dialog = open(1010, record(titles(14), new String[0], 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12));
		// Each label shows one of the index values: the third value for words and the twelfth for
		// the last label.
		assertEquals("3", text(dialog, R.id.LabelEntryWords));
		assertEquals("12", text(dialog, R.id.LabelEntryAws));
		click(view(dialog, R.id.ButtonCancel));
		assertEquals(1010, answered());
		// Closing answers the dialog id with null data.
		assertNull(answer());
	}

	@Test
	public void searchAndReplaceAnswerOptionsAndTexts()
	{
		byte[] search = record(titles(9), new String[] {"find", "put"}, 1 | 4);
		AlertDialog dialog = open(1012, search);
		assertFalse(((CheckBox)view(dialog, R.id.CheckBoxCase)).isChecked());
		click(view(dialog, R.id.ButtonOk));
		byte[] a = answer();
		assertEquals(1 | 4, MainGarleRaClass.getDword(a, 0));
		// Search (1012) answers the flags and then the search text.
		assertEquals("find\0", new String(a, 4, a.length - 4, StandardCharsets.UTF_16LE));

		dialog = open(1013, search);
		type(dialog, R.id.EditReplace, "new");
		click(view(dialog, R.id.CheckBoxWholeWord));
		click(view(dialog, R.id.ButtonOk));
		a = answer();
		// Replace (1013) also answers the replacement, and ticking whole word adds 2 to the flags.
		assertEquals(1 | 2 | 4, MainGarleRaClass.getDword(a, 0));
		assertEquals("find\0new\0", new String(a, 4, a.length - 4, StandardCharsets.UTF_16LE));
	}

	@Test
	public void searchAndReplaceBarsAnswerTheirButtons()
	{
		byte[] bar = record(titles(4), new String[0]);
		click(view(open(1014, bar), R.id.ButtonSearch));
		// Each bar answers one byte for its button: search 0, replace 1, replace all 2, and cancel
		// answers null.
		assertArrayEquals(new byte[] {0}, answer());
		click(view(open(1015, bar), R.id.ButtonReplace));
		assertArrayEquals(new byte[] {1}, answer());
		click(view(open(1015, bar), R.id.ButtonReplaceall));
		assertArrayEquals(new byte[] {2}, answer());
		click(view(open(1015, bar), R.id.ButtonCancel));
		assertEquals(1015, answered());
		assertNull(answer());
	}

	// A4 portrait, 2 cm margins, sides up to 55.87 cm.
	static byte[] pageSetup()
	{
		// Width and height are 11906 and 16838 units (21 × 29.7 cm at 567 per cm), and 31680
		// bounds the sides. The four 1134 values are the margins.
		return record(titles(16), new String[0], 0, 11906, 16838, 31680, 31680, 1134, 1134, 1134, 1134);
	}

	@Test
	public void pageSetupSwapsOrientationSelectsTypedPaperAndAnswers()
	{
		AlertDialog dialog = open(1017, pageSetup());
		Spinner paper = view(dialog, R.id.spinnerPaper);
		assertEquals(1, paper.getSelectedItemPosition());
		click(view(dialog, R.id.radioLandscape));
		// Choosing landscape swaps the width and the height.
		assertEquals("29.7 cm", text(dialog, R.id.editWidth));
		assertEquals("21 cm", text(dialog, R.id.editHeight));
		type(dialog, R.id.editWidth, "21.59 cm");
		type(dialog, R.id.editHeight, "27.94 cm");
		EditText height = view(dialog, R.id.editHeight);
		// Robolectric's spinner reports the selection at once and again on layout; a device once.
		height.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_4));
		// The typed size selects the matching paper at position 3, and the typed height is kept.
		assertEquals(3, paper.getSelectedItemPosition());
		assertEquals("27.94 cm", text(dialog, R.id.editHeight));
		click(view(dialog, R.id.ButtonOk));
		// 21.59 × 567 = 12241.53 and 27.94 × 567 = 15841.98, both truncated.
		assertArrayEquals(new String[] {"2", "12241", "15841", "1134", "1134", "1134", "1134"}, strings(answer()));
	}

	@Test
	public void pageSetupRefusesAMarginOverTheMaximum()
	{
		AlertDialog dialog = open(1017, pageSetup());
		type(dialog, R.id.editTop, "100 cm");
		click(view(dialog, R.id.ButtonOk));
		assertEquals(-1, answered());
		// Title 11 is the top margin, and 31680 / 567 ≈ 55.87.
		assertEquals("t11: 0 - 55.87 cm", message());
	}

	@Test
	public void insertFootnoteAnswersAutomaticOrCustomMark()
	{
		byte[] footnote = record(titles(3), new String[0]);
		AlertDialog dialog = open(1018, footnote);
		type(dialog, R.id.editTextCustom, "*");
		// Typing a custom mark selects the custom option by itself.
		assertTrue(((RadioButton)view(dialog, R.id.RadioCustom)).isChecked());
		click(view(dialog, R.id.ButtonOk));
		assertArrayEquals(new String[] {"*"}, strings(answer()));

		dialog = open(1018, footnote);
		click(view(dialog, R.id.ButtonOk));
		// The automatic mark answers an empty string.
		assertArrayEquals(new String[] {""}, strings(answer()));
	}

	@Test
	public void footnoteOptionsAnswersThePosition()
	{
		AlertDialog dialog = open(1019, record(titles(2), new String[] {"Page", "Document"}, 0));
		((Spinner)view(dialog, R.id.spinnerPos)).setSelection(1);
		click(view(dialog, R.id.ButtonOk));
		// The chosen position is answered as a decimal string.
		assertArrayEquals(new String[] {"1"}, strings(answer()));
	}

	@Test
	public void listDialogsAnswerTheChoiceAndText()
	{
		AlertDialog dialog = open(1000, record(titles(3), new String[] {"Take", "Drop"}, 10, 20));
		assertEquals("Take", "" + dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
		shadowOf(dialog).clickOnItem(2);
		click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
		// The answer is the chosen position, then a number string.
		assertArrayEquals(new String[] {"2", "15"}, strings(answer()));

		ByteArrayOutputStream more = new ByteArrayOutputStream();
		byte[] head = record(titles(3), new String[] {"Take", "Drop"}, 5, 2);
		more.write(head, 0, head.length);
		byte[] extra = "one\0two\0".getBytes(StandardCharsets.UTF_16LE);
		more.write(extra, 0, extra.length);
		// UTF-16LE strings appended after the record's trailer become further list entries, and
		// the list shows three entries starting with title 1.
		dialog = open(1002, more.toByteArray());
		assertEquals(3, dialog.getListView().getCount());
		assertEquals("t1", dialog.getListView().getItemAtPosition(0));
		shadowOf(dialog).clickOnItem(1);
		click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
		assertArrayEquals(new String[] {"1", ""}, strings(answer()));

		dialog = open(1009, record(titles(1), new String[] {"a", "b"}));
		shadowOf(dialog).clickOnItem(1);
		click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
		assertArrayEquals(new String[] {"1", ""}, strings(answer()));

		dialog = open(1016, record(titles(3), new String[0]));
		click(dialog.getButton(AlertDialog.BUTTON_NEGATIVE));
		assertEquals(1016, answered());
		// The negative button answers the id with null data.
		assertNull(answer());
	}

	@Test
	public void numberListDialogRefusesAValueOutOfRange()
	{
		AlertDialog dialog = open(1000, record(titles(3), new String[] {"Take", "Drop"}, 10, 12));
		click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
		assertEquals(-1, answered());
		// A refused number keeps the dialog open and sends nothing.
		assertEquals("Unrecognized number.", message());
		assertTrue(dialog.isShowing());
	}

	@Test
	public void providerCallsAnswerLayoutsIconsAndMenuState()
	{
		TextMakerMain main = (TextMakerMain)app.apc;
		assertEquals(R.layout.tmdlg_options, main.getLayoutId(1011));
		assertEquals(R.layout.main, main.getLayoutId(1009));
		// Dialog 1001 has no layout of its own, so 0 is returned.
		assertEquals(0, main.getLayoutId(1001));
		assertEquals(R.drawable.strip_main_file, main.getStripIcon(0));
		assertEquals(R.drawable.strip_format_align, main.getStripIcon(57));
		assertEquals(R.drawable.icon, main.getIconResource());
		assertEquals(1, main.getMenuState(0));
		assertEquals(0, main.getMenuState(5));
		assertEquals(0, main.getMenuState(3));
	}
}
