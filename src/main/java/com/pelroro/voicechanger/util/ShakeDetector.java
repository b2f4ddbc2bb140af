package com.pelroro.voicechanger.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Registers with the accelerometer as soon as it is constructed. Call stopListening to release the
 * sensor.
 */
public final class ShakeDetector implements SensorEventListener {

    private SensorManager sensorManager;
    private Context context;
    private Sensor accelerometer;
    private OnShakeListener shakeListener;
    private long lastUpdateTime;
    private float lastX;
    private float lastY;
    private float lastZ;

    public ShakeDetector(Context paramContext) {
	context = paramContext;
	// "sensor" is the SensorManager service name. Type 1 is the accelerometer and delay 1 is the
	// game rate.
	sensorManager = (SensorManager) context.getSystemService("sensor");
	if (sensorManager != null)
	    accelerometer = sensorManager.getDefaultSensor(1);
	if (accelerometer != null) {
	    sensorManager.registerListener(this, accelerometer, 1);
	}
    }

    public final void stopListening() {
	sensorManager.unregisterListener(this);
    }

    public final void setShakeListener(OnShakeListener paramOnShakeListener) {
	shakeListener = paramOnShakeListener;
    }

    @Override
    public final void onAccuracyChanged(Sensor paramSensor, int accuracy) {
    }

    @Override
    public final void onSensorChanged(SensorEvent paramSensorEvent) {
	long time = System.currentTimeMillis();
	long timeInterval = time - lastUpdateTime;
	// Samples closer than 50 ms are ignored, so deltas always span at least 50 ms.
	if (timeInterval >= 50L) {
	    lastUpdateTime = time;

	    float x = paramSensorEvent.values[0];
	    float y = paramSensorEvent.values[1];
	    float z = paramSensorEvent.values[2];
	    float f3 = x - lastX;
	    float f4 = y - lastY;
	    float f5 = z - lastZ;
	    lastX = x;
	    lastY = y;
	    lastZ = z;
	    // On the first accepted event the deltas are measured from zero, but lastUpdateTime is
	    // also zero, so the huge interval keeps d2 tiny.
	    double d1 = Math.sqrt(f3 * f3 + f4 * f4 + f5 * f5);
	    // For example, a change of 25 over 50 ms gives 25 / 50 * 10000 = 5000, which just reaches
	    // the threshold.
	    double d2 = d1 / timeInterval * 10000.0D;
	    // setShakeListener must have been called before a shake arrives.
	    if (d2 >= 5000.0D)
		shakeListener.onShake();
	}
    }
}
