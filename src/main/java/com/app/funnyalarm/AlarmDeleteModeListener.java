/*
 * Turns the list's checked positions into a descending array on the delete action, and at once
 * unchecks any row the listener refuses, so only selectable rows reach the deletion.
 */
package com.app.funnyalarm;

import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * Selection mode of the alarm list: rows are checked by long press, and the delete action hands
 * the checked positions, highest first, to the AlarmMultiChoiceListener.
 */
class AlarmDeleteModeListener implements AbsListView.MultiChoiceModeListener {

    final ListView listView;
    final AlarmMultiChoiceListener listener;

    AlarmDeleteModeListener(ListView alarmListView, AlarmMultiChoiceListener choiceListener) {
        listView = alarmListView;
        listener = choiceListener;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // The only action in the mode, so onActionItemClicked treats any click as delete without
        // checking the item.
        menu.add(R.string.elimina);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // false: the menu built in onCreateActionMode never changes.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        // Keys are in ascending order, so reading them backwards gives descending positions.
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        // The checked array may also hold positions that were checked and then unchecked, stored
        // as false; they are skipped so the count matches. Example: entries {1: true, 3: false, 4:
        // true} give a count of 2 and positions [4, 1].
        int[] positions = new int[listView.getCheckedItemCount()];
        int n = 0;
        for (int i = checked.size() - 1; i >= 0; i--) {
            if (checked.valueAt(i))
                positions[n++] = checked.keyAt(i);
        }
        listener.onItemsDeleted(listView, positions);
        // Closing the mode also clears the list's checks, after the rows are already gone.
        mode.finish();
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
    }

    @Override
    public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
        // Unchecking calls this method again with checked false, which does nothing, so there is
        // no loop.
        if (checked && !listener.isItemSelectable(position))
            listView.setItemChecked(position, false);
    }
}
