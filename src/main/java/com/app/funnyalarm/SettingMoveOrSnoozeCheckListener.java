/*
 * Copies the move-or-snooze checkbox state into moveOrSnoozeActive. Checking clears the movement,
 * order, memory and QR flags and boxes, so after a check here movement is off;
 * SettingMovementCheckListener does the reverse and unchecks this box.
 */
package com.app.funnyalarm;

import android.widget.CompoundButton;

class SettingMoveOrSnoozeCheckListener implements CompoundButton.OnCheckedChangeListener {

    final Setting setting;

    SettingMoveOrSnoozeCheckListener(Setting setting) {
        this.setting = setting;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checking this box makes the snooze mode the only enabled one. lightEnabled and
        // lightCheck are left as they are.
        if (isChecked){
            setting.movementEnabled = false;
            setting.moveOrSnoozeActive = true;
            setting.orderEnabled = false;
            setting.memoryEnabled = false;
            setting.qrCodeEnabled = false;

            setting.movementCheck.setChecked(false);
            setting.orderCheck.setChecked(false);
            setting.memoryCheck.setChecked(false);
            setting.qrCheck.setChecked(false);
        }
        else {
            // Unchecking clears only this flag.
            setting.moveOrSnoozeActive = false;
        }
    }
}
