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
        // Both sensor types feed this listener. Each event overwrites only its own sensor's last
        // three values.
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
            // Other sensor types leave the stored readings unchanged.
            default:
                return;
        }
        // getRotationMatrix returns false for unusable readings such as free fall; no orientation
        // is computed then.
        if (this.stopVeloceFragment.accelerometerValues != null && this.stopVeloceFragment.magnetometerValues != null
                && SensorManager.getRotationMatrix(
                this.stopVeloceFragment.rotationMatrix,
                null,
                this.stopVeloceFragment.accelerometerValues,
                this.stopVeloceFragment.magnetometerValues
        )) {
            SensorManager.getOrientation(this.stopVeloceFragment.rotationMatrix, this.stopVeloceFragment.gravity);
            // record the starting orientation from the first readings
            if (this.stopVeloceFragment.moveCount <= 1) {
                for (int i = 0; i < 3; i++) {
                    this.stopVeloceFragment.geomagneticValues[i] =
                            Math.round(Math.toDegrees(this.stopVeloceFragment.gravity[i]));
                }
                this.stopVeloceFragment.moveCount++;
            }
            // Differences in degrees from the starting orientation. A difference near 360 is the
            // same angle across the ±180 wrap, so the upper bounds leave it out.
            float bearingMin = Math.abs(
                    this.stopVeloceFragment.geomagneticValues[0] - Math.round(Math.toDegrees(this.stopVeloceFragment.gravity[0]))
            );
            float bearingMid = Math.abs(
                    this.stopVeloceFragment.geomagneticValues[1] - Math.round(Math.toDegrees(this.stopVeloceFragment.gravity[1]))
            );
            float yawMin = Math.abs(
                    this.stopVeloceFragment.geomagneticValues[2] - Math.round(Math.toDegrees(this.stopVeloceFragment.gravity[2]))
            );
            // Movement means pitch or roll off by more than 10 degrees, or azimuth off by more
            // than 50.
            if (bearingMid > 10.0F &&
                    bearingMid < 350.0F || yawMin > 10.0F &&
                    yawMin < 350.0F || bearingMin > 50.0F &&
                    bearingMin < 310.0F) {
                // moveOrSnooze 0 stops the alarm; any other value calls stopAll.
                if (this.stopVeloceFragment.moveOrSnooze == 0) {
                    this.stopVeloceFragment.stopAlarm();
                } else {
                    this.stopVeloceFragment.stopAll();
                }
            }
        }
    }
}
