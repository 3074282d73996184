/*
 * Adds a typed measurement to a list adapter, skips entries already present, and keeps the list
 * sorted.
 */
package garlera.applications.textmakertrial;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;

import garlera.applications.allmakers.BinaryRecordReader;
import garlera.applications.allmakers.MainGarleRaClass;

final class ValueAddListener implements View.OnClickListener {
    final TextMakerMain owner;
    final BinaryRecordReader reader;
    final EditText field;
    final ArrayAdapter adapter;

    ValueAddListener(TextMakerMain owner, BinaryRecordReader reader, EditText field, ArrayAdapter adapter) {
        this.owner = owner;
        this.reader = reader;
        this.field = field;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        final byte[] data = new byte[4];
        // storeMeasure parses the text into the first four bytes of data and returns false when it
        // rejects it; nothing is added then.
        if (reader.storeMeasure(data, 0, "" + field.getText(), 2, 3,
                0, 4, true)) {
            // The value is read back and formatted again, so the duplicate check compares display
            // forms: two inputs that format to the same text are added only once.
            int i = MainGarleRaClass.getDword(data, 0);
            if (adapter.getPosition(BinaryRecordReader.formatMeasure(i, true)) == -1) {
                adapter.add(BinaryRecordReader.formatMeasure(i, true));
                // Sorting after each insert keeps the adapter in the order sortAdapter defines.
                reader.sortAdapter(adapter);
            }
        }
    }
}
