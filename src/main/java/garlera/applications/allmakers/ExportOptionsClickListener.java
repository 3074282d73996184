/*
 * Turns the separator, quote and line-end spinner choices into strings and passes them, with an
 * optional extra choice, to DialogManager.finishDialog as one byte block. The pieces are added to
 * a ByteBuilder in a fixed order: separator, quote, line end, then extra.
 */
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

	@Override public final void onClick(View view)
	{
	    ByteBuilder builder = new ByteBuilder();

		// An unlisted position leaves the string empty. Position 4 takes whatever separator was
		// typed into separatorEdit.
		String separator = "";
		switch(outer.separatorSpinner.getSelectedItemPosition())
		{
		case 0:
			separator = "\t";
		    break;
		case 1:
			separator = ",";
		    break;
		case 2:
            separator = " ";
            break;
		case 3:
            separator = ";";
            break;
		case 4:
            separator = outer.separatorEdit.getText() + "";
            break;
		}
		String quote = "";
		// Position 0 means no quote character, positions 1 and 2 pick a single or a double quote,
		// and any other position also leaves the string empty.
		switch(outer.quoteSpinner.getSelectedItemPosition())
		{
		case 0:
			quote = "";
		    break;
		case 1:
			quote = "'";
		    break;
		case 2:
            quote = "\"";
            break;
		}
		String lineEnd = "";
		// The line end is kept as a two-letter code, "RF", "LF" or "CR", rather than as control
		// characters; any other position leaves it empty.
		switch(outer.lineEndSpinner.getSelectedItemPosition())
		{
		case 0:
			lineEnd = "RF";
		    break;
		case 1:
			lineEnd = "LF";
		    break;
		case 2:
            lineEnd = "CR";
            break;
		}
		String extra = "";
		// Without an extra spinner this piece is an empty string; otherwise it is the selected
		// position as decimal text, for example "2".
		if (outer.extraSpinner != null)
    		extra += outer.extraSpinner.getSelectedItemPosition();
		builder.add(separator);
		builder.add(quote);
		builder.add(lineEnd);
		builder.add(extra);
		DialogManager.finishDialog(dialog, builder.toBytes());
	}
}
