/*
 * Makes the top-right checkbox the only checked one of the four whenever a preference it is
 * attached to changes.
 */
package com.dallelor.pvscreen;

import android.preference.Preference;

final class SecondOptionChangeListener implements Preference.OnPreferenceChangeListener {
    final PreferencePowerVolume activity;

    SecondOptionChangeListener(PreferencePowerVolume activity) { this.activity = activity; }


    @Override
    public final boolean onPreferenceChange(Preference preference, Object newObject) {
        activity.topLeftPref.setChecked(false);
        activity.topRightPref.setChecked(true);
        activity.bottomLeftPref.setChecked(false);
        activity.bottomRightPref.setChecked(false);
        // Returning false keeps the framework from storing the new value, leaving only the states
        // set above.
        return false;
    }
}
