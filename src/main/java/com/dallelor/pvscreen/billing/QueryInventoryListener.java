package com.dallelor.pvscreen.billing;

/**
 * Told when an inventory query has finished; the inventory is empty when it failed.
 */
public interface QueryInventoryListener {

    void onQueryInventoryFinished(IabResult result, Inventory inventory);
}
