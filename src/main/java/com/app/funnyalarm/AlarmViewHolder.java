/*
 * Caches one row's views so the adapter avoids looking them up again on reuse.
 */
package com.app.funnyalarm;

import android.widget.ImageButton;
import android.widget.TextView;

/**
 * The views of one alarm list row, kept in the row's tag by AlarmAdapter.
 */
class AlarmViewHolder {
    TextView timeText, amPmText, nameText, dateText;
    ImageButton button;
}
