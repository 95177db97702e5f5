/*
 * Tests the shake calibration activity and ShakeSensorListener against a Robolectric
 * accelerometer. push builds readings whose y value is a multiple of earth gravity. The seek bar
 * shows 100 minus the stored sensitivity, and the detector calls its listener only for readings
 * above a threshold that rises with sensitivity, at most once per 500 ms.
 */
package com.dallelor.pvscreen;

import static com.dallelor.pvscreen.AppHost.app;
import static com.dallelor.pvscreen.AppHost.prefs;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.widget.SeekBar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

/** The calibration screen and the shake rule. */
@RunWith(RobolectricTestRunner.class)
public class ShakeTest {

    /**
     * The event builder and the sensor manager share one sensor, so events sent in a test match
     * the sensor the activity registered for.
     */
    private final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);

    /**
     * Only y is non-zero: push(4f) gives y = 4 × GRAVITY_EARTH with x and z at 0.
     */
    private SensorEvent push(float g) {
        return SensorEventBuilder.newBuilder().setSensor(accelerometer)
                .setValues(new float[] {0f, g * SensorManager.GRAVITY_EARTH, 0f}).build();
    }

    private SeekBar openCalibration() {
        // setup runs the activity through resume, so its seek bar and sensor listener are in place
        // before the test reads them.
        return Robolectric.buildActivity(ShakeActivity.class).setup().get().findViewById(R.id.shakeSeekBar);
    }

    @Test
    public void seekBarShowsInvertedSensitivityAndStoresIt() {
        // When nothing is stored, opening the screen stores 50 and shows 50, the one value equal
        // to its own inverse.
        assertEquals(50, openCalibration().getProgress());
        assertEquals(50, prefs().getInt("sensitivity", 0));
        prefs().edit().putInt("sensitivity", 70).commit();
        SeekBar bar = openCalibration();
        // The stored 70 is shown as 100 − 70 = 30; moving the bar to 20 and releasing stores 100 −
        // 20 = 80.
        assertEquals(30, bar.getProgress());
        bar.setProgress(20);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        assertEquals(80, prefs().getInt("sensitivity", 0));
    }

    @Test
    public void shakeOnTheCalibrationScreenShowsAToast() {
        SensorManager sensors = (SensorManager) app().getSystemService(Context.SENSOR_SERVICE);
        // The sensor has to be added before the activity opens so that registration finds it.
        shadowOf(sensors).addSensor(accelerometer);
        openCalibration();
        shadowOf(sensors).sendSensorEventToListeners(push(4f));
        assertEquals("Shake Detected", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shakeIsMovementAboveTheThresholdAtMostOncePer500Ms() {
        prefs().edit().putInt("sensitivity", 50).commit();
        // A one-element array lets the lambdas below increment a count that the test can read.
        int[] shakes = {0};
        ShakeSensorListener detector = new ShakeSensorListener(app());
        // With no listener set, a strong reading must be dropped without error.
        detector.onSensorChanged(push(4f));
        assertEquals("no listener, no shake", 0, shakes[0]);
        detector.listener = () -> shakes[0]++;
        detector.onSensorChanged(push(1.84f));
        assertEquals("1.85 g is the threshold at 50", 0, shakes[0]);
        // 1.86 g crosses the 1.85 g threshold and counts once; the 3 g reading right after it
        // lands inside the 500 ms window and is dropped.
        detector.onSensorChanged(push(1.86f));
        detector.onSensorChanged(push(3f));
        assertEquals("the second within 500 ms is dropped", 1, shakes[0]);

        prefs().edit().putInt("sensitivity", 100).commit();
        // A new detector is built after the change, so it works from sensitivity 100, and the
        // assertion shows 3 g is not a shake at that setting.
        ShakeSensorListener calm = new ShakeSensorListener(app());
        calm.listener = () -> shakes[0]++;
        calm.onSensorChanged(push(3f));
        assertEquals("3.7 g at 100", 1, shakes[0]);
    }
}
