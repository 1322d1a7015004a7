/*
 * Watches the light sensor and starts a StopVeloceLightCheckThread when the light rises far enough
 * above the darkest reading seen so far. minLight, lastLight, requiredRise and the worker thread
 * are all fields of the fragment.
 */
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
            // minLight tracks the darkest reading seen, starting from the first event.
            if (this.stopVeloceFragment.minLightUpdates < 1 ||
                    mag < this.stopVeloceFragment.minLight) {
                this.stopVeloceFragment.minLight = mag;
                this.stopVeloceFragment.minLightUpdates++;
            }
            this.stopVeloceFragment.lastLight = mag;
            // intensity is capped at 95, so requiredRise is at least 10 lux. Example:
            // intensity 70 needs (100-70)*2 = 60.
            if (this.stopVeloceFragment.intensity > 95) {
                this.stopVeloceFragment.intensity = 95;
            }
            this.stopVeloceFragment.requiredRise = (100 -
                    this.stopVeloceFragment.intensity) * 2;
            // Example: minLight 5 and intensity 70 give a requiredRise of 60, so a reading of 66
            // (a rise of 61) starts a thread. A new thread is created on every event that
            // qualifies.
            if (mag - this.stopVeloceFragment.minLight > this.stopVeloceFragment.requiredRise) {
                this.stopVeloceFragment.workerThread = new StopVeloceLightCheckThread(this);
                this.stopVeloceFragment.workerThread.start();
            }
        }
    }

}
