/*
 * Copies the tapped list entry into an edit field.
 */
package garlera.applications.textmakertrial;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;

final class ItemSelectListener implements AdapterView.OnItemClickListener {

    final TextMakerMain owner;
    final EditText field;
    final ArrayAdapter adapter;

    ItemSelectListener(TextMakerMain owner, EditText field, ArrayAdapter adapter) {
        this.owner = owner;
        this.field = field;
        this.adapter = adapter;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View v, final int position,
                                  long id) {
        // The cast requires String items in the adapter; the click position indexes the adapter
        // directly.
        field.setText((String) adapter.getItem(position));
    }
}
