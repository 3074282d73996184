/*
 * Serializes the list as a count dword followed by one parsed measure per item, and finishes the
 * dialog with that array.
 */
package garlera.applications.textmakertrial;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ArrayAdapter;

import garlera.applications.allmakers.BinaryRecordReader;
import garlera.applications.allmakers.DialogManager;
import garlera.applications.allmakers.MainGarleRaClass;

final class SaveListClickListener implements View.OnClickListener 
{
	final TextMakerMain owner;
	final ArrayAdapter adapter;
	final AlertDialog dialog;
	
	SaveListClickListener(TextMakerMain Owner,ArrayAdapter Arr,AlertDialog Dlg)
	{
		owner=Owner;
		adapter=Arr;
		dialog=Dlg;
	}
	
	public final void onClick(View v)
    {
        int l=adapter.getCount();
        int i;
        // The size is 4 plus 4 per item, with item i at offset 4 + 4i, so three items give 16
        // bytes; an empty list gives just the 4-byte count of 0.
        byte[] arr=new byte[4+(l<<2)];
        MainGarleRaClass.putDword(arr,0,l);
        for (i=0;i<l;i++)
            MainGarleRaClass.putDword(arr,4+(i<<2),BinaryRecordReader.parseMeasure(((String)adapter.getItem(i)),true));
        DialogManager.finishDialog(dialog,arr);
    }
}
