/*
 * Forwards each click to Setting.saveAndExit and holds nothing but the activity reference.
 */
package com.app.funnyalarm;

import android.view.View;

class SettingSaveAndExitListener implements View.OnClickListener {

    final Setting setting;

    SettingSaveAndExitListener(Setting setting) {
        this.setting = setting;
    }

    @Override
    public void onClick(View v) {
        // Saving and leaving the screen are done together by saveAndExit.
        setting.saveAndExit();
    }
}
