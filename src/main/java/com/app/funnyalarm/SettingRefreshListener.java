package com.app.funnyalarm;

import android.view.View;

class SettingRefreshListener implements View.OnClickListener {

    final Setting setting;

    SettingRefreshListener(Setting setting) {
        this.setting = setting;
    }

    @Override
    public void onClick(View v) {
        // Saving and leaving the screen are done together by saveAndExit.
        setting.saveAndExit();
    }
}
