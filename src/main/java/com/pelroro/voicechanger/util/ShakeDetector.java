/*
 * Watches the default accelerometer and reports a shake to an OnShakeListener when readings change
 * fast enough. The constructor registers with the sensor service at game rate when an
 * accelerometer exists, so events can arrive at once and setShakeListener belongs right after
 * construction. stopListening unregisters. onSensorChanged accepts at most one sample per 50 ms,
 * keeps the last accepted reading, and compares the scaled change against a fixed speed threshold.
 */
package com.pelroro.voicechanger.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public final class ShakeDetector implements SensorEventListener {

    private SensorManager sensorManager;
    private Context context;
    private Sensor accelerometer;
    private OnShakeListener shakeListener;
    private long lastUpdateTime;
    private float lastX;
    private float lastY;
    private float lastZ;

    public ShakeDetector(Context context) {
	this.context = context;
	sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
	if (sensorManager != null)
	    accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
	if (accelerometer != null) {
	    sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
	}
    }

    public final void stopListening() {
	sensorManager.unregisterListener(this);
    }

    public final void setShakeListener(OnShakeListener listener) {
	shakeListener = listener;
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
	long time = System.currentTimeMillis();
	long timeInterval = time - lastUpdateTime;
	// Events arriving under 50 ms after the last accepted one are dropped without updating the
	// stored reading or time.
	if (timeInterval >= 50L) {
	    lastUpdateTime = time;

	    float x = event.values[0];
	    float y = event.values[1];
	    float z = event.values[2];
	    float deltaX = x - lastX;
	    float deltaY = y - lastY;
	    float deltaZ = z - lastZ;
	    lastX = x;
	    lastY = y;
	    lastZ = z;
	    // On the first accepted event the deltas are measured from zero, but lastUpdateTime is
	    // also zero, so the huge interval keeps the speed tiny.
	    double delta = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ);
	    // Distance per millisecond scaled by 10000: with a 50 ms gap, a change of 25 units gives
	    // 25 / 50 * 10000 = 5000, just enough to fire.
	    double speed = delta / timeInterval * 10000.0D;
	    if (speed >= 5000.0D)
		shakeListener.onShake();
	}
    }
}
