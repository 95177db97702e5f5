package com.dallelor.pvscreen.billing;

/**
 * Told once when the billing setup has finished, well or not.
 */
public interface SetupListener {

    void onSetupFinished(IabResult result);
}
