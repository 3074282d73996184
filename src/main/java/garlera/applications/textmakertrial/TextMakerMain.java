/*
 * Supplies the dialogs of a text editor to a shared dialog framework. It maps each dialog resource
 * number to a layout, fills that layout from the binary payload parsed by BinaryRecordReader, and
 * gives each button a listener object that holds the widgets it needs. DialogManager.finishDialog
 * carries results back as byte arrays. A few resources build no views and instead set static
 * DialogManager fields for a generic list or number prompt. The options dialog also receives later
 * progress and result callbacks for a dictionary add, using texts and the dialog saved while it
 * was built, and static fields keep its dictionary list between builds.
 */
package garlera.applications.textmakertrial;

import android.app.AlertDialog;
import android.net.Uri;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;
import java.io.UnsupportedEncodingException;

import garlera.applications.allmakers.BinaryRecordReader;
import garlera.applications.allmakers.DialogManager;
import garlera.applications.allmakers.DialogProvider;
import garlera.applications.allmakers.EditNumeric;
import garlera.applications.allmakers.LocaleEntry;
import garlera.applications.allmakers.MainGarleRaClass;
import garlera.applications.allmakers.MessageBox;
import garlera.applications.allmakers.PaperOrientation;

/**
 * Overrides the DialogProvider hooks for layout lookup, dialog building, progress and result
 * updates, toolbar icons and menu state.
 */
public final class TextMakerMain extends DialogProvider
{
    /**
     * Holds the most recently constructed provider, and each construction replaces it, so static
     * code and listeners can reach the live instance.
     */
    static TextMakerMain instance;

    /**
     * Holds the icon for each strip button position, 58 entries in this order. getStripIcon
     * indexes straight into it, so only positions 0 to 57 are valid, and the order must match the
     * numbering its callers use.
     */
    private static final int[] stripIcons =
    {
        R.drawable.strip_main_file,
        R.drawable.strip_main_edit,
        R.drawable.strip_main_format,
        R.drawable.strip_main_track,
        R.drawable.strip_main_kbd,

        R.drawable.strip_file_new,
        R.drawable.strip_file_open,
        R.drawable.strip_file_save,
        R.drawable.strip_file_saveas,
        R.drawable.strip_file_pdfexp,
        R.drawable.strip_extra_stat,

        R.drawable.strip_extra_properties,
        R.drawable.strip_edit_undo,
        R.drawable.strip_edit_redo,
        R.drawable.strip_edit_cut,
        R.drawable.strip_edit_copy,
        R.drawable.strip_edit_paste,

        R.drawable.strip_edit_search,
        R.drawable.strip_extra_replace,
        R.drawable.strip_edit_goto,
        R.drawable.strip_main_zoom,
        R.drawable.strip_main_wrap,
        R.drawable.strip_extra_ruler,

        R.drawable.strip_extra_charspec,
        R.drawable.strip_extra_pgfspec,
        R.drawable.strip_extra_tabs,
        R.drawable.strip_extra_inddec,
        R.drawable.strip_extra_indinc,
        R.drawable.strip_format_bullet,
        R.drawable.strip_format_numbering,

        R.drawable.strip_extra_insert_footnote,
        R.drawable.strip_extra_goto_footnote,
        R.drawable.strip_extra_goto_footref,
        R.drawable.strip_extra_pagebreak,

        R.drawable.strip_track_toggle,
        R.drawable.strip_track_next,
        R.drawable.strip_track_prev,
        R.drawable.strip_track_accept,
        R.drawable.strip_track_reject,
        R.drawable.strip_extra_changeaall,
        R.drawable.strip_extra_changerall,
        R.drawable.strip_track_show,

        R.drawable.strip_track_cadd,
        R.drawable.strip_track_cedit,
        R.drawable.strip_track_cdel,
        R.drawable.strip_track_cprev,
        R.drawable.strip_track_cnext,

        R.drawable.strip_extra_pref,
        R.drawable.strip_main_help,

        R.drawable.strip_edit_select,
        R.drawable.strip_format_pgfstyle,
        R.drawable.strip_format_face,
        R.drawable.strip_format_size,
        R.drawable.strip_format_style,
        R.drawable.strip_format_underline,
        R.drawable.strip_format_fgcolor,
        R.drawable.strip_format_bgcolor,
        R.drawable.strip_format_align
    };

    /**
     * Holds the dictionary list from the previous options dialog build. It is compared with the
     * new list when pendingSelect is set and replaced on every build of resource 1011. Because it
     * is static, it outlives both the dialog and this instance.
     */
    private static ArrayAdapter<String> knownItems = null;
    /**
     * Set by a successful dictionary add in updateDialogResult. The next options build then
     * selects the newly listed dictionary instead of the stored index and clears the flag.
     */
    private static boolean pendingSelect = false;
    /**
     * Reset to false each time the page setup dialog, resource 1017, is built. It is public and
     * static so other classes and listeners can read or set it.
     */
    public static boolean orientationChanged = false;
    public static boolean settingsFlag = false;
    static boolean ignoreNextSelection = false;

    /**
     * Holds the dialog last passed to initDialog, whatever its resource. updateDialogResult
     * finishes this dialog, so it must still be the options dialog when a dictionary add
     * completes.
     */
    private AlertDialog dialog;
    /**
     * Set only when the options dialog is built. getMenuState checks whether it is still showing.
     */
    private AlertDialog optionsDialog;
    /**
     * Holds the root view of the last dialog built. getMenuState requires it to be non-null before
     * it reports item 5 as enabled.
     */
    View  dialogView;

    DialogManager manager;

    /**
     * Holds the payload sent back after a successful dictionary add, placed behind a four-byte
     * header. updateDialogResult reads its length, so it has to be set before a success result
     * arrives.
     */
    byte[] cachedData = null;

    /**
     * Package-private. The constructor registers itself as instance, so whichever provider was
     * built last is the one static code sees.
     */
    TextMakerMain(DialogManager manager)
    {
        dialogFlags = 9437184;
        this.manager = manager;
        instance = this;
    }

    /**
     * Finds ButtonCancel inside root, so every layout passed here must contain a view with that
     * id, or setText fails on the null lookup. Each shown caller ignores the returned button. The
     * listener receives both this provider and the dialog it should cancel.
     */
    private Button setCancelButton(AlertDialog dialog, View root, String text)
    {
        Button button = (Button)root.findViewById(R.id.ButtonCancel);

        button.setText(text);
        button.setOnClickListener(
                                    new DialogCancelListener(this, dialog)
                                 );
        return button;
    }

    // Packs the items as a count followed by zero-terminated UTF-16LE strings.
    public static void sendListDialogData(AlertDialog dialog, ArrayAdapter<String> values)
    {
        try
        {
            // Counts the total characters, including one terminator per item. Each UTF-16 code
            // unit takes two bytes, hence the shift when the buffer is sized. length() counts code
            // units, so surrogate pairs still fit the computed size.
            int length = 0;
            int count = values.getCount();

            for (int i = 0; i < count; i++)
                length += values.getItem(i).length() + 1;
            // Example: items "ab" and "c" give length 3 + 2 = 5, so the buffer is 4 + 10 = 14
            // bytes, with the item count in the first four bytes.
            byte[] data = new byte[4 + (length << 1)];
            MainGarleRaClass.putDword(data, 0, count);
            int position = 4;
            for (int i = 0; i < count; i++)
            {
                // Appends a placeholder character so that getBytes yields two spare bytes at the
                // end, which become the terminator. UTF-16LE writes no byte order mark, so the
                // byte counts match the sizing above exactly.
                String uc = values.getItem(i) + "x";
                byte[] num = uc.getBytes("UTF-16LE");

                // Zeroing the low byte of the 'x' leaves a zero code unit, because the high byte
                // of 'x' in little-endian order is already zero. For "ab" the six bytes land at
                // offsets 4 to 9, and "c" follows at offsets 10 to 13, filling the buffer exactly.
                num[num.length-2] = 0;
                System.arraycopy(num, 0, data, position, num.length);
                position += num.length;
            }
            DialogManager.finishDialog(dialog, data);
        }
        catch(UnsupportedEncodingException e)
        {
            // On an encoding failure the dialog still finishes, but with null data instead of the
            // list.
            DialogManager.finishDialog(dialog, null);
        }
    }

    /**
     * Encodes an insert-cells request in six bytes. storeMeasure writes the typed count from
     * offset 0, receiving 1 in row mode and 2 otherwise. If it returns false, nothing is sent and
     * the dialog stays open. Otherwise byte 4 holds the mode, 0 for rows, 1 for columns and 2 for
     * cells, and byte 5 holds the direction.
     */
    public static void sendInsertCellData(AlertDialog dialog, BinaryRecordReader reader, String values, int mode, int direction)
    {
        byte[] data = new byte[6];

        if (reader.storeMeasure(data, 0, values, 0, (mode == R.id.RadioERows)?1:2, 4, 7, false))
        {
            // A mode that matches none of the three radio ids leaves byte 4 at its default of
            // zero, which reads the same as rows.
            switch(mode)
            {
                case R.id.RadioERows:
                    data[4] = 0;
                    break;
                case R.id.RadioECols:
                    data[4] = 1;
                    break;
                case R.id.RadioSCells:
                    data[4] = 2;
                    break;
            }
            // The cast keeps only the low eight bits of direction, so values from 0 to 255 survive
            // intact.
            data[5] = (byte)direction;
            DialogManager.finishDialog(dialog, data);
        }
    }

    /**
     * Hold the initial states of the three paragraph flags, read from indexes 18 to 20 when dialog
     * 1003 is built. A value above zero shows the matching checkbox as checked.
     */
    int keepWithNextValue;
    int keepTogetherValue;
    int avoidWindowValue;

    /**
     * Captured when the options dialog is built and reused by the later progress and result
     * callbacks, which receive no reader of their own.
     */
    private String dictPrefix;
    private String dictReadyText;
    private String dictErrorTitle;

    /**
     * Maps a dialog resource number to its layout, and returns 0 for numbers it does not know.
     * Resources 1000, 1002, 1009 and 1016 share the main layout, and initDialog fills them through
     * DialogManager fields rather than views. The four search and replace resources also call
     * DialogManager.markBusy before returning, so asking for their layout has that side effect.
     */
    @Override
    public final int getLayoutId(int dialogResource)
    {
        switch (dialogResource)
        {
            case 1019:
                return R.layout.tmdlg_footnoteoption;
            case 1018:
                return R.layout.tmdlg_insfootnote;
            case 1017:
                return R.layout.dlg_pagesetup;
            case 1016:
                return R.layout.main;
            case 1015:
                DialogManager.markBusy();
                return R.layout.tmdlg_replacemini;
            case 1014:
                DialogManager.markBusy();
                return R.layout.tmdlg_searchmini;
            case 1013:
                DialogManager.markBusy();
                return R.layout.tmdlg_replacemain;
            case 1012:
                DialogManager.markBusy();
                return R.layout.tmdlg_searchmain;
            case 1011:
                return R.layout.tmdlg_options;
            case 1010:
                return R.layout.tmdlg_stat;
            case 1009:
                return R.layout.main;
            case 1008:
                return R.layout.tmdlg_delcells;
            case 1007:
                return R.layout.tmdlg_inscells;
            case 1006:
                return R.layout.tmdlg_bookmarks;
            case 1005:
                return R.layout.tmdlg_tabs;
            case 1004:
                return R.layout.tmdlg_newtable;
            case 1003:
                return R.layout.tmdlg_paragraph;
            case 1002:
                return R.layout.main;
            case 1000:
                return R.layout.main;
            default:
                return 0;
        }
    }

    /**
     * Nothing needs releasing when a dialog closes.
     */
    @Override
    public final void onClose()
    {
    }

    /**
     * Builds one dialog from its payload. The reader splits data into titles, indexes and names,
     * each case reads the positions its layout needs, and buttons get listener objects that hold
     * the widgets and report back later. Numbers without a case only update the shared fields set
     * at the top. The layout that getLayoutId returns for the same number must contain every id
     * looked up here.
     */
    @Override
    public final void initDialog(int dialogResource, AlertDialog dialog, View root, byte[] data)
    {
        // Used only by resource 1000, as the initial text of its prompt.
        final String initialValue = "15";
        // Set for every resource, including cases that build no views, so after any build these
        // fields refer to the latest dialog.
        dialogView = root;
        this.dialog = dialog;

        // Parses the whole payload once, and every case reads from this reader.
        BinaryRecordReader reader = new BinaryRecordReader(data);

        switch (dialogResource)
        {
            case 1003:
            {
                CheckBox box1 = (CheckBox)root.findViewById(R.id.KeepWithNext);
                CheckBox box2 = (CheckBox)root.findViewById(R.id.KeepTogether);
                CheckBox box3 = (CheckBox)root.findViewById(R.id.AvoidWindow);

                // Checkbox captions come from titles 18 to 20, and their states from indexes 18 to
                // 20.
                box1.setText(reader.titles[18]);
                box2.setText(reader.titles[19]);
                box3.setText(reader.titles[20]);

                keepWithNextValue = reader.indexes[18];
                keepTogetherValue = reader.indexes[19];
                avoidWindowValue = reader.indexes[20];

                box1.setChecked(keepWithNextValue > 0);
                box2.setChecked(keepTogetherValue > 0);
                box3.setChecked(avoidWindowValue > 0);

                // The listeners are attached only after setChecked, so the initial states do not
                // trigger them.
                box1.setOnCheckedChangeListener(
                                                new OptionOneCheckListener(this)
                                               );
                box2.setOnCheckedChangeListener(
                                                new OptionTwoCheckListener(this)
                                               );
                box3.setOnCheckedChangeListener(
                                                new OptionThreeCheckListener(this)
                                               );

                setCancelButton(dialog, root, DialogManager.cancelLabel);

                dialog.setTitle(reader.titles[0]);

                TextView tv1 = (TextView)root.findViewById(R.id.LabelLeft);
                tv1.setText(reader.titles[6]);

                EditText et1 = (EditText)root.findViewById(R.id.EditLeft);
                // The left, right and first-line indents come from indexes 0, 3 and 6 and are
                // shown through formatMeasure.
                et1.setText(BinaryRecordReader.formatMeasure(reader.indexes[0], true));

                tv1 = (TextView)root.findViewById(R.id.LabelRight);
                tv1.setText(reader.titles[7]);

                EditText et2 = (EditText)root.findViewById(R.id.EditRight);
                et2.setText(BinaryRecordReader.formatMeasure(reader.indexes[3], true));

                tv1 = (TextView)root.findViewById(R.id.LabelFirst);
                tv1.setText(reader.titles[8]);

                EditText et3 = (EditText)root.findViewById(R.id.EditFirst);
                et3.setText(BinaryRecordReader.formatMeasure(reader.indexes[6], true));

                TextView tv2 = (TextView)root.findViewById(R.id.LabelAlignment);
                tv2.setText(reader.titles[1]);

                Spinner combo = (Spinner)root.findViewById(R.id.ComboAlignment);

                ArrayAdapter<String> adapter = new ArrayAdapter<String>(MainGarleRaClass.thisClass, android.R.layout.simple_spinner_item);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                // The four alignment choices are titles 2 to 5 in order, so indexes[10] is read as
                // a position in this list.
                adapter.add(reader.titles[2]);
                adapter.add(reader.titles[3]);
                adapter.add(reader.titles[4]);
                adapter.add(reader.titles[5]);

                combo.setAdapter(adapter);
                DialogManager.setSpinnerPrompt(combo, reader.titles[1]);

                // A value of 0xff adds a fifth, blank entry and selects it, so no real alignment
                // appears chosen. Any other value is used directly as the position; for example, 2
                // shows titles[4].
                if (reader.indexes[10] == 0xff)
                {
                    adapter.add("");
                    combo.setSelection(4);
                }
                else
                    combo.setSelection(reader.indexes[10]);

                tv2 = (TextView)root.findViewById(R.id.LabelLineSpace);
                tv2.setText(reader.titles[9]);

                Spinner lineCombo = (Spinner)root.findViewById(R.id.ComboLineSpace);

                adapter = new ArrayAdapter<String>(MainGarleRaClass.thisClass, android.R.layout.simple_spinner_item);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                adapter.add("1");
                adapter.add("1.5");
                adapter.add("2");

                lineCombo.setAdapter(adapter);
                DialogManager.setSpinnerPrompt(lineCombo, reader.titles[9]);

                // When bit 0x8000 is set, no spacing value is shown and a blank fourth entry is
                // selected instead.
                if ((reader.indexes[9] & 0x8000) != 0)
                {
                    adapter.add("");
                    lineCombo.setSelection(3);
                }
                else
                {
                    // The values are in hundredths, so 100, 150 and 200 match the three fixed
                    // entries at positions 0, 1 and 2.
                    if (reader.indexes[9] == 100)
                        lineCombo.setSelection(0);
                    else
                    if (reader.indexes[9] == 150)
                        lineCombo.setSelection(1);
                    else
                    if (reader.indexes[9] == 200)
                        lineCombo.setSelection(2);
                    else
                    {
                        // Any other value gets its own entry, divided by 100. For example,
                        // 250 shows "2.5" and 175 shows "1.75".
                        adapter.add("" + reader.indexes[9] / 100.0);
                        lineCombo.setSelection(3);
                    }
                }

                tv1 = (TextView)root.findViewById(R.id.LabelBefore);
                tv1.setText(reader.titles[10]);

                EditText et4 = (EditText)root.findViewById(R.id.EditBefore);

                // When bit 0x8000 is set, the space-before box stays empty instead of showing a
                // measure. The same test on indexes[14] governs the space-after box.
                if ((reader.indexes[11] & 0x8000) == 0)
                    et4.setText(BinaryRecordReader.formatMeasure(reader.indexes[11], true));

                tv1 = (TextView)root.findViewById(R.id.LabelAfter);
                tv1.setText(reader.titles[11]);

                EditText et5 = (EditText)root.findViewById(R.id.EditAfter);

                if ((reader.indexes[14] & 0x8000) == 0)
                    et5.setText(BinaryRecordReader.formatMeasure(reader.indexes[14], true));

                TextView tv3 = (TextView)root.findViewById(R.id.LabelHyphen);
                tv3.setText(reader.titles[12]);

                Spinner hyphenCombo = (Spinner)root.findViewById(R.id.ComboHyphen);

                adapter = new ArrayAdapter<String>(MainGarleRaClass.thisClass, android.R.layout.simple_spinner_item);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                // The hyphenation choices are titles 13 to 16, and indexes[17] picks one by
                // position. As with alignment, a value of 0xff adds and selects a blank fifth
                // entry.
                adapter.add(reader.titles[13]);
                adapter.add(reader.titles[14]);
                adapter.add(reader.titles[15]);
                adapter.add(reader.titles[16]);

                hyphenCombo.setAdapter(adapter);
                DialogManager.setSpinnerPrompt(hyphenCombo, reader.titles[12]);

                if (reader.indexes[17] == 0xff)
                {
                    adapter.add("");
                    hyphenCombo.setSelection(4);
                }
                else
                    hyphenCombo.setSelection(reader.indexes[17]);

                // The OK listener receives the reader and every input so it can read the edited
                // values. Note the spinner argument order: line spacing, then alignment, then
                // hyphenation.
                Button ok = (Button)root.findViewById(R.id.ButtonOk);
                ok.setText(DialogManager.okText);
                ok.setOnClickListener(
                                        new ProfileSaveListener(this, reader, et1, et2, et3, et4, et5, lineCombo, combo, hyphenCombo, dialog)
                               );
            }
            break;
            case 1004:
            {
                setCancelButton(dialog, root, DialogManager.cancelLabel);

                dialog.setTitle(reader.titles[0]);

                TextView tv1 = (TextView)root.findViewById(R.id.LabelRows);
                // New table dialog: the rows come from indexes[0] and the columns from indexes[3],
                // and both fields accept digits only.
                tv1.setText(reader.titles[1]);

                EditText et1 = (EditText)root.findViewById(R.id.EditRows);
                et1.setText("" + reader.indexes[0]);
                et1.setInputType(InputType.TYPE_CLASS_NUMBER);

                tv1 = (TextView)root.findViewById(R.id.LabelCols);
                tv1.setText(reader.titles[2]);

                EditText et2 = (EditText)root.findViewById(R.id.EditCols);
                et2.setText("" + reader.indexes[3]);
                et2.setInputType(InputType.TYPE_CLASS_NUMBER);

                Button ok = (Button)root.findViewById(R.id.ButtonOk);
                ok.setText(DialogManager.okText);
                ok.setOnClickListener(
                                        new PairSaveListener(this, reader, et1, et2, dialog)
                                     );
            }
            break;
            case 1005:
            {
                setCancelButton(dialog, root, DialogManager.cancelLabel);

                dialog.setTitle(reader.titles[0]);

                EditText et1 = (EditText)root.findViewById(R.id.EditTabs);
                // Tab stops: the edit box starts with indexes[1], indexes[0] holds the count, and
                // the stops begin at indexes[4]. For example, a count of 3 lists indexes 4, 5 and
                // 6.
                et1.setText(BinaryRecordReader.formatMeasure(reader.indexes[1], true));

                int size = reader.indexes[0];

                ArrayAdapter<String> adapter = new ArrayAdapter<String>(MainGarleRaClass.thisClass, android.R.layout.simple_list_item_1);

                for (int i = 0; i < size; i++)
                    adapter.add(BinaryRecordReader.formatMeasure(reader.indexes[i + 4], true));

                // The list is sorted after filling. The select, add, remove and clear listeners
                // share this same adapter with OK, so OK sees all their edits.
                reader.sortAdapter(adapter);

                ListView listView = (ListView)root.findViewById(R.id.ListViewTabs);
                listView.setAdapter(adapter);
                listView.setClickable(true);
                listView.setOnItemClickListener(
                                                   new ItemSelectListener(this, et1, adapter)
                                               );
                Button button = (Button)root.findViewById(R.id.ButtonSet);
                button.setText(reader.titles[1]);
                button.setOnClickListener(
                                            new ValueAddListener(this, reader, et1, adapter)
                                         );
                button = (Button)root.findViewById(R.id.ButtonClear);
                button.setText(reader.titles[2]);
                button.setOnClickListener(
                                            new RemoveTypedItemListener(this, et1, adapter)
                                         );
                button = (Button)root.findViewById(R.id.ButtonClearAll);
                button.setText(reader.titles[3]);
                button.setOnClickListener(
                                            new ClearListClickListener(this, adapter)
                                         );
                Button ok = (Button)root.findViewById(R.id.ButtonOk);
                ok.setText(DialogManager.okText);
                ok.setOnClickListener(
                                        new SaveListClickListener(this, adapter, dialog)
                                     );
            }
            break;
            case 1006:
            {
                // Bookmarks: the first nameCount names are listed in sorted order, and tapping one
                // fills the edit box through its listener.
                dialog.setTitle(reader.titles[0]);

                final EditText et = (EditText)root.findViewById(R.id.EditBookMarks);
                et.setText("");
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(MainGarleRaClass.thisClass, android.R.layout.simple_list_item_1);
                for (int i = 0; i < reader.nameCount; i++)
                    adapter.add(reader.names[i]);
                reader.sortAdapter(adapter);
                ListView list = (ListView)root.findViewById(R.id.ListViewBookMarks);
                list.setAdapter(adapter);
                list.setClickable(true);
                list.setOnItemClickListener(
                                              new FillTextOnItemClickListener(this, et, adapter)
                                           );
                // dialogMode is reset to 0 before the buttons are wired. The close button is
                // passed to the delete listener, and the insert listener also receives the dialog.
                DialogManager.dialogMode = 0;
                Button close = (Button)root.findViewById(R.id.ButtonCancel);
                close.setText(DialogManager.cancelLabel);
                close.setOnClickListener(
                                        new ConfirmDialogClickListener(this, dialog, adapter)
                                     );
                Button delete  = (Button)root.findViewById(R.id.ButtonDelete);
                delete.setText(reader.titles[2]);
                delete.setOnClickListener(
                                            new RemoveAndMarkListener(this, adapter, et, close, reader)
                                         );
                Button ins = (Button)root.findViewById(R.id.ButtonInsert);
                ins.setText(reader.titles[1]);
                ins.setOnClickListener(
                                         new AddEntryClickListener(this, adapter, et, reader, dialog)
                                      );
            }
            break;
            case 1007:
            {
                // Insert cells: rows are preselected and the count starts at "1". Insert and
                // Append use separate listeners that share the dialog, reader, count box and radio
                // group.
                setCancelButton(dialog, root, DialogManager.cancelLabel);

                dialog.setTitle(reader.titles[0]);

                RadioButton rb = (RadioButton)root.findViewById(R.id.RadioERows);
                rb.setText(reader.titles[1]);
                rb = (RadioButton)root.findViewById(R.id.RadioECols);
                rb.setText(reader.titles[2]);
                rb = (RadioButton)root.findViewById(R.id.RadioSCells);
                rb.setText(reader.titles[3]);
                final RadioGroup group = (RadioGroup)root.findViewById(R.id.GroupRadioCells);
                group.check(R.id.RadioERows);
                TextView tv1 = (TextView)root.findViewById(R.id.LabelNumber);
                tv1.setText(reader.titles[4]);
                final EditText et = (EditText)root.findViewById(R.id.EditNumber);
                et.setText("1");
                et.setInputType(InputType.TYPE_CLASS_NUMBER);

                Button button = (Button)root.findViewById(R.id.ButtonInsert);
                button.setText(reader.titles[5]);
                button.setOnClickListener(
                                            new SubmitModeZeroListener(this, dialog, reader, et, group)
                                         );
                button = (Button)root.findViewById(R.id.ButtonAppend);
                button.setText(reader.titles[6]);
                button.setOnClickListener(
                                            new SubmitModeOneListener(this, dialog, reader, et, group)
                                         );
            }
            break;
            case 1008:
            {
                // Delete cells: only the choice among rows, columns and cells is offered, with
                // rows preselected, and the OK listener reads just the group.
                setCancelButton(dialog, root, DialogManager.cancelLabel);

                dialog.setTitle(reader.titles[0]);

                RadioButton rb = (RadioButton)root.findViewById(R.id.RadioERows);
                rb.setText(reader.titles[1]);
                rb = (RadioButton)root.findViewById(R.id.RadioECols);
                rb.setText(reader.titles[2]);
                rb = (RadioButton)root.findViewById(R.id.RadioSCells);
                rb.setText(reader.titles[3]);
                RadioGroup group = (RadioGroup)root.findViewById(R.id.GroupRadioCells);
                group.check(R.id.RadioERows);

                Button ok = (Button)root.findViewById(R.id.ButtonOk);
                ok.setText(DialogManager.okText);
                ok.setOnClickListener(
                                        new ExportRadioModeClickListener(this, group, dialog)
                                     );
            }
            break;
            case 1000:
            {
                // Uses the main layout and sets shared DialogManager fields instead of building
                // views. The title, the error text and the initial "15" are fixed strings, the
                // accepted range runs from indexes[0] to indexes[1], the first two names label the
                // buttons, and the titles become the choices with position 1 preselected.
                DialogManager.pendingTitle = "Sample list dialog";
                DialogManager.initialText = initialValue;
                DialogManager.hintText = null;
                DialogManager.headerText = null;
                DialogManager.choiceItems = reader.titles;
                DialogManager.dialogMode = 2;
                DialogManager.minValue = reader.indexes[0];
                DialogManager.maxValue = reader.indexes[1];
                DialogManager.choiceIndex = 1;
                DialogManager.positiveLabel = reader.names[0];
                DialogManager.negativeLabel = reader.names[1];
                DialogManager.rangeErrorText = "Unrecognized number.";
            }
            break;
            case 1002:
            {
                // Number prompt with dialogMode -6 and a range from 1 to indexes[0]. Its choice
                // strings are read again from the raw data, starting at the reader's dataOffset,
                // with indexes[1] passed as the count.
                DialogManager.dialogMode = -6;
                DialogManager.minValue = 1;
                DialogManager.maxValue = reader.indexes[0];
                DialogManager.positiveLabel = reader.names[0];
                DialogManager.negativeLabel = reader.names[1];
                DialogManager.rangeErrorText = reader.titles[2];
                DialogManager.initialText = null;
                DialogManager.hintText = null;
                DialogManager.headerText = null;
                DialogManager.pendingTitle = reader.titles[0];
                DialogManager.choiceItems = reader.readStrings(data, reader.dataOffset, reader.indexes[1], -1);
                // A single string means there is nothing to choose from, so the choices are
                // dropped and index 0 is used. With several strings, the first is replaced by
                // titles[1] and nothing is preselected.
                if (DialogManager.choiceItems.length == 1)
                {
                    DialogManager.choiceItems = null;
                    DialogManager.choiceIndex = 0;
                }
                else
                {
                    DialogManager.choiceItems[0] = reader.titles[1];
                    DialogManager.choiceIndex = -1;
                }
            }
            break;
            case 1016:
            {
                // Two-choice prompt in mode 0, offering titles 1 and 2 under titles[0].
                DialogManager.dialogMode = 0;
                DialogManager.pendingTitle = reader.titles[0];
                DialogManager.choiceItems = new String[2];
                DialogManager.choiceItems[0] = reader.titles[1];
                DialogManager.choiceItems[1] = reader.titles[2];
            }
            break;
            case 1009:
            {
                // Mode 0 list of every name, with no preselection. choiceItems refers to the
                // reader's own names array.
                DialogManager.dialogMode = 0;
                DialogManager.choiceIndex = -1;
                DialogManager.pendingTitle = reader.titles[0];
                DialogManager.choiceItems = reader.names;
            }
            break;
            case 1010:
            {
                // Statistics: captions titles 1 to 12 pair with values indexes 0 to 11, so caption
                // titles[n] sits beside indexes[n-1]. titles[13] labels the close button.
                dialog.setTitle(reader.titles[0]);

                TextView tv1 = (TextView)root.findViewById(R.id.LabelKeys);
                tv1.setText(reader.titles[1]);

                tv1 = (TextView)root.findViewById(R.id.LabelChars);
                tv1.setText(reader.titles[2]);

                tv1 = (TextView)root.findViewById(R.id.LabelWords);
                tv1.setText(reader.titles[3]);

                tv1 = (TextView)root.findViewById(R.id.LabelSentences);
                tv1.setText(reader.titles[4]);

                tv1 = (TextView)root.findViewById(R.id.LabelParagraphs);
                tv1.setText(reader.titles[5]);

                tv1 = (TextView)root.findViewById(R.id.LabelChapters);
                tv1.setText(reader.titles[6]);

                tv1 = (TextView)root.findViewById(R.id.LabelSections);
                tv1.setText(reader.titles[7]);

                tv1 = (TextView)root.findViewById(R.id.LabelLines);
                tv1.setText(reader.titles[8]);

                tv1 = (TextView)root.findViewById(R.id.LabelPages);
                tv1.setText(reader.titles[9]);

                tv1 = (TextView)root.findViewById(R.id.LabelAwl);
                tv1.setText(reader.titles[10]);

                tv1 = (TextView)root.findViewById(R.id.LabelAchs);
                tv1.setText(reader.titles[11]);

                tv1 = (TextView)root.findViewById(R.id.LabelAws);
                tv1.setText(reader.titles[12]);

                Button close = (Button)root.findViewById(R.id.ButtonCancel);
                close.setText(reader.titles[13]);
                close.setOnClickListener(
                                        new DismissDialogClickListener(this, dialog)
                                     );
                tv1 = (TextView)root.findViewById(R.id.LabelEntryKeys);
                tv1.setText(Integer.toString(reader.indexes[0]));

                tv1 = (TextView)root.findViewById(R.id.LabelEntryChars);
                tv1.setText(Integer.toString(reader.indexes[1]));

                tv1 = (TextView)root.findViewById(R.id.LabelEntryWords);
                tv1.setText(Integer.toString(reader.indexes[2]));

                tv1 = (TextView)root.findViewById(R.id.LabelEntrySentences);
                tv1.setText(Integer.toString(reader.indexes[3]));

                tv1 = (TextView)root.findViewById(R.id.LabelEntryParagraphs);
                tv1.setText(Integer.toString(reader.indexes[4]));

                tv1 = (TextView)root.findViewById(R.id.LabelEntryChapters);
                tv1.setText(Integer.toString(reader.indexes[5]));

                tv1 = (TextView)root.findViewById(R.id.LabelEntrySections);
                tv1.setText(Integer.toString(reader.indexes[6]));

                tv1 = (TextView)root.findViewById(R.id.LabelEntryLines);
                tv1.setText(Integer.toString(reader.indexes[7]));

                tv1 = (TextView)root.findViewById(R.id.LabelEntryPages);
                tv1.setText(Integer.toString(reader.indexes[8]));

                tv1 = (TextView)root.findViewById(R.id.LabelEntryAwl);
                tv1.setText(Integer.toString(reader.indexes[9]));

                tv1 = (TextView)root.findViewById(R.id.LabelEntryAchs);
                tv1.setText(Integer.toString(reader.indexes[10]));

                tv1 = (TextView)root.findViewById(R.id.LabelEntryAws);
                tv1.setText(Integer.toString(reader.indexes[11]));
            }
            break;
            case 1011:
            {
                // Options dialog. It is kept in optionsDialog for getMenuState, drawn without a
                // title bar, and opened with the soft keyboard hidden.
                optionsDialog = dialog;
                optionsView = root;

                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

                getDialogExtra(dialogResource);
                int[] tabIds = {R.id.tab1, R.id.tab2, R.id.tab3, R.id.tab4};
                String[] captions = new String[4];
                // The tab captions are titles 71 to 74, and indexes[11] chooses the tab shown
                // first.
                System.arraycopy(reader.titles, 71, captions, 0, 4);
                setupTabs(root, tabIds, captions, reader.indexes[11]);

                TextView tv1 = (TextView)root.findViewById(R.id.SeparatorUser);
                tv1.setText(reader.titles[75]);

                tv1 = (TextView)root.findViewById(R.id.SeparatorCorrection);
                tv1.setText(reader.titles[76]);

                tv1 = (TextView)root.findViewById(R.id.SeparatorSelecting);
                tv1.setText(reader.titles[77]);

                tv1 = (TextView)root.findViewById(R.id.SeparatorFormatting);
                tv1.setText(reader.titles[78]);

                tv1 = (TextView)root.findViewById(R.id.SeparatorFormat);
                tv1.setText(reader.titles[79]);

                tv1 = (TextView)root.findViewById(R.id.SeparatorSaving);
                tv1.setText(reader.titles[80]);

                tv1 = (TextView)root.findViewById(R.id.SeparatorLanguage);
                tv1.setText(reader.titles[81]);

                tv1 = (TextView)root.findViewById(R.id.SeparatorFonts);
                tv1.setText(reader.titles[82]);

                tv1 = (TextView)root.findViewById(R.id.SeparatorSystem);
                tv1.setText(reader.titles[83]);

                Button add = (Button) root.findViewById(R.id.buttonAddDictionary);

                // The Add button caption is kept in a local variable so it can also be passed to
                // the Add listener.
                final String buttonText = reader.titles[32];

                // The progress prefix, the ready text and the error title are stored in fields for
                // the callbacks that arrive after this build.
                dictPrefix = reader.titles[34];
                dictReadyText = reader.titles[35];
                dictErrorTitle = reader.titles[36];

                // The last name is used as a path prefix, and dictionary file names are appended
                // to it with no separator added.
                final String rootName = reader.names[reader.names.length - 1];

                add.setText(buttonText);

                setCancelButton(dialog, root, DialogManager.cancelLabel);

                Spinner spinner = (Spinner)root.findViewById(R.id.ComboDefaultType);
                DialogManager.setSpinnerPrompt(spinner, reader.titles[27]);

                ArrayAdapter<String> adapter = new ArrayAdapter<String>(MainGarleRaClass.thisClass, android.R.layout.simple_spinner_item);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                // Default type list: indexes[9] titles, starting at titles[20]. A stored choice at
                // indexes[6] outside that count falls back to the first entry.
                int directoryCount = reader.indexes[9];
                for (int index = 0; index < directoryCount; index++)
                    adapter.add(reader.titles[index + 20]);
                spinner.setAdapter(adapter);

                if (reader.indexes[6] < directoryCount)
                    spinner.setSelection(reader.indexes[6]);
                else
                    spinner.setSelection(0);

                TextView mainLabel = (TextView)root.findViewById(R.id.LabelDefaultType);
                mainLabel.setText(reader.titles[27]);

                mainLabel = (TextView)root.findViewById(R.id.LabelSpell);
                mainLabel.setText(reader.titles[28]);

                final CheckBox backupCheckbox = (CheckBox)root.findViewById(R.id.CheckBoxBackup);
                backupCheckbox.setText(reader.titles[30]);
                // indexes[0] is a bit set read by every checkbox: 1 capitalize, 2 correct, 4
                // scroll handle, 8 add, 0x10 apply, 0x20 set, 0x40 format, 0x80 super, 256
                // autosave, 512 OpenGL, 1024 backup.
                backupCheckbox.setChecked((reader.indexes[0] & 1024) != 0);

                final CheckBox handleCheckbox = (CheckBox)root.findViewById(R.id.CheckBoxShowScrollHandle);
                handleCheckbox.setText(reader.titles[31]);
                handleCheckbox.setChecked((reader.indexes[0] & 4) != 0);

                final CheckBox capitalizeCheckbox = (CheckBox)root.findViewById(R.id.CheckBoxCapitalize);
                capitalizeCheckbox.setText(reader.titles[1]);
                capitalizeCheckbox.setChecked((reader.indexes[0] & 1) != 0);

                final CheckBox checkCheckbox = (CheckBox)root.findViewById(R.id.CheckBoxCorrect);
                checkCheckbox.setText(reader.titles[2]);
                checkCheckbox.setChecked((reader.indexes[0] & 2) != 0);

                final CheckBox addCheckbox = (CheckBox)root.findViewById(R.id.CheckBoxAdd);
                addCheckbox.setText(reader.titles[3]);
                addCheckbox.setChecked((reader.indexes[0] & 8) != 0);

                final CheckBox undoCheckbox = (CheckBox)root.findViewById(R.id.CheckBoxApply);
                undoCheckbox.setText(reader.titles[4]);
                undoCheckbox.setChecked((reader.indexes[0] & 0x10) != 0);

                final CheckBox formatCheckbox = (CheckBox)root.findViewById(R.id.CheckBoxSet);
                formatCheckbox.setText(reader.titles[5]);
                formatCheckbox.setChecked((reader.indexes[0] & 0x20) != 0);
                // This box is hidden, but it is still initialised from its bit and passed to both
                // button listeners.
                formatCheckbox.setVisibility(View.GONE);

                final CheckBox styleCheckbox = (CheckBox)root.findViewById(R.id.CheckBoxFormat);
                styleCheckbox.setText(reader.titles[6]);
                styleCheckbox.setChecked((reader.indexes[0] & 0x40) != 0);
                final CheckBox superCheckbox = (CheckBox)root.findViewById(R.id.CheckBoxSuper);
                superCheckbox.setText(reader.titles[7]);
                superCheckbox.setChecked((reader.indexes[0] & 0x80) != 0);

                mainLabel = (TextView)root.findViewById(R.id.labelAutosave);
                mainLabel.setText(reader.titles[8]);

                final CheckBox autoCheckbox = (CheckBox)root.findViewById(R.id.CheckBoxAutoSave);
                autoCheckbox.setText(reader.titles[9]);
                autoCheckbox.setChecked((reader.indexes[0] & 256) != 0);

                mainLabel = (TextView)root.findViewById(R.id.LabelAutoSave);
                mainLabel.setText(reader.titles[10]);

                final EditNumeric numericText = (EditNumeric)root.findViewById(R.id.EditAutoSave);
                // The autosave interval comes from indexes[1], and setRange limits it to between 1
                // and 100 after initInput.
                numericText.setText("" + reader.indexes[1]);
                numericText.setInputType(InputType.TYPE_CLASS_NUMBER);
                numericText.initInput();
                numericText.setRange(1.0, 100.0);

                mainLabel = (TextView)root.findViewById(R.id.LabelFirstName);
                mainLabel.setText(reader.titles[11]);

                final EditText firstText = (EditText)root.findViewById(R.id.EditFirstName);
                // names 0 to 2 hold the first name, last name and initials.
                firstText.setText(reader.names[0]);

                mainLabel = (TextView)root.findViewById(R.id.LabelLastName);
                mainLabel.setText(reader.titles[12]);

                final EditText lastText = (EditText)root.findViewById(R.id.EditLastName);
                lastText.setText(reader.names[1]);

                mainLabel = (TextView)root.findViewById(R.id.LabelInitials);
                mainLabel.setText(reader.titles[13]);

                final EditText initialsText = (EditText)root.findViewById(R.id.EditInitials);
                initialsText.setText(reader.names[2]);

                mainLabel  = (TextView)root.findViewById(R.id.LabelLang);
                mainLabel.setText(reader.titles[15]);

                TextView userFontsLabel = (TextView)root.findViewById(R.id.LabelUserFonts);
                userFontsLabel.setText(reader.titles[18]);

                final EditText userFontsText = (EditText)root.findViewById(R.id.EditUserFonts);
                // After the three user fields, names holds indexes[4] language names, then the
                // user fonts entry, then indexes[7] dictionaries. Example: with indexes[4] = 2,
                // the languages are names 3 and 4, the fonts entry is names[5], and the
                // dictionaries start at names[6].
                userFontsText.setText("" + reader.names[reader.indexes[4] + 3]);

                final CheckBox openGlCheckbox = (CheckBox)root.findViewById(R.id.CheckBoxOpenGl);
                openGlCheckbox.setText(reader.titles[19]);
                openGlCheckbox.setChecked((reader.indexes[0] & 512) != 0);

                final Spinner languageSpinner = (Spinner)root.findViewById(R.id.ComboLang);
                ArrayAdapter<String> languageAdapter = new ArrayAdapter<String>(MainGarleRaClass.thisClass, android.R.layout.simple_spinner_item);
                languageAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                for (int index = 0; index < reader.indexes[4]; index++)
                    languageAdapter.add(reader.names[index + 3]);
                languageSpinner.setAdapter(languageAdapter);
                // indexes[5] is a position in this language list.
                languageSpinner.setSelection(reader.indexes[5]);
                DialogManager.setSpinnerPrompt(languageSpinner, reader.titles[15]);

                final Spinner dictSpinner = (Spinner)root.findViewById(R.id.ComboSpell);
                ArrayAdapter<String> dictAdapter = new ArrayAdapter<String>(MainGarleRaClass.thisClass, android.R.layout.simple_spinner_item);
                dictAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                // titles[29] is the first dictionary entry, so indexes[8] counts from it and
                // dictionary k sits at position k + 1.
                dictAdapter.add(reader.titles[29]);
                for (int index = 0; index < reader.indexes[7]; index++)
                    dictAdapter.add(reader.names[index + 4 + reader.indexes[4]]);
                dictSpinner.setAdapter(dictAdapter);

                // After a dictionary was added, select the first entry that was not listed before.
                if (pendingSelect)
                {
                    // If every entry was already known, the loop ends without selecting anything
                    // and the spinner keeps its default first position.
                    for (int index = 0; index < dictAdapter.getCount(); index++)
                    {
                        String item = dictAdapter.getItem(index);

                        boolean found = false;
                        for (int index2 = 0; index2 < knownItems.getCount(); index2++)
                        if (item.equals(knownItems.getItem(index2)))
                        {
                            found = true;
                            break;
                        }
                        if (!found)
                        {
                            dictSpinner.setSelection(index);
                            break;
                        }
                    }
                    pendingSelect = false;
                }
                else
                    dictSpinner.setSelection(reader.indexes[8]);
                // Replaced on every build, so the next comparison is always against the list shown
                // most recently.
                knownItems = dictAdapter;

                DialogManager.setSpinnerPrompt(dictSpinner, reader.titles[28]);

                MessageBox.dictionaries.clear();
                // MessageBox.dictionaries is rebuilt from title pairs, name then address, starting
                // at 37 while the index is at most indexes[10] - 2. Example: indexes[10] = 41
                // gives the pairs 37/38 and 39/40.
                int dictSectionStart = 37;
                for (int index = dictSectionStart; index <= reader.indexes[10] - 2; index += 2)
                    MessageBox.dictionaries.put(reader.titles[index], reader.titles[index + 1]);
                // Add stays disabled unless some listed dictionary's file, the last path segment
                // of its address, is missing under rootName. An empty map leaves it disabled.
                add.setEnabled(false);
                for (String key : MessageBox.dictionaries.keySet())
                {
                    String value = MessageBox.dictionaries.get(key);
                    if (value == null)
                        continue;
                    Uri u = Uri.parse(value);
                    String lastSegment = u.getLastPathSegment();
                    File candidate = new File(rootName + lastSegment);
                    if (!candidate.exists())
                    {
                        add.setEnabled(true);
                        break;
                    }
                }
                Button ok = (Button)root.findViewById(R.id.ButtonOk);
                ok.setText(DialogManager.okText);
                // OK receives every option widget. Add receives the same widgets plus the reader,
                // its caption, rootName and the resource number.
                ok.setOnClickListener(new BuildSettingsClickListener(this, firstText, lastText, initialsText, userFontsText, capitalizeCheckbox, checkCheckbox, handleCheckbox,
                                                                            addCheckbox, undoCheckbox, formatCheckbox, styleCheckbox, superCheckbox, autoCheckbox, openGlCheckbox, backupCheckbox,
                                                                            numericText, languageSpinner, spinner, dictSpinner, dialog));
                add.setOnClickListener(new ShowFileChooserClickListener(this, firstText, lastText, initialsText, userFontsText, capitalizeCheckbox, checkCheckbox, handleCheckbox,
                                                                               addCheckbox, undoCheckbox, formatCheckbox, styleCheckbox, superCheckbox, autoCheckbox, openGlCheckbox, backupCheckbox, reader,
                                                                               numericText, languageSpinner, spinner, dictSpinner, buttonText, rootName, dialogResource));
            }
            break;
            case 1012:
            case 1013:
            {
                // Search and replace share this builder. 1013 uses titles[1] as its title and adds
                // the replace field, while 1012 uses titles[0].
                setCancelButton(dialog, root, DialogManager.cancelLabel);

                dialog.setTitle((dialogResource == 1013)?reader.titles[1]:reader.titles[0]);

                TextView tv1 = (TextView)root.findViewById(R.id.LabelSearch);
                tv1.setText(reader.titles[2]);

                EditText et = (EditText)root.findViewById(R.id.EditSearch);
                et.setText(reader.names[0]);

                EditText et2 = null;

                CheckBox cb1 = (CheckBox)root.findViewById(R.id.CheckBoxCase);
                cb1.setText(reader.titles[4]);
                // Bit 1 is inverted: the case box is checked when the bit is clear. Bits 2, 4 and
                // 8 set whole word, backward and all directly.
                cb1.setChecked((reader.indexes[0] & 1) == 0);

                CheckBox cb2 = (CheckBox)root.findViewById(R.id.CheckBoxWholeWord);
                cb2.setText(reader.titles[5]);
                cb2.setChecked((reader.indexes[0] & 2) != 0);

                CheckBox cb3 = (CheckBox)root.findViewById(R.id.CheckBoxBack);
                cb3.setText(reader.titles[6]);
                cb3.setChecked((reader.indexes[0] & 4) != 0);

                CheckBox cb4 = (CheckBox)root.findViewById(R.id.CheckBoxAll);
                // The caption of the last box depends on the backward box: titles[8] when it is
                // checked, titles[7] otherwise. The click listener receives both boxes and the
                // reader.
                cb4.setText(cb3.isChecked()?reader.titles[8]:reader.titles[7]);
                cb4.setChecked((reader.indexes[0] & 8) != 0);

                cb3.setOnClickListener(
                                         new CheckBoxLabelListener(this, cb4, cb3, reader)
                                      );

                if (dialogResource == 1013)
                {
                    tv1 = (TextView)root.findViewById(R.id.LabelReplace);
                    tv1.setText(reader.titles[3]);
                    et2 = (EditText)root.findViewById(R.id.EditReplace);
                    et2.setText(reader.names[1]);
                }

                Button ok = (Button)root.findViewById(R.id.ButtonOk);
                ok.setText(DialogManager.okText);
                // et2 stays null for plain search, resource 1012, so the OK listener receives a
                // null replace field in that case.
                ok.setOnClickListener(
                                        new PasswordConfirmListener(this, et, dialogResource, et2, cb1, cb2, cb3, cb4, dialog)
                                     );
            }
            break;
            case 1014:
            case 1015:
            {
                // Compact search bar docked at the bottom, without dimming the content behind it.
                dialog.getWindow().setGravity(Gravity.BOTTOM);
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

                // Registered as DialogManager.currentDialog only when openGlSuccessStage is 4.
                if (MainGarleRaClass.openGlSuccessStage == 4)
                    DialogManager.currentDialog = dialog;

                // The cancel caption here comes from titles[3], not from the shared cancel label.
                setCancelButton(dialog, root, reader.titles[3]);

                Button button = (Button)root.findViewById(R.id.ButtonSearch);
                button.setText(reader.titles[0]);
                // Search, replace and replace all each get a listener class of their own, and that
                // class alone tells them apart.
                button.setOnClickListener(
                                            new DialogValueZeroListener(this, dialog)
                                         );
                // The replace buttons exist only in the replace bar, resource 1015.
                if (dialogResource == 1015)
                {
                    button = (Button)root.findViewById(R.id.ButtonReplace);
                    button.setText(reader.titles[1]);

                    button.setOnClickListener(
                                                new DialogValueOneListener(this, dialog)
                                             );
                    button = (Button)root.findViewById(R.id.ButtonReplaceall);
                    button.setText(reader.titles[2]);
                    button.setOnClickListener(
                                                new DialogValueTwoListener(this, dialog)
                                             );

                }
            }
            break;
            case 1017:
            {
                dialog.setTitle(reader.titles[0]);

                // Cleared on each page setup build.
                orientationChanged = false;

                RadioButton radioPortrait = (RadioButton) root.findViewById(R.id.radioPortrait);
                radioPortrait.setText(reader.titles[8]);

                RadioButton radioLandscape = (RadioButton) root.findViewById(R.id.radioLandscape);
                radioLandscape.setText(reader.titles[9]);

                RadioGroup radioGroup = (RadioGroup) root.findViewById(R.id.radioGroupOrientation);

                Spinner paperSpinner = (Spinner) root.findViewById(R.id.spinnerPaper);
                ArrayAdapter<String> paperAdapter = new ArrayAdapter<String>(MainGarleRaClass.thisClass, android.R.layout.simple_spinner_item);
                paperAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                // The paper names come from LocaleEntry.entries, with titles[7] appended last as
                // an extra entry, so its position equals the number of entries.
                for (int i = 0; i < LocaleEntry.entries.length; i++)
                    paperAdapter.add(LocaleEntry.entries[i].getName());
                paperAdapter.add(reader.titles[7]);

                paperSpinner.setAdapter(paperAdapter);
                DialogManager.setSpinnerPrompt(paperSpinner, reader.titles[2]);

                TextView labelTextView = (TextView) root.findViewById(R.id.labelOrientation);
                labelTextView.setText(reader.titles[1]);

                labelTextView = (TextView) root.findViewById(R.id.labelPaper);
                labelTextView.setText(reader.titles[2]);

                TextView textViewWidth = (TextView) root.findViewById(R.id.labelWidth);
                textViewWidth.setText(reader.titles[3]);

                TextView textViewHeight = (TextView) root.findViewById(R.id.labelHeight);
                textViewHeight.setText(reader.titles[4]);

                labelTextView = (TextView) root.findViewById(R.id.labelMargins);
                labelTextView.setText(reader.titles[10]);

                TextView textViewMarginTop = (TextView) root.findViewById(R.id.labelTop);
                textViewMarginTop.setText(reader.titles[11]);

                TextView textViewMarginBottom = (TextView) root.findViewById(R.id.labelBottom);
                textViewMarginBottom.setText(reader.titles[12]);

                TextView textViewMarginLeft = (TextView) root.findViewById(R.id.labelLeft);
                textViewMarginLeft.setText(reader.titles[13]);

                TextView textViewMarginRight = (TextView) root.findViewById(R.id.labelRight);
                textViewMarginRight.setText(reader.titles[14]);

                labelTextView = (TextView) root.findViewById(R.id.labelPaperSize);
                labelTextView.setText(reader.titles[15]);

                final EditText editTextWidth = (EditText) root.findViewById(R.id.editWidth);
                final EditText editTextHeight = (EditText) root.findViewById(R.id.editHeight);

                final EditText editTextMarginTop = (EditText) root.findViewById(R.id.editTop);
                final EditText editTextMarginBottom = (EditText) root.findViewById(R.id.editBottom);
                final EditText editTextMarginLeft = (EditText) root.findViewById(R.id.editLeft);
                final EditText editTextMarginRight = (EditText) root.findViewById(R.id.editRight);

                // Width and height are indexes 1 and 2, and the top, bottom, left and right
                // margins are indexes 5 to 8.
                editTextWidth.setText("" + BinaryRecordReader.formatMeasure(reader.indexes[1], true));
                editTextHeight.setText("" + BinaryRecordReader.formatMeasure(reader.indexes[2], true));

                editTextMarginTop.setText("" + BinaryRecordReader.formatMeasure(reader.indexes[5], true));
                editTextMarginBottom.setText("" + BinaryRecordReader.formatMeasure(reader.indexes[6], true));
                editTextMarginLeft.setText("" + BinaryRecordReader.formatMeasure(reader.indexes[7], true));
                editTextMarginRight.setText("" + BinaryRecordReader.formatMeasure(reader.indexes[8], true));

                // indexes 3 and 4 are passed unformatted to the OK listener, together with the
                // width and height fields and their labels.
                int measureWidth = reader.indexes[3];
                int measureHeight = reader.indexes[4];

                // The stored size is wrapped in a LocaleEntry so that indexOf can find the
                // matching paper and getOrientation can set the radio buttons.
                LocaleEntry previousEntry = new LocaleEntry("paper", reader.indexes[1], reader.indexes[2]);

                paperSpinner.setSelection(LocaleEntry.indexOf(previousEntry));
                radioPortrait.setChecked(previousEntry.getOrientation() == PaperOrientation.PORTRAIT);
                radioLandscape.setChecked(previousEntry.getOrientation() == PaperOrientation.LANDSCAPE);

                paperSpinner.setOnItemSelectedListener(
                                                          new RadioSelectionListener(this, radioPortrait, editTextWidth, editTextHeight)
                                                      );
                // The orientation listener is attached after the radios are checked, so the
                // initial checks do not reach it.
                radioGroup.setOnCheckedChangeListener(
                                                         new OrientationSwapListener(this, editTextWidth, editTextHeight)
                                                     );
                editTextWidth.setOnKeyListener(
                                                  new PaperSearchKeyListener(this, editTextWidth, editTextHeight, paperSpinner)
                                              );
                editTextHeight.setOnKeyListener(
                                                   new PaperLookupKeyListener(this, editTextWidth, editTextHeight, paperSpinner)
                                               );
                Button submit = (Button) root.findViewById(R.id.ButtonOk);
                submit.setText(DialogManager.okText);
                // The confirm listener receives every edit box together with its label, plus both
                // orientation radios.
                submit.setOnClickListener(
                                             new PageSetupConfirmListener(this, editTextWidth, textViewWidth, measureWidth, editTextHeight, textViewHeight, measureHeight,
                                                                                editTextMarginTop, textViewMarginTop, editTextMarginBottom, textViewMarginBottom, editTextMarginLeft,
                                                                                textViewMarginLeft, editTextMarginRight, textViewMarginRight, radioPortrait, radioLandscape, dialog)
                                         );
                setCancelButton(dialog, root, DialogManager.cancelLabel);
            }
            break;
            case 1019:
            {
                setCancelButton(dialog, root, DialogManager.cancelLabel);

                dialog.setTitle(reader.titles[0]);

                // Footnote options: the positions are the first nameCount names, and indexes[0]
                // selects one.
                Spinner spinner = (Spinner)root.findViewById(R.id.spinnerPos);

                TextView tv = (TextView)root.findViewById(R.id.textPosition);
                tv.setText(reader.titles[1]);

                ArrayAdapter<String> adapter = new ArrayAdapter<String>(MainGarleRaClass.thisClass, android.R.layout.simple_spinner_item);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                for (int index = 0; index < reader.nameCount; index++)
                    adapter.add(reader.names[index]);

                spinner.setAdapter(adapter);

                spinner.setSelection(reader.indexes[0]);
                DialogManager.setSpinnerPrompt(spinner, reader.titles[1]);

                Button submit = (Button)root.findViewById(R.id.ButtonOk);
                submit.setText(DialogManager.okText);
                submit.setOnClickListener(
                                            new ExportSpinnerFileClickListener(this, spinner, dialog)
                                         );
            }
            break;
            case 1018:
            {
                setCancelButton(dialog, root, DialogManager.cancelLabel);

                dialog.setTitle((reader.titles[0]));

                // Insert footnote: automatic numbering starts checked. A text watcher and two
                // radio listeners keep the custom text and the radios in step.
                RadioButton radioAuto = (RadioButton)root.findViewById(R.id.RadioAuto);
                radioAuto.setText(reader.titles[2]);
                radioAuto.setChecked(true);

                RadioButton radioCustom = (RadioButton)root.findViewById(R.id.RadioCustom);
                radioCustom.setText(reader.titles[1]);
                radioCustom.setChecked(false);

                Button submit = (Button)root.findViewById(R.id.ButtonOk);
                submit.setText(DialogManager.okText);

                EditText customText = (EditText)root.findViewById(R.id.editTextCustom);

                customText.addTextChangedListener(
                                                     new EmptyTextWatcher(this, customText, radioAuto, radioCustom)
                                                 );
                radioAuto.setOnCheckedChangeListener(
                                                        new ClearTextOnCheckListener(this, customText)
                                                    );
                radioCustom.setOnCheckedChangeListener(
                                                          new FocusOnCheckListener(this, customText)
                                                      );
                submit.setOnClickListener(
                                            new ExportTextFileClickListener(this, customText, dialog)
                                         );
            }
            break;
        }
    }

    /**
     * While a dictionary is being added, shows its progress on the options dialog's Add button and
     * keeps the button disabled. For example, a value of 42 shows dictPrefix followed by "42%".
     * Other resources ignore the call.
     */
    @Override
    public final void updateDialogProgress(int dialogResource, View root, int value)
    {
        switch (dialogResource)
        {
            case 1011:
            {
                Button btn = (Button)root.findViewById(R.id.buttonAddDictionary);
                // A root without the button is left alone.
                if (btn != null)
                {
                    btn.setText(dictPrefix + value + "%");
                    btn.setEnabled(false);
                }
            }
            break;
        }
    }

    /**
     * Reports the end of a dictionary add in the options dialog. Other resources ignore the call.
     */
    @Override
    public final void updateDialogResult(int dialogResource, View root, boolean success, String text)
    {
        switch (dialogResource)
        {
            case 1011:
            {
                Button btn = (Button)root.findViewById(R.id.buttonAddDictionary);

                if (btn != null)
                {
                    if (success)
                    {
                        btn.setText(dictReadyText);
                        btn.setEnabled(true);

                        // On success, cachedData is sent again behind a four-byte header holding
                        // 32768; for example, 10 cached bytes become a 14-byte payload. The dialog
                        // stored in the dialog field is finished with it, and pendingSelect makes
                        // the next options build select the new dictionary.
                        byte[] data2 = new byte[cachedData.length + 4];
                        System.arraycopy(cachedData, 0, data2, 4, cachedData.length);
                        MainGarleRaClass.putDword(data2, 0, 32768);
                        DialogManager.finishDialog(dialog, data2);
                        pendingSelect = true;
                    }
                    else
                    {
                        // On failure, the button is re-enabled and the error appears in a separate
                        // alert that repeats the title above the text, using TextMaker.thisClass
                        // as its context.
                        btn.setEnabled(true);

                        AlertDialog.Builder builder = new AlertDialog.Builder(TextMaker.thisClass);
                        builder.setTitle(dictErrorTitle);
                        builder.setMessage(dictErrorTitle + "\n\n" + text);
                        builder.setNegativeButton(DialogManager.cancelLabel, null);
                        builder.create().show();
                    }
                }
            }
            break;
        }
    }

    @Override
    public final int getIconResource()
    {
        return R.drawable.icon;
    }

    /**
     * No bounds check is made, so index must be between 0 and 57.
     */
    @Override
    public final int getStripIcon(int index)
    {
        return stripIcons[index];
    }

    /**
     * Item 0 always reports 1. Item 5 reports getDialogExtra(1011) while the options dialog is
     * showing and dialogView is set; otherwise it falls through into default and returns 0, as
     * every other item does.
     */
    @Override
    public final int getMenuState(int item)
    {
        int state = 1;

        switch (item)
        {
            case 0:
                break;
            case 5:
                if ((optionsDialog != null) && optionsDialog.isShowing() && (dialogView != null))
                {
                    state = getDialogExtra(1011);
                    break;
                }
            default:
                state = 0;
                break;
        }
        return state;
    }

    /**
     * Only 1011 has an extra value, the superclass dialog mode. Every other number gives 0.
     */
    private int getDialogExtra(int dialogResource)
    {
        int value = 0;

        switch (dialogResource)
        {
            case 1011:
                value = super.getDialogMode();
            break;
        }
        return value;
    }

    /**
     * Nothing to clean up.
     */
    @Override
    public final void onCleanup()
    {
    }
}
