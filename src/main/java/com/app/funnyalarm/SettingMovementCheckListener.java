/*
 * Copies the movement checkbox state into movementEnabled. Checking clears the order, memory, QR
 * and move-or-snooze flags and then unchecks their boxes; because the flags are written first, the
 * result is the same whether or not those boxes fire their listeners.
 */
package com.app.funnyalarm;

import android.widget.CompoundButton;

class SettingMovementCheckListener implements CompoundButton.OnCheckedChangeListener {

    final Setting setting;

    SettingMovementCheckListener(Setting setting) {
        this.setting = setting;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checking this box makes movement the only enabled mode. lightEnabled and lightCheck are
        // left as they are.
        if (isChecked){
            setting.movementEnabled = true;
            setting.moveOrSnoozeActive = false;
            setting.orderEnabled = false;
            setting.memoryEnabled = false;
            setting.qrCodeEnabled = false;

            setting.orderCheck.setChecked(false);
            setting.memoryCheck.setChecked(false);
            setting.qrCheck.setChecked(false);
            setting.moveOrSnoozeCheck.setChecked(false);
        }
        else {
            // Unchecking clears only this flag.
            setting.movementEnabled = false;
        }
    }
}
