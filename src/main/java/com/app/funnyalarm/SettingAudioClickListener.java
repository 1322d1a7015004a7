/*
 * Opens the ElencoFileAudio screen from the Setting activity when the bound view is clicked, and
 * asks for a result under request code 1234.
 */
package com.app.funnyalarm;

import android.content.Intent;
import android.view.View;

class SettingAudioClickListener implements View.OnClickListener {
    final Setting setting;

    SettingAudioClickListener(Setting setting) {
        this.setting = setting;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(setting.getApplicationContext(), ElencoFileAudio.class);
        setting.startActivityForResult(intent, 1234);
    }
}
