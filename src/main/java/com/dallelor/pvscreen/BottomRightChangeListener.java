package com.dallelor.pvscreen;

import android.preference.Preference;

/**
 * Keeps the four corner checkboxes exclusive: bottom-right on, the other three off.
 */
final class BottomRightChangeListener implements Preference.OnPreferenceChangeListener
{
	final PreferencePowerVolume activity;
	BottomRightChangeListener(final PreferencePowerVolume activity)
	{
		this.activity = activity;
	}

	public final boolean onPreferenceChange(final Preference preference, final Object newValue)
	{
		this.activity.topLeftPref.setChecked(false);
		this.activity.topRightPref.setChecked(false);
		this.activity.bottomLeftPref.setChecked(false);
		this.activity.bottomRightPref.setChecked(true);
		// The checkbox was set above; returning false keeps an uncheck (newValue false) from being stored.
		return false;
	}
}
