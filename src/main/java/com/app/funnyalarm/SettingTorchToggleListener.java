/*
 * Keeps Setting's torch and light options apart on screen. Each change of the torch button sets
 * torchEnabled and swaps visibility between lightCheck and lightHiddenText.
 */
package com.app.funnyalarm;

import android.view.View;
import android.widget.CompoundButton;

class SettingTorchToggleListener implements CompoundButton.OnCheckedChangeListener {
    final Setting setting;

    SettingTorchToggleListener(Setting setting) {
        this.setting = setting;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Torch and light options exclude each other: checking this hides the light checkbox and
        // shows lightHiddenText in its place.
        if (isChecked) {
            setting.torchEnabled = true;
            setting.lightCheck.setVisibility(View.GONE);
            setting.lightHiddenText.setVisibility(View.VISIBLE);
        } else {
            // Unchecking never changes lightCheck's checked state. When there is no light sensor,
            // both views keep whatever visibility they had.
            setting.torchEnabled = false;
            // The light checkbox comes back only when a light sensor exists; otherwise it stays
            // hidden.
            if (setting.lightSensor != null) {
                setting.lightCheck.setVisibility(View.VISIBLE);
                setting.lightHiddenText.setVisibility(View.GONE);
            }
        }
    }
}
