/*
 * Stores the spinner position as alarmType and shows the name at that index of alarmTypeNames, so
 * the position must index that array; then cancels and clears any showing dialog.
 */
package com.app.funnyalarm;

import android.view.View;

class SettingSpinnerApplyListener implements View.OnClickListener {

    final Setting setting;

    SettingSpinnerApplyListener(Setting setting) {
        this.setting = setting;
    }

    @Override
    public void onClick(View v) {
        // Custom dialog for alarm types
        setting.alarmType = setting.alarmTypeSpinner.getSelectedItemPosition();
        setting.alarmTypeText.setText(setting.alarmTypeNames[setting.alarmType]);

        if (setting.dialog != null && setting.dialog.isShowing()) {
            setting.dialog.cancel();
            setting.dialog = null;
        }
    }
}
