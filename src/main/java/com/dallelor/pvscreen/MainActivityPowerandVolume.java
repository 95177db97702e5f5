/*
 * Main screen activity: wires six buttons to listener classes and starts in-app billing through
 * IabHelper. onCreate decodes an embedded string, creates the helper with it, then performs the
 * setup itself by attaching an IabServiceConnection and binding to the billing service, or calling
 * the setup listener directly with an error result when no such service exists. The listener
 * fields and subscription flags are package-visible, and each listener is constructed with this
 * activity. Activity results are offered to the helper first in onActivityResult.
 */
package com.dallelor.pvscreen;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Button;

import app.codec.Base64Codec;
import com.dallelor.pvscreen.billing.IabHelper;
import com.dallelor.pvscreen.billing.IabResult;
import com.dallelor.pvscreen.billing.IabServiceConnection;
import com.dallelor.pvscreen.billing.OnConsumeFinishedListener;
import com.dallelor.pvscreen.billing.OnPurchaseFinishedListener;
import com.dallelor.pvscreen.billing.QueryInventoryListener;
import com.dallelor.pvscreen.billing.SetupListener;

public class MainActivityPowerandVolume extends Activity
{
    private Button launchButton;
    private Button closeButton;
    private Button settingsButton;
    private Button shakeButton;
    private Button rotationButton;
    // Debug tag, for logging
    final static String TAG = "PVSCREEN";
  
    
    // Subscription state
    Boolean subscribed = false;
    /**
     * Both start false and are package-visible, so other classes in the package can update them.
     */
    boolean autoRenewEnabled = false;
    
    
    // The helper object
    IabHelper iabHelper;

    boolean iabReady = false;

    // Subscribe button
    Button subscribeButton;

    /**
     * Each listener is built once per activity instance, with the activity passed in.
     */
    OnConsumeFinishedListener consumeFinishedListener = new ConsumeFinishedListener(this);

    OnPurchaseFinishedListener purchaseFinishedListener = new PurchaseListener(this);

    QueryInventoryListener queryListener = new InventoryQueryListener(this);


    /**
     * Logs at error level under TAG and also shows the message to the user in a dialog with an
     * "Error: " prefix.
     */
    final void logError(String msg) {
        Log.e(TAG, "**** PVSCREEN Error: " + msg);
        showAlert("Error: " + msg);
    }
    /**
     * The neutral OK button has a null listener, so pressing it only dismisses the dialog.
     */
    final void showAlert(String message) {
        AlertDialog.Builder bld = new AlertDialog.Builder(this);
        bld.setMessage(message);
        bld.setNeutralButton("OK", null);
        Log.d(TAG, "Showing alert dialog: " + message);
        bld.create().show();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int responseCode,
            Intent intent) 
    {
        Log.d(TAG, "onActivityResult(" + requestCode + "," + responseCode
                + "," + intent);
        
        
        // Before onCreate has created the helper, results are dropped without reaching the
        // superclass either.
        if (iabHelper == null) 
        {
        // no helper, nothing to handle
            return;
        }

        // Pass on the activity result to the helper for handling
        if (!iabHelper.handleActivityResult(requestCode, responseCode, intent)) {
            // not handled by the helper, pass it on
            super.onActivityResult(requestCode, responseCode, intent);
            Log.d(TAG, "RequestCode: " + requestCode + "Result Code: " + responseCode + "Data: " + intent);

        }
            	else
            	{
            		Log.d(TAG, "RequestCode: " + requestCode + "Result Code: " + responseCode + "Data: " + intent);
                    Log.d(TAG, "onActivityResult handled by IABUtil.");
            	}
            }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // With readAgain false, defaults from R.xml.preference are written only on first run, so
        // values the user has changed are kept.
        PreferenceManager.setDefaultValues(this, R.xml.preference, false);
        Log.d(TAG, "Creating IAB helper.");
        
        // Stored Base64-encoded in several layers; the loop below removes five of them before the
        // result is used.
        String encoded ="Vm10YVYyTXhUbk5TYmtwcFUwVmFVMVpzVWxkU1JtUnhVMnBDYkZJd1drbGFSV2hEVlRKV2RHUXpjRlZXVmxwTVZWZDRWMVpzV25KYVJrcFhWbFp3VWxaV1VrTlNNVlp5VDFWYVUyRjZWbFZXYkdRMFVrWldWVk50ZEZWU2ExWXpWVzE0UzFVeFdsWlhhbEpXVFc1Tk1WUnRlSEpsYlVZMlZXMXNhR0pZYUZoWGExWlRVekpXYzFOdVJsVmlSVXBQV1d0YVlWWXhiSE5WYTJSU1RVUldWMVJzWkc5aGJVWlZZa2RHV21KVVJsQlphMXBYVmpGS2NWUnNTazVoZWxZd1ZrUkNiMVZ0Vm5OWGJrcGhVa1phVTFSWE1XOVZSbFY1WTBaT1VrMXNXa2hXUnpFd1lrZEtSMVp1YkZwTlJrcHlXa1JHUjJOV1RuVmpSM0JwVWpOb1dWWXhVa05TTWs1SVZHNUthVkl5ZUZsV2JuQnVaREZhVjFaclpHdGhla0l6VmxjMWMyRXdNVlpXYWxaWVZqTlNlbFJzVlhoU1ZsSnlUbFphVG1KWVRYZFdiRnByVmpGR2MxUnNhRk5pYXpWVVdXdGFkbVZHVW5ST1Z6bHJUVlpzTmxWdGVFZFdSMFp5VmxSR1ZXRXlhSEpXTVZwclkxWk9XV0ZIY0doaVNFSXdWMnhhVmsxWFRsaFNibFpTWWtkU2NsVnNhRU5XYkd4V1YyNUtiRlpzY0ZaWGEyTXhWMnhhVms1VlpGZGhhMGw2V1RJeFMxSldTbk5XYlVaVFZsUldlRlpzV2xkaGF6RlhZMGhXVjFaRmNISldha0pXWlVaYWMxcEZaRkpOVmxreVYydGFVMWxYU25SaFNGWlZZbFJCTVZaclduZFdWMFpJWkVkc1YwMVlRazlXYlhoaFdWZEtTRk5yV2xCU1JYQndWV3BHWVdGR1pGVlNhemxYWWtkM01sWkhlRU5oVlRGMFZWUkdWVkpGU1hwYVZsVTFVMFUxVm1SRk9XbFNNVXBWVmxSSk1WVXhSWGhUYTFwVlltdHdiMVJXV2t0VU1XdDNZVVZPVDFac1NucFpWVlY0WWtaS05sSnVXbGRoYTBsM1ZURmFhMVpzV25GVmJFNVhVbXR3ZUZkV1dtRmhNVmw0Vld4YVRsWlZjRlpaV0hCelYxWlNjMVpyV21waVJWWTJXVEJXZDFVeFduSmhNMmhoVm14YVRGUlZXbHBsUmxaeFVXeEtWMVp1UWxaV2FrWnJVakZTU0ZWc2FHcFNlbXh3Vld4V2QyVkdWbGRXYlhSclZtczFXbFV5TUhoaVJtUklaRVJXV0Zac2NGUmFSM00xVmxaT2MyRkhjRk5OYkVwWVZtdGFWMDFIVmxoU1dHUlVZbTFTVmxaWWNITlhSbXh5V2tkd1RrMXNXbmhYYTJodllVVXhTR1ZJY0ZwV1JVWTBWWHBHUjJOV1NsVlJiR2hvVFRKamQxWnRNREZoTVZaWVVsaG9hRkpWTlhOV01GWkxWbXhyZDFaclpGUmlWa3BhVlcxMFQySkdXbGxSYmxaYVRUSnpNRmt5TVV0V2JFcDFWR3hrVjJFeFdYcFdWbVIzVVRBeGRGSnVWbE5XUlZwTlZGWldZVk14Vm5KV2EyUldZa1ZhVjFVeFVYZFFVVDA5"; 
        // Each pass decodes the current string's bytes and rebuilds a String with the platform
        // default charset, which feeds the next pass; after five passes the text goes to the
        // IabHelper constructor.
        for(int m =0;m<5;m++)
		  {
		   byte[] dCode=Base64Codec.decode(encoded.getBytes());
		   encoded= new String(dCode);
		  }
        
        iabHelper = new IabHelper(this, encoded);
        iabHelper.checkNotDisposed();

        // enable the helper's debug logging
        iabHelper.debugLogging = true;
        Log.d(TAG, "Program Started launched");

        Log.d(TAG, "Starting setup.");
        SetupListener setupListener = new SetupFinishedListener(this);
        iabHelper.checkNotDisposed();
        // Setup is allowed once per helper; a second attempt fails fast with IllegalStateException
        // instead of binding again.
        if (iabHelper.setupDone) {
            throw new IllegalStateException("IAB helper is already set up.");
        }
        iabHelper.logDebug("Starting in-app billing setup.");
        // The setup listener is handed to the connection here and is also called directly below
        // when no billing service is found.
        iabHelper.serviceConnection = new IabServiceConnection(iabHelper, setupListener);
        // bind to the billing service if the device offers it
        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        // Restricting the intent to the com.android.vending package makes it explicit, and the
        // query below checks that some service answers it before binding.
        serviceIntent.setPackage("com.android.vending");
        if (!iabHelper.context.getPackageManager().queryIntentServices(serviceIntent, 0).isEmpty()) {
            iabHelper.context.bindService(serviceIntent, iabHelper.serviceConnection, Context.BIND_AUTO_CREATE);
        } else {
            // Setup is reported as finished at once with result code 3 and a message, so the
            // listener runs whether or not a service exists.
            setupListener.onSetupFinished(new IabResult(3, "Billing service unavailable on device."));
        }
        
        
        // initialise  subscribe click listener
        subscribeButton = (Button) findViewById(R.id.suscribe);
        // The button ids come from activity_main, so setContentView must run before these lookups;
        // each click listener is given this activity.
        subscribeButton.setOnClickListener(new PurchaseClickListener(this));
        
        settingsButton = (Button) findViewById(R.id.settings);
        settingsButton.setOnClickListener(new OpenPreferencesClickListener(this));
        
  
                
        launchButton = (Button) findViewById(R.id.launch);
        launchButton.setOnClickListener(new StartServiceClickListener(this));
     
        
        closeButton = (Button) findViewById(R.id.close);
        closeButton.setOnClickListener(new StopServiceClickListener(this));
        
        shakeButton =(Button) findViewById(R.id.shakeButton);
       shakeButton.setOnClickListener(new ShakeActivityClickListener(this));
        
        rotationButton = (Button) findViewById(R.id.buttonRotation);
        rotationButton.setOnClickListener(new UnlockOrientationListener(this));
        
      
        
       
    }
    
    

    
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Only logs, under its own tag rather than TAG.
		Log.d("toks", "OnDestroy called.");
	}
}
