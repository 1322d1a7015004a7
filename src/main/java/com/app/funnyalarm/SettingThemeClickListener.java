/*
 * Asks Setting to show its theme dialog on each click. Building, showing and wiring that dialog
 * are left entirely to Setting.showThemeDialog.
 */
package com.app.funnyalarm;

import android.view.View;

class SettingThemeClickListener implements View.OnClickListener {

    final Setting setting;

    SettingThemeClickListener(Setting setting) {
        this.setting = setting;
    }

    @Override
    public void onClick(View v) {
        // Set up custom dialog for themes
        if (!setting.isFinishing()) {
            // The dialog opens only while the activity is not finishing, because a dialog needs a
            // live window.
            setting.showThemeDialog();
        }
    }
}
