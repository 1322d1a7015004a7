package com.app.funnyalarm;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;
import android.support.v7.app.AppCompatActivity;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.Calendar;

/*
 * the class represents the alarm that rings after an alarm goes off.
 * it controls vibration and sound, displays a dialog with the possibility of dismissing or snoozing, cancels and sets
 * other alarms according to user actions, updates the status notification
 */
public class SvegliaDialog extends AppCompatActivity implements AlarmControlListener{

    private int originalHour;  //the hours shown in the alarm
    private int originalMinute;  //the minutes shown in the original alarm
    private int snoozeHour;  //the hours to be shown in the snoozed alarm
    private int snoozeMinute;  //the minutes to be shown in the snoozed alarm
    private int defaultSnooze;  // the minutes to wait before snoozing the alarm
    int repeatTime;
    static AlarmTimeInfo currentAlarm;
    private Vibrator vibrator;
    AudioManager audioManager;
    WindowManager.LayoutParams layoutParams;
    private int alarmType;
    private int intensity;
    int alarmVolume;
    Thread brightnessThread;
    Thread alarmTimeoutThread;
    Thread ringTimeThread;
    Thread wakeLockThread;
    Thread guardThread;
    Handler handler;
    Runnable volumeRunnable;
    PowerManager powerManager;
    PowerManager.WakeLock wakeLock;
    TelephonyManager telephonyManager;
    PhoneStateListener phoneListener;
    NotificationManager notificationManager;
    NotificationCompat.Builder notificationBuilder;
    boolean notificationEnabled = false;
    private int orderDifficulty;
    private int memoryDifficulty;
    private AlarmScheduler alarmScheduler = new AlarmScheduler();
    private long[] vibratePattern = {0, 500, 500, 500, 2000};  //pattern to activate vibration
    int snoozeCount = 0;  //the number of snooze done for the current alarm
    boolean alarmSet = false;  //indicates if an alarm has been set
    Sveglia alarm = new Sveglia();  //the alarm currently shown in the activity
    AlarmStore alarmStore = new AlarmStore();  //to access the alarms stored in the database
    float brightness = 0;
    private int moveOrSnooze;
    int alarmCount = 0;  //number of alarms set (counted from the database)
    int notificationState = 1;  //1 makes the notification open this activity, otherwise it opens the main activity
    int notifyFlag = 0;
    boolean repeating = false;  //indicates if the next alarm is repeated
    int wakeLockTimeout = 30 * 1000;
    boolean brightening = true;
    private boolean checkVolume = false;
    AdManager adManager = new AdManager();
    boolean flagV = false;
    boolean adsHidden = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences settings = getSharedPreferences("Impostazioni_funny", Context.MODE_PRIVATE);
        int theme = settings.getInt("theme", 0);
        checkVolume = settings.getBoolean("checkVolume", true);
        adsHidden = settings.getBoolean("pubblicita", false);
        //set layout according to the main theme selected
        ThemeHelper.applyTheme(this, theme);
        notificationEnabled = settings.getBoolean("notifica",false);
        setContentView(R.layout.layout_sveglia_dialog);
        //get a reference to the powerManager and aquire a full wakelock
        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // Turns the screen on and keeps it on while ringing. snooze(), finishAndReturn() and
        // onDestroy() release the lock.
        wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "INFO");
        wakeLock.acquire();
        //get data from the intent
        Intent intentReceived = getIntent();
        // notifica is 1 only when the activity was opened from its own notification;
        // showNotification reads it.
        notifyFlag = intentReceived.getIntExtra("notifica", 0);
        originalHour = intentReceived.getIntExtra("oraOriginale", 0);
        originalMinute = intentReceived.getIntExtra("minutiOriginale", 0);
        alarm = (Sveglia) intentReceived.getSerializableExtra("sveglia");
        if (alarm == null) {  //avoid null pointer exception
            alarm = new Sveglia();
        }
        notificationState=1;
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        showNotification(notificationState);
        // Must run before the fragment is chosen, because it fills orderDifficulty,
        // memoryDifficulty, intensity, moveOrSnooze and alarmType used below.
        loadSettings();  //loads settings from the database
        // The order game wins over the memory game when both flags are set; the quick stop screen
        // is used only when neither is.
        if (alarm.ordina==true) {
            Bundle args = new Bundle();
            args.putSerializable("sveglia", alarm);
            args.putInt("difficolta", orderDifficulty);
            args.putInt("prova", 0);  //attempts count is initialized to 0
            StopOrdinaNumeriFragment ordina = new StopOrdinaNumeriFragment();
            ordina.setArguments(args);
            getSupportFragmentManager().beginTransaction().replace(R.id.spazioFragment, ordina).commit();
        }
        else if (alarm.memory==true) {
            Bundle args = new Bundle();
            args.putSerializable("sveglia", alarm);
            args.putInt("difficolta", memoryDifficulty);
            args.putInt("prova", 0);  //attempts count is initialized to 0
            StopMemoryFragment memory = new StopMemoryFragment();
            memory.setArguments(args);
            getSupportFragmentManager().beginTransaction().replace(R.id.spazioFragment, memory).commit();
        }
        else {  //default to StopVeloceFragment
            Bundle args = new Bundle();
            args.putSerializable("sveglia", alarm);
            args.putInt("intensita", intensity);
            args.putInt("moveOrSnooze", moveOrSnooze);
            StopVeloceFragment veloce = new StopVeloceFragment();  //initialize fragment to work with the alarm contained in the arguments
            veloce.setArguments(args);
            //place the fragment inside the placeholder frame
            getSupportFragmentManager().beginTransaction().replace(R.id.spazioFragment, veloce).commit();
        }
        //start vibrating
        if (alarmType != 0) {
            // Repeat index 0 loops the whole pattern until vibrator.cancel(). The pattern is: no
            // delay, 500 ms on, 500 off, 500 on, 2000 off.
            vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(vibratePattern, 0);
            if (alarmType == 1) {
                stopService(new Intent(this, MPlayerService.class));
            }
        }
        if (!alarm.torcia || alarmType != 0) {
            wakeLockThread = new SvegliaWakeLockThread(this);
            wakeLockThread.start();
        }
        brightnessThread = new SvegliaBrightnessThread(this);
        brightnessThread.start();
        // Integer division: volume 12 starts at 3, and any volume below 4 starts muted.
        alarmVolume = alarm.volume / 4;
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        audioManager.setStreamVolume(AudioManager.STREAM_ALARM, alarmVolume, 0);  //start at a quarter of the alarm's volume
        if (checkVolume) {
            handler = new Handler();
            if (volumeRunnable == null) {
                volumeRunnable = new SvegliaVolumeRunnable(this);
                handler.post(volumeRunnable);
            } else {
                audioManager.setStreamVolume(AudioManager.STREAM_ALARM, alarm.volume, 0);
            }
        } else {
            audioManager.setStreamVolume(AudioManager.STREAM_ALARM, alarm.volume, 0);
        }
        ringTimeThread = new SvegliaAlarmThread(this);
        ringTimeThread.start();
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        //start a listener for call state changes
        phoneListener = new SvegliaPhoneStateListener(this);
        // Call-state changes go to SvegliaPhoneStateListener. The registration is dropped with
        // LISTEN_NONE in snooze(), finishAndReturn() and onDestroy().
        telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
        // Tracking failures are printed only, so they never stop the alarm from ringing.
        try {
            Tracker tracker = ((GoogleAnalyticsClass) getApplication()).getTracker  //get a tracker object to track google analytics data
                    (GoogleAnalyticsClass.TrackerName.APP_TRACKER);
            tracker.setScreenName(alarm.percorsoFile);  //track the path for the current alarm
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        }catch(Exception e) {
            e.printStackTrace();
        }
        alarmTimeoutThread = new Thread(new AlarmTimeoutThread(this));
        alarmTimeoutThread.start();
    }
    @Override
    public void onResume() {
        super.onResume();
        adManager.resume();
    }
    @Override
    public void onPause() {
        adManager.pause();
        super.onPause();
    }
    @Override
    public void onDestroy() {
        adManager.destroy();
        try {
            // The catch covers threads that were never started.
            brightnessThread.interrupt();
            alarmTimeoutThread.interrupt();
            if (checkVolume) {
                handler.removeCallbacks(volumeRunnable);  //stops the runnable for volume check
            }
            ringTimeThread.interrupt();
            if (guardThread != null) guardThread.interrupt();
            if (!alarm.torcia) {
                wakeLockThread.interrupt();
            }
        }catch(NullPointerException e){}
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
        if (alarmType != 0) {
            vibrator.cancel();
        }
        if (phoneListener != null) {
            telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
        }
        this.finish();
        super.onDestroy();
    }
    //the back button dismisses the alarm only when no game is required to stop it
    @Override
    public void onBackPressed() {
        // When a game is required, back does nothing; the game is the only way out.
        if (alarm.ordina == false && alarm.memory == false) {
            this.dismiss();
        }
    }
    //dismisses the alarm
    @Override
    public void dismiss() {
        stopService(new Intent(SvegliaDialog.this, MPlayerService.class));
        if (alarmSet == true || snoozeCount != 0) {  //if there's an alarm set we have to cancel it, if there's not but there was a a snooze set the original time has to be retrieved
            // The stored time is re-read because after a snooze the fields may hold snoozed
            // values.
            int[] timeInfo = alarmStore.getAlarmTime(this, alarm.id);
            originalHour = timeInfo[0];
            originalMinute = timeInfo[1];
            alarmSet = false;
            AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            Intent attesaIntent = new Intent(this, AlarmReceiver.class);
            attesaIntent.setData(Uri.parse(Integer.toString(alarm.id)));
            // Cancel matches only if request code 1234567 and the id data URI are the same as when
            // the alarm was scheduled; otherwise the pending alarm survives.
            PendingIntent alarmIntent = PendingIntent.getBroadcast(this, 1234567, attesaIntent, 0);
            alarmManager.cancel(alarmIntent);
            // A non-empty weekday string means a repeating alarm: it is rescheduled from its
            // original time, not the snoozed one.
            if (alarm.ripetiGiorniSett != null && !alarm.ripetiGiorniSett.equals("")) {
                repeating = true;  //indicates that the alarm has to be repeated
                currentAlarm = alarmScheduler.computeAlarm(this, originalHour, originalMinute);
                //sets the alarm to the next time it has to be repeated
                alarmScheduler.scheduleRepeat(this, alarm, originalHour, originalMinute, snoozeCount, 1234567);
            }
        }
        resetAlarmState();  //cancel the alarm notification and update the state of other alarms
        // An empty weekday string marks a one-shot alarm, which is deleted. A null string falls to
        // the else branch and the alarm is kept.
        if (alarm.ripetiGiorniSett != null && alarm.ripetiGiorniSett.equals("")) {
            alarmStore.deleteAlarm(this, alarm.id);
        }
        else {
            //update the notification and broadcast that the alarms changed, depending on the device API
            notificationState = 2;
            if (notificationEnabled) {
                showNotification(notificationState);
            }
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                sendAlarmChangedBroadcast(true);
            }
        }
        if (alarm.id == 1000) {
            rescheduleColoredAlarms();
        }
        finishAndReturn();
    }
    //method called when an alarm is stopped
    protected void resetAlarmState() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            sendAlarmChangedBroadcast(false);
        }
        // 123 is the same id showNotification posts under.
        notificationManager.cancel(123);  //cancel the alarm notification
        alarmCount = alarmStore.countAlarms(getApplicationContext());  //count how many other alarms there are
        // More than one stored alarm means others remain, so the notification switches to state 2
        // and opens the main activity.
        if (alarmCount > 1) {
            notificationState = 2;
            if (notificationEnabled) {
                showNotification(notificationState);
            }
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                sendAlarmChangedBroadcast(true);
            }
        }
    }
    //method called when the user wants to snooze.
    @Override
    public void snooze() {
        Bundle args = new Bundle();
        args.putSerializable("sveglia", alarm);
        PosticipaFragment posticipa = new PosticipaFragment();
        posticipa.setArguments(args);
        // commitAllowingStateLoss and the isFinishing check let the snooze screen be swapped in
        // even after state was saved.
        if (!isFinishing()) {
            getSupportFragmentManager().beginTransaction().replace(R.id.spazioFragment, posticipa).commitAllowingStateLoss();
        }
        // Incremented before scheduling, so scheduleSnooze receives the count including this
        // snooze.
        snoozeCount++;
        stopService(new Intent(SvegliaDialog.this, MPlayerService.class));
        // The original time is kept for the notification and for dismiss to reschedule repeats.
        int[] timeInfo = alarmStore.getAlarmTime(this, alarm.id);
        originalHour = timeInfo[0];
        originalMinute = timeInfo[1];
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationState = 1;
        if (notificationEnabled) {
            showNotification(notificationState);
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            sendAlarmChangedBroadcast(true);
        }
        currentAlarm = null;
        //updates the snooze hours and minutes
        updateSnoozeTime();
        //repeats the alarm when it's snoozed
        currentAlarm = alarmScheduler.computeAlarm(this, snoozeHour, snoozeMinute);
        alarmScheduler.scheduleSnooze(this, alarm, snoozeHour, snoozeMinute, originalHour, originalMinute, snoozeCount, 1234567);
        alarmSet = true;
        //stop threads that play audio or vibrate
        try {
            brightnessThread.interrupt();
            if (checkVolume) {
                handler.removeCallbacks(volumeRunnable);
            }
            ringTimeThread.interrupt();
            if (guardThread != null) guardThread.interrupt();
            if (!alarm.torcia) {
                wakeLockThread.interrupt();
            }
        }catch(NullPointerException e){}
        //release the wakelock
        if (wakeLock.isHeld()) {
            // Releasing a wake lock that is not held throws, hence the isHeld check.
            wakeLock.release();
        }
        //stops the vibration pattern
        if(alarmType!=0) {
            try {
                vibrator.cancel();
            }catch(NullPointerException e){}
        }
        if (phoneListener != null) {
            telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
        }
    }
    public void updateSnoozeTime() {
        // A snooze length of 0 is replaced by the settings default, and the alarm object keeps the
        // new value.
        if (alarm.posticipa == 0) {
            alarm.posticipa = defaultSnooze;
        }
        Calendar cal = Calendar.getInstance();
        snoozeHour = cal.get(Calendar.HOUR_OF_DAY);
        // The minute is not wrapped: at 10:58 with a 5-minute snooze, hour is 10 and minute is 63.
        snoozeMinute = cal.get(Calendar.MINUTE) + alarm.posticipa;
    }
    public void loadSettings() {
        int time;
        int snoozeTime;
        //get values from the database's settings table
        AlarmDatabase databaseManager = new AlarmDatabase(this);
        databaseManager.open();
        // Settings come from the first row only; with no row, every value stays at the defaults
        // below.
        Cursor cursor = databaseManager.getSettings();
        //get the indexes of the settings columns
        int indexPosticipa = cursor.getColumnIndex("posticipa");
        int indexrepeatTime = cursor.getColumnIndex("tempo");
        int indexalarmType = cursor.getColumnIndex("tipo_sveglia");
        int indexIntensity = cursor.getColumnIndex("intensita");  //get the index for the intensity of alarm stimuli
        int indexMuoviOrPosticipa = cursor.getColumnIndex("move_or_snooze");
        int indexDifficoltaOrdina = cursor.getColumnIndex("difficolta_ordina");
        int indexDifficoltaMemory = cursor.getColumnIndex("difficolta_memory");
        //default values
        snoozeTime = 3;
        time = 2;
        orderDifficulty = 0;
        memoryDifficulty = 0;
        moveOrSnooze = 0;
        int alarmType = 0;
        if (cursor.moveToFirst()) {
            time = cursor.getInt(indexrepeatTime);
            // A repeat time of 0 or less is forced back to 2.
            if (time <= 0) {
                time = 2;
            }
            alarmType = cursor.getInt(indexalarmType);
            intensity = cursor.getInt(indexIntensity);
            // A column missing from the settings table gives index -1, and reading it throws. Both
            // difficulties then fall back to 0 together.
            try {
                orderDifficulty =  cursor.getInt(indexDifficoltaOrdina);
                memoryDifficulty = cursor.getInt(indexDifficoltaMemory);
            }catch (IllegalStateException | NumberFormatException | NullPointerException e) {
                orderDifficulty = 0;
                memoryDifficulty = 0;
            }
            try {
                snoozeTime = cursor.getInt(indexPosticipa);
            }catch (IllegalStateException | NumberFormatException | NullPointerException e) {
                snoozeTime = 3;
            }
            try {
                moveOrSnooze = cursor.getInt(indexMuoviOrPosticipa);
            }catch (IllegalStateException | NumberFormatException | NullPointerException e) {
                moveOrSnooze = 0;
            }
        }
        //close the resources to avoid memory leak
        cursor.close();
        databaseManager.close();
        //assign the values to the object's fields
        defaultSnooze = snoozeTime;
        repeatTime = time;
        // The local alarmType shadows the field until this point, so the field changes only once
        // reading is done.
        this.alarmType = alarmType;
    }
    @SuppressLint("InlinedApi")
    public void finishAndReturn() {
        try {
            brightnessThread.interrupt();
            //stop runnable for volume check
            if (checkVolume) {
                handler.removeCallbacks(volumeRunnable);
            }
            ringTimeThread.interrupt();
            if (guardThread != null) guardThread.interrupt();
            if (!alarm.torcia) {
                wakeLockThread.interrupt();
            }
        }catch(NullPointerException e){}
        //release the wake lock
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
        //stop vibration
        if(alarmType!=0) {
            try {
                vibrator.cancel();
            }catch(NullPointerException e){}
        }
        //stop detecting phone calls
        if (phoneListener != null) {
            telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
        }
        if (!isFinishing()) {  //close the activity
            finish();
        }
        Intent intent = new Intent(this, MainAlarmActivity.class);  //open the main activity to allow further interaction
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // CLEAR_TASK exists from API 11; with CLEAR_TOP alone the main activity is brought to the
        // front.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        startActivity(intent);
    }

    //consume all key presses
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent e) {
        // Every key, including the volume keys, is consumed, so hardware keys cannot change or
        // stop the ring.
        return true;
    }
    //update status bar notification to inform the user that the alarm is running
    @SuppressLint("InlinedApi")
    private void showNotification(int state) {  //state 1 makes the notification open this activity, otherwise it opens the main activity
        // Clears every notification of this app, not just the alarm one, before posting.
        try {
            notificationManager.cancelAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        notificationBuilder = new NotificationCompat.Builder(this);
        notificationBuilder.setContentTitle(getString(R.string.app_name));  //the title of the notification
        notificationBuilder.setContentText(getString(R.string.titoloNotification));  //some text in the notification
        notificationBuilder.setWhen(System.currentTimeMillis());
        notificationBuilder.setSmallIcon(R.drawable.icona_sveglia_menu);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            notificationBuilder.setOngoing(true);
        }
        Intent notificationIntent;
        if (state == 1) {
            boolean wasSet = notifyFlag == 1;
            // The intent always carries 1. The field returns to 0 afterwards unless it already was
            // 1.
            notifyFlag = 1;  //the intent carries the flag set to 1, the previous value is restored afterwards
            notificationIntent = new Intent(this, SvegliaDialog.class);
            notificationIntent.putExtra("minutiOriginale", originalMinute);
            notificationIntent.putExtra("oraOriginale", originalHour);
            notificationIntent.putExtra("sveglia", alarm);
            notificationIntent.putExtra("notifica", notifyFlag);
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }
            if (!wasSet) {
                notifyFlag = 0;
            }
        } else {
            notificationIntent = new Intent(this, MainAlarmActivity.class);
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }
        }
        // FLAG_CANCEL_CURRENT with request code 123 replaces any earlier pending intent, so the
        // notification never opens stale extras.
        PendingIntent intent = PendingIntent.getActivity(this, 123, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        //sets intent as contentIntent for the notification to execute an intent when clicking on it
        notificationBuilder.setContentIntent(intent);
        //replaces the previous notification with this new one by using its id
        notificationManager.notify(123, notificationBuilder.build());
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            sendAlarmChangedBroadcast(true);
        }
    }
    protected void sendAlarmChangedBroadcast(boolean alarmSet) {
        // Sent only below API 21 by every caller. The extra tells receivers whether an alarm is
        // still set.
        Intent intent = new Intent("android.intent.action.ALARM_CHANGED");
        intent.putExtra("alarmSet", alarmSet);
        sendBroadcast(intent);
    }
    @Override
    public void onTrialCompleted() {

    }
    private void rescheduleColoredAlarms() {
        ArrayList<Sveglia> sveglie = new ArrayList<Sveglia>();  //create a new ArrayList
        sveglie.clear();
        sveglie = alarmStore.getAlarms(this);  //reloads alarms from the database
        for (int i = 0; i < sveglie.size(); i++) {
            // Only alarms with colore 1 are cancelled and rescheduled.
            if (sveglie.get(i).colore == 1) {
                Calendar timeNow = Calendar.getInstance();
                int currentHour = timeNow.get(Calendar.HOUR_OF_DAY);
                int currentMin = timeNow.get(Calendar.MINUTE);
                if (sveglie.get(i).ora == currentHour && sveglie.get(i).minuti == currentMin) {  //move back the alarm time if it was starting now
                    // An alarm set to the current minute is moved two minutes back and saved.
                    // Example: 7:30 becomes 7:28, and 0:01 becomes 23:59.
                    timeNow.add(Calendar.MINUTE, -2);
                    sveglie.get(i).ora = timeNow.get(Calendar.HOUR_OF_DAY);
                    sveglie.get(i).minuti = timeNow.get(Calendar.MINUTE);
                    alarmStore.updateAlarmTime(this, sveglie.get(i).id, sveglie.get(i).ora, sveglie.get(i).minuti);
                }
                AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                Intent attesaIntent = new Intent(this, AlarmReceiver.class);
                attesaIntent.setData(Uri.parse(Integer.toString(sveglie.get(i).id)));
                // Same request code and data URI as scheduling, so this cancels that alarm's
                // pending broadcast before it is set again.
                PendingIntent alarmIntent = PendingIntent.getBroadcast(this, 1234567, attesaIntent, 0);
                alarmManager.cancel(alarmIntent);
                currentAlarm = alarmScheduler.computeAlarm(this, sveglie.get(i).ora, sveglie.get(i).minuti);
                alarmScheduler.scheduleAlarm(this, sveglie.get(i), 1234567, 1);
            }
        }
    }
}
