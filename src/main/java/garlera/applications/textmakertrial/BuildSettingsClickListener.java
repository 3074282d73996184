/*
 * Gathers four text fields, eleven check boxes, a measure field and three spinners into one byte
 * array and hands it to DialogManager.finishDialog as the dialog result. Each text is encoded as
 * UTF-16LE with a two-byte zero terminator. The check boxes become one bit mask. The offsets after
 * the strings follow from the string lengths. An invalid measure makes the click return without
 * calling finishDialog.
 */
package garlera.applications.textmakertrial;

import android.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import java.io.UnsupportedEncodingException;

import garlera.applications.allmakers.DialogManager;
import garlera.applications.allmakers.EditNumeric;
import garlera.applications.allmakers.MainGarleRaClass;
import garlera.applications.allmakers.BinaryRecordReader;

final class BuildSettingsClickListener implements View.OnClickListener 
{
	final TextMakerMain owner;
	final EditText firstNameField;
	final EditText lastNameField;
	final EditText initialsField;
	final EditText userFontsField;
	final CheckBox option1;
	final CheckBox option2;
	final CheckBox option3;
	final CheckBox option4;
	final CheckBox option5;
	final CheckBox option6;
	final CheckBox option7;
	final CheckBox option8;
	final CheckBox option9;
	final CheckBox option10;
	final CheckBox option11;
	final EditNumeric numericField;
	final Spinner languageSpinner;
	final Spinner typeSpinner;
	final Spinner dictSpinner;
	final AlertDialog dialog;
	
	BuildSettingsClickListener(TextMakerMain Owner,EditText FirstName,EditText LastName,EditText Initials,EditText UserFonts,
			CheckBox O1,CheckBox O2,CheckBox O3,CheckBox O4,CheckBox O5,CheckBox O6,CheckBox O7,
			CheckBox O8,CheckBox O9,CheckBox O10,CheckBox O11,EditNumeric Numeric,Spinner Language,
			Spinner Type,Spinner Dict,AlertDialog Dlg)
	{
		owner=Owner;
		firstNameField=FirstName;
		lastNameField=LastName;
		initialsField=Initials;
		userFontsField=UserFonts;
		option1=O1;
		option2=O2;
		option3=O3;
		option4=O4;
		option5=O5;
		option6=O6;
		option7=O7;
		option8=O8;
		option9=O9;
		option10=O10;
		option11=O11;
		numericField=Numeric;
		languageSpinner=Language;
		typeSpinner=Type;
		dictSpinner=Dict;
		dialog=Dlg;
	}
	
	/**
	 * Packs the dialog into one record: flags at 0, measure at 4, language at 8, then four
	 * strings, then the default type, the dictionary and the current mode.
	 */
	public final void onClick(View v)
    {
        try
        {
            String test=firstNameField.getText()+"";
            // The appended "x" encodes as the bytes 0x78, 0 in UTF-16LE, so clearing its low byte
            // leaves a 0,0 terminator; "Ann" gives 8 bytes ending in 0,0, and an empty field gives
            // just 0,0.
            test+="x";
            byte[] b1=test.getBytes("UTF-16LE");
            b1[b1.length-2]=0;
            test=lastNameField.getText()+"";
            test+="x";
            byte[] b2=test.getBytes("UTF-16LE");
            b2[b2.length-2]=0;
            test=initialsField.getText()+"";
            test+="x";
            byte[] b3=test.getBytes("UTF-16LE");
            b3[b3.length-2]=0;
            test=userFontsField.getText()+"";
            test+="x";
            byte[] b4=test.getBytes("UTF-16LE");
            b4[b4.length-2]=0;
            // The 24 fixed bytes are six dwords: flags, measure and language before the strings,
            // then type, dictionary and mode after them; four empty fields give 24 + 8 = 32 bytes.
            byte[] Settings=new byte[4+8+4+4+4+b1.length+b2.length+b3.length+b4.length];
            int Flags=0;
            // Option k sets bit k-1, so option1 and option3 checked give the mask 1 + 4 = 5.
            Flags |=(option1.isChecked())?1:0;
            Flags |=(option2.isChecked())?2:0;
            Flags |=(option3.isChecked())?4:0;
            Flags |=(option4.isChecked())?8:0;
            Flags |=(option5.isChecked())?16:0;
            Flags |=(option6.isChecked())?32:0;
            Flags |=(option7.isChecked())?64:0;
            Flags |=(option8.isChecked())?128:0;
            Flags |=(option9.isChecked())?256:0;
            Flags |=(option10.isChecked())?512:0;
            Flags |=(option11.isChecked())?1024:0;
            MainGarleRaClass.putDword(Settings,0,Flags);
            // On an invalid entry the partly filled array is dropped and no result is sent.
            if (numericField.isValid())
                MainGarleRaClass.putDword(Settings,4,BinaryRecordReader.parseMeasure(numericField.getText()+""
                        ,false));
            else
            {
                numericField.reportInvalid();
                return;
            }
            MainGarleRaClass.putDword(Settings,8,languageSpinner.getSelectedItemPosition());
            // The strings follow each other from offset 12 with no length prefix, so a reader must
            // scan for each terminator to find the next string.
            System.arraycopy(b1,0,Settings,12,b1.length);
            System.arraycopy(b2,0,Settings,12+b1.length,b2.length);
            System.arraycopy(b3,0,Settings,12+b1.length+b2.length,b3.length);
            System.arraycopy(b4,0,Settings,12+b1.length+b2.length+b3.length,b4.length);
            // With S = 12 + all string bytes, the type, dictionary and mode land at S, S+4 and
            // S+8; for empty strings S is 20, and the last dword ends at 32, the array length.
            MainGarleRaClass.putDword(Settings,12+b1.length+b2.length+b3.length+b4.length,typeSpinner.
                    getSelectedItemPosition());
            MainGarleRaClass.putDword(Settings,12+b1.length+b2.length+b3.length+b4.length+4,dictSpinner.
                    getSelectedItemPosition());
            MainGarleRaClass.putDword(Settings,12+b1.length+b2.length+b3.length+b4.length+8,owner.getDialogMode());
            DialogManager.finishDialog(dialog,Settings);
        }
        catch (UnsupportedEncodingException UE)
        {
            // Every Java platform must support UTF-16LE, so this branch closes the dialog with a
            // null result only in theory.
            DialogManager.finishDialog(dialog,null);
        }
    }
}
