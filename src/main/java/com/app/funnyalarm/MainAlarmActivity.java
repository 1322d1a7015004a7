/*
 * Keeps the stored alarms in alarms and alarmAdapter, and rebuilds both from AlarmStore in every
 * onResume, so changes made on other screens show when the user returns. List positions index
 * alarms directly, which lets a tap pass both the alarm and its position to ActivitySetAlarm. A
 * long press puts the list into multi-choice mode, handled by AlarmDeleteModeListener with an
 * AlarmSelectionListener built on this activity.
 */
package com.app.funnyalarm;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * Launcher screen: the list of stored alarms. A tap edits an alarm, a long press selects alarms
 * for deletion, and the buttons open a new alarm, the settings, the sound gallery, the intro and
 * the privacy pages. The list is reloaded each time the screen comes back.
 */
public class MainAlarmActivity extends AppCompatActivity implements AdapterView.OnItemClickListener,
        View.OnClickListener {

    /**
     * Replaced in onResume; its indexes match the list view positions because the adapter is built
     * from this same list.
     */
    ArrayList<Sveglia> alarms;
    AlarmAdapter alarmAdapter;
    /**
     * Read from the "ore24" preference, true when unset, and passed to each new adapter.
     */
    boolean use24Hour;
    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before the views are inflated.
        ThemeHelper.applyTheme(this, getSharedPreferences("Impostazioni_funny", MODE_PRIVATE).getInt("theme", 0));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_main);

        listView = (ListView) findViewById(R.id.listaSveglie);
        listView.setOnItemClickListener(this);
        // This choice mode turns a long press into a multi-selection with a contextual action mode
        // instead of a click.
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
        listView.setMultiChoiceModeListener(new AlarmDeleteModeListener(listView, new AlarmSelectionListener(this)));

        // All five buttons share onClick, which tells them apart by view id.
        for (int id : new int[]{R.id.buttonNuova, R.id.buttonImpostazioni, R.id.buttonSuonerie, R.id.buttonIntro, R.id.buttonPrivacy})
            findViewById(id).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Same preference file the theme is read from in onCreate.
        SharedPreferences preferences = getSharedPreferences("Impostazioni_funny", MODE_PRIVATE);
        use24Hour = preferences.getBoolean("ore24", true);
        alarms = new AlarmStore().getAlarms(this);
        alarmAdapter = new AlarmAdapter(this, R.layout.list_layout, R.id.textTempo, alarms, use24Hour);
        listView.setAdapter(alarmAdapter);
    }

    /**
     * Opens the tapped alarm in ActivitySetAlarm for editing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, ActivitySetAlarm.class);
        intent.putExtra("modifica", 1);
        intent.putExtra("posizione", position);
        // The Sveglia is passed as an intent extra, so it must be Serializable or Parcelable.
        intent.putExtra("sveglia", alarms.get(position));
        startActivity(intent);
    }

    /**
     * The new alarm button opens ActivitySetAlarm with no extras; the others open their screens.
     */
    @Override
    public void onClick(View v) {
        // Defaults to ActivitySetAlarm, so the new alarm button, and any id not listed below,
        // opens a blank alarm.
        Class<?> screen = ActivitySetAlarm.class;
        if (v.getId() == R.id.buttonImpostazioni)
            screen = Setting.class;
        else if (v.getId() == R.id.buttonSuonerie)
            screen = SettingSuond.class;
        else if (v.getId() == R.id.buttonIntro)
            screen = AlertIntroApp.class;
        else if (v.getId() == R.id.buttonPrivacy)
            screen = AlertPrivacy.class;
        startActivity(new Intent(this, screen));
    }

    /**
     * Called after an alarm was deleted: removes the status notification and posts it again
     * (when "notifica" is set) only while some stored alarm is still switched on.
     */
    void cancelNotifications() {
        // Uses the adapter's notification manager, so alarmAdapter must already have been created
        // by onResume.
        alarmAdapter.notificationManager.cancel(123);
        if (new AlarmStore().countActiveAlarms(this) > 0)
            alarmAdapter.showNotification();
    }
}
