package app.config

/** Receives each accelerometer reading while AccelerometerHelper is listening. */
interface SensorCallback {
    fun onAccelerationChanged(x: Float, y: Float, z: Float)
}
