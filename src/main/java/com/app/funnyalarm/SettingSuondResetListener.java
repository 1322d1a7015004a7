/*
 * On click, writes false under "spiegaSuoneria" in the Impostazioni_funny preferences with a
 * synchronous commit, then closes SettingSuond's dialog if it exists and is showing. The dialog
 * field is set to null only after a showing dialog is cancelled.
 */
package com.app.funnyalarm;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

class SettingSuondResetListener implements View.OnClickListener {
    final SettingSuond settingSuond;

    SettingSuondResetListener(SettingSuond settingSuond) {
        this.settingSuond = settingSuond;
    }

    public void onClick(View arg0) {
        this.settingSuond.prefs = this.settingSuond.getSharedPreferences("Impostazioni_funny", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = this.settingSuond.prefs.edit();
        editor.putBoolean("spiegaSuoneria", false);
        editor.commit();
        if (this.settingSuond.dialog != null) {

            if (this.settingSuond.dialog != null && this.settingSuond.dialog.isShowing()) {
                this.settingSuond.dialog.cancel();
                this.settingSuond.dialog = null;
            }
        }
    }
}
