/*
 * Opens the PreferencePowerVolume settings screen on a tap; no task flag is needed because the
 * start comes from an activity context.
 */
package com.dallelor.pvscreen;

import android.content.Intent;
import android.view.View;

final class OpenPreferencesClickListener implements View.OnClickListener {
    final MainActivityPowerandVolume activity;

    OpenPreferencesClickListener(MainActivityPowerandVolume activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent i = new Intent(activity, PreferencePowerVolume.class);
        activity.startActivity(i);
    }
}
