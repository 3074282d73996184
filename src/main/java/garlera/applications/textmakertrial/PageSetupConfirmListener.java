/*
 * Checks six page measurements from a setup dialog and closes the dialog with an encoded result
 * only when all of them pass. The checks run in a fixed order: width and height must not be empty,
 * then each field is parsed with BinaryRecordReader.parseMeasure and range-checked. The first
 * field that fails gets a message naming its label and allowed range and takes the focus. Later
 * fields are not checked, so the user fixes one field per confirmation. On success the result
 * holds seven strings: an orientation code, then width, height, top, bottom, left and right.
 */
package garlera.applications.textmakertrial;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import garlera.applications.allmakers.BinaryRecordReader;
import garlera.applications.allmakers.DialogManager;
import garlera.applications.allmakers.MessageBox;
import garlera.applications.filemanager.ByteBuilder;

final class PageSetupConfirmListener implements View.OnClickListener {

    final TextMakerMain owner;
    final EditText field1;
    final TextView label1;
    /**
     * Upper bound for the first, third and fifth fields, in the units parseMeasure returns.
     */
    final int max1;
    final EditText field2;
    final TextView label2;
    /**
     * Upper bound for the second, fourth and sixth fields, in the units parseMeasure returns.
     */
    final int max2;
    final EditText field3;
    final TextView label3;
    final EditText field4;
    final TextView label4;
    final EditText field5;
    final TextView label5;
    final EditText field6;
    final TextView label6;
    final RadioButton option1;
    final RadioButton option2;
    final AlertDialog dialog;

    PageSetupConfirmListener(TextMakerMain owner, EditText widthField, TextView widthLabel, int maxWidth, EditText heightField, TextView heightLabel, int maxHeight, EditText topField, TextView topLabel, EditText bottomField, TextView bottomLabel, EditText leftField, TextView leftLabel, EditText rightField, TextView rightLabel, RadioButton portrait, RadioButton landscape, AlertDialog dialog) {
        this.owner = owner;
        this.field1 = widthField;
        this.label1 = widthLabel;
        this.max1 = maxWidth;
        this.field2 = heightField;
        this.label2 = heightLabel;
        this.max2 = maxHeight;
        this.field3 = topField;
        this.label3 = topLabel;
        this.field4 = bottomField;
        this.label4 = bottomLabel;
        this.field5 = leftField;
        this.label5 = leftLabel;
        this.field6 = rightField;
        this.label6 = rightLabel;
        this.option1 = portrait;
        this.option2 = landscape;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Only width and height are rejected up front when empty; the four margin fields go
        // straight to parsing, so whether an empty margin passes depends on parseMeasure.
        if (field1.getText().length() == 0) {
            // Message form: the label, then ": 0 - " and the formatted maximum; for a label Width
            // and a maximum that formats as 21 cm, this gives "Width: 0 - 21 cm".
            MessageBox.showMessage(label1.getText() + ": 0"
                    + " - " + BinaryRecordReader.formatMeasure(max1, true));
            field1.requestFocus();
        } else if (field2.getText().length() == 0) {
            MessageBox.showMessage(label2.getText() + ": 0"
                    + " - " + BinaryRecordReader.formatMeasure(max2, true));
            field2.requestFocus();
        } else {
            int val1 = BinaryRecordReader.parseMeasure("" + field1.getText(), true);
            // Integer.MAX_VALUE counts as a parse failure; negatives and values above the bound
            // are rejected too, so the accepted range is 0 to max1 inclusive.
            if (val1 == Integer.MAX_VALUE || val1 < 0 || val1 > max1) {
                MessageBox.showMessage(label1.getText() + ": 0"
                        + " - " + BinaryRecordReader.formatMeasure(max1, true));
                field1.requestFocus();
            } else {
                int val2 = BinaryRecordReader.parseMeasure("" + field2.getText(), true);
                if (val2 == Integer.MAX_VALUE || val2 < 0 || val2 > max2) {
                    MessageBox.showMessage(label2.getText() + ": 0"
                            + " - " + BinaryRecordReader.formatMeasure(max2, true));
                    field2.requestFocus();
                } else {
                    int val3 = BinaryRecordReader.parseMeasure("" + field3.getText(), true);
                    // The bounds alternate: the third and fifth fields use max1, and the fourth
                    // and sixth use max2.
                    if (val3 == Integer.MAX_VALUE || val3 < 0 || val3 > max1) {
                        MessageBox.showMessage(label3.getText() + ": 0"
                                + " - " + BinaryRecordReader.formatMeasure(max1, true));
                        field3.requestFocus();
                    } else {
                        int val4 = BinaryRecordReader.parseMeasure("" + field4.getText(), true);
                        if (val4 == Integer.MAX_VALUE || val4 < 0 || val4 > max2) {
                            MessageBox.showMessage(label4.getText() + ": 0"
                                    + " - " + BinaryRecordReader.formatMeasure(max2, true));
                            field4.requestFocus();
                        } else {
                            int val5 = BinaryRecordReader.parseMeasure("" + field5.getText(), true);
                            if (val5 == Integer.MAX_VALUE || val5 < 0 || val5 > max1) {
                                MessageBox.showMessage(label5.getText() + ": 0"
                                        + " - " + BinaryRecordReader.formatMeasure(max1, true));
                                field5.requestFocus();
                            } else {
                                int val6 = BinaryRecordReader.parseMeasure("" + field6.getText(), true);
                                if (val6 == Integer.MAX_VALUE || val6 < 0 || val6 > max2) {
                                    MessageBox.showMessage(label6.getText() + ": 0"
                                            + " - " + BinaryRecordReader.formatMeasure(max2, true));
                                    field6.requestFocus();
                                } else {
                                    final ByteBuilder bb = new ByteBuilder();
                                    // Orientation code: "1" for the first radio button, "2" for
                                    // the second, and "-1" when neither is checked.
                                    if (option1.isChecked()) {
                                        bb.add("1");
                                    } else if (option2.isChecked()) {
                                        bb.add("2");
                                    } else {
                                        bb.add("-1");
                                    }
                                    // Values are stored in field order as decimal strings of the
                                    // parsed units; a parsed width of 2100 becomes "2100".
                                    bb.add("" + val1);
                                    bb.add("" + val2);
                                    bb.add("" + val3);
                                    bb.add("" + val4);
                                    bb.add("" + val5);
                                    bb.add("" + val6);
                                    // The dialog closes only on this path; every failure above
                                    // leaves it open.
                                    DialogManager.finishDialog(dialog, bb.toBytes());
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
