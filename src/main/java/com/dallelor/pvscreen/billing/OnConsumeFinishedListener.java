package com.dallelor.pvscreen.billing;

/**
 * Told, for each purchase, when consuming it has finished.
 */
public interface OnConsumeFinishedListener {

    void onConsumeFinished(Purchase purchase, IabResult result);
}
