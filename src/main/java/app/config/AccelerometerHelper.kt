/*
 * Singleton that checks whether the device has an accelerometer and registers one shared listener
 * on it. isAccelerometerAvailable must run before startListening, because it stores the
 * application context that startListening dereferences. stopListening undoes the registration.
 */
package app.config

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEventListener
import android.hardware.SensorManager

object AccelerometerHelper {

    /**
     * Holds the application context rather than the caller's context, so the singleton keeps no
     * reference to a passed-in Activity or Service. It is set only by isAccelerometerAvailable.
     */
    var appContext: Context? = null
    var hasAccelerometer: Boolean? = null
    var sensor: Sensor? = null
    var sensorManager: SensorManager? = null
    /**
     * One listener instance lives as long as the object, so unregisterListener in stopListening
     * removes the same object that registerListener added.
     */
    val listener: SensorEventListener = AccelerometerListener()
    var callback: SensorCallback? = null
    /**
     * Holds the boolean returned by registerListener. It is false if registration failed, and
     * false again after stopListening.
     */
    var sensorRegistered = false
    fun isAccelerometerAvailable(context: Context): Boolean {
        appContext = context.applicationContext
        // the sensor lookup is done once and cached
        if (hasAccelerometer == null) {
            try {
                val manager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
                sensorManager = manager
                hasAccelerometer = manager.getSensorList(Sensor.TYPE_ACCELEROMETER).size > 0
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return hasAccelerometer!!
    }

    fun startListening(callback: SensorCallback) {
        val sensorManager = appContext!!.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        this.sensorManager = sensorManager
        // When several accelerometers are listed, only the first is used. With none, nothing is
        // registered and the stored callback stays unchanged.
        val accelSensors = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER)
        if (accelSensors.size > 0) {
            try {
                sensor = accelSensors[0]
                sensorRegistered = sensorManager.registerListener(listener, sensor,
                        SensorManager.SENSOR_DELAY_GAME)
                this.callback = callback
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun stopListening() {
        // The flag is cleared first, so it reads false even if unregistering throws.
        sensorRegistered = false
        try {
            if (sensorManager != null) sensorManager!!.unregisterListener(listener)
        } catch (e: Exception) {
            // ignored
        }
    }
}
