package com.dallelor.pvscreen;

import android.view.ViewGroup;
import android.widget.Button;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start in its host here: the launcher activity from the manifest, with the Play billing
 * stand-in from stubs/ bound as the device's billing service. Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppHost.bindBilling();
        MainActivityPowerandVolume activity = AppHost.launch();
        AppHost.await(() -> AppHost.prefs().getBoolean("subscribe", false) || AppHost.alert() != null);
        ViewGroup screen = (ViewGroup) activity.findViewById(R.id.suscribe).getParent();
        System.out.println("PV Screen is showing " + activity.getClass().getSimpleName() + ":");
        for (int i = 0; i < screen.getChildCount(); i++) {
            System.out.println("  [" + ((Button) screen.getChildAt(i)).getText() + "]");
        }
        System.out.println("Billing: subscribed = " + activity.subscribed + ", alert = " + AppHost.alert());
    }
}
