/*
 * Waits out the ringing period for StopScannerQR, then ends the ringing. Below ten snoozes it
 * clears snoozed, then calls snooze unless notifyFlag is 1, in which case it calls finish. At ten
 * or more it sets notifyFlag to 1 and calls onCorrectScan.
 */
package com.app.funnyalarm;

/**
 * models a thread that waits for a timeout
 */
class StopScannerTimeoutThread extends Thread {
    final StopScannerQR stopScannerQR;

    StopScannerTimeoutThread(StopScannerQR stopScannerQR) {
        this.stopScannerQR = stopScannerQR;
    }

    @Override
    public void run() {
        try {
            if (this.stopScannerQR.durata > 0) {
                // durata is in minutes: 2 gives 2*60*1000 = 120000 ms. Zero or a negative value
                // falls back to 180000 ms, three minutes.
                sleep(this.stopScannerQR.durata * 60 * 1000);
            } else {
                sleep(180000L);
            }
            if (this.stopScannerQR.snoozeCount < 10) {
                this.stopScannerQR.snoozed = false;
                if (this.stopScannerQR.notifyFlag != 1) {
                    this.stopScannerQR.snooze();
                } else {
                    this.stopScannerQR.finish();
                }
            } else {
                this.stopScannerQR.notifyFlag = 1;
                this.stopScannerQR.onCorrectScan();
            }
        } catch (InterruptedException ie) {
            ie.printStackTrace();
        }
    }
}
