/*
 * Drives the shared framework dialogs through their views and checks the answers they send: export
 * options as 7, picture size as 8, toolbar strips as 9, registration as 10, and the info dialog,
 * which answers as 6. It also checks the refusal boxes raised on bad input and the licence relay
 * that posts to the main loop. Views are looked up by walking the dialog's view tree in layout
 * order, so indexes such as e.get(1) follow that order.
 */
package garlera.applications.allmakers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;


public class FrameworkDialogsTest extends AppTestBase
{
	// The views of a class in the dialog, in layout order.
	static <T extends View> ArrayList<T> all(View root, Class<T> type, ArrayList<T> found)
	{
		// Depth-first and parent before children, so the list order is the layout order that the
		// index-based lookups depend on.
		if (type.isInstance(root))
			found.add(type.cast(root));
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup)root).getChildCount(); i++)
				all(((ViewGroup)root).getChildAt(i), type, found);
		return found;
	}

	static <T extends View> ArrayList<T> all(Dialog dialog, Class<T> type)
	{
		return all(dialog.getWindow().getDecorView(), type, new ArrayList<T>());
	}

	static void ok(AlertDialog dialog)
	{
		click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
	}

	@Test
	public void exportOptionsAnswerSeparatorQuoteLineEndAndList()
	{
		// The first index preselects separator position 1. Choosing position 4 makes the answered
		// separator the text of separatorEdit, here "|".
		AlertDialog dialog = open(7, record(titles(16), new String[] {"UTF-8", "ANSI"}, 1, 2, 0, 1));
		assertEquals(1, app.guiClass.separatorSpinner.getSelectedItemPosition());
		app.guiClass.separatorSpinner.setSelection(4);
		app.guiClass.separatorEdit.setText("|");
		app.guiClass.lineEndSpinner.setSelection(1);
		ok(dialog);
		assertEquals(7, answered());
		assertArrayEquals(new String[] {"|", "\"", "LF", "1"}, strings(answer()));

		// With an empty names list no extraSpinner is built and the last answer string is empty.
		// All-zero indexes give a tab separator, no quote and "RF".
		dialog = open(7, record(titles(16), new String[0], 0, 0, 0, 0));
		assertNull(app.guiClass.extraSpinner);
		ok(dialog);
		assertArrayEquals(new String[] {"\t", "", "RF", ""}, strings(answer()));
	}

	static AlertDialog picture(int keepRatio)
	{
		DialogManager.useInches = true;
		// With inches on, 1440 units make an inch, so the picture is 2 in by 1 in. The values
		// 14400 and 7200 give the 10 in and 5 in limits in the refusal messages.
		return open(8, record(titles(8), new String[0], 2880, 1440, 2880, 1440, 14400, 7200, 90, 1, keepRatio));
	}

	@Test
	public void pictureSizeLinksTheFieldsAndAnswers()
	{
		AlertDialog dialog = picture(1);
		ArrayList<EditText> e = all(dialog, EditText.class);
		// The fields are width, height, width percent, height percent and angle. With the ratio
		// kept, a height of 0.5 in is 50 % of 1 in, so both percents become 50 and the width
		// follows to 1 in.
		e.get(1).setText("0.5 in");
		assertEquals("50", "" + e.get(3).getText());
		assertEquals("50", "" + e.get(2).getText());
		assertEquals("1 in", "" + e.get(0).getText());
		// 25 % of 2 in is 0.5 in and 25 % of 1 in is 0.25 in.
		e.get(2).setText("25");
		assertEquals("0.5 in", "" + e.get(0).getText());
		assertEquals("0.25 in", "" + e.get(1).getText());
		ok(dialog);
		// 720 and 360 are 0.5 in and 0.25 in at 1440 units per inch.
		assertArrayEquals(new String[] {"1", "720", "360", "90"}, strings(answer()));
	}

	@Test
	public void pictureSizeWithoutKeepRatioChangesOneSideUntilTheBoxIsTicked()
	{
		AlertDialog dialog = picture(0);
		ArrayList<EditText> e = all(dialog, EditText.class);
		// With the ratio free, only the width percent follows: 1 in of 2 in is 50, while the
		// height stays at 1 in and 100.
		e.get(0).setText("1 in");
		assertEquals("50", "" + e.get(2).getText());
		assertEquals("1 in", "" + e.get(1).getText());
		assertEquals("100", "" + e.get(3).getText());
		// Ticking keep-ratio makes the height take over the width's 50 %.
		all(dialog, CheckBox.class).get(0).setChecked(true);
		assertEquals("50", "" + e.get(3).getText());
		assertEquals("0.5 in", "" + e.get(1).getText());
	}

	@Test
	public void pictureSizeRefusesWidthHeightAndAngleOutOfRange()
	{
		AlertDialog dialog = picture(0);
		ArrayList<EditText> e = all(dialog, EditText.class);
		// Each refusal names the field's title and its range and leaves the dialog unanswered. The
		// unparsable "x" gets the same range message.
		e.get(0).setText("11 in");
		ok(dialog);
		assertEquals("t1: 0 - 10 in", message());
		e.get(0).setText("1 in");
		e.get(1).setText("x");
		ok(dialog);
		assertEquals("t2: 0 - 5 in", message());
		e.get(1).setText("1 in");
		e.get(4).setText("360");
		// The angle field flags 360 while the text is typed, before OK is pressed.
		assertTrue(e.get(4).getError() != null);
		ok(dialog);
		assertEquals("t6: 0 - 359", message());
		assertEquals(-1, answered());
	}

	@Test
	public void toolbarStripsAddTheHighlightedCommandBeforeTheSelectedIcon()
	{
		String[] t = {"Strips", "Add", "Main", "Edit", "File", "New", "Open"};
		AlertDialog dialog = open(9, record(t, new String[0], 2, 3, 0, 5, 6, 1, 0, 2, 5, 6));
		Spinner spinner = all(dialog, Spinner.class).get(0);
		StripBarClass bar = all(dialog, StripBarClass.class).get(0);
		ListView list = all(dialog, ListView.class).get(0);
		assertEquals(2, list.getCount());
		// Switching the spinner to strip 1 shows its two icons, and the list offers the one
		// command it lacks, "File".
		spinner.setSelection(1);
		idle();
		assertEquals(1, bar.currentStrip);
		assertEquals(2, bar.stripLayout.getChildCount());
		assertEquals(1, list.getCount());
		assertEquals("File", ((ListRowItem)list.getItemAtPosition(0)).label);
		click(bar.stripLayout.getChildAt(1));
		assertSame(bar.stripLayout.getChildAt(1), bar.selectedView);
		list.performItemClick(null, 0, 0);
		assertEquals(0, DialogManager.lastSelectedIndex);
		// The first Button adds the highlighted command before the selected icon, so strip 1 grows
		// to three icons.
		click(all(dialog, android.widget.Button.class).get(0));
		assertEquals(3, bar.stripLayout.getChildCount());
		ok(dialog);
		assertArrayEquals(new int[] {2, 1, 0, 3, 5, 0, 6}, dwords(answer()));
	}

	static final String[] REGISTRATION = {"Register", "Name", "Email", "Country", "Register", " is missing", "TM", "trial", "TextMaker", ""};

	@Test
	public void registrationChecksNameEmailAndCountry()
	{
		// The country list starts with an empty entry, so leaving it selected counts as missing.
		AlertDialog dialog = open(10, record(REGISTRATION, new String[] {"", "Germany"}));
		ArrayList<EditText> e = all(dialog, EditText.class);
		android.widget.Button register = all(dialog, android.widget.Button.class).get(0);
		// Checks run in the order name, email, country, and each message is the field title
		// followed by title 5. The first address typed is refused and the second accepted.
		click(register);
		assertEquals("Name is missing", message());
		e.get(0).setText("Bea");
		e.get(1).setText("bea@example");
		click(register);
		assertEquals("Email is missing", message());
		e.get(1).setText("bea@example.org");
		click(register);
		assertEquals("Country is missing", message());
		assertEquals(-1, answered());
	}

	@Test
	public void registrationReachesTheServerAndShowsItsRefusal() throws Exception
	{
		// The port is cut out of R.string.register_url, so the local server listens where the app
		// sends the request.
		RegistrationServer server = RegistrationServer.start(Integer.parseInt(app.getString(R.string.register_url).replaceAll(".*:(\\d+)/.*", "$1")));
		try
		{
			AlertDialog dialog = open(10, record(REGISTRATION, new String[] {"Germany"}));
			ArrayList<EditText> e = all(dialog, EditText.class);
			e.get(0).setText("Bea");
			e.get(1).setText("bea@example.org");
			android.widget.Button register = all(dialog, android.widget.Button.class).get(0);
			click(register);
			// The button stays disabled while the request runs.
			assertFalse(register.isClickable());
			// Polls for up to about 5 s (250 × 20 ms), idling each time so that the reply posted
			// to the main thread is handled.
			for (int i = 0; i < 250 && answered() == -1; i++)
			{
				Thread.sleep(20);
				idle();
			}
			assertEquals(10, answered());
			// A refusal answers id 10 with no data and shows the server's text.
			assertNull(answer());
			assertEquals("Registration refused: TextMaker can't be registered on this server.", message());
		}
		finally
		{
			server.stop();
		}
	}

	@Test
	public void licenceRelayReachesTheDialogManagerOnTheMainLoop() throws Exception
	{
		final ProgressRelay relay = new ProgressRelay(app.guiClass);
		relay.title = "Licence";
		relay.detail = "Not licensed";
		Thread caller = new Thread(new Runnable()
		{
			@Override public void run()
			{
				relay.a(0);
				relay.b(256);
			}
		});
		// Joining and then idling makes sure anything posted from the other thread has run before
		// checking that no box appeared.
		caller.start();
		caller.join();
		idle();
		assertNull(ShadowDialog.getLatestDialog());
		// A nonzero code is shown in parentheses after the detail, while b(1) shows the detail
		// alone.
		relay.c(7);
		idle();
		assertEquals("Not licensed (7)", message());
		relay.b(1);
		idle();
		assertEquals("Not licensed", message());
		assertFalse(app.isFinishing());
		click(((AlertDialog)ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
		// Confirming this box finishes the activity.
		assertTrue(app.isFinishing());
	}

	@Test
	public void infoDialogShowsItsHeaderTextAndButton()
	{
		BinaryRecordReader.showInfoDialog("Close info", "Document statistics", "1234 words");
		idle();
		AlertDialog dialog = (AlertDialog)ShadowDialog.getLatestDialog();
		ArrayList<TextView> texts = all(dialog, TextView.class);
		EditText field = all(dialog, EditText.class).get(0);
		// The header is the TextView just before the EditText in layout order.
		assertEquals("Document statistics", "" + texts.get(texts.indexOf(field) - 1).getText());
		assertEquals("1234 words", "" + field.getText());
		assertEquals("Close info", "" + dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
		ok(dialog);
		assertEquals(6, answered());
		assertArrayEquals(new String[] {"" + 0x1500, "1234 words"}, strings(answer()));
	}
}
