/*
 * Checks the main screen when no billing service is bound: its buttons, the billing error, the
 * screens and services its buttons start and stop, and the orientation setting. Robolectric
 * records each start, stop and alarm, and the tests read them back in the order they were made.
 */
package com.dallelor.pvscreen;

import static com.dallelor.pvscreen.AppHost.alert;
import static com.dallelor.pvscreen.AppHost.app;
import static com.dallelor.pvscreen.AppHost.launch;
import static com.dallelor.pvscreen.AppHost.prefs;
import static com.dallelor.pvscreen.AppHost.startNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.widget.Button;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The main screen on a device without a billing service. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private static String startedActivity(MainActivityPowerandVolume activity) {
        // getNextStartedActivity takes the intent off the recorded queue, so consecutive calls see
        // the starts in order.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void opensWithSixButtonsAndReportsMissingBilling() throws Exception {
        MainActivityPowerandVolume activity = launch();
        for (int id : new int[] {R.id.suscribe, R.id.settings, R.id.launch, R.id.close, R.id.shakeButton, R.id.buttonRotation}) {
            assertTrue(((Button) activity.findViewById(id)).getText().length() > 0);
        }
        // With no service bound, setup has already failed with code 3 when launch returns, so the
        // alert is read without waiting.
        assertEquals("Error: Problem setting up in-app billing: Billing service unavailable on device. (response: 3)", alert());
        // The default preferences already pick a corner for the overlay before any service runs.
        assertTrue("defaults give the overlay a corner", prefs().getBoolean("bottomRight", false));
    }

    @Test
    public void subscribeWithoutBillingSaysNotSupported() throws Exception {
        MainActivityPowerandVolume activity = launch();
        activity.findViewById(R.id.suscribe).performClick();
        // With setup failed, Subscribe shows this message instead of a purchase screen.
        assertEquals("Error: Subscriptions not supported on your device yet. Sorry!", alert());
    }

    @Test
    public void settingsAndShakeButtonsOpenTheirScreens() throws Exception {
        MainActivityPowerandVolume activity = launch();
        activity.findViewById(R.id.settings).performClick();
        assertEquals(PreferencePowerVolume.class.getName(), startedActivity(activity));
        activity.findViewById(R.id.shakeButton).performClick();
        assertEquals(ShakeActivity.class.getName(), startedActivity(activity));
    }

    @Test
    public void launchStartsTheOverlayAndFinishes() throws Exception {
        MainActivityPowerandVolume activity = launch();
        activity.findViewById(R.id.launch).performClick();
        // peek leaves the start queued, unlike the get calls used elsewhere.
        assertEquals(MainPowerAndVolumeService.class.getName(),
                shadowOf(app()).peekNextStartedService().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closeStopsBothServicesAndCancelsTheAlarm() throws Exception {
        MainActivityPowerandVolume activity = launch();
        activity.findViewById(R.id.launch).performClick();
        // Creating and starting the service as the system would is what schedules the alarm
        // counted below.
        startNext(MainPowerAndVolumeService.class);
        AlarmManager alarms = (AlarmManager) app().getSystemService(Context.ALARM_SERVICE);
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());

        // A second launch gives a fresh activity, whose Close button stops what the first one
        // started.
        MainActivityPowerandVolume again = launch();
        again.findViewById(R.id.close).performClick();
        Intent first = shadowOf(app()).getNextStoppedService();
        assertEquals(MainPowerAndVolumeService.class.getName(), first.getComponent().getClassName());
        // Stops are recorded in call order: the floating button's service first, then the row's.
        assertEquals(PowerVolumeExitButtonService.class.getName(),
                shadowOf(app()).getNextStoppedService().getComponent().getClassName());
        // Close also cancels the alarm, so none is left scheduled.
        assertNull(shadowOf(alarms).peekNextScheduledAlarm());
        assertTrue(again.isFinishing());
    }

    @Test
    public void rotationFollowsTheSensor() throws Exception {
        MainActivityPowerandVolume activity = launch();
        activity.findViewById(R.id.buttonRotation).performClick();
        // The rotation button lets the sensor choose the orientation and also stores "no" under
        // lockOrientation.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR, activity.getRequestedOrientation());
        assertEquals("no", prefs().getString("lockOrientation", null));
    }
}
