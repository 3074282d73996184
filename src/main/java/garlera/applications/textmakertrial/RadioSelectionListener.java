package garlera.applications.textmakertrial;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RadioButton;

import garlera.applications.allmakers.LocaleEntry;

final class RadioSelectionListener implements AdapterView.OnItemSelectedListener
{
	final TextMakerMain owner;
	final RadioButton radioButton;
	final EditText nameField;
	final EditText otherField;
	
	RadioSelectionListener(TextMakerMain Owner,RadioButton RBut,EditText Name,EditText Other)
	{
		owner=Owner;
		radioButton=RBut;
		nameField=Name;
		otherField=Other;
	}
	
	public final void onItemSelected(AdapterView<?> arg0,View arg1,int arg2,long arg3)
    {
        // The entry is looked up before the flag check, but it is only used when no selection is
        // being skipped.
        LocaleEntry le=LocaleEntry.forIndex(arg2);
        // The flag swallows exactly one selection event and resets itself. A null entry leaves
        // both fields unchanged. The checked radio button puts getFirst in the name field, and
        // unchecked reverses the pair.
        if (TextMakerMain.ignoreNextSelection)
            TextMakerMain.ignoreNextSelection=false;
        else if (le!=null)
            if (radioButton.isChecked())
            {
                nameField.setText(le.getFirst());
                otherField.setText(le.getSecond());
            }
            else
            {
                nameField.setText(le.getSecond());
                otherField.setText(le.getFirst());
            }
    }
	
	public final void onNothingSelected(AdapterView<?> arg0)
	{
		
	}
}
