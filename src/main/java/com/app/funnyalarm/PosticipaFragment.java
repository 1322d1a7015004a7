/*
 * Shows the time a postponed alarm will ring again and gives a button to stop it. onCreateView
 * takes the Sveglia passed under "sveglia", inflates the layout, and attaches a
 * StopAlarmClickListener built with this fragment to the stop button. It then calls
 * updateTargetTime to add the postpone minutes to the current clock time, and updateDisplay to
 * normalise and format that time into the text view. The host activity must implement
 * AlarmControlListener, and notifyControlListener sends it a dismiss call.
 */
package com.app.funnyalarm;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.Calendar;

public class PosticipaFragment extends Fragment {

    /**
     * Minutes used when the alarm's own postpone value is 0.
     */
    private int defaultPostpone = 3;
    private int targetMinute, hour, displayHour, displayMinute;
    private TextView postponeText;
    private Button stopButton;
    private AlarmControlListener controlListener;
    private String minuteText = "";
    Sveglia alarm = new Sveglia();

    public PosticipaFragment() {
    }

    @Override
    public void onAttach(Activity activity) {

        super.onAttach(activity);

        try {
            // Casting here makes a host without the interface fail at attach time, not later at
            // the first dismiss.
            controlListener = (AlarmControlListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement AlarmControlListener");
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Reset the support library's child fragment manager so it is not reused after detaching
        try {
            Field childFragmentManager = Fragment.class
                    .getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }

    }

    final void notifyControlListener () {
        controlListener.dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        if (this.getArguments() != null) {
            alarm = (Sveglia)this.getArguments().getSerializable("sveglia");
        }

        View postponeView = inflater.inflate(R.layout.fragment_posticipa, container, false);

        postponeText = (TextView) postponeView.findViewById(R.id.textPosticipa);

        stopButton = (Button) postponeView.findViewById(R.id.buttonStopSveglia);
        StopAlarmClickListener stopAlarmListener = new StopAlarmClickListener(this);
        stopButton.setOnClickListener(stopAlarmListener);

        updateTargetTime();
        updateDisplay();

        return postponeView;
    }


    public void updateTargetTime() {

        // A postpone of 0 counts as unset, and the default is written back into the alarm object,
        // so later reads of posticipa see 3.
        if (alarm.posticipa == 0) {

            alarm.posticipa = defaultPostpone;

        }

        Calendar localTime = Calendar.getInstance();

        hour = localTime.get(Calendar.HOUR_OF_DAY);
        // This is not wrapped to the hour, so it can exceed 59; for example 14:58 plus 3 gives 61,
        // and updateDisplay corrects it.
        targetMinute = localTime.get(Calendar.MINUTE) + alarm.posticipa;
    }

    private void updateDisplay() {

        displayMinute = targetMinute;
        displayHour = hour;

        // Overflow moves the time one hour on and wraps at midnight; for example 23:58 plus 3
        // gives hour 0 and minute 61 - 60 = 1.
        if (targetMinute > 59) {

            if ((hour + 1) > 23) {

                displayHour = 0;

            } else {

                displayHour = hour + 1;

            }

            displayMinute = targetMinute - 60;

        }

        // Single-digit minutes are zero-padded, so 1 becomes "01".
        if (displayMinute < 10) {

            minuteText = "0";

            minuteText = minuteText.concat(Integer.toString(displayMinute));

        } else {

            minuteText = Integer.toString(displayMinute);

        }

        AlarmTimeFormatter formatter = new AlarmTimeFormatter();

        // The hour goes in as an int, and the minute goes in as the padded string.
        String displayTime = formatter.formatTime(getActivity(), (displayHour), minuteText);

        postponeText.setText(displayTime);

    }

}
