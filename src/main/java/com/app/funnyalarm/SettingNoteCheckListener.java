package com.app.funnyalarm;

import android.widget.CompoundButton;

class SettingNoteCheckListener implements CompoundButton.OnCheckedChangeListener {

    final Setting setting;

    SettingNoteCheckListener(Setting setting) {
        this.setting = setting;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only mirrors the box into checkVolume; nothing is saved here.
        setting.checkVolume = isChecked;
    }
}
