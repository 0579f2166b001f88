package com.Fenratec.BeautySelfieEditor.utility;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Follows the device rotation from the accelerometer while the screen itself may stay locked
 * in portrait. initSensor must run once (AmoreApp does) before start.
 */
public class OrientationSensor {
    private static SensorManager sensorManager;
    private static Sensor accelerometer;
    private final Activity activity;
    private final int sensorDelay;
    /**
     * Current device rotation in degrees: 0, 90, 180 or 270.
     */
    public int orientation;

    private final SensorEventListener listener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            float x = event.values[0];
            float y = event.values[1];
            // Gravity reads positive on the axis that points up: +y upright, +x turned left
            // side down.
            if (Math.abs(y) >= Math.abs(x))
                orientation = y >= 0 ? 0 : 180;
            else
                orientation = x >= 0 ? 90 : 270;
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    public static void initSensor(Context context) {
        if (sensorManager == null) {
            sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            accelerometer = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }
    }

    /**
     * sensorDelay is a SensorManager.SENSOR_DELAY_* value.
     */
    public OrientationSensor(Activity activity, int sensorDelay) {
        this.activity = activity;
        this.sensorDelay = sensorDelay;
    }

    public void start(boolean lockPortrait) {
        if (lockPortrait)
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (accelerometer != null)
            sensorManager.registerListener(listener, accelerometer, sensorDelay);
    }

    public void stop() {
        if (sensorManager != null)
            sensorManager.unregisterListener(listener);
    }
}
