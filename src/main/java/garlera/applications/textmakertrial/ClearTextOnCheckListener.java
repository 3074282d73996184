/*
 * Blanks the attached text field when its compound button becomes checked; unchecking leaves the
 * text unchanged.
 */
package garlera.applications.textmakertrial;

import android.widget.CompoundButton;
import android.widget.EditText;

final class ClearTextOnCheckListener implements CompoundButton.OnCheckedChangeListener 
{
	final TextMakerMain owner;
	final EditText input;
	
	ClearTextOnCheckListener(TextMakerMain Owner,EditText In)
	{
		owner=Owner;
		input=In;
	}
	
	public final void onCheckedChanged(CompoundButton buttonView,boolean isChecked)
	{
		if (isChecked)
            input.setText("");
	}
}
