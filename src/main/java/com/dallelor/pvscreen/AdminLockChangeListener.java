/*
 * Handles the admin-lock checkbox. Checking it opens the system prompt that asks the user to grant
 * device-admin rights to the activity's adminComponent. Unchecking it drops those rights at once.
 */
package com.dallelor.pvscreen;

import android.app.admin.DevicePolicyManager;
import android.content.Intent;
import android.preference.Preference;

final class AdminLockChangeListener implements Preference.OnPreferenceChangeListener
{
	final PreferencePowerVolume activity;
	AdminLockChangeListener(final PreferencePowerVolume activity)
	{
		this.activity = activity;
	}

	public final boolean onPreferenceChange(final Preference preference, final Object newValue)
	{
		if ((Boolean) newValue == true)
		{

			Intent i = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
			i.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, this.activity.adminComponent);
			i.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION, "Enable Buttons that need Admin Rights.");
			// Request code 47 is matched in PreferencePowerVolume.onActivityResult, which only
			// logs whether the grant succeeded.
			this.activity.startActivityForResult(i, 47);

		}
		else
		{
			this.activity.devicePolicyManager.removeActiveAdmin(this.activity.adminComponent);

		}
		// True stores the new checkbox value at once, before the user has answered the admin
		// prompt.
		return true;
	}
}
