/*
 * The other half of the hold/dragging pair: choosing hold checks it and unchecks dragging.
 */
package com.dallelor.pvscreen;

import android.preference.Preference;

final class HoldChangeListener implements Preference.OnPreferenceChangeListener
{
	final PreferencePowerVolume activity;
	HoldChangeListener(final PreferencePowerVolume activity)
	{
		this.activity = activity;
	}

	public final boolean onPreferenceChange(final Preference preference, final Object newValue)
	{
		this.activity.holdPref.setChecked(true);
		this.activity.draggingPref.setChecked(false);
		// False keeps newValue from being stored; the checked states were set directly above.
		return false;
	}
}
