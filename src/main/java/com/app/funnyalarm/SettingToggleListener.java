/*
 * Copies a toggle's checked state into Setting.notificationEnabled on every change. Only the
 * in-memory field changes; nothing is saved here.
 */
package com.app.funnyalarm;

import android.widget.CompoundButton;

class SettingToggleListener implements CompoundButton.OnCheckedChangeListener {
    final Setting setting;

    SettingToggleListener(Setting setting) {
        this.setting = setting;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        setting.notificationEnabled = isChecked;
    }
}
