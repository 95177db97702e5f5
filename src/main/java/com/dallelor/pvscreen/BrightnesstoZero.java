package com.dallelor.pvscreen;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.Window;
import android.view.WindowManager;

/**
 * Does all its work in onCreate. It dims its window, re-enables the keyguard, locks the device and
 * then finishes.
 */
public class BrightnesstoZero extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		Window mywindow = getWindow(); // Get the
		// current window
		WindowManager.LayoutParams lp = mywindow.getAttributes(); // get its layout attributes
				
				lp.screenBrightness = 0.0f; // set the screen brightness to 0
        mywindow.setAttributes(lp); // set the parameter you set in lp
        KeyguardManager keyManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        KeyguardManager.KeyguardLock lock = keyManager.newKeyguardLock("abc");
        //re-enable the keyguard
        lock.reenableKeyguard();
    //switch off the screen
	DevicePolicyManager dpm = 
	        (DevicePolicyManager) getApplicationContext().getSystemService(
	                Context.DEVICE_POLICY_SERVICE);
	// lockNow throws SecurityException unless this app is an active device administrator.
	dpm.lockNow();
	//briefly acquire and release a partial wake lock
	PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE); 
	  PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "My Tag"); 
	 wl.acquire(); 
	// The release comes straight after the acquire, so the partial wake lock is held only for that
	// instant.
	wl.release();
	         // Finishing here keeps this activity off the back stack.
	         finish();  
	}
}
