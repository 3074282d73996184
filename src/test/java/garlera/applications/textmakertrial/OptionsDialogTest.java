/*
 * Drives TextMaker's options dialog, id 1011. The tests check the settings record it answers, its
 * autosave range check, and adding a spelling dictionary through the chooser behind the add
 * button. Downloads come from a local JDK HttpServer that answers 50000 zero bytes for
 * /dict/de.dic and 404 for any other file. serve() creates the server, and stopServer stops it
 * after each test that created one. Answers are read as dwords at fixed offsets around a block of
 * UTF-16LE strings.
 */
package garlera.applications.textmakertrial;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Spinner;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import garlera.applications.allmakers.AppTestBase;
import garlera.applications.allmakers.MainGarleRaClass;

public class OptionsDialogTest extends AppTestBase
{
	HttpServer server;

	@After
	public void stopServer()
	{
		// Only the tests that call serve() have a server to stop.
		if (server != null)
			server.stop(0);
	}

	// An options record: two languages, the given dictionaries, pairs of names and URLs to offer.
	static byte[] options(String root, String[] dictionaries, String... pairs)
	{
		// Titles 32 to 36 are the add button, the download label, the loading prefix, the ready
		// text and the failure text. The name/URL pairs to offer start at title 37.
		String[] t = titles(84);
		t[32] = "Add";
		t[33] = "Download";
		t[34] = "Loading ";
		t[35] = "Ready";
		t[36] = "Download failed";
		System.arraycopy(pairs, 0, t, 37, pairs.length);
		ArrayList<String> names = new ArrayList<String>(Arrays.asList("Bea", "Bauer", "BB", "English", "German", "/fonts"));
		names.addAll(Arrays.asList(dictionaries));
		names.add(root);
		// The dictionary count and the end of the offer pairs (37 + pairs.length) are among the
		// indexes, and the root folder is the last name.
		return record(t, names.toArray(new String[0]), 1 | 1024, 10, 1, 100, 2, 1, 0, dictionaries.length, 0, 3, 37 + pairs.length, 1);
	}

	static int[] dwords(byte[] data, int... offsets)
	{
		int[] v = new int[offsets.length];
		for (int i = 0; i < v.length; i++)
			v[i] = MainGarleRaClass.getDword(data, offsets[i]);
		return v;
	}

	@Test
	public void optionsAnswerTheSettingsRecord()
	{
		AlertDialog dialog = open(1011, options("/none/", new String[0]));
		assertEquals(1, app.apc.getMenuState(5));
		type(dialog, R.id.EditFirstName, "Ann");
		click(view(dialog, R.id.CheckBoxCorrect));
		type(dialog, R.id.EditAutoSave, "20");
		click(view(dialog, R.id.ButtonOk));
		byte[] a = answer();
		// The answer is three dwords, then zero-ended UTF-16LE strings, then three dwords, so the
		// strings lie between byte 12 and length − 12.
		String texts = new String(a, 12, a.length - 24, StandardCharsets.UTF_16LE);
		assertEquals("Ann\0Bauer\0BB\0/fonts\0", texts);
		// Ticking the correct box adds 2 to the flags 1|1024 read in, and autosave becomes 20.
		assertArrayEquals(new int[] {1 | 2 | 1024, 20, 1}, dwords(a, 0, 4, 8));
		assertArrayEquals(new int[] {0, 0, 1}, dwords(a, a.length - 12, a.length - 8, a.length - 4));
	}

	@Test
	public void optionsRefuseAutosaveOutsideOneToHundred()
	{
		AlertDialog dialog = open(1011, options("/none/", new String[0]));
		type(dialog, R.id.EditAutoSave, "101");
		assertTrue(((android.widget.EditText)view(dialog, R.id.EditAutoSave)).getError() != null);
		click(view(dialog, R.id.ButtonOk));
		assertEquals(-1, answered());
		// Autosave 101 is flagged while typed, and OK then shows the range and sends nothing.
		assertEquals("Error: 1 - 100", message());
	}

	// Chooses the dictionary in the chooser that the add button opens, and downloads it.
	void download(AlertDialog dialog, String name) throws Exception
	{
		click(view(dialog, R.id.buttonAddDictionary));
		AlertDialog chooser = (AlertDialog)ShadowDialog.getLatestDialog();
		// The item whose label equals name is selected before OK starts the download.
		for (int i = 0; i < chooser.getListView().getCount(); i++)
			if (name.equals("" + chooser.getListView().getItemAtPosition(i)))
				shadowOf(chooser).clickOnItem(i);
		click(chooser.getButton(AlertDialog.BUTTON_POSITIVE));
		// Waits up to about 5 s until an answer arrives or a new box, such as the failure box,
		// replaces the chooser.
		for (int i = 0; i < 250 && answered() == -1 && ShadowDialog.getLatestDialog() == chooser; i++)
		{
			Thread.sleep(20);
			idle();
		}
	}

	String serve() throws Exception
	{
		server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		// Any other path gets HttpServer's default 404.
		server.createContext("/dict/de.dic", exchange -> {
			byte[] body = new byte[50000];
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody())
			{
				out.write(body);
			}
		});
		server.start();
		// Port 0 picks a free port, and the URL ends in "/" so file names can be appended.
		return "http://localhost:" + server.getAddress().getPort() + "/dict/";
	}

	@Test
	public void addADictionaryDownloadsItAndSelectsItNextTime() throws Exception
	{
		String url = serve();
		File root = Files.createTempDirectory("dict").toFile();
		String path = root.getPath() + "/";
		AlertDialog dialog = open(1011, options(path, new String[] {"English"}, "German", url + "de.dic", "French", url + "fr.dic"));
		final ArrayList<String> shown = new ArrayList<String>();
		((TextView)view(dialog, R.id.buttonAddDictionary)).addTextChangedListener(new TextWatcher()
		{
			@Override public void afterTextChanged(Editable s) { shown.add("" + s); }
			@Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
		});
		download(dialog, "German");
		// Progress shows on the add button as "Loading " plus the percent, and "Ready" comes last.
		assertTrue(shown.contains("Loading 100%"));
		assertEquals(50000, new File(root, "de.dic").length());
		assertEquals(1011, answered());
		assertEquals("Ready", shown.get(shown.size() - 1));
		byte[] a = answer();
		// After a download the answer starts with 32768 and keeps the flags 1|1024 and autosave 10
		// in the next two dwords.
		assertEquals(32768, MainGarleRaClass.getDword(a, 0));
		assertArrayEquals(new int[] {1 | 1024, 10}, dwords(a, 4, 8));

		dialog = open(1011, options(path, new String[] {"English", "German"}, "French", url + "fr.dic"));
		// Once German is among the installed dictionaries, it is preselected at position 2.
		assertEquals(2, ((Spinner)view(dialog, R.id.ComboSpell)).getSelectedItemPosition());

		// every offered dictionary is there already: the chooser lists none
		dialog = open(1011, options(path, new String[] {"English", "German"}, "German", url + "de.dic"));
		click(view(dialog, R.id.buttonAddDictionary));
		// Offers whose name is already installed are left out of the chooser.
		assertEquals(0, ((AlertDialog)ShadowDialog.getLatestDialog()).getListView().getCount());
	}

	@Test
	public void aFailedDownloadShowsTheErrorAndEnablesTheButton() throws Exception
	{
		String url = serve();
		AlertDialog dialog = open(1011, options(Files.createTempDirectory("dict") + "/", new String[0], "French", url + "fr.dic"));
		download(dialog, "French");
		assertEquals(-1, answered());
		// The 404 from the server becomes the error text after the failure title. The dialog is
		// not answered and the add button is enabled again.
		assertTrue(message().startsWith("Download failed\n\n404"));
		assertTrue(view(dialog, R.id.buttonAddDictionary).isEnabled());
	}
}
