/*
 * Watches the linear-acceleration sensor and calls a ShakeListener when two back-to-back readings
 * differ by a moderate amount and the new reading has a clearly negative axis. start registers the
 * listener and stop unregisters it. Each event is compared with the one before it, and onShake
 * fires at most once every 2 seconds.
 */
package com.netease.epay.brick.tormefen;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import androidx.annotation.NonNull;

public class ShakeDetector implements SensorEventListener {

    private SensorManager sensorManager;
    private Sensor sensor;
    /**
     * Starts as zeros, so the first event is compared against rest.
     */
    private float[] lastValues;
    /**
     * Zero lets the first detected shake fire at once, since any current time minus 0 exceeds
     * 2000.
     */
    private long lastShakeTime;
    private ShakeListener listener;

    public ShakeDetector(@NonNull Context context) {
        lastValues = new float[3];
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION);
        }
    }

    private boolean hasNegativeComponent(float[] currentValues) {
        for (float currentValue : currentValues) {
            // True when some axis is at or below -0.15.
            if (Math.abs(currentValue) >= 0.15 && currentValue < 0) {
                return true;
            }
        }
        return false;
    }

    private boolean isShake(float[] previousValues, float[] currentValues) {
        if (previousValues != null && currentValues != null) {
            // Arrays of different lengths, and null arrays further down, count as a shake.
            if (previousValues.length != currentValues.length) {
                return true;
            }
            float deltaLength = 0;
            for (int i = 0; i < previousValues.length; i++) {
                deltaLength += (previousValues[i] - currentValues[i]) * (previousValues[i] - currentValues[i]);
            }
            double distance = Math.sqrt(deltaLength);
            // Only changes between 0.15 and 0.5 pass. From (0,0,0) to (0,-0.3,0) the distance is
            // 0.3 and y is negative, so it is a shake. To (0,0.3,0) it is not, and to (0,-1,0) the
            // distance of 1 is too large.
            if (distance > 0.5 || distance < 0.15) {
                return false;
            } else {
                return hasNegativeComponent(currentValues);
            }
        }
        return true;
    }

    public void start() {
        if (sensorManager != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void setListener(ShakeListener shakeListener) {
        this.listener = shakeListener;
    }

    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this, sensor);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event == null || event.sensor == null) {
            return;
        }
        switch (event.sensor.getType()) {
            case Sensor.TYPE_LINEAR_ACCELERATION: {
                // The values are copied because the system may reuse an event's array for later
                // events.
                float[] currentValues = event.values.clone();
                if (lastValues != null && isShake(lastValues, currentValues)) {
                    if (listener != null) {
                        long currentShakeTime = System.currentTimeMillis();
                        // Shakes within 2000 ms of the last reported one are ignored, but they do
                        // not move the window.
                        if (currentShakeTime - lastShakeTime > 2000) {
                            lastShakeTime = currentShakeTime;
                            listener.onShake();
                        }
                    }
                }
                // The reading is stored either way, so each comparison is with the event just
                // before.
                lastValues = currentValues;
            }
            break;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    public interface ShakeListener {

        void onShake();
    }
}
