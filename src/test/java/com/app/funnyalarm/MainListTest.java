/*
 * Robolectric tests of MainAlarmActivity, together with static helpers that other tests import.
 * Each test stores alarms through AlarmStore, builds the activity and drains the main looper, then
 * inspects rendered rows or acts on them. Checks read the store again and read the shadow
 * AlarmManager, toasts and notifications. The tests cover row contents and view reuse, the row's
 * on/off button, and deleting checked alarms through the list's multi-choice action mode.
 */
package com.app.funnyalarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ActionMode;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * From the launcher: the alarm list, switching an alarm on and off, deleting selected
 * alarms. Also holds the helpers the other Main and SetAlarm tests share.
 */
@RunWith(RobolectricTestRunner.class)
public class MainListTest {

    static Context ctx() {
        // Every helper uses the same Robolectric application, so the data and preferences stored
        // in a test are the ones the activity sees.
        return RuntimeEnvironment.getApplication();
    }

    /** Stores an alarm as the editor would. */
    static Sveglia stored(int ora, int minuti, String nome, String giorni, int giorno, int colore) {
        Sveglia a = new Sveglia();
        a.ora = ora;
        a.minuti = minuti;
        a.nomeSveglia = nome;
        // Every stored alarm gets the sound name Gallo and 5 snooze minutes, so an unnamed alarm
        // shows Gallo in its row.
        a.nomeFile = "Gallo";
        a.posticipa = 5;
        a.ripetiGiorniSett = giorni;
        a.giorno = giorno;
        // giorno 0 means no date, so the year stays 0. Any other day becomes that day of January
        // 2031, because mese stays 0; for example, giorno 3 shows as 03/01/2031.
        a.anno = giorno == 0 ? 0 : 2031;
        a.colore = colore;
        new AlarmStore().insertAlarm(ctx(), a);
        return a;
    }

    static MainAlarmActivity main() {
        MainAlarmActivity activity = Robolectric.buildActivity(MainAlarmActivity.class).setup().get();
        // Runs the work that was posted to the main looper during setup, before the list is
        // inspected.
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View row(MainAlarmActivity activity, int position) {
        ListView list = activity.findViewById(R.id.listaSveglie);
        // Asks the adapter for a fresh view, so the row does not need to be on screen.
        return list.getAdapter().getView(position, null, list);
    }

    /** A finger on the row at position: down, held past the long-press timeout when long, then up. */
    static void touch(ListView list, int position, boolean longPress) {
        // Children are indexed from the first visible row, so the position is shifted by that
        // amount; the row must be visible.
        View child = list.getChildAt(position - list.getFirstVisiblePosition());
        // Touches a point a third of the way across the row, at its vertical middle, in list
        // coordinates.
        float x = child.getWidth() / 3f, y = child.getTop() + child.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Idling past the tap timeout, plus the long-press timeout for a long press, lets the
        // list's pending press callbacks run before ACTION_UP; the extra 10 ms is a margin.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getTapTimeout()
                + (longPress ? ViewConfiguration.getLongPressTimeout() : 0) + 10));
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        // A second of idling lets the click or long click be delivered after the up event.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static List<ShadowAlarmManager.ScheduledAlarm> scheduled() {
        return shadowOf((AlarmManager) ctx().getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
    }

    /** Alarm ids carried by the scheduled broadcasts, sorted. */
    static List<String> scheduledIds() {
        List<String> ids = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : scheduled())
            ids.add(shadowOf(alarm.operation).getSavedIntent().getData().toString());
        // Sorting makes the result independent of the order in which AlarmManager keeps its
        // entries.
        Collections.sort(ids);
        return ids;
    }

    @Test
    public void listShowsStoredAlarms() {
        // Under the 1 = Sunday numbering, 246 is Monday, Wednesday and Friday, shown as Lun Mer
        // Ven.
        stored(7, 5, "Lavoro", "246", 0, 1);
        // An empty name falls back to the sound name, and colore 0 must show the unselected icon.
        stored(22, 30, "", "", 3, 0);
        new AlarmStore().insertAlarm(ctx(), new Sveglia()); // no name, sound name, date or days
        MainAlarmActivity activity = main();

        View first = row(activity, 0), second = row(activity, 1);
        assertEquals("07:05", text(first, R.id.textTempo));
        assertEquals("Lavoro", text(first, R.id.textNomeSveglia));
        assertEquals("Lun Mer Ven", text(first, R.id.textData).trim());
        assertEquals(R.drawable.icona_sveglia_selez,
                shadowOf(((ImageButton) first.findViewById(R.id.buttonSveglia)).getDrawable()).getCreatedFromResId());
        assertEquals("22:30", text(second, R.id.textTempo));
        assertEquals("Gallo", text(second, R.id.textNomeSveglia));
        assertEquals("03/01/2031", text(second, R.id.textData));
        assertEquals(R.drawable.icona_sveglia_non_selez,
                shadowOf(((ImageButton) second.findViewById(R.id.buttonSveglia)).getDrawable()).getCreatedFromResId());

        // A reused row shows only its own alarm.
        ListView list = activity.findViewById(R.id.listaSveglie);
        View reused = list.getAdapter().getView(2, first, list);
        // The third alarm has no name, sound name or date, so both texts must come out empty
        // rather than keep Lavoro's text.
        assertEquals("", text(reused, R.id.textNomeSveglia) + text(reused, R.id.textData));
    }

    @Test
    public void rowButtonSwitchesAlarmOnAndOff() {
        // With notifica on, switching an alarm on must post notification 123, and switching it off
        // must remove it.
        ctx().getSharedPreferences("Impostazioni_funny", Context.MODE_PRIVATE).edit().putBoolean("notifica", true).commit();
        Sveglia alarm = stored(6, 0, "Corsa", "", 0, 0);
        MainAlarmActivity activity = main();
        View button = row(activity, 0).findViewById(R.id.buttonSveglia);
        NotificationManager notifications = (NotificationManager) ctx().getSystemService(Context.NOTIFICATION_SERVICE);

        // First click: the stored colore goes from 0 to 1, only this alarm is scheduled, and the
        // toast starts with its 06:00 time.
        button.performClick();
        assertEquals(1, new AlarmStore().getAlarms(ctx()).get(0).colore);
        assertEquals(List.of(Integer.toString(alarm.id)), scheduledIds());
        assertTrue(text(ShadowToast.getLatestToast().getView(), R.id.text).startsWith("Sveglia alle 06:00"));
        assertNotNull(shadowOf(notifications).getNotification(123));

        // Second click undoes all of it: colore 0, no scheduled broadcasts, the Sveglia
        // disattivata toast and no notification.
        button.performClick();
        assertEquals(0, new AlarmStore().getAlarms(ctx()).get(0).colore);
        assertTrue(scheduled().isEmpty());
        assertEquals("Sveglia disattivata", text(ShadowToast.getLatestToast().getView(), R.id.text));
        assertNull(shadowOf(notifications).getNotification(123));
    }

    @Test
    public void selectedAlarmsAreDeleted() {
        Sveglia a = stored(6, 0, "A", "", 0, 1), b = stored(7, 0, "B", "", 0, 1), c = stored(8, 0, "C", "", 0, 1);
        // All three alarms are scheduled, so the test can check that deleting an alarm also
        // cancels its broadcast.
        for (Sveglia s : new Sveglia[]{a, b, c})
            new AlarmScheduler().scheduleAlarm(ctx(), s, 1234567, 1);
        MainAlarmActivity activity = main();
        ListView list = activity.findViewById(R.id.listaSveglie);

        // A long press checks the first row and opens the selection mode; then a tap on the third.
        touch(list, 0, true);
        touch(list, 2, false);
        // The list keeps its action mode and multi-choice callback in private fields, which are
        // read by reflection so the test can press the first menu item, the delete action.
        ActionMode mode = ReflectionHelpers.getField(list, "mChoiceActionMode");
        AbsListView.MultiChoiceModeListener callback = ReflectionHelpers.getField(list, "mMultiChoiceModeCallback");
        callback.onActionItemClicked(mode, mode.getMenu().getItem(0));
        idle();

        // A and C were checked, so only B must remain in the store, in the adapter and among the
        // scheduled broadcasts.
        assertEquals(1, new AlarmStore().getAlarms(ctx()).size());
        assertEquals("B", new AlarmStore().getAlarms(ctx()).get(0).nomeSveglia);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(List.of(Integer.toString(b.id)), scheduledIds());
    }
}
