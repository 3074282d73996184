/*
 * Runs in two stages on one click: it fills owner.cachedData with the settings record, then builds
 * and shows a single-choice dialog. The choices are the keys of MessageBox.dictionaries whose file
 * is not yet present under folderPath; the file name is the last path segment of the stored value.
 * SingleChoiceListener and ExportFileClickListener share the one-element lineChecker array, so the
 * row picked in the list reaches the positive button's handler.
 */
package garlera.applications.textmakertrial;

import android.app.AlertDialog;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import garlera.applications.allmakers.BinaryRecordReader;
import garlera.applications.allmakers.DialogManager;
import garlera.applications.allmakers.EditNumeric;
import garlera.applications.allmakers.MainGarleRaClass;
import garlera.applications.allmakers.MessageBox;

/**
 * Builds the same record as BuildSettingsClickListener, but keeps it in owner.cachedData and
 * then offers a choice of files.
 */
final class ShowFileChooserClickListener implements View.OnClickListener 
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
	final BinaryRecordReader settings;
	final EditNumeric numericField;
	final Spinner languageSpinner;
	final Spinner typeSpinner;
	final Spinner dictSpinner;
	final String title;
	final String folderPath;
	final int dialogResource;
	
	ShowFileChooserClickListener(TextMakerMain Owner,EditText FirstName,EditText LastName,EditText Initials,EditText UserFonts,
			CheckBox O1,CheckBox O2,CheckBox O3,CheckBox O4,CheckBox O5,CheckBox O6,CheckBox O7,
			CheckBox O8,CheckBox O9,CheckBox O10,CheckBox O11,BinaryRecordReader Settings,
			EditNumeric Numeric,Spinner Language,Spinner Type,Spinner Dict,String Title,String Path,int DialogResource)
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
		settings=Settings;
		numericField=Numeric;
		languageSpinner=Language;
		typeSpinner=Type;
		dictSpinner=Dict;
		title=Title;
		folderPath=Path;
		dialogResource=DialogResource;
	}
	
	public final void onClick(View v)
	{
		try
        {
            // Each text gets a two-byte zero terminator: the appended "x" has a zero high byte in
            // UTF-16LE, and its low byte is cleared.
            String test=firstNameField.getText()+"";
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
            // sz is 24 bytes of six dwords plus the string bytes; four empty fields give 24 + 8 =
            // 32.
            int sz=4+8+4+4+4+b1.length+b2.length+b3.length+b4.length;
            owner.cachedData=new byte[sz];
            int Flags=0;
            // Option k sets bit k-1, so option2 and option11 checked give 2 + 1024 = 1026.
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
            MainGarleRaClass.putDword(owner.cachedData,0,Flags);
            // storeMeasure writes offset 4 itself. When it returns false, no chooser opens, and
            // cachedData is already replaced but holds only the flags.
            if (!settings.storeMeasure(owner.cachedData,4,numericField.getText()+""
                    ,2,3,8,14,false))
                return;
            MainGarleRaClass.putDword(owner.cachedData,8,languageSpinner.getSelectedItemPosition());
            System.arraycopy(b1,0,owner.cachedData,12,b1.length);
            System.arraycopy(b2,0,owner.cachedData,12+b1.length,b2.length);
            System.arraycopy(b3,0,owner.cachedData,12+b1.length+b2.length,b3.length);
            System.arraycopy(b4,0,owner.cachedData,12+b1.length+b2.length+b3.length,b4.length);
            // With S = 12 + all string bytes, the type, dictionary and mode dwords go to S, S+4
            // and S+8 and end exactly at sz.
            MainGarleRaClass.putDword(owner.cachedData,12+b1.length+b2.length+b3.length+b4.length,typeSpinner.
                    getSelectedItemPosition());
            MainGarleRaClass.putDword(owner.cachedData,12+b1.length+b2.length+b3.length+b4.length+4,dictSpinner.
                    getSelectedItemPosition());
            MainGarleRaClass.putDword(owner.cachedData,12+b1.length+b2.length+b3.length+b4.length+8,owner.getDialogMode());
        }
        catch (UnsupportedEncodingException UE)
        {
        }
        AlertDialog.Builder adb=new AlertDialog.Builder(TextMaker.thisClass);
        adb.setTitle(title);
        Vector<String> D=new Vector<String>();
        Set<String> keys=MessageBox.dictionaries.keySet();
        Iterator<String> t=keys.iterator();
        while (t.hasNext())
        {
            String key=t.next();
            String val=MessageBox.dictionaries.get(key);
            // Keys with a null value are left out. A value whose last segment is "en.dic" is
            // tested as folderPath + "en.dic" with plain concatenation, so folderPath must end
            // with a separator.
            if (val!=null)
            {
                Uri uri=Uri.parse(val);
                String filename=uri.getLastPathSegment();
                boolean b=new File(folderPath+filename).exists();
                if (!b)
                    D.add(key);
            }
        }
        // When every file already exists, or the map is empty, the dialog shows no rows.
        CharSequence[] cs=D.toArray(new CharSequence[0]);
        // The array is final and mutable, so the listeners created here can read and update the
        // chosen index; -1 means no row starts selected.
        final int[] lineChecker=new int[]{-1};
        adb.setSingleChoiceItems(cs,lineChecker[0],new SingleChoiceListener(this,lineChecker));
        adb.setPositiveButton(settings.titles[33],new ExportFileClickListener(this,lineChecker,cs));
        adb.setNegativeButton(DialogManager.cancelLabel,new NoOpClickListener(this));
        AlertDialog ad=adb.create();
        ad.show();
	}
}
