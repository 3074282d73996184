/*
 * Sets the label check box's text on click to one of two option titles, chosen by another check
 * box's state.
 */
package garlera.applications.textmakertrial;

import android.view.View;
import android.widget.CheckBox;

import garlera.applications.allmakers.BinaryRecordReader;

final class CheckBoxLabelListener implements View.OnClickListener {

    final TextMakerMain owner;
    final CheckBox label;
    final CheckBox checkBox;
    final BinaryRecordReader options;

    CheckBoxLabelListener(TextMakerMain owner, CheckBox label, CheckBox checkBox, BinaryRecordReader options) {
        this.owner = owner;
        this.label = label;
        this.checkBox = checkBox;
        this.options = options;
    }

    @Override
    public final void onClick(View v) {
        // Title 8 is shown when checkBox is checked and title 7 when it is not; the label's own
        // checked state plays no part.
        label.setText(checkBox.isChecked() ? options.titles[8] : options.titles[7]);
    }
}
