/*
 * Keeps Setting's lightEnabled flag and the torch option's visibility in step with the light
 * checkbox. Checking writes the cleared modes' flags directly and also unchecks their boxes, so
 * their listeners run as well. Unchecking first restores the torch checkbox, then hides it again
 * when flashModes shows the camera has no torch, so the result depends on flashModes.
 */
package com.app.funnyalarm;

import android.view.View;
import android.widget.CompoundButton;

class SettingLightToggleListener implements CompoundButton.OnCheckedChangeListener {
    final Setting setting;

    SettingLightToggleListener(Setting setting) {
        this.setting = setting;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Enabling light mode clears order, memory and QR modes and hides the torch checkbox, so
        // none of these can be active together with it.
        if (isChecked) {
            setting.lightEnabled = true;
            setting.orderEnabled = false;
            setting.memoryEnabled = false;
            setting.qrCodeEnabled = false;
            // These boxes are unchecked after their flags are written, so the flags are right even
            // for a box that was already unchecked and so fires no listener.
            setting.orderCheck.setChecked(false);
            setting.memoryCheck.setChecked(false);
            setting.qrCheck.setChecked(false);
            setting.illuminaCheck.setVisibility(View.GONE);
            setting.torchHiddenText.setVisibility(View.VISIBLE);
        } else {
            setting.lightEnabled = false;
            setting.illuminaCheck.setVisibility(View.VISIBLE);
            setting.torchHiddenText.setVisibility(View.GONE);
            // Unchecking shows the torch option again, unless no flash modes were read or the
            // camera lacks "torch" mode; then it stays hidden with the no-flash text.
            if (setting.flashModes == null) {
                setting.illuminaCheck.setVisibility(View.GONE);
                // The no-flash text replaces whatever torchHiddenText showed before; checking the
                // light box later changes only its visibility, so the text stays.
                setting.torchHiddenText.setText(setting.getString(R.string.flash_non_disp));
                setting.torchHiddenText.setVisibility(View.VISIBLE);
            } else if (!setting.flashModes.contains("torch")) {
                setting.illuminaCheck.setVisibility(View.GONE);
                setting.torchHiddenText.setText(setting.getString(R.string.flash_non_disp));
                setting.torchHiddenText.setVisibility(View.VISIBLE);
            }
        }
    }
}
