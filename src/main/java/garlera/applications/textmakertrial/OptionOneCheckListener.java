/*
 * Mirrors the check box into owner.keepWithNextValue as 1 or 0, which ProfileSaveListener later
 * copies into byte 23.
 */
package garlera.applications.textmakertrial;

import android.widget.CompoundButton;

final class OptionOneCheckListener implements CompoundButton.OnCheckedChangeListener {

    final TextMakerMain owner;

    OptionOneCheckListener(TextMakerMain owner) {
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        owner.keepWithNextValue = isChecked ? 1 : 0;
    }
}
