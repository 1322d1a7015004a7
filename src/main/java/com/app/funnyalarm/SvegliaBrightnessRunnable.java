/*
 * Performs one step of the screen fade-in on SvegliaDialog. It adds 0.01 to brightness, clears
 * brightening at 1.0 so SvegliaBrightnessThread's loop ends, and applies the value to the window.
 */
package com.app.funnyalarm;

class SvegliaBrightnessRunnable implements Runnable {

    final SvegliaBrightnessThread brightnessThread;

    SvegliaBrightnessRunnable(SvegliaBrightnessThread brightnessThread){
        this.brightnessThread = brightnessThread;
    }

    @Override
    public void run() {
        this.brightnessThread.svegliaDialog.brightness += 0.01;
        // The >= test still stops the fade if repeated 0.01 steps overshoot 1.0 by a little
        // rounding.
        if (this.brightnessThread.svegliaDialog.brightness >= 1.0F) {
            this.brightnessThread.svegliaDialog.brightening = false;
        }
        this.brightnessThread.svegliaDialog.layoutParams.screenBrightness = this.brightnessThread.svegliaDialog.brightness;
        this.brightnessThread.svegliaDialog.getWindow().setAttributes(this.brightnessThread.svegliaDialog.layoutParams);
    }
}
