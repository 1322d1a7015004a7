/*
 * Copies the order checkbox state into orderEnabled, with the same shape as the memory listener
 * and the two roles swapped. Flags are written before boxes are unchecked, and unchecking
 * lightCheck lets its listener restore the torch option, so after a check orderEnabled is the only
 * mode flag left true.
 */
package com.app.funnyalarm;

import android.widget.CompoundButton;

class SettingOrderCheckListener implements CompoundButton.OnCheckedChangeListener {

    final Setting setting;

    SettingOrderCheckListener(Setting setting) {
        this.setting = setting;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checking this box makes the order mode exclusive and also clears light. Unchecking the
        // other boxes runs their own listeners.
        if (isChecked){
            setting.movementEnabled = false;
            setting.moveOrSnoozeActive = false;
            setting.lightEnabled = false;
            setting.orderEnabled = true;
            setting.memoryEnabled = false;
            setting.qrCodeEnabled = false;

            setting.movementCheck.setChecked(false);
            setting.moveOrSnoozeCheck.setChecked(false);
            setting.lightCheck.setChecked(false);
            setting.memoryCheck.setChecked(false);
            setting.qrCheck.setChecked(false);
        }
        else {
            // Unchecking clears only this flag.
            setting.orderEnabled = false;
        }
    }
}
