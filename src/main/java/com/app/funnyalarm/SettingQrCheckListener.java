/*
 * Keeps the QR code challenge exclusive: checking it clears the five other challenge flags and
 * their check boxes and, on the first check ever, launches QR setup through QrSetupLauncher.
 * Unchecking only clears qrCodeEnabled and leaves the other options as they are.
 */
package com.app.funnyalarm;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

class SettingQrCheckListener implements CompoundButton.OnCheckedChangeListener {

    final Setting setting;

    SettingQrCheckListener(Setting setting) {
        this.setting = setting;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked){
            setting.movementEnabled = false;
            setting.moveOrSnoozeActive = false;
            setting.lightEnabled = false;
            setting.orderEnabled = false;
            setting.memoryEnabled = false;
            setting.qrCodeEnabled = true;

            setting.movementCheck.setChecked(false);
            setting.moveOrSnoozeCheck.setChecked(false);
            setting.lightCheck.setChecked(false);
            setting.orderCheck.setChecked(false);
            setting.memoryCheck.setChecked(false);

            //if it's the first time the user clicked on the QR code check
            setting.preferences = setting.getSharedPreferences("Impostazioni_funny", Context.MODE_PRIVATE);
            // impostaQr defaults to true, so setup runs until the false below is stored; apply
            // writes to disk asynchronously, but the in-memory preferences return false right
            // away.
            boolean imposta = setting.preferences.getBoolean("impostaQr", true);

            if (imposta) {
                QrSetupLauncher qrSetupLauncher = new QrSetupLauncher();
                qrSetupLauncher.launch(setting, setting, setting.container);

                //save in the shared preferences to prevent this action to be repeated
                SharedPreferences.Editor editor = setting.preferences.edit();
                editor.putBoolean("impostaQr", false);
                editor.apply();
            }
        }
        else {
            setting.qrCodeEnabled = false;
        }
    }
}
