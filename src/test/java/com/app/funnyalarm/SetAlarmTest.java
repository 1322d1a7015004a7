/*
 * Walks the alarm editor as the alarm list opens it: a new alarm takes its defaults from settings,
 * a tapped alarm is edited or deleted, and a sound file is picked through ElencoFileAudio. The
 * results are checked in the database through AlarmStore and in the shadow AlarmManager through
 * MainListTest.scheduledIds(). editor() and type() are shared helpers that SetAlarmRulesTest also
 * uses.
 */
package com.app.funnyalarm;

import static com.app.funnyalarm.MainListTest.ctx;
import static com.app.funnyalarm.MainListTest.idle;
import static com.app.funnyalarm.MainListTest.main;
import static com.app.funnyalarm.MainListTest.scheduledIds;
import static com.app.funnyalarm.MainListTest.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.util.List;

/**
 * From the alarm list: create an alarm, edit or delete one, pick its sound file.
 */
@RunWith(RobolectricTestRunner.class)
public class SetAlarmTest {

    @Before
    public void runLoadTaskInline() {
        // Runs the AsyncTasks inline, so data the editor loads is present as soon as it is built.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** Starts the editor with the intent the list started. */
    static ActivitySetAlarm editor(Intent intent) {
        ActivitySetAlarm activity = Robolectric.buildActivity(ActivitySetAlarm.class, intent).setup().get();
        // Flushes the work posted to the main looper during setup.
        idle();
        return activity;
    }

    /** Types into the open name or snooze dialog and presses one of its buttons. */
    static void type(String entry, int button) {
        // The name dialog holds R.id.nome; any other dialog is treated as the snooze dialog with
        // its R.id.Edit field.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(dialog.findViewById(R.id.nome) != null ? R.id.nome : R.id.Edit)).setText(entry);
        dialog.findViewById(button).performClick();
    }

    @Test
    public void newAlarmTakesDefaultsAndIsSavedAndScheduled() {
        AlarmDatabase db = new AlarmDatabase(ctx());
        db.open();
        db.deleteSettings();
        // The editor is expected to show "Gallo", "7 minuti" and volume 4 from this row, as the
        // assertions below check.
        db.insertSettings("", "Gallo", "/musica/gallo.mp3", 7, 2, 0, false, false, 70, false, 4, 0, false, 0, false, 0, false);
        db.applySettings();
        db.commitChanges();
        db.close();
        MainAlarmActivity list = main();
        list.findViewById(R.id.buttonNuova).performClick();
        ActivitySetAlarm set = editor(shadowOf(list).getNextStartedActivity());

        assertEquals("Gallo", set.audioText.getText().toString());
        assertEquals("7 minuti", set.snoozeText.getText().toString());
        assertEquals(4, ((SeekBar) set.findViewById(R.id.seekBar1)).getProgress());

        set.findViewById(R.id.layoutNome).performClick();
        type("Sbagliato", R.id.buttonClose); // changes mind: the name stays empty
        set.findViewById(R.id.layoutNome).performClick();
        type("Palestra", R.id.buttonConferma);
        set.findViewById(R.id.layoutPosticipa).performClick();
        type("12", R.id.buttonConferma);
        set.findViewById(R.id.layoutGiorni).performClick();
        AlertDialog days = (AlertDialog) ShadowDialog.getLatestDialog();
        // Positions 1 and 3 are stored as "24": the stored digit is the list position plus one.
        days.getListView().performItemClick(null, 1, 1);
        days.getListView().performItemClick(null, 3, 3);
        days.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        set.orderNumbersCheckBox.performClick();
        ((SeekBar) set.findViewById(R.id.seekBar1)).setProgress(3);
        set.timePicker.setCurrentHour(6);
        set.timePicker.setCurrentMinute(45);
        // Saving stores the alarm, schedules it and closes the editor, as the checks below expect.
        set.findViewById(R.id.buttonSalva).performClick();

        Sveglia saved = new AlarmStore().getAlarms(ctx()).get(0);
        // The fields are joined into one string, so a failure shows all of them at once.
        assertEquals("6:45 Palestra 12 24 3 Gallo /musica/gallo.mp3 1",
                saved.ora + ":" + saved.minuti + " " + saved.nomeSveglia + " " + saved.posticipa + " "
                        + saved.ripetiGiorniSett + " " + saved.volume + " " + saved.nomeFile + " "
                        + saved.percorsoFile + " " + saved.colore);
        assertTrue(saved.ordina);
        // Only the new alarm's id is scheduled.
        assertEquals(List.of(Integer.toString(saved.id)), scheduledIds());
        assertTrue(set.isFinishing());
    }

    @Test
    public void freshInstallAlarmIsLoudWithBuiltInSoundAndFiveMinuteSnooze() {
        MainAlarmActivity list = main();
        list.findViewById(R.id.buttonNuova).performClick();
        // Saving with no settings row and nothing changed shows the built-in defaults: the
        // stream's maximum volume, a 5-minute snooze and the default sound.
        editor(shadowOf(list).getNextStartedActivity()).findViewById(R.id.buttonSalva).performClick();

        Sveglia saved = new AlarmStore().getAlarms(ctx()).get(0);
        AudioManager audio = (AudioManager) ctx().getSystemService(Context.AUDIO_SERVICE);
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_ALARM), saved.volume);
        assertEquals(5, saved.posticipa);
        assertEquals(ctx().getString(R.string.suoneria_predefinita) + " " + ctx().getString(R.string.suoneria_path_predefinito),
                saved.nomeFile + " " + saved.percorsoFile);
    }

    @Test
    public void tappedAlarmIsEditedOrDeleted() {
        Sveglia work = stored(7, 0, "Lavoro", "", 0, 0), gym = stored(9, 0, "Palestra", "", 0, 1);
        // Only gym is scheduled before the list opens, so saving work must add work's id ahead of
        // it.
        new AlarmScheduler().scheduleAlarm(ctx(), gym, 1234567, 1);
        MainAlarmActivity list = main();
        ListView listView = list.findViewById(R.id.listaSveglie);

        MainListTest.touch(listView, 0, false);
        ActivitySetAlarm set = editor(shadowOf(list).getNextStartedActivity());
        assertEquals(7, (int) set.timePicker.getCurrentHour());
        assertEquals("Lavoro", set.nameText.getText().toString());
        set.timePicker.setCurrentHour(8);
        set.findViewById(R.id.buttonSalva).performClick();
        assertEquals(8, new AlarmStore().getAlarms(ctx()).get(0).ora);
        assertEquals(1, new AlarmStore().getAlarms(ctx()).get(0).colore);
        // Saving the edited alarm schedules it next to the alarm that was already scheduled.
        assertEquals(List.of(Integer.toString(work.id), Integer.toString(gym.id)), scheduledIds());

        MainListTest.touch(listView, 1, false);
        // Deleting removes the alarm from the store and from the schedule, leaving only work.
        editor(shadowOf(list).getNextStartedActivity()).findViewById(R.id.buttonElimina).performClick();
        assertEquals(1, new AlarmStore().getAlarms(ctx()).size());
        assertEquals(List.of(Integer.toString(work.id)), scheduledIds());
    }

    @Test
    public void pickedSoundFileComesBackToTheEditor() throws Exception {
        // An mp3 and a txt file go into the public music folder; the picker must list the song
        // plus its default entry, two rows in all.
        File music = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
        music.mkdirs();
        File song = new File(music, "gallo.mp3");
        song.createNewFile();
        new File(music, "testo.txt").createNewFile();
        ActivitySetAlarm set = editor(new Intent(ctx(), ActivitySetAlarm.class));

        set.findViewById(R.id.layoutAudio).performClick();
        ShadowActivity.IntentForResult request = shadowOf(set).getNextStartedActivityForResult();
        // 1234 is the request code the editor starts the picker with.
        assertEquals(1234, request.requestCode);
        ElencoFileAudio picker = Robolectric.buildActivity(ElencoFileAudio.class, request.intent).setup().get();
        ListView files = (ListView) shadowOf(picker).getContentView();
        assertEquals(2, files.getCount());
        assertEquals("Suoneria predefinita", files.getItemAtPosition(0));
        // Position 1 is the song, since position 0 is the default sound.
        files.performItemClick(null, 1, 1);

        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertTrue(picker.isFinishing());
        // Robolectric does not pass results between activities built separately, so the picker's
        // result is handed to the editor by hand.
        shadowOf(set).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("gallo.mp3", set.audioText.getText().toString());
        assertEquals(song.getAbsolutePath(), set.alarm.percorsoFile);
        assertFalse(set.isFinishing());
    }
}
