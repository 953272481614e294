/*
 * Moves a BubbleView by accelerometer readings. onContentChanged must run first to get the sensor
 * manager and accelerometer. onResume then registers at game rate and onPause unregisters. Each
 * reading is scaled by 5 and mapped to x/y offsets by orientation. onDestroy unregisters and drops
 * its references, so later events do nothing.
 */
package app.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import androidx.annotation.NonNull;

import com.netease.cc.utils.DeviceInfo;

import app.bubble.BubbleView;

/**
 * 利用传感器
 */
public class SensorParallax implements SensorEventListener, ParallaxLifecycle {

    private SensorManager sensorManager;
    private Sensor sensor;
    private boolean landscape;

    private static final int SCALE = 5;

    private BubbleView callback;

    public SensorParallax(@NonNull BubbleView bubbleView) {
        callback = bubbleView;
        // The starting orientation comes from the view's context; setLandscape replaces it later.
        landscape = DeviceInfo.isLandscapeOrientation2(bubbleView.getContext());
    }

    @Override
    public void setLandscape(boolean isLandscape) {
        this.landscape = isLandscape;
    }

    @Override
    public void onContentChanged() {
        if (callback != null) {
            this.sensorManager = (SensorManager) callback.getContext().getSystemService(Context.SENSOR_SERVICE);
            if (sensorManager != null) {
                // GSensor
                this.sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            }
        }
    }

    @Override
    public void onDestroy() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
            sensorManager = null;
        }
        sensor = null;
        callback = null;
    }

    @Override
    public void onPause() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onResume() {
        if (sensorManager != null) {
            // Before onContentChanged, sensorManager is null, so resuming registers nothing.
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (callback == null) {
            return;
        }
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            float xOffset = event.values[0];
            float yOffset = event.values[1];
            if (!landscape) {
                // In portrait the x axis is inverted and y is kept. For example, readings (2, 3)
                // give offset (-10, 15).
                callback.setOffset(-xOffset * SCALE, yOffset * SCALE);
            }
            else {
                // In landscape the axes swap. Readings (2, 3) give offset (15, 10).
                callback.setOffset(yOffset * SCALE, xOffset * SCALE);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

}
