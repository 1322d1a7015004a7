/*
 * Responds to a tap in the SettingSuond sound list. It stores the chosen file path and display
 * name on SettingSuond, then builds a dialog of impostaSuono options. The builder, the dialog view
 * and the dialog are kept in SettingSuond fields, so the dialog item listener and the reset
 * listener can later reach and cancel the dialog.
 */
package com.app.funnyalarm;

import android.app.AlertDialog;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

class SettingSuondItemClickListener implements AdapterView.OnItemClickListener {
    final SettingSuond settingSuond;

    SettingSuondItemClickListener(SettingSuond settingSuond) {
        this.settingSuond = settingSuond;
    }

    /**
     * Remembers the tapped sound, then opens a dialog listing the impostaSuono options;
     * SettingSuondDialogItemClickListener applies the chosen option to soundPath.
     */
    public void onItemClick(AdapterView parent, View v, int position, long id) {
        this.settingSuond.inFileList = false;
        // fileNames and displayNames are indexed by the same list position, so both must hold an
        // entry for every row in the list.
        this.settingSuond.soundPath = this.settingSuond.fileNames[position];
        this.settingSuond.soundName = this.settingSuond.displayNames[position];
        String[] optionArray = this.settingSuond.getResources().getStringArray(R.array.impostaSuono);

        // No dialog is built while the activity is finishing, so nothing is attached to a window
        // that is going away.
        if (!this.settingSuond.isFinishing()) {
            this.settingSuond.dialogBuilder = new AlertDialog.Builder(this.settingSuond);
            LayoutInflater inflater = LayoutInflater.from(this.settingSuond);
            this.settingSuond.soundDialogView = inflater.inflate(
                    R.layout.alert_set_suoni,
                    parent,
                    false
            );
            this.settingSuond.dialogBuilder.setView(this.settingSuond.soundDialogView);
            this.settingSuond.dialog = this.settingSuond.dialogBuilder.create();
            this.settingSuond.dialog.setCancelable(true);
            SoundListAdapter adattatoreSuoni = new SoundListAdapter(
                    this.settingSuond,
                    R.layout.list_layout_suoni,
                    R.id.textSuoni,
                    optionArray
            );
            ListView optionList = (ListView) this.settingSuond.soundDialogView.findViewById(R.id.listaGiorni);
            optionList.setAdapter(adattatoreSuoni);
            // Passing this listener lets the dialog listener reach settingSuond through this
            // object's field.
            optionList.setOnItemClickListener(new SettingSuondDialogItemClickListener(this));
            View titleView = this.settingSuond.getLayoutInflater().inflate(
                    R.layout.alert_titolo_layout,
                    parent,
                    false
            );
            TextView title = (TextView) titleView.findViewById(R.id.textTitolo);
            title.setText(this.settingSuond.getString(R.string.imposta_suono));
            this.settingSuond.dialog.setCustomTitle(titleView);
            // isFinishing is checked again right before show, after all the building work.
            if (!this.settingSuond.isFinishing()) {
                this.settingSuond.dialog.show();
            }
            // Look up the platform's alert title divider ID
            int alertTitleDividerId = this.settingSuond.dialog.getContext().getResources().getIdentifier("titleDivider", "id", "android");
            // Set the alert divider color
            View alertTitleDivider = this.settingSuond.dialog.getWindow().getDecorView().findViewById(alertTitleDividerId);
            // The platform divider view is not found on every platform version, so it is coloured
            // black only when the lookup returns a view.
            if (alertTitleDivider != null) {
                alertTitleDivider.setBackgroundColor(Color.BLACK);
            }
        }
    }
}
