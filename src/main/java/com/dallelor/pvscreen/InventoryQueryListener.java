/*
 * Receives the result of the billing inventory query and records on the activity whether a
 * "oneyear" purchase exists. When one does, it relabels the subscribe button, and it then writes a
 * "subscribe" flag to the default shared preferences.
 */
package com.dallelor.pvscreen;

import android.preference.PreferenceManager;
import android.util.Log;
import com.dallelor.pvscreen.billing.Inventory;
import com.dallelor.pvscreen.billing.IabResult;
import com.dallelor.pvscreen.billing.Purchase;
import com.dallelor.pvscreen.billing.QueryInventoryListener;

final class InventoryQueryListener implements QueryInventoryListener {
    final MainActivityPowerandVolume activity;

    InventoryQueryListener(MainActivityPowerandVolume activity) {
        this.activity = activity;
    }

    @Override
    public final void onQueryInventoryFinished(final IabResult result,
            final Inventory inventory) {
        Log.d("PVSCREEN", "Query inventory finished.");
        // Nothing is read or written when the activity holds no helper, and a failed query is only
        // logged.
        if (activity.iabHelper == null) {
            return;
        }
        if (result.isFailure()) {
            activity.logError("Failed to query inventory: " + result);
            return;
        }
        Log.d("PVSCREEN", "Query inventory was successful.");

        // The purchases map is keyed by product ID; a missing "oneyear" entry yields null, which
        // leaves subscribed false and the button label untouched.
        final Purchase subPurchase = inventory.purchases
                .get("oneyear");
        activity.iabReady = subPurchase != null;
        if (activity.iabReady) {
            activity.subscribed = true;
        } else {
            activity.subscribed = false;
        }
        if (activity.subscribed)
            activity.subscribeButton.setText("Please Donate");
        activity.iabReady = true;
        if (activity.iabReady) PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).edit().
        putBoolean("subscribe", true).commit();
        Log.d("PVSCREEN", "User is " + (activity.iabReady ? "Suscribed" : "Expired"));

        Log.d("PVSCREEN", "Initial inventory query finished; enabling main UI.");
    }
}
