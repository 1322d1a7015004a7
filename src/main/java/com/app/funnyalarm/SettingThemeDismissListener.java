/*
 * Cancels whatever dialog Setting currently holds in its shared dialog field and clears that
 * field; the snooze and stop dismiss listeners do exactly the same.
 */
package com.app.funnyalarm;

import android.view.View;

class SettingThemeDismissListener implements View.OnClickListener {

    final Setting setting;

    SettingThemeDismissListener(Setting setting) {
        this.setting = setting;
    }

    @Override
    public void onClick(View v) {
        // dialog is set to null after cancelling, so a second click does nothing.
        if (setting.dialog != null && setting.dialog.isShowing()) {
            setting.dialog.cancel();
            setting.dialog = null;
        }
    }
}
