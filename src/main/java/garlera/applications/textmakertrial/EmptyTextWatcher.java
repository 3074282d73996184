/*
 * Keeps two radio buttons in step with whether a text field is empty: after each edit, radio1 is
 * checked for empty text and radio2 otherwise.
 */
package garlera.applications.textmakertrial;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.RadioButton;

final class EmptyTextWatcher implements TextWatcher 
{
	final TextMakerMain owner;
	final EditText input;
	final RadioButton radio1;
	final RadioButton radio2;
	
	EmptyTextWatcher(TextMakerMain Owner,EditText In,RadioButton Rb1,RadioButton Rb2)
	{
		owner=Owner;
		input=In;
		radio1=Rb1;
		radio2=Rb2;
	}
	
	public final void onTextChanged(CharSequence s,int start,int before,int count)
	{
		
	}
	
	public final void beforeTextChanged(CharSequence s,int start,int count,int after)
	{
		
	}
	
	public final void afterTextChanged(Editable s)
	{
		// The field itself is read rather than s. Setting both buttons leaves exactly one of the
		// pair checked.
		boolean b=(input.getText().length()==0);
		radio1.setChecked(b);
		radio2.setChecked(!b);
	}
}
