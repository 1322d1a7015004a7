/*
 * Click listener that opens the sound list ElencoFileAudio for a result, so the picked file's name
 * and path come back to ActivitySetAlarm.
 */
package com.app.funnyalarm;

import android.content.Intent;
import android.view.View;

class AudioPickerOpener implements View.OnClickListener {
    final ActivitySetAlarm activity;

    AudioPickerOpener(ActivitySetAlarm activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The chosen file comes back to ActivitySetAlarm.onActivityResult under request code 1234.
        activity.startActivityForResult(new Intent(activity, ElencoFileAudio.class), 1234);
    }
}
