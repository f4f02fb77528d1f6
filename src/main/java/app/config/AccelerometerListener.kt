/*
 * Forwards the x, y and z values of each accelerometer event to AccelerometerHelper.callback, but
 * only while AccelerometerHelper.sensorRegistered is true and a callback is set; accuracy changes
 * are ignored.
 */
package app.config

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener

/** Hands each accelerometer reading to AccelerometerHelper.callback while it is registered. */
class AccelerometerListener : SensorEventListener {

    override fun onSensorChanged(event: SensorEvent) {
        if (AccelerometerHelper.sensorRegistered) {
            AccelerometerHelper.callback?.onAccelerationChanged(event.values[0], event.values[1], event.values[2])
        }
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
    }
}
