/*
 * Toggles a screen-orientation lock from the exit-button service, using the "lockOrientation"
 * preference ("no" when absent) as the state. Locking maps the current configuration and display
 * rotation to a fixed orientation, while unlocking sets full-sensor. Either way the value goes
 * into the service's shared layoutParams, which are applied to its dummyLayout window through the
 * WindowManager. The preference is flipped afterwards, and launchMainService is called last.
 */
package com.dallelor.pvscreen;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;

final class OrientationLockClickListener implements android.view.View.OnClickListener {
    final PowerVolumeExitButtonService service;

    OrientationLockClickListener(PowerVolumeExitButtonService service) {
        this.service = service;
    }

    @Override
    public final void onClick(View view) {
        if (PreferenceManager.getDefaultSharedPreferences(service.getApplicationContext()).
                getString("lockOrientation", "no").equals("no")) {

            // Example: a landscape configuration with rotation 270 takes the else branch to
            // REVERSE_LANDSCAPE, while rotation 0 or 90 gives plain LANDSCAPE; an undefined
            // orientation matches neither case and keeps the previous value.
            int orientation = service.getResources().getConfiguration().orientation;
            switch (orientation) {
                case Configuration.ORIENTATION_LANDSCAPE:
                    // Below Froyo the rotation is not read, and only the plain orientations are
                    // used.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
                        service.layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    } else {
                        int rotation = service.display.getRotation();
                        if (rotation != Surface.ROTATION_0 && rotation != Surface.ROTATION_90) {
                            service.layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                        } else {
                            service.layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                        }
                    }
                    break;
                case Configuration.ORIENTATION_PORTRAIT:
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
                        service.layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    } else {
                        int rotation = service.display.getRotation();
                        // In portrait, rotation 90 or 180 selects REVERSE_PORTRAIT, and 0 or 270
                        // selects PORTRAIT.
                        if (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_180) {
                            service.layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                        } else {
                            service.layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                        }
                    }
            }
            WindowManager windowManager = (WindowManager) service.getSystemService(Context.WINDOW_SERVICE);
            // A view can be added to the window manager only once, so an attached layout is
            // updated in place and a detached one is added.
            if (service.dummyLayout.getParent() != null) {
                windowManager.updateViewLayout(service.dummyLayout, service.layoutParams);
            } else {
                windowManager.addView(service.dummyLayout, service.layoutParams);
            }
            // The layout is made visible so that its window, and with it the requested
            // orientation, is shown.
            service.dummyLayout.setVisibility(View.VISIBLE);
            PreferenceManager.getDefaultSharedPreferences(service.getApplication()).edit().
                    putString("lockOrientation", "yes").apply();
        } else {
            // Unlocking hands rotation back to the sensor in any of the four directions.
            service.layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR;
            WindowManager windowManager = (WindowManager) service.getSystemService(Context.WINDOW_SERVICE);
            if (service.dummyLayout.getParent() != null) {
                windowManager.updateViewLayout(service.dummyLayout, service.layoutParams);
            } else {
                windowManager.addView(service.dummyLayout, service.layoutParams);
            }
            service.dummyLayout.setVisibility(View.VISIBLE);
            PreferenceManager.getDefaultSharedPreferences(service.getApplication()).edit().
                    putString("lockOrientation", "no").apply();
        }
        service.launchMainService();
    }
}
