/*
 * Adds nothing to ArrayAdapter. The constructor passes the row layout, the id of the text view
 * inside it and the options unchanged.
 */
package com.app.funnyalarm;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * The impostaSuono choices (ringtone, notification, alarm) for the sound picked in SettingSuond.
 */
class SoundListAdapter extends ArrayAdapter<String> {

    SoundListAdapter(Context context, int resource, int textViewResourceId, String[] options) {
        super(context, resource, textViewResourceId, options);
    }
}
