/*
 * On each click, passes the Setting activity as both activity and context, together with its
 * container, to a new QrSetupLauncher.
 */
package com.app.funnyalarm;

import android.view.View;

/**
 * The textQRImpostazione text: links a new QR code through QRcodeAssocia.
 */
class QrSettingListener implements View.OnClickListener {
    final Setting setting;

    QrSettingListener(Setting setting) {
        this.setting = setting;
    }

    @Override
    public void onClick(View v) {
        new QrSetupLauncher().launch(setting, setting, setting.container);
    }
}
