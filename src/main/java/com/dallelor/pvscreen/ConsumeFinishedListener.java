package com.dallelor.pvscreen;

import android.util.Log;

import com.dallelor.pvscreen.billing.IabResult;
import com.dallelor.pvscreen.billing.OnConsumeFinishedListener;
import com.dallelor.pvscreen.billing.Purchase;

/**
 * Reports the result of consuming the donation purchase to the user.
 */
final class ConsumeFinishedListener implements OnConsumeFinishedListener
{
	final MainActivityPowerandVolume activity;
	ConsumeFinishedListener(final MainActivityPowerandVolume activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onConsumeFinished(final Purchase purchase, final IabResult result)
	{
		// Always runs, even when the billing helper has already been disposed.
		Log.d("PVSCREEN", "Consumption finished. Purchase: " + purchase + ", result: " + result);

        // if the billing helper is gone, quit.
        if (this.activity.iabHelper == null) return;

        // We know this is the "donate" sku since that's the only
        // one we consume.
        if (result.isSuccess()) {
            Log.d("PVSCREEN", "Consumption successful. Provisioning.");
            this.activity.showAlert("Donating succesful.");
        }
        else {
        	// On failure nothing is provisioned; the error is only logged.
        	this.activity.logError("Error while consuming: " + result);
        }
        Log.d("PVSCREEN", "End consumption flow.");
	}
}
