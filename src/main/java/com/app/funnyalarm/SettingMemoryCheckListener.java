/*
 * Copies the memory checkbox state into Setting's mode flags. Checking writes every other mode
 * flag false before unchecking the boxes, so the flags are right even for boxes that were already
 * unchecked and fire no listener. Unchecking lightCheck here lets its listener bring the torch
 * option back.
 */
package com.app.funnyalarm;

import android.widget.CompoundButton;

class SettingMemoryCheckListener implements CompoundButton.OnCheckedChangeListener {

    final Setting setting;

    SettingMemoryCheckListener(Setting setting) {
        this.setting = setting;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checking this box makes the memory mode exclusive and also clears light. Unchecking the
        // other boxes runs their own listeners.
        if (isChecked){
            setting.movementEnabled = false;
            setting.moveOrSnoozeActive = false;
            setting.lightEnabled = false;
            setting.orderEnabled = false;
            setting.memoryEnabled = true;
            setting.qrCodeEnabled = false;

            setting.movementCheck.setChecked(false);
            setting.moveOrSnoozeCheck.setChecked(false);
            setting.lightCheck.setChecked(false);
            setting.orderCheck.setChecked(false);
            setting.qrCheck.setChecked(false);
        }
        else {
            // Unchecking clears only this flag.
            setting.memoryEnabled = false;
        }
    }
}
