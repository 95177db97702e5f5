package com.dallelor.pvscreen.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import com.android.vending.billing.IInAppBillingService;
import org.json.JSONException;

/**
 * The app's side of the Play billing service (version 3): the setup state that IabServiceConnection
 * fills, the purchase flow, and the one asynchronous operation that may run at a time.
 */
public class IabHelper {

    static final int API_VERSION = 3;
    /** Request code of the purchase screen. */
    static final int PURCHASE_REQUEST = 10001;

    public final Context context;
    /** The app's billing key, as the app hands it over. */
    final String signatureBase64;
    public boolean debugLogging = false;
    public boolean setupDone = false;
    public boolean subscriptionsSupported = false;
    public ServiceConnection serviceConnection;
    IInAppBillingService service;
    boolean disposed = false;
    private String asyncOperation;
    private OnPurchaseFinishedListener purchaseListener;

    public IabHelper(Context context, String signatureBase64) {
        this.context = context;
        this.signatureBase64 = signatureBase64;
    }

    public void logDebug(String msg) {
        if (debugLogging) {
            Log.d("IabHelper", msg);
        }
    }

    public void checkNotDisposed() {
        if (disposed) {
            throw new IllegalStateException("IabHelper was disposed of, so it cannot be used.");
        }
    }

    public void checkSetupDone(String operation) {
        if (!setupDone) {
            throw new IllegalStateException("IAB helper is not set up. Can't perform operation: " + operation);
        }
    }

    public synchronized void flagStartAsync(String operation) {
        if (asyncOperation != null) {
            throw new IllegalStateException("Can't start async operation (" + operation
                    + ") because another async operation (" + asyncOperation + ") is in progress.");
        }
        asyncOperation = operation;
        logDebug("Starting async operation: " + operation);
    }

    synchronized void flagEndAsync() {
        logDebug("Ending async operation: " + asyncOperation);
        asyncOperation = null;
    }

    /**
     * Asks the billing service for the purchase screen of sku and starts it for a result, which
     * comes back through handleActivityResult; a failure goes to the listener at once.
     */
    public void launchPurchaseFlow(Activity activity, String sku, String itemType,
            OnPurchaseFinishedListener listener, String extraData) {
        checkNotDisposed();
        checkSetupDone("launchPurchaseFlow");
        flagStartAsync("launchPurchaseFlow");
        IabResult failure;
        try {
            Bundle buy = service.getBuyIntent(API_VERSION, context.getPackageName(), sku, itemType, extraData);
            int response = buy.getInt("RESPONSE_CODE");
            if (response == 0) {
                purchaseListener = listener;
                PendingIntent screen = buy.getParcelable("BUY_INTENT");
                activity.startIntentSenderForResult(screen.getIntentSender(), PURCHASE_REQUEST, new Intent(), 0, 0, 0);
                return;
            }
            failure = new IabResult(response, "Unable to buy item");
        } catch (RemoteException | IntentSender.SendIntentException e) {
            failure = new IabResult(6, "Failed to start the purchase: " + e);
        }
        flagEndAsync();
        listener.onPurchaseFinished(failure, null);
    }

    /**
     * Hands the purchase screen's result to the listener of the flow that started it. Returns false
     * for a request that is not the purchase screen's.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != PURCHASE_REQUEST) {
            return false;
        }
        checkNotDisposed();
        checkSetupDone("handleActivityResult");
        flagEndAsync();
        int response = data == null ? 6 : data.getIntExtra("RESPONSE_CODE", 0);
        String purchaseData = data == null ? null : data.getStringExtra("INAPP_PURCHASE_DATA");
        if (resultCode == Activity.RESULT_OK && response == 0 && purchaseData != null) {
            try {
                Purchase purchase = new Purchase(purchaseData);
                purchaseListener.onPurchaseFinished(new IabResult(0, "Success"), purchase);
                return true;
            } catch (JSONException e) {
                response = 6;
            }
        }
        purchaseListener.onPurchaseFinished(new IabResult(response == 0 ? 1 : response, "Purchase not completed"), null);
        return true;
    }
}
