/*
 * Builds an inventory from the billing service's owned in-app items and, when subscriptions are
 * supported, its owned subscriptions. A nonzero response, a remote failure or a parse failure
 * becomes the posted result. The inventory keeps whatever was added before the failure. The
 * helper's asynchronous operation is ended before the listener gets both on the handler's thread.
 */
package com.dallelor.pvscreen.billing;

import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import org.json.JSONException;

/**
 * Reads the owned items of both kinds from the billing service, ends the helper's asynchronous
 * operation and posts the inventory to the listener through the handler.
 */
public class QueryInventoryTask implements Runnable {

    private final IabHelper helper;
    private final QueryInventoryListener listener;
    private final Handler handler;

    public QueryInventoryTask(IabHelper helper, QueryInventoryListener listener, Handler handler) {
        this.helper = helper;
        this.listener = listener;
        this.handler = handler;
    }

    @Override
    public void run() {
        Inventory inventory = new Inventory();
        IabResult result = new IabResult(0, "Inventory refresh successful.");
        try {
            int response = query(inventory, "inapp");
            // Subscriptions are asked for only after the in-app query succeeded, so the first
            // failing code is the one reported.
            if (response == 0 && helper.subscriptionsSupported) {
                response = query(inventory, "subs");
            }
            if (response != 0) {
                result = new IabResult(response, "Error refreshing inventory (querying owned items).");
            }
        } catch (RemoteException | JSONException e) {
            result = new IabResult(6, "Error refreshing inventory: " + e);
        }
        // Ended before posting, so the listener is free to start another asynchronous operation.
        helper.flagEndAsync();
        final IabResult finalResult = result;
        // result is reassigned above, so the lambda needs a final copy.
        handler.post(() -> listener.onQueryInventoryFinished(finalResult, inventory));
    }

    private int query(Inventory inventory, String itemType) throws RemoteException, JSONException {
        Bundle owned = helper.service.getPurchases(IabHelper.API_VERSION, helper.context.getPackageName(), itemType, null);
        int response = owned.getInt("RESPONSE_CODE");
        if (response == 0) {
            for (String data : owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST")) {
                Purchase purchase = new Purchase(data);
                // Keyed by sku, so a later entry with the same sku replaces the earlier one.
                inventory.purchases.put(purchase.sku, purchase);
            }
        }
        return response;
    }
}
