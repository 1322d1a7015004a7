/*
 * Forwards the click to Setting.showSnoozeDialog, which builds the dialog;
 * SettingSnoozeConfirmListener later reads snoozeEdit and closes Setting's dialog field.
 */
package com.app.funnyalarm;

import android.view.View;

class SettingSnoozeClickListener implements View.OnClickListener {

    final Setting setting;

    SettingSnoozeClickListener(Setting setting) {
        this.setting = setting;
    }

    @Override
    public void onClick(View v) {
        // Set up custom dialog for snooze minutes
        if (!setting.isFinishing()) {
            // The dialog opens only while the activity is not finishing, because a dialog needs a
            // live window.
            setting.showSnoozeDialog();
        }
    }
}
