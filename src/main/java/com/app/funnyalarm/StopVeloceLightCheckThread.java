/*
 * Confirms a light-based stop after a delay. run reads the fragment's lastLight, sleeps 1.5 s, and
 * then calls stopAlarm only if lastLight still exceeds minLight by more than requiredRise and has
 * not fallen below the first reading.
 */
package com.app.funnyalarm;

class StopVeloceLightCheckThread extends Thread {
    final StopVeloceSensorListener sensorListener;

    StopVeloceLightCheckThread(StopVeloceSensorListener sensorListener) {
        this.sensorListener = sensorListener;
    }

    @Override
    public void run() {
        try {
            // Keeps the reading that started this thread, so the check below also requires the
            // light not to have dropped during the wait.
            float startLight = this.sensorListener.stopVeloceFragment.lastLight;
            sleep(1500L);
            // stop only if the light level stayed high after the wait
            if (this.sensorListener.stopVeloceFragment.lastLight - this.sensorListener.stopVeloceFragment.minLight > this.sensorListener.stopVeloceFragment.requiredRise &&
                    this.sensorListener.stopVeloceFragment.lastLight >= startLight) {
                this.sensorListener.stopVeloceFragment.stopAlarm();
            }
        } catch (InterruptedException ie) {
            // An interruption during the sleep skips the check entirely.
            ie.printStackTrace();
        }
    }
}
