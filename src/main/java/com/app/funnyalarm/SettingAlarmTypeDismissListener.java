/*
 * Closes whichever dialog Setting holds in its dialog field, not only the alarm type dialog,
 * because it reads that shared field at click time.
 */
package com.app.funnyalarm;

import android.view.View;

class SettingAlarmTypeDismissListener implements View.OnClickListener {

    final Setting setting;

    SettingAlarmTypeDismissListener(Setting setting) {
        this.setting = setting;
    }

    @Override
    public void onClick(View v) {
        // dialog is set to null after cancelling, so a repeated click does nothing.
        if (setting.dialog != null && setting.dialog.isShowing()) {
            setting.dialog.cancel();
            setting.dialog = null;
        }
    }
}
