package garlera.applications.allmakers;

import android.app.AlertDialog;
import android.view.View;

import garlera.applications.filemanager.ByteBuilder;

// Listener that collects the separator, delimiter and line ending choices and finishes the dialog.
final class ExportOptionsClickListener implements View.OnClickListener
{
	final DialogManager outer;
	final AlertDialog dialog;

	ExportOptionsClickListener(DialogManager outer, AlertDialog dialog)
	{
		super();
		this.outer = outer;
		this.dialog = dialog;
	}

	/**
	 * Builds four strings from spinner positions: separator, quote character, line ending and an
	 * optional index from extraSpinner.
	 */
	@Override public final void onClick(View view)
	{
	    ByteBuilder builder = new ByteBuilder();

		// An unlisted position leaves the string empty. Position 4 takes whatever separator was
		// typed into searchEdit.
		String field = "";
		switch(outer.fontSpinner.getSelectedItemPosition())
		{
		case 0:
			field = "\t";
		    break;
		case 1:
			field = ",";
		    break;
		case 2:
            field = " ";
            break;
		case 3:
            field = ";";
            break;
		case 4:
            field = outer.searchEdit.getText() + "";
            break;
		}
		String value = "";
		switch(outer.sizeSpinner.getSelectedItemPosition())
		{
		case 0:
			// No quote character is stored as an empty string.
			value = "";
		    break;
		case 1:
			value = "'";
		    break;
		case 2:
            value = "\"";
            break;
		}
		String type = "";
		switch(outer.styleSpinner.getSelectedItemPosition())
		{
		case 0:
			type = "RF";
		    break;
		case 1:
			type = "LF";
		    break;
		case 2:
            type = "CR";
            break;
		}
		String scheme = "";
		// Without extraSpinner the last string stays empty; otherwise it holds the position as
		// decimal text, e.g. "2".
		if (outer.extraSpinner != null)
    		scheme += outer.extraSpinner.getSelectedItemPosition();
		builder.add(field);
		builder.add(value);
		builder.add(type);
		builder.add(scheme);
		byte[] byteValue = builder.toBytes();
		DialogManager.finishDialog(dialog, byteValue);
	}
}
