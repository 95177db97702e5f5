package com.dallelor.pvscreen.billing;

/**
 * Told when a purchase flow has finished; the purchase is null when it failed.
 */
public interface OnPurchaseFinishedListener {

    void onPurchaseFinished(IabResult result, Purchase info);
}
