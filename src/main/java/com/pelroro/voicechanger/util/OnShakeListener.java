/*
 * Callback that ShakeDetector invokes once per accepted sample whose motion crosses its shake
 * threshold.
 */
package com.pelroro.voicechanger.util;

public interface OnShakeListener {

    void onShake();
}
