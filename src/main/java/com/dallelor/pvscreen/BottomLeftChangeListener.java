package com.dallelor.pvscreen;

import android.preference.Preference;

/**
 * Keeps the four corner checkboxes exclusive: bottom-left on, the other three off.
 */
final class BottomLeftChangeListener implements Preference.OnPreferenceChangeListener
{
	final PreferencePowerVolume activity;
	BottomLeftChangeListener(final PreferencePowerVolume activity)
	{
		this.activity = activity;
	}

	public final boolean onPreferenceChange(final Preference preference, final Object newValue)
	{
		this.activity.topLeftPref.setChecked(false);
		this.activity.topRightPref.setChecked(false);
		this.activity.bottomLeftPref.setChecked(true);
		this.activity.bottomRightPref.setChecked(false);
		// The checkbox was set above; returning false keeps an uncheck (newValue false) from being stored.
		return false;
	}
}
