/*
 * Keeps Setting.checkVolume equal to the checked state of the button this listener is attached to,
 * updating it on every toggle.
 */
package com.app.funnyalarm;

import android.widget.CompoundButton;

class SettingVolumeCheckListener implements CompoundButton.OnCheckedChangeListener {

    final Setting setting;

    SettingVolumeCheckListener(Setting setting) {
        this.setting = setting;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only mirrors the box into checkVolume; nothing is saved here.
        setting.checkVolume = isChecked;
    }
}
