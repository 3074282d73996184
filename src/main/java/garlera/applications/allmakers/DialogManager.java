/*
 * Builds the Android dialogs that the native engine asks for and passes their answers back to it.
 * createDialog reads the byte record in MainGarleRaClass.dialogData. For ids of 1000 and up, the
 * DialogProvider supplies the layout and fills it; for the fixed ids 6 to 10, one of the built-in
 * forms here is built. Every built dialog is registered in dialogIds, so that finishDialog can
 * find its id, send the answer bytes to NativeLib.dialogResult and remove the dialog, which makes
 * the next request build it afresh. The generic dialog reads the static settings fields, which
 * must be filled before createDialog runs. The strip dialog shares stripTable, itemIds and
 * lastSelectedIndex with its listeners.
 */
package garlera.applications.allmakers;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Locale;

import garlera.applications.filemanager.ByteBuilder;

// Builds the dialogs the engine asks for and hands their answers back to it.
public final class DialogManager
{
	/**
	 * These texts are filled from string resources by the constructor and are static so that
	 * static helpers and other classes (EditNumeric, MessageBox, RegistrationTask) can use them;
	 * they stay null until a DialogManager exists.
	 */
	public static String okText;
	public static String cancelLabel;
	public static String errorText;
	// Message for input that is not a valid number or measure.
	public static String invalidInputText;
	// True: measures without a unit are inches; false: centimeters.
	public static boolean useInches = false;
	// Set while a search or replace dialog is under way.
	public static boolean busy = false;
	// Set while a listener rewrites linked fields, so the watchers ignore those edits.
	public static boolean updatingFields = false;
	public static Dialog currentDialog;

	// Settings of the generic dialog, filled before it is built.
	public static String pendingTitle;
	/**
	 * When choiceItems is null, no single-choice list is shown. choiceIndex is the item checked at
	 * first, -1 for none, and is also the index reported if the user taps nothing.
	 */
	public static String[] choiceItems;
	public static int choiceIndex = -1;
	/**
	 * A null initialText means the dialog has no edit field at all, and the answer then carries an
	 * empty text.
	 */
	public static String initialText;
	public static String hintText;
	public static String headerText;
	/**
	 * dialogMode 2 makes the field numeric and checks the parsed value against minValue..maxValue
	 * (inclusive) on OK. keyboardShown 1 forces the soft keyboard open.
	 */
	public static int dialogMode;
	public static int keyboardShown;
	public static int minValue;
	public static int maxValue;
	/**
	 * A null label falls back to okText or cancelLabel.
	 */
	public static String positiveLabel;
	public static String negativeLabel;
	public static String rangeErrorText;

	// Toolbar strips: the ids of each strip, the ids of the listed rows, the highlighted row.
	public static int[][] stripTable;
	/**
	 * The command ids in the same order as the rows of the list, so a row's item index is its
	 * position here; refreshCommandList rebuilds this array.
	 */
	public static int[] itemIds;
	/**
	 * Reset to -1 whenever the strip dialog is built or its list is rebuilt, so a stale row index
	 * never points into a new itemIds.
	 */
	public static int lastSelectedIndex = -1;

	/**
	 * Looked up and removed by finishDialog, so finishing the same dialog a second time only
	 * dismisses it and sends the engine nothing.
	 */
	private static final HashMap<Dialog, Integer> dialogIds = new HashMap<Dialog, Integer>();

	final MainGarleRaClass activity;
	/**
	 * Kept as fields so that ExportOptionsClickListener, which is given this object, can read
	 * them; they are replaced each time the export dialog is built.
	 */
	Spinner separatorSpinner;
	Spinner quoteSpinner;
	Spinner lineEndSpinner;
	Spinner extraSpinner;
	EditText separatorEdit;

	/**
	 * Must run before any dialog or message box is shown, since those read okText and the other
	 * static texts.
	 */
	public DialogManager(MainGarleRaClass activity)
	{
		this.activity = activity;
		okText = activity.getString(R.string.ok);
		cancelLabel = activity.getString(R.string.cancel);
		errorText = activity.getString(R.string.error);
		invalidInputText = activity.getString(R.string.invalid_input);
	}

	// Builds the dialog of the engine's last request.
	public Dialog createDialog(int id)
	{
		// data is the record that openDialog stored just before showDialog, so it belongs to this
		// request.
		DialogProvider apc = activity.apc;
		byte[] data = MainGarleRaClass.dialogData;
		if (id >= 1000)
		{
			int layout = apc.getLayoutId(id);
			if (layout == R.layout.main)
			{
				// initDialog runs with no dialog or view, so any settings the provider stores in
				// the static fields are in place when createListDialog reads them.
				apc.initDialog(id, null, null, data);
				return createListDialog(id);
			}
			View root = activity.getLayoutInflater().inflate(layout, null);
			AlertDialog dialog = new AlertDialog.Builder(activity).setView(root).setIcon(apc.getIconResource()).create();
			// The dialog is registered before the provider fills it, so handlers the provider
			// attaches can already finish it.
			dialogIds.put(dialog, id);
			apc.initDialog(id, dialog, root, data);
			return dialog;
		}
		// Only id 6 takes no record, because it is built from the static settings; any other id
		// below 1000 that is not listed gives null.
		switch (id)
		{
			case 6:
				return createListDialog(id);
			case 7:
				return createExportOptionsDialog(id, new BinaryRecordReader(data));
			case 8:
				return createPictureSizeDialog(id, new BinaryRecordReader(data));
			case 9:
				return createStripsDialog(id, new BinaryRecordReader(data));
			case 10:
				return createRegistrationDialog(id, new BinaryRecordReader(data));
		}
		return null;
	}

	// Dismisses the dialog and hands its answer to the engine; the next request builds it afresh.
	public static void finishDialog(Dialog dialog, byte[] data)
	{
		// busy is cleared first and the map entry is removed before dismissing. removeDialog runs
		// after the engine has the answer, so the activity drops its cached instance and the next
		// showDialog calls createDialog again.
		busy = false;
		Integer id = dialogIds.remove(dialog);
		dialog.dismiss();
		if (id != null)
		{
			NativeLib.dialogResult(id, data);
			MainGarleRaClass.thisClass.removeDialog(id);
		}
	}

	public static void markBusy()
	{
		busy = true;
	}

	public static void setSpinnerPrompt(Spinner spinner, String text)
	{
		spinner.setPrompt(text);
	}

	// Type 16 is an error; a modal box is not cancelled by the back key.
	public static void showMessageDialog(int type, String title, String message, boolean modal)
	{
		// Uses thisClass rather than an instance so static callers can show it; modal makes the
		// box non-cancelable, and OK has no listener, so it just closes.
		AlertDialog.Builder builder = new AlertDialog.Builder(MainGarleRaClass.thisClass);
		builder.setTitle(title);
		builder.setMessage(message);
		if (type == 16)
			builder.setIcon(android.R.drawable.ic_dialog_alert);
		builder.setCancelable(!modal);
		builder.setPositiveButton(okText, null);
		builder.create().show();
	}

	// The strip bar shows the strip at the spinner position, with no icon selected.
	public static void selectStripIndex(int[] valueTable, StripBarClass stripBar, int position)
	{
		// valueTable maps a spinner position to a strip number. The selection is cleared here as
		// well, because showStrip returns early when that strip is already shown.
		stripBar.selectedView = null;
		stripBar.stripLayout.showStrip(valueTable[position]);
	}

	// Lists the commands that the strip at the spinner position does not hold yet.
	public static void refreshCommandList(int[] valueTable, ListView listView, RowAdapter adapter, int[] gridValues, String[] labels, int position)
	{
		// A command is listed only if no entry of the strip equals it; each check scans the strip.
		// Example: strip {3,5} and gridValues {1,3,5,7} give rows for 1 and 7, with itemIds {1,7}
		// and row indexes 0 and 1. listed is sized for the worst case and then trimmed.
		int[] strip = stripTable[valueTable[position]];
		int[] listed = new int[gridValues.length];
		int count = 0;
		adapter.clear();
		for (int k = 0; k < gridValues.length; k++)
		{
			boolean found = false;
			for (int value : strip)
				if (value == gridValues[k])
					found = true;
			if (!found)
			{
				// The row's item index is count, its position in itemIds; background 0 leaves it
				// transparent.
				adapter.add(new ListRowItem(labels[k], MainGarleRaClass.thisClass.apc.getStripIcon(gridValues[k]), count, 0));
				listed[count++] = gridValues[k];
			}
		}
		itemIds = new int[count];
		System.arraycopy(listed, 0, itemIds, 0, count);
		lastSelectedIndex = -1;
	}

	// Answer of the licence check, posted by ProgressRelay.
	void relayResult(ProgressRelay relay, int what, int value)
	{
		// what 3 shows nothing. With what 2, OK ends the application through endit. Any other
		// value shows the detail with value appended, and OK only closes. The box cannot be
		// cancelled, so OK must be pressed.
		if (what == 3)
			return;
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(relay.title);
		builder.setCancelable(false);
		if (what == 2)
		{
			builder.setMessage(relay.detail);
			builder.setPositiveButton(okText, new DialogInterface.OnClickListener()
			{
				@Override public void onClick(DialogInterface dialog, int which)
				{
					MainGarleRaClass.endit(0, 2);
				}
			});
		}
		else
		{
			builder.setMessage(relay.detail + " (" + value + ")");
			builder.setPositiveButton(okText, null);
		}
		builder.create().show();
	}

	/**
	 * Shared by every Cancel button; the engine receives null data for a cancelled dialog.
	 */
	private static final DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener()
	{
		@Override public void onClick(DialogInterface dialog, int which)
		{
			finishDialog((Dialog)dialog, null);
		}
	};

	// The positive button keeps the dialog open until its listener finishes it.
	private static void setPositive(final AlertDialog dialog, final View.OnClickListener listener)
	{
		// The button exists only once the dialog is shown, hence the show listener. Replacing its
		// View listener bypasses AlertDialog's automatic dismiss, so the listener must call
		// finishDialog itself. This also replaces any earlier show listener on the dialog.
		dialog.setOnShowListener(new DialogInterface.OnShowListener()
		{
			@Override public void onShow(DialogInterface d)
			{
				dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(listener);
			}
		});
	}

	/**
	 * A null positive label leaves out the OK button. Cancel is always present and answers null
	 * through cancelListener.
	 */
	private AlertDialog build(int id, String title, View view, String positive, String negative)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(title);
		if (view != null)
			builder.setView(view);
		if (positive != null)
			builder.setPositiveButton(positive, null);
		builder.setNegativeButton(negative, cancelListener);
		AlertDialog dialog = builder.create();
		dialogIds.put(dialog, id);
		return dialog;
	}

	private TextView label(LinearLayout layout, String text)
	{
		TextView view = new TextView(activity);
		view.setText(text);
		layout.addView(view);
		return view;
	}

	private EditText edit(LinearLayout layout, String text)
	{
		EditText view = new EditText(activity);
		view.setText(text);
		layout.addView(view);
		return view;
	}

	/**
	 * Adds items[from..from+count), and selection is an index within that slice. Example: from 2
	 * and count 5 list t[2]..t[6], so a selection of 0 means t[2].
	 */
	private Spinner spinner(LinearLayout layout, String prompt, String[] items, int from, int count, int selection)
	{
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		for (int i = from; i < from + count; i++)
			adapter.add(items[i]);
		Spinner view = new Spinner(activity);
		view.setAdapter(adapter);
		setSpinnerPrompt(view, prompt);
		view.setSelection(selection);
		layout.addView(view);
		return view;
	}

	private LinearLayout column()
	{
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		return layout;
	}

	/**
	 * Integer division truncates, and a base of 0 yields 0 instead of throwing. Example: value 150
	 * and base 400 give 37.
	 */
	private static int percent(int value, int base)
	{
		return (base == 0) ? 0 : value * 100 / base;
	}

	// Title, optional choice list, header and edit field; answers the chosen index and the text.
	private Dialog createListDialog(int id)
	{
		// A one-element array lets the anonymous choice listener update the index. Mode and limits
		// are copied into finals at build time, so later changes to the static fields do not
		// affect an open dialog.
		final int[] choice = {choiceIndex};
		final EditText edit = (initialText == null) ? null : new EditText(activity);
		final int mode = dialogMode;
		final int min = minValue;
		final int max = maxValue;
		final String message = rangeErrorText;
		if (edit != null)
		{
			edit.setText(initialText);
			edit.setHint(hintText);
			if (mode == 2)
				edit.setInputType(InputType.TYPE_CLASS_NUMBER);
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(pendingTitle);
		if (choiceItems != null)
			builder.setSingleChoiceItems(choiceItems, choiceIndex, new DialogInterface.OnClickListener()
			{
				@Override public void onClick(DialogInterface dialog, int which)
				{
					choice[0] = which;
				}
			});
		if (headerText != null)
		{
			LinearLayout layout = column();
			TextView header = new TextView(activity);
			header.setText(headerText);
			layout.addView(header);
			if (edit != null)
				layout.addView(edit);
			builder.setView(layout);
		}
		else if (edit != null)
			builder.setView(edit);
		builder.setPositiveButton((positiveLabel != null) ? positiveLabel : okText, null);
		builder.setNegativeButton((negativeLabel != null) ? negativeLabel : cancelLabel, cancelListener);
		final AlertDialog dialog = builder.create();
		dialogIds.put(dialog, id);
		if (edit != null && keyboardShown == 1)
			dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		setPositive(dialog, new View.OnClickListener()
		{
			@Override public void onClick(View v)
			{
				// With no edit field, the answer text is empty.
				String text = (edit == null) ? "" : edit.getText() + "";
				if (mode == 2)
				{
					int value = BinaryRecordReader.parseMeasure(text, false);
					// Out of range: a modal error box appears and the return keeps the dialog open
					// for correction.
					if (value < min || value > max)
					{
						showMessageDialog(16, errorText, message, true);
						return;
					}
				}
				// The answer is two strings: the chosen index as decimal text, then the field
				// text.
				ByteBuilder builder = new ByteBuilder();
				builder.add("" + choice[0]);
				builder.add(text);
				finishDialog(dialog, builder.toBytes());
			}
		});
		return dialog;
	}

	private Dialog createExportOptionsDialog(int id, BinaryRecordReader reader)
	{
		LinearLayout layout = column();
		// Title layout: t[0] is the dialog title; t[1], t[7], t[11] and t[15] are labels and
		// prompts. The option texts are t[2..6] (separator), t[8..10] (quote) and t[12..14] (line
		// end).
		String[] t = reader.titles;
		label(layout, t[1]);
		separatorSpinner = spinner(layout, t[1], t, 2, 5, reader.indexes[0]);
		separatorEdit = edit(layout, "");
		label(layout, t[7]);
		quoteSpinner = spinner(layout, t[7], t, 8, 3, reader.indexes[1]);
		label(layout, t[11]);
		lineEndSpinner = spinner(layout, t[11], t, 12, 3, reader.indexes[2]);
		// Reset so that a spinner from an earlier build does not remain when there are no names.
		extraSpinner = null;
		if (reader.nameCount > 0)
		{
			label(layout, t[15]);
			extraSpinner = spinner(layout, t[15], reader.names, 0, reader.nameCount, reader.indexes[3]);
		}
		AlertDialog dialog = build(id, t[0], layout, okText, cancelLabel);
		setPositive(dialog, new ExportOptionsClickListener(this, dialog));
		return dialog;
	}

	private Dialog createPictureSizeDialog(int id, BinaryRecordReader reader)
	{
		LinearLayout layout = column();
		String[] t = reader.titles;
		// v[0] and v[1] are width and height, and v[2] and v[3] their percentage bases. v[4] and
		// v[5] go to the confirm listener, v[6] is the angle, v[7] the flag and v[8] keep-ratio.
		int[] v = reader.indexes;
		TextView widthLabel = label(layout, t[1]);
		EditText width = edit(layout, BinaryRecordReader.formatMeasure(v[0], true));
		TextView heightLabel = label(layout, t[2]);
		EditText height = edit(layout, BinaryRecordReader.formatMeasure(v[1], true));
		label(layout, t[3]);
		EditText widthPercent = edit(layout, "" + percent(v[0], v[2]));
		label(layout, t[4]);
		EditText heightPercent = edit(layout, "" + percent(v[1], v[3]));
		CheckBox keepRatio = new CheckBox(activity);
		keepRatio.setText(t[5]);
		keepRatio.setChecked(v[8] != 0);
		layout.addView(keepRatio);
		TextView angleLabel = label(layout, t[6]);
		// initInput runs after setText and setRange, so the error mark reflects the starting value
		// and every later edit; the range 0..359 is inclusive.
		EditNumeric angle = new EditNumeric(activity, null);
		angle.setText("" + v[6]);
		angle.setInputType(InputType.TYPE_CLASS_NUMBER);
		angle.setRange(0, 359);
		angle.initInput();
		layout.addView(angle);
		CheckBox flag = new CheckBox(activity);
		flag.setText(t[7]);
		flag.setChecked(v[7] != 0);
		layout.addView(flag);

		// Each watcher gets its own field and base first, then the other axis's fields and base:
		// the width watchers take v[2] then v[3], and the height watchers take them the other way
		// round.
		widthPercent.addTextChangedListener(new PercentScaleWatcher(this, widthPercent, v[2], width, keepRatio, heightPercent, height, v[3]));
		heightPercent.addTextChangedListener(new PercentScaleGuardWatcher(this, heightPercent, v[3], height, keepRatio, widthPercent, width, v[2]));
		width.addTextChangedListener(new ReversePercentWatcher(this, width, v[2], widthPercent, keepRatio, heightPercent, height, v[3]));
		height.addTextChangedListener(new ReversePercentAltWatcher(this, height, v[3], heightPercent, keepRatio, widthPercent, width, v[2]));
		keepRatio.setOnCheckedChangeListener(new CheckedSyncListener(this, keepRatio, widthPercent, heightPercent, width, height, v[3], v[2]));

		// Wrapped so a form taller than the window can scroll.
		ScrollView scroll = new ScrollView(activity);
		scroll.addView(layout);
		AlertDialog dialog = build(id, t[0], scroll, okText, cancelLabel);
		// Because setPositive disables automatic dismiss, the listener decides when to call
		// finishDialog.
		setPositive(dialog, new RotationConfirmListener(this, width, widthLabel, v[4], height, heightLabel, v[5], angle, angleLabel, flag, dialog));
		return dialog;
	}

	private Dialog createStripsDialog(int id, BinaryRecordReader reader)
	{
		String[] t = reader.titles;
		int[] v = reader.indexes;
		// v[0] is the strip count and v[1] the command count. The command ids are in
		// v[2..2+commands), then each strip follows as a length and that many ids. Example: v =
		// {2,3,10,11,12,1,10,2,11,12} gives strip 0 {10} and strip 1 {11,12}, with pos going 5 → 7
		// → 10. In t, the strip names start at 2 and the command labels follow them.
		final int strips = v[0];
		int commands = v[1];
		int[] stripNumbers = new int[strips];
		int[] commandIds = new int[commands];
		String[] commandLabels = new String[commands];
		System.arraycopy(v, 2, commandIds, 0, commands);
		System.arraycopy(t, 2 + strips, commandLabels, 0, commands);
		stripTable = new int[strips][];
		int pos = 2 + commands;
		for (int s = 0; s < strips; s++)
		{
			// An identity map from spinner position to strip number.
			stripNumbers[s] = s;
			stripTable[s] = new int[v[pos]];
			System.arraycopy(v, pos + 1, stripTable[s], 0, v[pos]);
			pos += v[pos] + 1;
		}
		lastSelectedIndex = -1;

		LinearLayout layout = column();
		Spinner spinner = spinner(layout, t[0], t, 2, strips, 0);
		StripBarClass stripBar = new StripBarClass(activity);
		layout.addView(stripBar);
		ListView listView = new ListView(activity);
		RowAdapter adapter = new RowAdapter(activity);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ListItemHighlightListener(this, adapter));
		Button add = new Button(activity);
		add.setText(t[1]);
		add.setOnClickListener(new AddItemClickListener(this, listView, stripBar));
		layout.addView(add);
		// A height of 0 with weight 1 lets the list take the space left below the button.
		layout.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		spinner.setOnItemSelectedListener(new ItemSelectionListener(this, stripNumbers, stripBar, listView, adapter, commandIds, commandLabels));
		// Fills the bar and list for strip 0 at once, rather than waiting for the spinner's
		// selection callback.
		selectStripIndex(stripNumbers, stripBar, 0);
		refreshCommandList(stripNumbers, listView, adapter, commandIds, commandLabels, 0);

		final AlertDialog dialog = build(id, t[0], layout, okText, cancelLabel);
		setPositive(dialog, new View.OnClickListener()
		{
			@Override public void onClick(View view)
			{
				// Encodes stripTable as it stands when OK is pressed: the strip count, then each
				// strip's length and ids, all as 4-byte dwords. Example: strips {10} and {11,12}
				// take 4 + 8 + 12 = 24 bytes.
				int size = 4;
				for (int[] strip : stripTable)
					size += 4 + 4 * strip.length;
				byte[] data = new byte[size];
				MainGarleRaClass.putDword(data, 0, strips);
				int offset = 4;
				for (int[] strip : stripTable)
				{
					MainGarleRaClass.putDword(data, offset, strip.length);
					offset += 4;
					for (int value : strip)
					{
						MainGarleRaClass.putDword(data, offset, value);
						offset += 4;
					}
				}
				finishDialog(dialog, data);
			}
		});
		return dialog;
	}

	private Dialog createRegistrationDialog(int id, BinaryRecordReader reader)
	{
		// t[0] is the title, t[1] to t[3] the labels, t[4] the button text, and t[5] to t[9] go to
		// the click listener; the country list is reader.names, with the first entry preselected.
		LinearLayout layout = column();
		String[] t = reader.titles;
		TextView nameLabel = label(layout, t[1]);
		EditText name = edit(layout, "");
		TextView emailLabel = label(layout, t[2]);
		EditText email = edit(layout, "");
		email.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		TextView countryLabel = label(layout, t[3]);
		Spinner country = spinner(layout, t[3], reader.names, 0, reader.nameCount, 0);
		Button register = new Button(activity);
		register.setText(t[4]);
		layout.addView(register);
		// No OK button: the register button drives submission, and Cancel still answers null.
		AlertDialog dialog = build(id, t[0], layout, null, cancelLabel);
		// The version goes as decimal text and the locale as the default locale's BCP 47 tag.
		register.setOnClickListener(new RegisterClickListener(this, name, email, country, nameLabel, t[5], emailLabel, countryLabel, register,
				t[6], t[7], "" + MainGarleRaClass.appVersion, dialog, t[8], Locale.getDefault().toLanguageTag(), t[9]));
		return dialog;
	}
}
