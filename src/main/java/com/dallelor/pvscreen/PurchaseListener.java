/*
 * Handles the outcome of an in-app purchase for MainActivityPowerandVolume. A successful "donate"
 * purchase is consumed on a background thread by ConsumeRunnable, which reports to the activity's
 * consumeFinishedListener. "oneyear" shows a thank-you and sets iabReady. Other SKUs, failures and
 * a missing billing helper only log or return.
 */
package com.dallelor.pvscreen;

import android.os.Handler;
import android.util.Log;

import com.dallelor.pvscreen.billing.ConsumeRunnable;
import com.dallelor.pvscreen.billing.IabHelper;
import com.dallelor.pvscreen.billing.IabResult;
import com.dallelor.pvscreen.billing.OnConsumeFinishedListener;
import com.dallelor.pvscreen.billing.OnPurchaseFinishedListener;
import com.dallelor.pvscreen.billing.Purchase;

import java.util.ArrayList;
import java.util.List;

final class PurchaseListener implements OnPurchaseFinishedListener
{
	final MainActivityPowerandVolume activity;
	PurchaseListener(final MainActivityPowerandVolume activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onPurchaseFinished(final IabResult result, final Purchase info)
	{
		Log.d("PVSCREEN", "Purchase finished: " + result + ", purchase: " + info);

        // A null helper means billing has been torn down, so nothing more is done.
        if (this.activity.iabHelper == null) return;

        if (result.isFailure()) {
        	this.activity.logError("Error purchasing: " + result);
        	return;
        }

        Log.d("PVSCREEN", "Purchase successful.");

        if (info.sku.equals("donate")) {

        	Log.d("PVSCREEN", "Donating.");
        	IabHelper helper = this.activity.iabHelper;
        	OnConsumeFinishedListener consumeListener = this.activity.consumeFinishedListener;
        	// The checks and the async flag run on the calling thread before the worker thread
        	// starts.
        	helper.checkNotDisposed();
        	helper.checkSetupDone("consume");
        	List<Purchase> purchases = new ArrayList<>();
        	purchases.add(info);
        	// A no-argument Handler binds to the calling thread's looper, so this callback must
        	// run on a looper thread such as the UI thread.
        	Handler handler = new Handler();
        	helper.flagStartAsync("consume");
        	// consume the donation in the background
        	new Thread(new ConsumeRunnable(helper, purchases, consumeListener, handler)).start();
        	// Shown at once, before consumption finishes; the consume listener shows a second
        	// alert when it succeeds.
        	this.activity.showAlert("You generosity will make you rich!");
        }else if (info.sku.equals("oneyear")) {
        	Log.d("PVSCREEN", "Purchase is One Year Subscription. Congratulating user.");
        	this.activity.showAlert("Thank you for suscribing for one year!");
        	this.activity.iabReady = true;
		}
	}
}
