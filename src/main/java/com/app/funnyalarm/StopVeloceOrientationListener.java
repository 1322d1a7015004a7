/*
 * Stops or snoozes the alarm when the phone is moved. Accelerometer and magnetometer events are
 * copied into fragment arrays, combined into a rotation matrix, and turned into orientation
 * angles. Those angles are compared in degrees with starting angles recorded from the first
 * readings. A large enough change in pitch, roll or azimuth calls stopAlarm or snoozeAlarm,
 * depending on moveOrSnooze.
 */
package com.app.funnyalarm;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

class StopVeloceOrientationListener implements SensorEventListener {
    final StopVeloceFragment stopVeloceFragment;

    StopVeloceOrientationListener(StopVeloceFragment stopVeloceFragment) {
        this.stopVeloceFragment = stopVeloceFragment;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int acc) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        switch (event.sensor.getType()) {
            case Sensor.TYPE_MAGNETIC_FIELD:
                System.arraycopy(
                        event.values,
                        0,
                        this.stopVeloceFragment.magnetometerValues,
                        0,
                        3
                );
                break;
            case Sensor.TYPE_ACCELEROMETER:
                System.arraycopy(
                        event.values,
                        0,
                        this.stopVeloceFragment.accelerometerValues,
                        0,
                        3
                );
                break;
            default:
                // Other sensor types return here, before any orientation work.
                return;
        }
        // getRotationMatrix returns false when the readings give no usable gravity, for example in
        // free fall, and then no angles are computed for that event.
        if (this.stopVeloceFragment.accelerometerValues != null && this.stopVeloceFragment.magnetometerValues != null
                && SensorManager.getRotationMatrix(
                this.stopVeloceFragment.rotationMatrix,
                null,
                this.stopVeloceFragment.accelerometerValues,
                this.stopVeloceFragment.magnetometerValues
        )) {
            SensorManager.getOrientation(this.stopVeloceFragment.rotationMatrix, this.stopVeloceFragment.orientationAngles);
            // record the starting orientation from the first readings
            if (this.stopVeloceFragment.startReadings <= 1) {
                for (int i = 0; i < 3; i++) {
                    this.stopVeloceFragment.startAngles[i] =
                            Math.round(Math.toDegrees(this.stopVeloceFragment.orientationAngles[i]));
                }
                this.stopVeloceFragment.startReadings++;
            }
            float azimuthDiff = Math.abs(
                    this.stopVeloceFragment.startAngles[0] - Math.round(Math.toDegrees(this.stopVeloceFragment.orientationAngles[0]))
            );
            float pitchDiff = Math.abs(
                    this.stopVeloceFragment.startAngles[1] - Math.round(Math.toDegrees(this.stopVeloceFragment.orientationAngles[1]))
            );
            float rollDiff = Math.abs(
                    this.stopVeloceFragment.startAngles[2] - Math.round(Math.toDegrees(this.stopVeloceFragment.orientationAngles[2]))
            );
            // && binds tighter than ||, so each axis is its own range test. Pitch and roll trigger
            // between 10 and 350 degrees of change, azimuth between 50 and 310. The upper bounds
            // treat wrap-around as small: a start of 178 and a reading of -179 give 357, which is
            // ignored.
            if (pitchDiff > 10.0F &&
                    pitchDiff < 350.0F || rollDiff > 10.0F &&
                    rollDiff < 350.0F || azimuthDiff > 50.0F &&
                    azimuthDiff < 310.0F) {
                // moveOrSnooze 0 stops the alarm; any other value calls snoozeAlarm.
                if (this.stopVeloceFragment.moveOrSnooze == 0) {
                    this.stopVeloceFragment.stopAlarm();
                } else {
                    this.stopVeloceFragment.snoozeAlarm();
                }
            }
        }
    }
}
