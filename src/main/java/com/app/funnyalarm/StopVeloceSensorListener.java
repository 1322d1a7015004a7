package com.app.funnyalarm;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

class StopVeloceSensorListener implements SensorEventListener {
    final StopVeloceFragment stopVeloceFragment;

    StopVeloceSensorListener(StopVeloceFragment stopVeloceFragment) {
        this.stopVeloceFragment = stopVeloceFragment;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int acc) {
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        Sensor sensor = sensorEvent.sensor;
        if (sensor.getType() == Sensor.TYPE_LIGHT) {
            float mag = sensorEvent.values[0];
            // shakeThreshold tracks the darkest reading seen, starting from the first event.
            if (this.stopVeloceFragment.torchStep < 1 ||
                    mag < this.stopVeloceFragment.shakeThreshold) {
                this.stopVeloceFragment.shakeThreshold = mag;
                this.stopVeloceFragment.torchStep++;
            }
            this.stopVeloceFragment.lastX = mag;
            // intensity is capped at 95, so the required rise lastY is at least 10 lux. Example:
            // intensity 70 needs (100-70)*2 = 60.
            if (this.stopVeloceFragment.intensity > 95) {
                this.stopVeloceFragment.intensity = 95;
            }
            this.stopVeloceFragment.lastY = (100 -
                    this.stopVeloceFragment.intensity) * 2;
            // A larger rise starts a thread that confirms it 1.5 s later. Every qualifying event
            // starts its own thread.
            if (mag - this.stopVeloceFragment.shakeThreshold > this.stopVeloceFragment.lastY) {
                this.stopVeloceFragment.workerThread = new StopVeloceShakeThread(this);
                this.stopVeloceFragment.workerThread.start();
            }
        }
    }

}
