package com.app.funnyalarm;

/**
 * models a thread that will gradually increase the brightness
 */
class SvegliaBrightnessThread extends Thread {

    final SvegliaDialog svegliaDialog;

    SvegliaBrightnessThread(SvegliaDialog svegliaDialog) {
        this.svegliaDialog = svegliaDialog;
    }

    @Override
    public void run() {
        try {
            // Posts a 0.01 brightness step every 100 ms until the runnable clears brightening at
            // full brightness. From 0 that takes about ten seconds.
            this.svegliaDialog.layoutParams = this.svegliaDialog.getWindow().getAttributes();
            while (this.svegliaDialog.brightening) {
                this.svegliaDialog.runOnUiThread(new SvegliaBrightnessRunnable(this));
                sleep(100L);
            }
        } catch (InterruptedException ie) {
            ie.printStackTrace();
        }
    }
}
