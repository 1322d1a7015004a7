/*
 * Sleeps on a background thread so the ringing screen stays responsive, then posts the snooze to
 * the UI thread.
 */
package com.app.funnyalarm;

/**
 * models the ring time: after repeatTime minutes (the settings' "tempo") SvegliaSnoozeRunnable
 * snoozes the alarm on the UI thread. SvegliaDialog interrupts it when the alarm ends.
 */
class AlarmTimeoutThread implements Runnable {

    final SvegliaDialog svegliaDialog;

    AlarmTimeoutThread(SvegliaDialog svegliaDialog) {
        this.svegliaDialog = svegliaDialog;
    }

    @Override
    public void run() {
        try {
            // Example: repeatTime 3 sleeps 180000 ms; the 1000L makes the product a long.
            Thread.sleep(svegliaDialog.repeatTime * 60 * 1000L);
        } catch (InterruptedException ie) {
            return;  //the alarm ended before its ring time
        }
        svegliaDialog.runOnUiThread(new SvegliaSnoozeRunnable(svegliaDialog));
    }
}
