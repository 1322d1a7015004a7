/*
 * Binds a list of Sveglia alarms to rows that show time, name, date or repeat days and an on/off
 * button, and gives the button's AlarmToggleListener the helpers it calls back into. getView reads
 * each alarm's fields, formats them for 24-hour or AM/PM display, and wires the button. The toast
 * helpers report that an alarm was switched off, or how long until it rings. refresh and
 * showNotification keep one status notification, id 123, in line with how many alarms have colore
 * 1 in the database, and below Lollipop they also broadcast ALARM_CHANGED.
 */
package com.app.funnyalarm;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.view.Gravity;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;

public class AlarmAdapter extends ArrayAdapter{

    private Activity activity;

    private LayoutInflater inflater;
    private int layoutId;
    private Context context;

    /**
     * Shared with AlarmToggleListener, which uses it to compute and schedule an alarm when a row
     * is switched on.
     */
    AlarmScheduler scheduler = new AlarmScheduler();

    /**
     * Same list reference handed to super, holding Sveglia items, so colore changes written into
     * it by position show up in the rows.
     */
    ArrayList alarms;
    private boolean use24Hour;

    /**
     * Read once in the constructor from the "notifica" preference, so a later change to that
     * preference is not seen by this adapter instance.
     */
    boolean notificationsEnabled = false;
    /**
     * Written only by countActiveAlarms and read by refresh right after it.
     */
    int activeCount = 0;

    /**
     * Static, so it is shared by all adapter instances; AlarmToggleListener sets it to the result
     * of computeAlarm when an alarm is switched on.
     */
    static AlarmTimeInfo currentAlarm;

    NotificationManager notificationManager;

    AlarmTimeFormatter timeFormatter = new AlarmTimeFormatter();

    /**
     * use24h is fixed at construction, so switching time format needs a new adapter; the activity
     * also supplies resources, the layout inflater and toasts.
     */
    public AlarmAdapter(Activity activity, int resource, int textViewResourceId, ArrayList objects, boolean use24h) {
        super(activity, resource, textViewResourceId, objects);

        this.activity = activity;
        context = this.activity;
        this.layoutId = resource;

        inflater = LayoutInflater.from(activity);
        alarms = objects;

        use24Hour = use24h;

        //initialize notificationmanager
        notificationManager = (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);

        SharedPreferences preferiti = context.getSharedPreferences("Impostazioni_funny", Context.MODE_PRIVATE);
        // Defaults to false, so with no saved "notifica" value no notification is posted or
        // cancelled.
        notificationsEnabled = preferiti.getBoolean("notifica", false);
    }

    /**
     * Rows are recycled: a view is inflated and its children cached in an AlarmViewHolder only
     * when convertView is null, otherwise the holder comes back from the tag; every field is then
     * rebound for the current position.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AlarmViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(layoutId, parent, false);
            holder = new AlarmViewHolder();
            holder.timeText = (TextView) convertView.findViewById(R.id.textTempo);
            holder.amPmText = (TextView) convertView.findViewById(R.id.textAM_PM);
            holder.nameText = (TextView) convertView.findViewById(R.id.textNomeSveglia);
            holder.dateText = (TextView) convertView.findViewById(R.id.textData);

            holder.button = (ImageButton) convertView.findViewById(R.id.buttonSveglia);

            convertView.setTag(holder);
        }
        else {
            holder = (AlarmViewHolder) convertView.getTag();

        }

        //set time hours and minutes
        if (use24Hour) {
            formatTime(((Sveglia) alarms.get(position)).ora,
                    ((Sveglia) alarms.get(position)).minuti,
                    holder.timeText);
        }
        else {
            formatTimeWithAmPm(((Sveglia) alarms.get(position)).ora,
                    ((Sveglia) alarms.get(position)).minuti,
                    holder.timeText, holder.amPmText);
        }

        //set alarm name or file name if no name has been inserted
        if (((Sveglia) alarms.get(position)).nomeSveglia.length() > 0)
            holder.nameText.setText(((Sveglia) alarms.get(position)).nomeSveglia);
        else if (((Sveglia) alarms.get(position)).nomeFile.length() > 0)
            holder.nameText.setText(((Sveglia) alarms.get(position)).nomeFile);
        else
            holder.nameText.setText("");

        //set date
        if (((Sveglia) alarms.get(position)).giorno != 0 || !((Sveglia) alarms.get(position)).ripetiGiorniSett.equals("")) {
            // Used when giorno is non-zero or repeat days exist; with neither, the date text is
            // blanked so a recycled row does not keep old text.
            showDate(holder.dateText, ((Sveglia) alarms.get(position)).ripetiGiorniSett,
                    ((Sveglia) alarms.get(position)).giorno,
                    ((Sveglia) alarms.get(position)).mese,
                    ((Sveglia) alarms.get(position)).anno);
        }
        else
            holder.dateText.setText("");

        // pick button icon
        setAlarmIcon(position, holder.button);

        // Stored at each bind because a recycled view may now stand for another position;
        // AlarmToggleListener reads it back from this tag.
        holder.button.setTag(Integer.valueOf(position));
        // A fresh listener per bind keeps its holder pointing at this row's views.
        holder.button.setOnClickListener(new AlarmToggleListener(this, holder));

        return convertView;
    }

    /**
     * Pads each part to two digits, so 9 and 5 give "09:05" and 14 and 30 give "14:30".
     */
    private void formatTime(int hours, int minutes, TextView textTime) {
        String hourText = Integer.toString(hours);
        String minuteText = Integer.toString(minutes);

        if (hours < 10) {
            hourText = "0".concat(hourText);
        }
        if (minutes < 10) {
            minuteText = "0".concat(minuteText);
        }

        textTime.setText(hourText + ":" + minuteText);
    }

    /**
     * Maps 24-hour input to 12-hour text: 0 becomes 12 AM, 12 stays 12 PM, 13 to 23 drop by 12
     * with PM, 1 to 11 stay AM; for example 13 and 5 give "01:05" and "PM".
     */
    private void formatTimeWithAmPm(int hours, int minutes, TextView textTime, TextView textAm_Pm) {
        String hourText;
        String minuteText;
        String amPmText = "AM";

        if (hours == 0){
            hours = hours + 12;
        }
        else if (hours == 12) {
            amPmText = "PM";
        }
        else if (hours > 12){
            hours = hours - 12;
            amPmText = "PM";
        }

        hourText = Integer.toString(hours);
        minuteText = Integer.toString(minutes);

        // Padding is checked after the 12-hour shift, so 21 becomes 9 and then "09".
        if (hours < 10) {
            hourText = "0" + hourText;
        }

        if (minutes < 10) {
            minuteText = "0" + minuteText;
        }

        textTime.setText(hourText + ":" + minuteText);
        textAm_Pm.setText(amPmText);
        textAm_Pm.setVisibility(View.VISIBLE);
    }

    /**
     * With a non-zero day builds day/month/year with day and month padded to two digits, e.g. day
     * 5 and month 0 give "05/01/" then the year; otherwise lists the weekday strings named by the
     * digits in daysOfWeek.
     */
    private void showDate(TextView textDate, String daysOfWeek, int day, int month, int year) {
        Resources res = activity.getResources();

        String dateString = "";

        if (day != 0) {
            if (day < 10){
                dateString = dateString.concat("0").concat(Integer.toString(day));
            }
            else {
                dateString = dateString.concat(Integer.toString(day));
            }


            dateString = dateString.concat("/");
            // month is zero-based, the displayed month is month + 1
            if (month + 1 < 10){
                dateString = dateString.concat("0").concat(Integer.toString(month + 1));
            }
            else {
                dateString = dateString.concat(Integer.toString(month + 1));
            }
            // The year is appended as is, without padding.
            dateString = dateString.concat("/").concat(Integer.toString(year));

            textDate.setText(dateString);
            textDate.setVisibility(View.VISIBLE);
        }
        else {
            // Only this branch sets a text size, taken from R.dimen.dim_settimana, for the weekday
            // list.
            textDate.setVisibility(View.VISIBLE);
            // getDimension returns pixels.
            textDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.dim_settimana));

            for (int i = 0; i < daysOfWeek.length(); i++) {
                // Each character must be a digit or Integer.parseInt throws NumberFormatException;
                // digits outside 1 to 7 add nothing. Digit 1 adds R.string.domenica with no
                // leading space and 2 to 7 add a space first, so "135" gives domenica, " martedi",
                // " giovedi" in a row.
                switch (Integer.parseInt(Character.toString(daysOfWeek.charAt(i)))) {
                    case 1:
                        dateString = dateString.concat(res.getString(R.string.domenica));

                        break;
                    case 2:
                        dateString = dateString.concat(" ").concat(res.getString(R.string.lunedi));

                        break;
                    case 3:
                        dateString = dateString.concat(" ").concat(res.getString(R.string.martedi));

                        break;
                    case 4:
                        dateString = dateString.concat(" ").concat(res.getString(R.string.mercoledi));

                        break;
                    case 5:
                        dateString = dateString.concat(" ").concat(res.getString(R.string.giovedi));

                        break;
                    case 6:
                        dateString = dateString.concat(" ").concat(res.getString(R.string.venerdi));

                        break;
                    case 7:
                        dateString = dateString.concat(" ").concat(res.getString(R.string.sabato));

                        break;
                }
            }

            textDate.setText(dateString);
        }
    }

    /**
     * Only colore 0 and 1 change the image; any other value leaves whatever icon the recycled
     * button already had.
     */
    public void setAlarmIcon(int position, ImageButton button) {
        switch (((Sveglia) alarms.get(position)).colore) {
            case 0:
                button.setImageResource(R.drawable.icona_sveglia_non_selez);
                break;
            case 1:
                button.setImageResource(R.drawable.icona_sveglia_selez);
                break;
        }
    }

    /**
     * Inflates toast_layout with the switched-off text and inactive icon and shows it as a long
     * toast centred vertically.
     */
    final void showDisabledToast() {
        LayoutInflater inflater = activity.getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_layout,(ViewGroup) activity.findViewById(R.id.toast_layout_root));

        TextView text = (TextView) layout.findViewById(R.id.text);
        text.setText(activity.getApplicationContext().getString(R.string.testo_toast_sveglia_disattivata));

        ImageView image = (ImageView) layout.findViewById(R.id.image);
        image.setImageResource(R.drawable.icona_sveglia_non_selez);

        // The toast is only created and shown while the activity is not finishing.
        if (!activity.isFinishing()) {
            Toast toast = new Toast(activity.getApplicationContext());
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setView(layout);

            if (!activity.isFinishing()) {
                toast.show();
            }
        }
    }

    /**
     * timeLeft holds the milliseconds left until the alarm. Beyond 48 hours the target date is
     * shown; otherwise hours and minutes remaining are shown.
     */
    void showRemainingToast(Calendar cal, long timeLeft) {
        LayoutInflater inflater = activity.getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_layout,(ViewGroup) activity.findViewById(R.id.toast_layout_root));

        TextView text = (TextView) layout.findViewById(R.id.text);

        ImageView image = (ImageView) layout.findViewById(R.id.image);
        image.setImageResource(R.drawable.icona_sveglia_selez);

        long oneMinute = 60 * 1000;
        // From here timeLeft counts whole minutes, truncated: 89999 ms gives 1.
        timeLeft = timeLeft / oneMinute;

        long oneHour = 60;
        long rest = 0;

        // Whole hours from the truncated minutes: 2939 minutes gives 48 and 2940 gives 49, so only
        // above 48 does the date branch run and exactly 48 hours still shows a countdown.
        long hoursLeft = timeLeft / oneHour;

        //se mancano più di 48 ore
        if (hoursLeft > 48) {
            // Pads the minute to two digits before passing it with cal to formatDate, e.g. minute
            // 7 becomes "07".
            String minuteText = Integer.toString(cal.get(Calendar.MINUTE));
            if (cal.get(Calendar.MINUTE) < 10) {
                minuteText = "0".concat(Integer.toString(cal.get(Calendar.MINUTE)));
            }

            text.setText(timeFormatter.formatDate(activity.getApplicationContext(), cal, minuteText));
        }
        else {
            // unit is testo_toast3 when the minutes part is exactly 1 and testo_toast5 otherwise;
            // under one hour the whole count decides, above it the remainder does, so 61 minutes
            // uses testo_toast3 and 60 uses testo_toast5.
            String unit = activity.getApplicationContext().getString(R.string.testo_toast5);
            if (timeLeft == 1) {
                unit = activity.getApplicationContext().getString(R.string.testo_toast3);
            }

            //se è più di 1 ora
            if (timeLeft >= oneHour) {
                // For example, 125 minutes gives hoursLeft 2 and rest 5.
                rest = timeLeft % oneHour;
                if (rest == 1) {
                    unit = activity.getApplicationContext().getString(R.string.testo_toast3);
                }
                else
                    unit =  activity.getApplicationContext().getString(R.string.testo_toast5);

            }
            else {
                // Under one hour all minutes go into rest, e.g. 45 minutes gives hoursLeft 0 and
                // rest 45.
                rest = timeLeft;
                hoursLeft = 0;
            }

            text.setText(timeFormatter.formatRemaining(activity.getApplicationContext(), cal, hoursLeft, rest, unit));
        }

        if (!activity.isFinishing()) {
            Toast toast = new Toast(activity.getApplicationContext());
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setView(layout);

            if (!activity.isFinishing()) {
                toast.show();
            }
        }
    }

    /**
     * AlarmToggleListener calls this before saveState writes colore 0, so the database still
     * counts the alarm being switched off; activeCount above 1 then means another alarm is still
     * on. Below Lollipop it first broadcasts alarmSet false.
     */
    protected void refresh() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            broadcastAlarmChanged(false);

        // Same id 123 that showNotification posts with.
        if (notificationsEnabled) {
            //cancel any existing notification
            notificationManager.cancel(123);
        }

        countActiveAlarms();

        //redraw the notification if a succeeding alarm is still active
        if (activeCount > 1) {
            // showNotification clears this app's notifications before posting and, below Lollipop,
            // broadcasts alarmSet true, undoing the false sent above.
            showNotification();
        }
    }

    /**
     * Counts database rows whose colore column is 1, opening and closing its own AlarmDatabase.
     */
    private void countActiveAlarms() {
        activeCount = 0;

        AlarmDatabase alarmDataManager = new AlarmDatabase(activity);
        alarmDataManager.open();
        Cursor c = alarmDataManager.getAllAlarms();
        int coloreColumn = c.getColumnIndex("colore");

        // moveToFirst is false for an empty result, so the loop never runs and the count stays 0.
        if (c.moveToFirst()){
            do {
                if (c.getInt(coloreColumn) == 1) {
                    activeCount++;
                }
            } while (c.moveToNext());
        }
        c.close();
        alarmDataManager.close();
    }

    /**
     * When notificationsEnabled is false no notification is touched, but the pre-Lollipop
     * broadcast at the end still runs.
     */
    final void showNotification() {
        if (notificationsEnabled) {
            // cancelAll removes every notification this app has posted, not only id 123, so one
            // status notification remains.
            notificationManager.cancelAll();

            //add notification builder
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(activity.getApplicationContext());
            notificationBuilder.setContentTitle(activity.getApplicationContext().getString(R.string.titoloNotification));
            notificationBuilder.setContentText(activity.getApplicationContext().getString(R.string.titoloNotification));
            notificationBuilder.setWhen(System.currentTimeMillis());
            notificationBuilder.setSmallIcon(R.drawable.icona_sveglia_menu);

            // Marked ongoing only from Honeycomb up to before Lollipop, so on those versions it
            // cannot be swiped away.
            if ( (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) && (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) ) {
                notificationBuilder.setOngoing(true);
            }

            //the activity that will display when the user taps the notification
            Intent intent = new Intent(activity.getApplicationContext(), MainAlarmActivity.class);
            // CLEAR_TOP with SINGLE_TOP brings back an existing MainAlarmActivity on the back
            // stack and delivers the intent to it rather than starting a new instance.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);

            // Request code 123 with flags 0 means a later call with an equal intent returns the
            // existing PendingIntent.
            PendingIntent pendingIntent = PendingIntent.getActivity(activity.getApplicationContext(), 123, intent, 0);
            notificationBuilder.setContentIntent(pendingIntent);

            //post the notification
            notificationManager.notify(123, notificationBuilder.build());
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            broadcastAlarmChanged(true);
    }

    /**
     * Sends the action android.intent.action.ALARM_CHANGED with the boolean extra alarmSet; in
     * this class it is only called below Lollipop.
     */
    protected void broadcastAlarmChanged(boolean set) {
        Intent intent = new Intent("android.intent.action.ALARM_CHANGED");
        intent.putExtra("alarmSet", set);
        context.sendBroadcast(intent);
    }

}
