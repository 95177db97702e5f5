/*
 * Exercises the overlay services through Robolectric: the floating button that
 * MainPowerAndVolumeService adds, the button row that PowerVolumeExitButtonService shows, shake
 * detection, the restart alarm, and dragging the button to another corner. Most tests start from
 * the main screen's Launch button and read windows from the shadow window manager. They then check
 * the services and activities the app asked to start or stop, in recorded order. Preferences
 * written before launch choose what a tap, long press or shake does.
 */
package com.dallelor.pvscreen;

import static com.dallelor.pvscreen.AppHost.app;
import static com.dallelor.pvscreen.AppHost.lastWindow;
import static com.dallelor.pvscreen.AppHost.launch;
import static com.dallelor.pvscreen.AppHost.prefs;
import static com.dallelor.pvscreen.AppHost.startNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import java.time.Duration;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowWindowManagerGlobal;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The floating button, shake mode, the restart alarm, the row and the drag. */
@RunWith(RobolectricTestRunner.class)
public class OverlayTest {

    /** The floating button, as the main screen's Launch button starts it. */
    private static MainPowerAndVolumeService launchOverlay() throws Exception {
        launch().findViewById(R.id.launch).performClick();
        // Launch only records the start, so the service is built and started here to add its
        // window.
        return startNext(MainPowerAndVolumeService.class);
    }

    private static String nextStarted(boolean activity) {
        Intent next = activity ? shadowOf(app()).getNextStartedActivity() : shadowOf(app()).getNextStartedService();
        // Intents without a component, such as the home intent, are identified by their action.
        return next.getComponent() == null ? next.getAction() : next.getComponent().getClassName();
    }

    @Test
    public void floatingButtonSitsInItsCornerAndOpensTheRow() throws Exception {
        MainPowerAndVolumeService service = launchOverlay();
        View button = lastWindow();
        // 85 is the gravity the service gives the button under the default preferences.
        assertEquals(85, ((WindowManager.LayoutParams) button.getLayoutParams()).gravity);
        button.performClick();
        // A tap stops the floating button's own service and starts the row, which here has three
        // children.
        assertTrue(shadowOf(service).isStoppedBySelf());
        startNext(PowerVolumeExitButtonService.class);
        assertEquals("home, volume and exit", 3, ((ViewGroup) lastWindow()).getChildCount());
    }

    @Test
    public void longPressWithHoldMovesClockwise() throws Exception {
        prefs().edit().putBoolean("hold", true).commit();
        MainPowerAndVolumeService service = launchOverlay();
        lastWindow().performLongClick();
        // With hold set, a long press stores 83 as the new position and restarts the service.
        assertEquals(83, new ButtonPositionStore().getPosition(app()));
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertEquals(MainPowerAndVolumeService.class.getName(), nextStarted(false));
    }

    @Test
    public void shakeModeOpensTheRowWhileTheScreenIsOn() throws Exception {
        // Sets both preferences and adds an accelerometer, so the service has a sensor to register
        // on.
        prefs().edit().putBoolean("subscribe", true).putBoolean("EnableShakeFeature", true).commit();
        SensorManager sensors = (SensorManager) app().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        MainPowerAndVolumeService service = launchOverlay();
        // In shake mode the service runs in the foreground and has a receiver for screen on and
        // off broadcasts.
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        assertTrue(shadowOf(app()).getRegisteredReceivers().stream()
                .anyMatch(r -> r.getBroadcastReceiver() instanceof ScreenStatusReceiver));
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
                .setValues(new float[] {40f, 0f, 0f}).build());
        // This reading counts as a shake: the row starts and the floating service stops itself.
        assertEquals(PowerVolumeExitButtonService.class.getName(), nextStarted(false));
        assertTrue(shadowOf(service).isStoppedBySelf());

        // A screen-off start command releases the sensor, and a shake reported afterwards starts
        // TurnScreenOn instead of the row.
        service.onStartCommand(new Intent().putExtra("screen_state", false), 0, 2);
        assertTrue("the accelerometer is released", shadowOf(sensors).getListeners().isEmpty());
        new ShakeDetectedListener(service).onShake();
        assertEquals(TurnScreenOn.class.getName(), nextStarted(true));

        ServiceController<MainPowerAndVolumeService> revived = Robolectric.buildService(MainPowerAndVolumeService.class,
                new Intent().putExtra("ALARM_RESTART_SERVICE_DIED", true)).create().startCommand(0, 1);
        // A service started with the restart extra registers its own accelerometer listener.
        assertEquals("a revived service listens", 1, shadowOf(sensors).getListeners().size());
        revived.destroy();
    }

    @Test
    public void restartIntentToARunningServiceOnlyReArms() throws Exception {
        launch().findViewById(R.id.launch).performClick();
        // The controller is kept so that the same service instance can receive the alarm's intent
        // later.
        ServiceController<MainPowerAndVolumeService> controller = Robolectric.buildService(
                MainPowerAndVolumeService.class, shadowOf(app()).getNextStartedService()).create().startCommand(0, 1);
        AlarmManager alarms = (AlarmManager) app().getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        // The alarm is set 1200000 ms, that is twenty minutes, after the current elapsed time.
        assertEquals(SystemClock.elapsedRealtime() + 1200000L, alarm.triggerAtTime);
        View button = lastWindow();

        ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
        shadowOf(alarms).fireAlarm(alarm);
        Intent restart = shadowOf(app()).getNextStartedService();
        assertTrue(restart.getBooleanExtra("ALARM_RESTART_SERVICE_DIED", false));
        controller.withIntent(restart).startCommand(0, 2);
        shadowOf(Looper.getMainLooper()).idle();
        // Re-arming counts from the new clock: t + 60000 + 1200000 lands one minute after the
        // first trigger at t + 1200000.
        assertEquals(alarm.triggerAtTime + 60000L, shadowOf(alarms).peekNextScheduledAlarm().triggerAtTime);
        // The running service keeps its existing window instead of adding another.
        assertSame("no second button", button, lastWindow());
    }

    @Test
    public void rowButtonsDoTheirWorkAndHandBack() throws Exception {
        // With subscribe set the row has five buttons instead of three, and orientation starts
        // unlocked.
        prefs().edit().putBoolean("subscribe", true).putString("lockOrientation", "no").commit();
        DevicePolicyManager dpm = (DevicePolicyManager) app().getSystemService(Context.DEVICE_POLICY_SERVICE);
        shadowOf(dpm).setActiveAdmin(new ComponentName(app(), AdminClass.class));
        launchOverlay();
        lastWindow().performClick();
        PowerVolumeExitButtonService row = startNext(PowerVolumeExitButtonService.class);
        ViewGroup buttons = (ViewGroup) lastWindow();
        assertEquals(5, buttons.getChildCount());

        buttons.getChildAt(0).performClick();
        assertEquals(Intent.ACTION_MAIN, nextStarted(true));
        buttons.getChildAt(1).performClick();
        buttons.getChildAt(2).performClick();
        assertEquals(BrightnesstoZero.class.getName(), nextStarted(true));
        buttons.getChildAt(3).performClick();
        // The fourth button locks orientation, stores "yes" and sets the row's own window to
        // portrait.
        assertEquals("yes", prefs().getString("lockOrientation", null));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, row.layoutParams.screenOrientation);
        buttons.getChildAt(4).performClick();
        for (int i = 0; i < 5; i++) {
            // Each of the five taps also starts the floating button's service again, one start per
            // tap.
            assertEquals(MainPowerAndVolumeService.class.getName(), nextStarted(false));
        }
        buttons.getChildAt(4).performLongClick();
        // A long press on the last button opens the main screen and stops the row.
        assertEquals(MainActivityPowerandVolume.class.getName(), nextStarted(true));
        assertTrue(shadowOf(row).isStoppedBySelf());

        prefs().edit().putBoolean("EnableShakeWakeupFeature", true).commit();
        // The old row is destroyed before a new one is created, so only the new row's orientation
        // window should remain.
        row.onDestroy();
        Robolectric.buildService(PowerVolumeExitButtonService.class).create();
        ((ViewGroup) lastWindow()).getChildAt(3).performClick();
        // Tapping the fourth button again, from the stored "yes", unlocks: the one system overlay
        // window left asks for the full sensor.
        assertEquals("one orientation window, unlocked", List.of(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR),
                Shadow.<ShadowWindowManagerImpl>extract(app().getSystemService(Context.WINDOW_SERVICE)).getViews().stream()
                        .map(v -> (WindowManager.LayoutParams) v.getLayoutParams())
                        .filter(p -> p.type == WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY).map(p -> p.screenOrientation).toList());
    }

    @Test
    public void dragToACornerStoresItAndRestartsTheButton() throws Exception {
        prefs().edit().putBoolean("dragging", true).commit();
        launchOverlay();
        // With dragging set, the long press starts the drag service instead of moving the button.
        lastWindow().performLongClick();
        DragDropButtonMainService drag = startNext(DragDropButtonMainService.class);
        View overlay = lastWindow();
        ViewGroup bottomRight = overlay.findViewById(R.id.bottomRight);
        // The button starts in the bottom-right corner, where the default preferences place it.
        View button = bottomRight.getChildAt(0);

        // ACTION_DOWN makes TouchListener start a drag, and Robolectric records its clip data.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertNotNull(ShadowWindowManagerGlobal.getLastDragClipData());
        ViewGroup topLeft = overlay.findViewById(R.id.topLeft);
        for (int action : new int[] {DragEvent.ACTION_DRAG_STARTED, DragEvent.ACTION_DROP}) {
            // The drop carries the button as local state, which is how the corner finds the view
            // to move.
            topLeft.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(action).setLocalState(button).build());
        }

        assertSame(topLeft, button.getParent());
        assertTrue(prefs().getBoolean("topLeft", false));
        // Dropping stores the new corner, clears the old one, hides the overlay, restarts the
        // floating button and stops the drag service.
        assertFalse(prefs().getBoolean("bottomRight", true));
        assertEquals(View.GONE, overlay.getVisibility());
        assertEquals(MainPowerAndVolumeService.class.getName(), nextStarted(false));
        assertEquals(DragDropButtonMainService.class.getName(),
                shadowOf(app()).getNextStoppedService().getComponent().getClassName());
        drag.onDestroy();
        // Destroying the drag service removes its overlay window.
        assertNotSame("the overlay is gone", overlay, lastWindow());
    }
}
