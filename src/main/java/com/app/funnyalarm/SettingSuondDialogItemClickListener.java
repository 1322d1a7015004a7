/*
 * Handles a pick in the sound options dialog. It passes the tapped option's position and the
 * soundPath stored earlier to installRingtoneFile, then cancels the dialog if it is still showing.
 * It reaches SettingSuond through the item listener that built the dialog.
 */
package com.app.funnyalarm;

import android.view.View;
import android.widget.AdapterView;

class SettingSuondDialogItemClickListener implements AdapterView.OnItemClickListener {
    final SettingSuondItemClickListener suondListener;

    SettingSuondDialogItemClickListener(SettingSuondItemClickListener suondListener) {
        this.suondListener = suondListener;
    }

    public void onItemClick(AdapterView parentSuoni, View vSuoni, int indexSuoni, long idSuoni) {
        this.suondListener.settingSuond.installRingtoneFile(
                this.suondListener.settingSuond.soundPath,
                indexSuoni
        );
        if (this.suondListener.settingSuond.dialog != null &&
                this.suondListener.settingSuond.dialog.isShowing()) {
            this.suondListener.settingSuond.dialog.cancel();
        }
    }
}
