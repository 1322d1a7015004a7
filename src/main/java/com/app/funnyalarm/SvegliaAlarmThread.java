/*
 * Waits out the ringing period for SvegliaDialog, then stops the alarm. Below ten snoozes it
 * clears alarmSet, then calls snooze unless notifyFlag is 1, in which case it calls finish. From
 * ten snoozes on, it sets notifyFlag to 1 and dismisses.
 */
package com.app.funnyalarm;

/**
 * models a thread that waits for the ringing timeout
 */
class SvegliaAlarmThread extends Thread {

    final SvegliaDialog svegliaDialog;

    SvegliaAlarmThread(SvegliaDialog svegliaDialog) {
        this.svegliaDialog = svegliaDialog;
    }

    @Override
    public void run() {
        try {
            if (this.svegliaDialog.repeatTime > 0) {
                // repeatTime is in minutes: 5 gives 300000 ms. Zero or a negative value falls back
                // to three minutes. An IllegalArgumentException is only printed, like an
                // interrupt.
                sleep(this.svegliaDialog.repeatTime * 60 * 1000);
            } else {
                sleep(180000L);
            }
            if (this.svegliaDialog.snoozeCount < 10) {
                this.svegliaDialog.alarmSet = false;
                if (this.svegliaDialog.notifyFlag != 1) {
                    this.svegliaDialog.snooze();
                } else {
                    this.svegliaDialog.finish();
                }
            } else {
                this.svegliaDialog.notifyFlag = 1;
                this.svegliaDialog.dismiss();
            }
        } catch (InterruptedException|IllegalArgumentException ie) {
            ie.printStackTrace();
        }
    }
}
