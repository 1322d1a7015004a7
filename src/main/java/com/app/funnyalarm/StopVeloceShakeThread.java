package com.app.funnyalarm;

class StopVeloceShakeThread extends Thread {
    final StopVeloceSensorListener sensorListener;

    StopVeloceShakeThread(StopVeloceSensorListener sensorListener) {
        this.sensorListener = sensorListener;
    }

    @Override
    public void run() {
        try {
            // Keeps the reading that started this thread, so the check below also requires the
            // light not to have dropped during the wait.
            float val = this.sensorListener.stopVeloceFragment.lastX;
            sleep(1500L);
            // stop only if the light level stayed high after the wait
            if (this.sensorListener.stopVeloceFragment.lastX - this.sensorListener.stopVeloceFragment.shakeThreshold > this.sensorListener.stopVeloceFragment.lastY &&
                    this.sensorListener.stopVeloceFragment.lastX >= val) {
                this.sensorListener.stopVeloceFragment.stopAlarm();
            }
        } catch (InterruptedException ie) {
            ie.printStackTrace();
        }
    }
}
