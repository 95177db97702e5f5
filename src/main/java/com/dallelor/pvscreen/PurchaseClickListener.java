/*
 * Starts an in-app billing purchase through the activity's helper: the "oneyear" subscription
 * while the user is not subscribed, otherwise the "donate" in-app product.
 */
package com.dallelor.pvscreen;

import android.util.Log;
import android.view.View;

final class PurchaseClickListener implements View.OnClickListener {
    final MainActivityPowerandVolume activity;

    PurchaseClickListener(MainActivityPowerandVolume activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View arg0) {
        if (!activity.subscribed) {

            this.activity.iabHelper.checkNotDisposed();
            // Devices without subscription support get only an error message; both flows report to
            // purchaseFinishedListener with an empty payload, and the subscribed flag comes from
            // the inventory query result.
            if (!this.activity.iabHelper.subscriptionsSupported) {
                this.activity.logError("Subscriptions not supported on your device yet. Sorry!");
            } else {
                Log.d("PVSCREEN", "Launching purchase flow for infinite gas subscription.");
                this.activity.iabHelper.launchPurchaseFlow(this.activity, "oneyear", "subs", this.activity.purchaseFinishedListener, "");
            }
        } else {
            Log.d("PVSCREEN", "Launching donate purchase flow.");
            this.activity.iabHelper.launchPurchaseFlow(activity, "donate", "inapp", this.activity.purchaseFinishedListener, "");
        }
    }
}
