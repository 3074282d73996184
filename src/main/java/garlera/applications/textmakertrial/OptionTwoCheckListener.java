/*
 * Mirrors the check box into owner.keepTogetherValue as 1 or 0, which ProfileSaveListener later
 * copies into byte 24.
 */
package garlera.applications.textmakertrial;

import android.widget.CompoundButton;

final class OptionTwoCheckListener implements CompoundButton.OnCheckedChangeListener {

    final TextMakerMain owner;

    OptionTwoCheckListener(TextMakerMain owner) {
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        owner.keepTogetherValue = isChecked ? 1 : 0;
    }
}
