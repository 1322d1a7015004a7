/*
 * Parses the snooze field into Setting.snoozeMinutes, rewrites the minutes label and closes the
 * open dialog.
 */
package com.app.funnyalarm;

import android.view.View;

class SettingSnoozeConfirmListener implements View.OnClickListener {

    final Setting setting;

    SettingSnoozeConfirmListener(Setting setting) {
        this.setting = setting;
    }

    @Override
    public void onClick(View v) {
        // Custom dialog for snooze minutes
        try {
            // Input that does not parse, including empty input, keeps the previous snoozeMinutes.
            setting.snoozeMinutes = Integer.parseInt(setting.snoozeEdit.getText().toString());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // The label is refreshed even when parsing failed.
        setting.snoozeMinutesText.setText(Integer.toString(setting.snoozeMinutes) + " " + setting.getResources().getString(R.string.testo_toast5));

        if (setting.dialog != null && setting.dialog.isShowing()) {
            setting.dialog.cancel();
            setting.dialog = null;
        }
    }
}
