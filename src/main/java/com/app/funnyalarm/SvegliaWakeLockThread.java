/*
 * Releases SvegliaDialog's wake lock after wakeLockTimeout milliseconds, or at once when that
 * value is zero or negative.
 */
package com.app.funnyalarm;

class SvegliaWakeLockThread extends Thread {
    final SvegliaDialog svegliaDialog;

    SvegliaWakeLockThread(SvegliaDialog svegliaDialog) {
        this.svegliaDialog = svegliaDialog;
    }

    @Override
    public void run() {
        try {
            if (svegliaDialog.wakeLockTimeout > 0) {
                sleep(svegliaDialog.wakeLockTimeout);
            }
            // The release happens only if the lock is still held, because releasing an already
            // released reference-counted wake lock throws.
            if (svegliaDialog.wakeLock.isHeld()) {
                svegliaDialog.wakeLock.release();
            }
        } catch (InterruptedException ie) {
            ie.printStackTrace();
        }
    }
}
