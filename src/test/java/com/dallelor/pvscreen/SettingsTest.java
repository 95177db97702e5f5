/*
 * Drives the settings activity by clicking its preferences, then checks what ends up in shared
 * preferences, in ButtonPositionStore and in the activities it starts. The four corner checkboxes
 * act as a single choice, and ButtonPositionStore turns the stored corner flag into a position
 * number; hold and dragging also exclude each other. The device admin switch is tested both ways:
 * it requests admin rights when none is active and removes them when one is.
 */
package com.dallelor.pvscreen;

import static com.dallelor.pvscreen.AppHost.app;
import static com.dallelor.pvscreen.AppHost.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

/** The settings screen, and the corner store it feeds. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * JUnit makes a new instance per test, so each test gets a fresh activity; setup takes it
     * through create, start and resume so its preferences are in place.
     */
    private final PreferencePowerVolume settings = Robolectric.buildActivity(PreferencePowerVolume.class).setup().get();

    /**
     * performClick runs the preference's own click and change handling, as a user tap would.
     */
    private void tap(String key) {
        settings.findPreference(key).performClick(settings.getPreferenceScreen());
    }

    @Test
    public void cornersStayExclusiveAndPlaceTheOverlay() {
        // bottomRight is already checked at the start, and tapping it keeps the bottom-right
        // position 85 instead of clearing it.
        tap("bottomRight");
        assertEquals("tapping the checked corner keeps it", 85, new ButtonPositionStore().getPosition(app()));
        // The second tap on bottomLeft proves that tapping the checked corner leaves it checked.
        tap("bottomLeft");
        tap("bottomLeft");
        assertTrue(prefs().getBoolean("bottomLeft", false));
        assertTrue(settings.bottomLeftPref.isChecked());
        assertFalse(settings.topLeftPref.isChecked() || settings.topRightPref.isChecked() || settings.bottomRightPref.isChecked());
        // Positions the store reports: bottom-left 83, top-right 53, bottom-right 85, top-left 51.
        assertEquals(83, new ButtonPositionStore().getPosition(app()));
        tap("topRight");
        assertFalse(settings.bottomLeftPref.isChecked());
        assertEquals(53, new ButtonPositionStore().getPosition(app()));
    }

    @Test
    public void positionStoreRules() {
        // With every flag cleared, getPosition returns its no-corner value.
        prefs().edit().clear().commit();
        assertEquals("no corner stored", 123456789, new ButtonPositionStore().getPosition(app()));
        // setPosition writes the flag that matches the number, here topLeft for 51.
        new ButtonPositionStore().setPosition(51, app());
        assertTrue(prefs().getBoolean("topLeft", false));
        assertEquals(51, new ButtonPositionStore().getPosition(app()));
        // topLeft stays true while bottomRight is set, and getPosition prefers bottom-right when
        // both are set.
        prefs().edit().putBoolean("bottomRight", true).commit();
        assertEquals("bottom-right wins", 85, new ButtonPositionStore().getPosition(app()));
        // 17 matches no corner, so nothing is written and the earlier topLeft flag stays true.
        new ButtonPositionStore().setPosition(17, app());
        assertTrue("other values store nothing", prefs().getBoolean("topLeft", false));
    }

    @Test
    public void holdAndDraggingStayExclusive() {
        tap("hold");
        assertTrue(prefs().getBoolean("hold", false));
        // As with the corners, a second tap on the checked item keeps it checked and hold stays
        // cleared.
        tap("dragging");
        tap("dragging");
        assertTrue(prefs().getBoolean("dragging", false));
        assertFalse(prefs().getBoolean("hold", true));
    }

    @Test
    public void adminLockAsksForAndRemovesDeviceAdmin() {
        // With no admin active, the tap starts the add-device-admin request with request code 47
        // and names AdminClass.
        tap("powerAdminLock");
        ShadowActivity.IntentForResult request = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(47, request.requestCode);
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, request.intent.getAction());
        ComponentName admin = request.intent.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN);
        assertEquals(AdminClass.class.getName(), admin.getClassName());
        // A RESULT_OK returned for that request is logged under the tag tok.
        shadowOf(settings).receiveResult(request.intent, Activity.RESULT_OK, null);
        assertTrue(ShadowLog.getLogsForTag("tok").stream().anyMatch(l -> l.msg.equals("Administration enabled!")));

        DevicePolicyManager dpm = (DevicePolicyManager) app().getSystemService(Context.DEVICE_POLICY_SERVICE);
        // Making the admin active sends the next tap down the other branch, which removes it.
        shadowOf(dpm).setActiveAdmin(admin);
        tap("powerAdminLock");
        assertFalse(dpm.isAdminActive(admin));
    }

    @Test
    public void featureSwitchesAreStored() {
        // Each switch starts false, so one tap must store true.
        for (String key : new String[] {"EnableShakeFeature", "EnableShakeWakeupFeature", "EnableRestartApplication"}) {
            tap(key);
            assertTrue(key, prefs().getBoolean(key, false));
        }
    }
}
