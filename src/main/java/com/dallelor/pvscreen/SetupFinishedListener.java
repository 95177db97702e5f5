/*
 * Continues the billing startup once the helper's setup completes. A failed setup is logged and
 * ends there. On success, the inventory query is started on a background thread whose result
 * reaches the activity's queryListener.
 */
package com.dallelor.pvscreen;

import android.os.Handler;
import android.util.Log;
import com.dallelor.pvscreen.billing.IabHelper;
import com.dallelor.pvscreen.billing.IabResult;
import com.dallelor.pvscreen.billing.QueryInventoryListener;
import com.dallelor.pvscreen.billing.QueryInventoryTask;
import com.dallelor.pvscreen.billing.SetupListener;

final class SetupFinishedListener implements SetupListener {
    final MainActivityPowerandVolume activity;

    SetupFinishedListener(MainActivityPowerandVolume activity) {
        this.activity = activity;
    }

    @Override
    public final void onSetupFinished(final IabResult result) {
        Log.d("PVSCREEN", "Setup finished.");
        if (!result.isSuccess()) {
            activity.logError("Problem setting up in-app billing: "
                    + result);
            return;
        }
        if (activity.iabHelper == null) return;

        Log.d("PVSCREEN", "Setup successful. Querying inventory.");
        IabHelper helper = activity.iabHelper;
        QueryInventoryListener listener = activity.queryListener;
        // The handler is created here, so it posts to the looper of the thread that runs this
        // callback.
        Handler handler = new Handler();
        // The disposal and setup checks run before flagStartAsync marks the asynchronous operation
        // as started.
        helper.checkNotDisposed();
        helper.checkSetupDone("queryInventory");
        helper.flagStartAsync("refresh inventory");
        // the inventory is queried off the main thread and reported back through the handler
        new Thread(new QueryInventoryTask(helper, listener, handler)).start();
    }
}
