/*
 * Starts a trial run of the order game from Setting. It reads the chosen spinner position, stores
 * it on Setting so the choice stays after the game screen returns, and opens SettingProvaGiochi
 * with the difficulty and game type as extras.
 */
package com.app.funnyalarm;

import android.content.Intent;
import android.view.View;

class SettingStartOrderGameListener implements View.OnClickListener {
    final Setting setting;

    SettingStartOrderGameListener(Setting setting) {
        this.setting = setting;
    }

    @Override
    public void onClick(View v) {
        // The spinner index is passed as the difficulty.
        setting.orderDifficulty = setting.orderDifficultySpinner.getSelectedItemPosition();

        Intent intent= new Intent(setting.getApplicationContext(), SettingProvaGiochi.class);
        intent.putExtra("difficolta", setting.orderDifficulty);
        // tipoGioco 0 selects the order game; the memory listener sends 1.
        intent.putExtra("tipoGioco", 0);
        setting.startActivity(intent);
    }
}
