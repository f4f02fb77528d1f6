/*
 * Exercises AccelerometerHelper against Robolectric's sensor manager. Availability follows whether
 * an accelerometer is registered. Readings reach the callback only between startListening and
 * stopListening. A second test pins the class names that ClassNames returns.
 */
package app.config

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import app.classnames.ClassNames
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor

@RunWith(RobolectricTestRunner::class)
class AccelerometerHelperTest {

    private val app = RuntimeEnvironment.getApplication()
    private val manager = app.getSystemService(Context.SENSOR_SERVICE) as SensorManager

    /**
     * Builds a reading whose x value marks which event reached the callback; y and z stay fixed.
     */
    private fun event(sensor: Sensor, x: Float) =
        SensorEventBuilder.newBuilder().setSensor(sensor).setValues(floatArrayOf(x, 2f, 3f)).build()

    @Test
    fun readingsReachTheCallbackOnlyWhileListening() {
        // The cached hasAccelerometer result is cleared before each availability check, so the
        // second check sees the newly added sensor.
        AccelerometerHelper.hasAccelerometer = null
        assertFalse(AccelerometerHelper.isAccelerometerAvailable(app))

        // Registering an accelerometer with the shadow manager turns availability from false to
        // true.
        val sensor = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
        shadowOf(manager).addSensor(sensor)
        AccelerometerHelper.hasAccelerometer = null
        assertTrue(AccelerometerHelper.isAccelerometerAvailable(app))

        val readings = ArrayList<Float>()
        AccelerometerHelper.startListening(object : SensorCallback {
            override fun onAccelerationChanged(x: Float, y: Float, z: Float) {
                readings.add(x)
            }
        })
        shadowOf(manager).sendSensorEventToListeners(event(sensor, 1f))
        AccelerometerHelper.stopListening()
        shadowOf(manager).sendSensorEventToListeners(event(sensor, 9f))
        // Even a direct call on the helper's own listener after stopListening adds nothing, so
        // stopping also cuts the callback off, not only the registration; only the reading of 1
        // remains.
        AccelerometerHelper.listener.onSensorChanged(event(sensor, 9f))
        assertEquals(listOf(1f), readings)
    }

    @Test
    fun classNamesGiveTheConfigsCanonicalNames() {
        assertEquals("app.util.classnames.config.FirstConfig", ClassNames.firstClassName)
        assertEquals("app.util.classnames.config.SecondConfig", ClassNames.secondClassName)
    }
}
