/*
 * Plain ArrayAdapter over the folder strings; each row's text view shows the string as given, with
 * no extra behaviour.
 */
package com.app.funnyalarm;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * SettingSuond's folder list: one row per bundled sound folder, showing its label.
 */
class FolderListAdapter extends ArrayAdapter<String> {

    FolderListAdapter(Context context, int resource, int textViewResourceId, String[] folders) {
        super(context, resource, textViewResourceId, folders);
    }
}
