/*
 * Consumes a list of purchases one by one at the billing service and collects one result per
 * purchase. Only after the loop does it end the helper's asynchronous operation. It then posts
 * each purchase with its result to the listener on the handler's thread.
 */
package com.dallelor.pvscreen.billing;

import android.os.Handler;
import android.os.RemoteException;
import java.util.ArrayList;
import java.util.List;

/**
 * Consumes each purchase at the billing service, ends the helper's asynchronous operation and
 * posts each result to the listener through the handler.
 */
public class ConsumeRunnable implements Runnable {

    private final IabHelper helper;
    private final List<Purchase> purchases;
    private final OnConsumeFinishedListener listener;
    private final Handler handler;

    public ConsumeRunnable(IabHelper helper, List<Purchase> purchases, OnConsumeFinishedListener listener,
            Handler handler) {
        this.helper = helper;
        this.purchases = purchases;
        this.listener = listener;
        this.handler = handler;
    }

    @Override
    public void run() {
        List<IabResult> results = new ArrayList<>();
        for (Purchase purchase : purchases) {
            try {
                int response = helper.service.consumePurchase(IabHelper.API_VERSION,
                        helper.context.getPackageName(), purchase.token);
                // A response of 0 gives the success message, and any other code stays on the
                // result as its failure code.
                results.add(new IabResult(response, (response == 0 ? "Successful consume of sku "
                        : "Error consuming sku ") + purchase.sku));
            } catch (RemoteException e) {
                results.add(new IabResult(6, "Remote exception while consuming " + purchase));
            }
        }
        // Ended before posting, so a listener can start the next asynchronous operation without
        // flagStartAsync throwing.
        helper.flagEndAsync();
        // Results line up with purchases by index, because the loop above adds exactly one result
        // per purchase, in order.
        for (int i = 0; i < purchases.size(); i++) {
            final Purchase purchase = purchases.get(i);
            final IabResult result = results.get(i);
            handler.post(() -> listener.onConsumeFinished(purchase, result));
        }
    }
}
