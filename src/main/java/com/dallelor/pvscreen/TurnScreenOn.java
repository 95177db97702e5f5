/*
 * A short-lived activity with no content. It sets its window to full brightness, re-enables the
 * keyguard and locks the device through device admin. It then briefly holds a wake lock and
 * finishes. lockNow needs device-admin rights to be active.
 */
package com.dallelor.pvscreen;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.Window;
import android.view.WindowManager;

public class TurnScreenOn extends Activity{

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		Window window = this.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		
		// Window brightness runs from 0 to 1, so 1 is full brightness.
		params.screenBrightness = 1;
		
		window.setAttributes(params);
		
		KeyguardManager keyGuard = (KeyguardManager) this.getSystemService(Context.KEYGUARD_SERVICE);
		KeyguardManager.KeyguardLock lock = keyGuard.newKeyguardLock("abc");
		lock.reenableKeyguard();

		DevicePolicyManager devicePolicyManager = (DevicePolicyManager) this.getApplicationContext().getSystemService(
				Context.DEVICE_POLICY_SERVICE);
	    devicePolicyManager.lockNow();
		
		PowerManager pw = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
		
		@SuppressWarnings("deprecation")
		PowerManager.WakeLock wl = pw.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK 
											| PowerManager.FULL_WAKE_LOCK
											| PowerManager.ACQUIRE_CAUSES_WAKEUP
											| PowerManager.ON_AFTER_RELEASE, "Screen On");
		// Released right after it is acquired: ACQUIRE_CAUSES_WAKEUP turns the screen on when
		// acquired, and ON_AFTER_RELEASE keeps it on for a while after release.
		wl.acquire();
		wl.release();
		// Finishes at once, so no UI is left on screen.
		finish();

	}
}
