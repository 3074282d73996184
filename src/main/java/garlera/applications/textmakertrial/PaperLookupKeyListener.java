/*
 * On each key event in the bound view, moves the paper-size spinner to the entry that matches the
 * width and height typed so far.
 */
package garlera.applications.textmakertrial;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import garlera.applications.allmakers.LocaleEntry;

final class PaperLookupKeyListener implements View.OnKeyListener {

    final TextMakerMain owner;
    final EditText widthField;
    final EditText heightField;
    final Spinner spinner;

    PaperLookupKeyListener(TextMakerMain owner, EditText widthField, EditText heightField, Spinner spinner) {
        this.owner = owner;
        this.widthField = widthField;
        this.heightField = heightField;
        this.spinner = spinner;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        // Raised before setSelection; the static flag marks the coming spinner change as one made
        // by this listener rather than by the user.
        TextMakerMain.ignoreNextSelection = true;
        final LocaleEntry entry = new LocaleEntry("paper", "" + widthField.getText(), "" + heightField.getText());
        int pos = LocaleEntry.indexOf(entry);
        spinner.setSelection(pos);
        // Returning false leaves the key event unconsumed, so the edit field still handles the key
        // normally.
        return false;
    }
}
