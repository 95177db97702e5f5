/*
 * Checks with Robolectric that boot completion starts MainPowerAndVolumeService only when the
 * restart preference is on, that screen-off and screen-on broadcasts reach a started service as a
 * screen_state extra, and that both lock activities set window brightness and finish themselves.
 * Every test reaches the context and shared preferences through AppHost, and broadcast drains the
 * main looper before it reads the next started service.
 */
package com.dallelor.pvscreen;

import static com.dallelor.pvscreen.AppHost.app;
import static com.dallelor.pvscreen.AppHost.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPowerManager;

/** The boot and screen receivers, and the two lock activities. */
@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {

    /**
     * Receivers run only when the main looper is idled, so the service check must come after it; a
     * null result means no receiver started a service.
     */
    private static Intent broadcast(String action) {
        app().sendBroadcast(new Intent(action));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app()).getNextStartedService();
    }

    @Test
    public void bootStartsTheOverlayOnlyWhenRestartIsEnabled() {
        // With the preference not yet set, boot completion starts nothing.
        assertNull(broadcast(Intent.ACTION_BOOT_COMPLETED));
        prefs().edit().putBoolean("EnableRestartApplication", true).commit();
        // Calling onReceive directly skips manifest filtering, so the null check below shows the
        // receiver itself ignores any action but boot completed.
        new StartAtStartUp().onReceive(app(), new Intent(Intent.ACTION_LOCKED_BOOT_COMPLETED));
        assertNull("other actions are ignored", shadowOf(app()).getNextStartedService());
        // Once EnableRestartApplication is true, the same broadcast starts the overlay service.
        assertEquals(MainPowerAndVolumeService.class.getName(),
                broadcast(Intent.ACTION_BOOT_COMPLETED).getComponent().getClassName());
    }

    @Test
    public void screenReceiverPassesTheScreenStateOn() {
        prefs().edit().putBoolean("EnableShakeWakeupFeature", true).commit();
        // The preference is written before the service is created, so whatever the service sets up
        // at creation sees shake wake-up enabled.
        Robolectric.buildService(PowerVolumeExitButtonService.class).create();
        // Each default is the opposite of the expected value, so a missing extra fails the check:
        // off must carry false, on must carry true.
        assertFalse(broadcast(Intent.ACTION_SCREEN_OFF).getBooleanExtra("screen_state", true));
        assertTrue(broadcast(Intent.ACTION_SCREEN_ON).getBooleanExtra("screen_state", false));
    }

    @Test
    public void lockActivitiesSetBrightnessLockAndFinish() {
        KeyguardManager keyguard = (KeyguardManager) app().getSystemService(Context.KEYGUARD_SERVICE);
        Activity dark = Robolectric.buildActivity(BrightnesstoZero.class).create().get();
        // A delta of 0 demands exactly 0, the darkest window brightness.
        assertEquals(0f, dark.getWindow().getAttributes().screenBrightness, 0f);
        assertTrue(keyguard.isKeyguardLocked());
        assertTrue(dark.isFinishing());

        Activity wake = Robolectric.buildActivity(TurnScreenOn.class).create().get();
        assertEquals(1f, wake.getWindow().getAttributes().screenBrightness, 0f);
        // The newest wake lock's tag shows it was taken by TurnScreenOn.
        assertEquals("Screen On", shadowOf(ShadowPowerManager.getLatestWakeLock()).getTag());
        assertTrue(wake.isFinishing());
    }
}
