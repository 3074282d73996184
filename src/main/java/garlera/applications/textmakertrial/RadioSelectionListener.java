package garlera.applications.textmakertrial;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RadioButton;

import garlera.applications.allmakers.LocaleEntry;

final class RadioSelectionListener implements AdapterView.OnItemSelectedListener
{
	final TextMakerMain owner;
	final RadioButton portraitButton;
	final EditText widthField;
	final EditText heightField;
	
	RadioSelectionListener(TextMakerMain Owner,RadioButton Portrait,EditText Width,EditText Height)
	{
		owner=Owner;
		portraitButton=Portrait;
		widthField=Width;
		heightField=Height;
	}
	
	public final void onItemSelected(AdapterView<?> arg0,View arg1,int arg2,long arg3)
    {
        // The entry is looked up before the flag check, but it is only used when no selection is
        // being skipped.
        LocaleEntry le=LocaleEntry.forIndex(arg2);
        // The flag swallows exactly one selection event and resets itself. A null entry leaves
        // both fields unchanged. A checked portrait button puts getFirst in the width field, and
        // unchecked reverses the pair.
        if (TextMakerMain.ignoreNextSelection)
            TextMakerMain.ignoreNextSelection=false;
        else if (le!=null)
            if (portraitButton.isChecked())
            {
                widthField.setText(le.getFirst());
                heightField.setText(le.getSecond());
            }
            else
            {
                widthField.setText(le.getSecond());
                heightField.setText(le.getFirst());
            }
    }
	
	public final void onNothingSelected(AdapterView<?> arg0)
	{
		
	}
}
