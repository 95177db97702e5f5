/*
 * A click handler that lets the activity follow the sensor into any orientation and records
 * "lockOrientation" as "no". PowerVolumeExitButtonService reads that value to choose the rotate
 * button's icon.
 */
package com.dallelor.pvscreen;

import android.content.pm.ActivityInfo;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;

final class UnlockOrientationListener implements View.OnClickListener
{
	final MainActivityPowerandVolume activity;
	UnlockOrientationListener(final MainActivityPowerandVolume activity)
	{
		this.activity = activity;
	}

	public final void onClick(final View view)
	{
        Log.d("toks", String.valueOf(this.activity.getWindowManager().getDefaultDisplay().getRotation()));
        // FULL_SENSOR allows all four orientations, including upside-down ones.
        this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        Log.d("toks", "OnDestroy called.");
        // apply() saves in the background; the overlay picks up the value the next time it is
        // created.
        PreferenceManager.getDefaultSharedPreferences(this.activity.getApplication()).edit().putString("lockOrientation", "no").apply();
	}
}
