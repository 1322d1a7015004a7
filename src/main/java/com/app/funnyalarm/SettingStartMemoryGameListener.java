/*
 * Starts a trial run of the memory game from Setting. It reads the chosen spinner position, stores
 * it on Setting so the choice stays after the game screen returns, and opens SettingProvaGiochi
 * with the difficulty and game type as extras.
 */
package com.app.funnyalarm;

import android.content.Intent;
import android.view.View;

class SettingStartMemoryGameListener implements View.OnClickListener {
    final Setting setting;

    SettingStartMemoryGameListener(Setting setting) {
        this.setting = setting;
    }

    @Override
    public void onClick(View v) {
        // The spinner index is passed as the difficulty.
        setting.memoryDifficulty = setting.memoryDifficultySpinner.getSelectedItemPosition();

        Intent intent= new Intent(setting.getApplicationContext(), SettingProvaGiochi.class);
        intent.putExtra("difficolta", setting.memoryDifficulty);
        // tipoGioco 1 selects the memory game; the order listener sends 0.
        intent.putExtra("tipoGioco", 1);
        setting.startActivity(intent);
    }
}
