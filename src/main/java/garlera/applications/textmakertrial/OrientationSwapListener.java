package garlera.applications.textmakertrial;

import android.text.Editable;
import android.widget.EditText;
import android.widget.RadioGroup;

import garlera.applications.allmakers.BinaryRecordReader;

final class OrientationSwapListener implements RadioGroup.OnCheckedChangeListener 
{
	final TextMakerMain owner;
	final EditText input1;
	final EditText input2;
	
	OrientationSwapListener(TextMakerMain Owner,EditText In,EditText In2)
	{
		owner=Owner;
		input1=In;
		input2=In2;
	}
	
	public final void onCheckedChanged(RadioGroup group,int checkedId)
    {
        int h=BinaryRecordReader.parseMeasure(input1.getText()+"",true);
        int w=BinaryRecordReader.parseMeasure(input2.getText()+"",true);
        // If either field fails to parse (Integer.MAX_VALUE), both fields are left untouched.
        if (w==Integer.MAX_VALUE)
            return;
        if (h==Integer.MAX_VALUE)
            return;
        // Swap only when the sizes contradict the chosen orientation. Equal sizes never swap.
        boolean b= (h>w && checkedId==R.id.radioPortrait) || (h<w && checkedId==R.id.radioLandscape);
        if (b)
        {
            Editable Temp=input2.getText();
            input2.setText(input1.getText());
            input1.setText(Temp);
        }
    }
}
