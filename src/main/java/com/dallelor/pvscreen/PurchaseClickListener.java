package com.dallelor.pvscreen;

import android.util.Log;
import android.view.View;
import com.dallelor.pvscreen.billing.IabHelper;

final class PurchaseClickListener implements View.OnClickListener {
    final MainActivityPowerandVolume activity;

    PurchaseClickListener(MainActivityPowerandVolume activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View arg0) {
        if (!activity.subscribed) {

            IabHelper localIabHelper = this.activity.iabHelper;
            localIabHelper.checkNotDisposed();
            if (!localIabHelper.subscriptionsSupported) {
                this.activity.logError("Subscriptions not supported on your device yet. Sorry!");
            } else {
                Log.d("PVSCREEN", "Launching purchase flow for infinite gas subscription.");
                String str = "";
                this.activity.iabHelper.launchPurchaseFlow(this.activity, "oneyear", "subs", this.activity.purchaseFinishedListener, str);
            }
        } else {
            Log.d("PVSCREEN", "Launching donate purchase flow.");
            String str = "";
            this.activity.iabHelper.launchPurchaseFlow(activity, "donate", "inapp", this.activity.purchaseFinishedListener, str);
        }
    }
}
