/*
 * Lets the alarm list's owner veto selection row by row and receive the final positions to delete.
 */
package com.app.funnyalarm;

import android.widget.ListView;

/**
 * Callbacks of the alarm list's selection mode: which rows may be selected, and the deletion of
 * the selected ones. Positions come in descending order, so removing them one at a time by index
 * leaves the rest in place.
 */
interface AlarmMultiChoiceListener {

    /**
     * Returning false makes AlarmDeleteModeListener uncheck the row at once.
     */
    boolean isItemSelectable(int which);

    void onItemsDeleted(ListView listView, int[] positions);
}
