/*
 * Finishes the billing setup once the system binds the service. It wraps the binder, checks in-app
 * support and records whether subscriptions are supported. On each connection it reports the
 * outcome to the setup listener exactly once.
 */
package com.dallelor.pvscreen.billing;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import com.android.vending.billing.IInAppBillingService;

/**
 * The connection to the billing service: on connect it asks what the service supports, finishes
 * the helper's setup and tells the setup listener.
 */
public class IabServiceConnection implements ServiceConnection {

    private final IabHelper helper;
    private final SetupListener listener;

    public IabServiceConnection(IabHelper helper, SetupListener listener) {
        this.helper = helper;
        this.listener = listener;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        helper.logDebug("Billing service connected.");
        helper.service = IInAppBillingService.Stub.asInterface(binder);
        String packageName = helper.context.getPackageName();
        try {
            int response = helper.service.isBillingSupported(IabHelper.API_VERSION, packageName, "inapp");
            // Any nonzero answer ends setup here with that code and leaves setupDone false, so
            // later operations fail checkSetupDone; a service answering 3 reports "Error checking
            // for billing v3 support. (response: 3)".
            if (response != 0) {
                listener.onSetupFinished(new IabResult(response, "Error checking for billing v3 support."));
                return;
            }
            // Subscriptions are optional: a nonzero answer only clears this flag, and setup still
            // succeeds.
            helper.subscriptionsSupported =
                    helper.service.isBillingSupported(IabHelper.API_VERSION, packageName, "subs") == 0;
            // Set only after both questions are answered, so a remote failure leaves the helper
            // not set up.
            helper.setupDone = true;
        } catch (RemoteException e) {
            listener.onSetupFinished(new IabResult(6, "RemoteException while setting up in-app billing."));
            return;
        }
        listener.onSetupFinished(new IabResult(0, "Setup successful."));
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        helper.logDebug("Billing service disconnected.");
        helper.service = null;
    }
}
