/*
 * Confirms the stop-minutes entry: it parses stopEdit into Setting.stopMinutes, rewrites
 * stopMinutesText as that number followed by the testo_toast5 string, then cancels and clears the
 * shared dialog.
 */
package com.app.funnyalarm;

import android.view.View;

class SettingStopConfirmListener implements View.OnClickListener {

    final Setting setting;

    SettingStopConfirmListener(Setting setting) {
        this.setting = setting;
    }

    @Override
    public void onClick(View v) {
        try {
            // Input that does not parse, including empty input, keeps the previous stopMinutes.
            setting.stopMinutes = Integer.parseInt(setting.stopEdit.getText().toString());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // The label is refreshed even when parsing failed.
        setting.stopMinutesText.setText(Integer.toString(setting.stopMinutes) + " " + setting.getResources().getString(R.string.testo_toast5));

        // Uses the same null-and-showing guard as the dismiss listeners, so a dialog that is
        // already gone is left alone.
        if (setting.dialog != null && setting.dialog.isShowing()) {
            setting.dialog.cancel();
            setting.dialog = null;
        }
    }
}
