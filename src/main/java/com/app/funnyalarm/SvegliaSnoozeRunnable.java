/*
 * Checks SvegliaDialog.alarmSet each time it runs and calls snooze only while alarmSet is false,
 * so a late run does nothing once it is true.
 */
package com.app.funnyalarm;

/**
 * models the end of the ring time on the UI thread: the alarm is snoozed, unless it was already.
 */
class SvegliaSnoozeRunnable implements Runnable {
    final SvegliaDialog svegliaDialog;

    SvegliaSnoozeRunnable(SvegliaDialog svegliaDialog) {
        this.svegliaDialog = svegliaDialog;
    }

    @Override
    public void run() {
        if (!svegliaDialog.alarmSet) {
            svegliaDialog.snooze();
        }
    }
}
