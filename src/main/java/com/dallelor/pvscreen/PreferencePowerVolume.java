/*
 * The settings screen, loaded from the preference XML. It looks up seven checkboxes and attaches
 * listeners: the four corner boxes act as a single-choice group, hold and dragging are a pair, and
 * the admin box grants or revokes device admin. The fields are package-private because the
 * same-package listeners change the checkboxes and use the admin objects directly, so onCreate
 * must fill them before any listener can fire.
 */
package com.dallelor.pvscreen;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceActivity;
import android.util.Log;

public class PreferencePowerVolume extends PreferenceActivity
{

	DevicePolicyManager devicePolicyManager;
	ComponentName adminComponent;
	CheckBoxPreference topLeftPref, topRightPref, bottomLeftPref, bottomRightPref, adminLockPref, draggingPref, holdPref;

	/**
	 * Only request code 47, started by AdminLockChangeListener, is handled here, and only by
	 * logging; every other code goes to the superclass.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{

		switch (requestCode)
		{

			case 47:

				if (resultCode == Activity.RESULT_OK)
				{
					Log.i("tok", "Administration enabled!");
				}
				else
				{
					Log.i("tok", "Administration enable FAILED!");
				}
				break;
			default:
				super.onActivityResult(requestCode, resultCode, data);
				break;
		}
	}

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		addPreferencesFromResource(R.xml.preference);

		devicePolicyManager = (DevicePolicyManager) getSystemService(DEVICE_POLICY_SERVICE);
		adminComponent = new ComponentName(this, AdminClass.class);

		// Each key must exist in the XML as a CheckBoxPreference, or the cast fails or the later
		// setOn... call hits null. The corner keys are the ones ButtonPositionStore reads to place
		// the overlay.
		topLeftPref = (CheckBoxPreference) this.findPreference("topLeft");
		topRightPref = (CheckBoxPreference) this.findPreference("topRight");
		bottomRightPref = (CheckBoxPreference) this.findPreference("bottomRight");
		bottomLeftPref = (CheckBoxPreference) this.findPreference("bottomLeft");
		adminLockPref = (CheckBoxPreference) this.findPreference("powerAdminLock");
		draggingPref = (CheckBoxPreference) this.findPreference("dragging");
		holdPref = (CheckBoxPreference) this.findPreference("hold");

		// Each corner box gets its own listener. The bottom ones check themselves, clear the other
		// three, and return false so the framework does not store the value itself.
		topLeftPref.setOnPreferenceChangeListener(new FirstOptionChangeListener(this));
		topRightPref.setOnPreferenceChangeListener(new SecondOptionChangeListener(this));
		bottomLeftPref.setOnPreferenceChangeListener(new BottomLeftChangeListener(this));
		bottomRightPref.setOnPreferenceChangeListener(new BottomRightChangeListener(this));
		holdPref.setOnPreferenceChangeListener(new HoldChangeListener(this));
		draggingPref.setOnPreferenceChangeListener(new DraggingChangeListener(this));
		adminLockPref.setOnPreferenceChangeListener(new AdminLockChangeListener(this));
	}
}
