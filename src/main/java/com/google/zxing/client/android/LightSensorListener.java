/*
 * Switches the camera torch from ambient light readings with hysteresis: on at 45 lux or less, off
 * at 450 lux or more, and unchanged in between so it does not flicker near a single threshold.
 * Readings are ignored until cameraManager is assigned.
 */
package com.google.zxing.client.android;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.google.zxing.client.android.camera.CameraManager;

final class LightSensorListener implements SensorEventListener {
   final Context context;
  Sensor lightSensor;
  CameraManager cameraManager;

  LightSensorListener(Context context) {
    this.context = context;
  }

  @Override
  public final void onSensorChanged(SensorEvent sensorEvent) {
    float lux = sensorEvent.values[0];
    if (cameraManager != null) {
      if (lux <= 45.0f)
        cameraManager.setTorch(true);
      else if (lux >= 450.0f) cameraManager.setTorch(false);
    }
  }

  @Override
  public final void onAccuracyChanged(Sensor sensor, int accuracy) {}
}
