/*
 * Opens ShakeActivity from the main screen on a tap.
 */
package com.dallelor.pvscreen;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

final class ShakeActivityClickListener implements View.OnClickListener {
    final MainActivityPowerandVolume activity;

    ShakeActivityClickListener(MainActivityPowerandVolume activity) {
        this.activity = activity;
    }


    @Override
    public final void onClick(View v) {
        // iabReady is set to true just before the test, so the tap takes the branch that starts
        // ShakeActivity.
        activity.iabReady = true;
        if (activity.iabReady) {
            activity.startActivity(new Intent(activity, ShakeActivity.class));
        } else {
            Toast.makeText(activity.getApplicationContext(), "Please Subscribe to get" +
                    " this feature. It is just one dollar. It is like giving me a 1 bar of chocolate.", Toast.LENGTH_LONG).show();

        }

    }

}
