/*
 * Makes the dragging and hold checkboxes exclusive: choosing dragging checks it and unchecks hold.
 */
package com.dallelor.pvscreen;

import android.preference.Preference;

final class DraggingChangeListener implements Preference.OnPreferenceChangeListener
{
	final PreferencePowerVolume activity;
	DraggingChangeListener(final PreferencePowerVolume activity)
	{
		this.activity = activity;
	}

	public final boolean onPreferenceChange(final Preference preference, final Object newValue)
	{
		this.activity.holdPref.setChecked(false);
		this.activity.draggingPref.setChecked(true);
		// False stops the framework storing newValue, so tapping an already checked box leaves it
		// checked.
		return false;
	}
}
