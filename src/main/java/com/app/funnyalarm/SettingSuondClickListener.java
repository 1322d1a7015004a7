/*
 * Routes a click on its bound view to SettingSuond.leaveToMainAlarm; the clicked view is not used.
 */
package com.app.funnyalarm;

import android.view.View;

class SettingSuondClickListener implements View.OnClickListener {
    final SettingSuond settingSuond;

    SettingSuondClickListener(SettingSuond settingSuond) {
        this.settingSuond = settingSuond;
    }

    public void onClick(View arg0) {
        this.settingSuond.leaveToMainAlarm();
    }
}
