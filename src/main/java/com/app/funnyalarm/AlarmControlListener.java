package com.app.funnyalarm;

/**
 * Implemented by the activities that host the stop fragments (SvegliaDialog and
 * SettingProvaGiochi): the fragments report through it what the user did.
 */
public interface AlarmControlListener {

    /** The user snoozes the alarm. */
    void snooze();

    /** The user stops the alarm. */
    void dismiss();

    /** A trial game was played to the end. */
    void onTrialCompleted();
}
