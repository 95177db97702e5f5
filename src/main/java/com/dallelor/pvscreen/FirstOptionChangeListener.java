/*
 * Makes the top-left checkbox the only checked one of the four whenever a preference it is
 * attached to changes.
 */
package com.dallelor.pvscreen;

import android.preference.Preference;

final class FirstOptionChangeListener implements Preference.OnPreferenceChangeListener {
    final PreferencePowerVolume activity;

    FirstOptionChangeListener(PreferencePowerVolume activity) { this.activity = activity; }


    @Override
    public final boolean onPreferenceChange(Preference preference, Object newObject) {
        activity.topLeftPref.setChecked(true);
        activity.topRightPref.setChecked(false);
        activity.bottomLeftPref.setChecked(false);
        activity.bottomRightPref.setChecked(false);
        // Returning false keeps the framework from saving the new value, so the checkboxes show
        // only what was set above.
        return false;
    }
}
