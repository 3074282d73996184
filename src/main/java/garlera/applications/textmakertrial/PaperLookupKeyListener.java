package garlera.applications.textmakertrial;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import garlera.applications.allmakers.LocaleEntry;

final class PaperLookupKeyListener implements View.OnKeyListener {

    final TextMakerMain owner;
    final EditText nameField;
    final EditText valueField;
    final Spinner spinner;

    PaperLookupKeyListener(TextMakerMain owner, EditText pabase, EditText pafree, Spinner pa) {
        this.owner = owner;
        this.nameField = pabase;
        this.valueField = pafree;
        this.spinner = pa;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        // On every key event, marks paper as edited and moves the spinner to the entry matching
        // both fields. Returning false lets the field still handle the key.
        TextMakerMain.ignoreNextSelection = true;
        final LocaleEntry pp = new LocaleEntry("paper", "" + nameField.getText(), "" + valueField.getText());
        int pos = LocaleEntry.indexOf(pp);
        spinner.setSelection(pos);
        return false;
    }
}
