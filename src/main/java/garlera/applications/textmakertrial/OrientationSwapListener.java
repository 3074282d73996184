/*
 * Keeps the width and height fields in line with the portrait or landscape radio choice by
 * swapping their texts when the numbers contradict that choice.
 */
package garlera.applications.textmakertrial;

import android.text.Editable;
import android.widget.EditText;
import android.widget.RadioGroup;

import garlera.applications.allmakers.BinaryRecordReader;

final class OrientationSwapListener implements RadioGroup.OnCheckedChangeListener 
{
	final TextMakerMain owner;
	final EditText widthField;
	final EditText heightField;
	
	OrientationSwapListener(TextMakerMain Owner,EditText Width,EditText Height)
	{
		owner=Owner;
		widthField=Width;
		heightField=Height;
	}
	
	public final void onCheckedChanged(RadioGroup group,int checkedId)
    {
        int width=BinaryRecordReader.parseMeasure(widthField.getText()+"",true);
        int height=BinaryRecordReader.parseMeasure(heightField.getText()+"",true);
        // parseMeasure reports an unreadable value as Integer.MAX_VALUE, so a bad entry in either
        // field leaves both fields untouched.
        if (height==Integer.MAX_VALUE)
            return;
        if (width==Integer.MAX_VALUE)
            return;
        // Equal sides never swap. Width 12240 and height 15840 with landscape chosen become 15840
        // by 12240.
        boolean b= (width>height && checkedId==R.id.radioPortrait) || (width<height && checkedId==R.id.radioLandscape);
        if (b)
        {
            Editable Temp=heightField.getText();
            heightField.setText(widthField.getText());
            widthField.setText(Temp);
        }
    }
}
