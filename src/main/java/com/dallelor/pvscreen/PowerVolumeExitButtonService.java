/*
 * Shows a floating row of square buttons in its own phone-type window, placed at the corner chosen
 * in ButtonPositionStore. onCreate builds the row in this order: home, volume, lock, rotate, exit.
 * The lock button is added only while device admin is active, and rotate only when the "subscribe"
 * preference is true. Each button gets a click listener that is handed this service. onDestroy
 * removes the same row and the optional screen receiver, and launchMainService hands control to
 * MainPowerAndVolumeService by stopping this service.
 */
package com.dallelor.pvscreen;

import android.app.Service;
import android.app.admin.DevicePolicyManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

public class PowerVolumeExitButtonService extends Service
{
	/**
	 * The overlay window's root view. onDestroy removes this exact instance, so it must not be
	 * replaced after it is added.
	 */
	private LinearLayout buttonLayout;
	private Button exitButton;
	private Button volumeButton;
	private Button homeButton;
	/**
	 * Null unless device admin was active during onCreate; any use must check the same condition,
	 * as the listener wiring below does.
	 */
	private Button lockButton;
	/**
	 * Null unless the "subscribe" preference was true during onCreate.
	 */
	private Button rotateButton;
	private ComponentName adminComponent;
	private DevicePolicyManager devicePolicyManager;
	private final int sdkVersion = Build.VERSION.SDK_INT;
	/**
	 * Set only on the rotate-button path, and null otherwise.
	 */
	WindowManager.LayoutParams layoutParams;
	private int buttonWidth = 0;
	private int buttonHeight = 0;
	/**
	 * Null unless the shake wake-up preference was on at creation.
	 */
	BroadcastReceiver screenReceiver;
	/**
	 * The display rotation at creation, captured only on the rotate-button path.
	 */
	private int rotation;
	Display display;
	// One orientation window for the process, kept across overlay sessions so a later tap updates it.
	static LinearLayout dummyLayout;

	/**
	 * Starts the main service and then stops this one; stopping triggers onDestroy, which takes
	 * the overlay off the screen.
	 */
	public final void launchMainService()
	{
		Intent mainIntent = new Intent(this, MainPowerAndVolumeService.class);
		this.startService(mainIntent);
		Log.d("tok", "activity launched");
		this.stopSelf();
	}

	public IBinder onBind(Intent intent)
	{
		// A started-only service: returning null refuses binding.
		return null;
	}

	public void onCreate()
	{
		super.onCreate();
		// The screen on/off receiver exists only when the shake wake-up preference is on at
		// creation; onDestroy unregisters it when it exists.
		if (PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
				.getBoolean("EnableShakeWakeupFeature", false))
		{
			IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
			filter.addAction(Intent.ACTION_SCREEN_OFF);
			this.screenReceiver = new ScreenStatusReceiver();
			this.registerReceiver(this.screenReceiver, filter);
		}
		Log.d("tok", "Buttons creation Screen checker has started BroadcastReceiver Registered.");
		Log.d("tok", "Buttons PowerVolume ExitButtonsService Started.");

		// Both must be set before the isAdminActive checks below decide whether a lock button
		// exists.
		devicePolicyManager = (DevicePolicyManager) this.getSystemService(Context.DEVICE_POLICY_SERVICE);
		adminComponent = new ComponentName(this, AdminClass.class);

		buttonLayout = new LinearLayout(this);

		// Converts 65 dp to pixels using the screen density. At a density of 2.0 this gives 130
		// px, and using it for both sides makes every button square.
		buttonHeight = buttonWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 65, this
				.getResources().getDisplayMetrics());

		// Horizontal, so buttons appear left to right in the order they are added.
		buttonLayout.setOrientation(LinearLayout.HORIZONTAL);

		homeButton = new Button(this);
		homeButton.setLayoutParams(new LinearLayout.LayoutParams(buttonWidth, buttonHeight));
		// Each button picks its background call by API level, JELLY_BEAN_MR2 being the cut-off used
		// throughout this method.
		if (sdkVersion < Build.VERSION_CODES.JELLY_BEAN_MR2)
		{
			homeButton.setBackgroundDrawable(getApplicationContext().getResources().getDrawable(R.drawable.home));
		}
		else
		{
			homeButton.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.home));
		}
		buttonLayout.addView(homeButton);

		volumeButton = new Button(this);
		volumeButton.setLayoutParams(new LinearLayout.LayoutParams(buttonWidth, buttonHeight));
		if (sdkVersion < Build.VERSION_CODES.JELLY_BEAN_MR2)
		{
			volumeButton.setBackgroundDrawable(getApplicationContext().getResources().getDrawable(
					R.drawable.volume));
		}
		else
		{
			volumeButton.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.volume));
		}

		buttonLayout.addView(volumeButton);

		if (devicePolicyManager.isAdminActive(adminComponent))
		{
			lockButton = new Button(this);

			if (sdkVersion < Build.VERSION_CODES.JELLY_BEAN_MR2)
			{
				lockButton.setBackgroundResource(R.drawable.lock);
			}
			else
			{
				lockButton.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.lock));
			}
			lockButton.setLayoutParams(new LinearLayout.LayoutParams(buttonWidth, buttonHeight));
			buttonLayout.addView(lockButton);
		}

		if (PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("subscribe", false))
		{

			rotateButton = new Button(this);
			rotateButton.setLayoutParams(new LinearLayout.LayoutParams(buttonWidth, buttonHeight));

			// The icon follows the stored lockOrientation value: "yes" picks rotate, and anything
			// else picks rotatelock, including the default "0" and the "no" written by
			// UnlockOrientationListener.
			if (PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("lockOrientation",
				"0").equals("yes"))
			{
				if (sdkVersion < Build.VERSION_CODES.JELLY_BEAN_MR2)
				{
					rotateButton.setBackgroundDrawable(getApplicationContext().getResources().getDrawable(
							R.drawable.rotate));
				}
				else
				{
					rotateButton.setBackground(getApplicationContext().getResources().getDrawable(
							R.drawable.rotate));

				}
			}
			else
			{
				if (sdkVersion < Build.VERSION_CODES.JELLY_BEAN_MR2)
				{
					rotateButton.setBackgroundDrawable(getApplicationContext().getResources().getDrawable(
							R.drawable.rotatelock));
				}
				else
				{
					rotateButton.setBackground(getApplicationContext().getResources().getDrawable(
							R.drawable.rotatelock));
				}
			}
			
			this.layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY, 0,
					PixelFormat.RGBA_8888);
			// Created only once per process and reused by later instances of this service.
			if (dummyLayout == null)
			{
				dummyLayout = new LinearLayout(getApplicationContext());
			}
			WindowManager window = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
			this.display = window.getDefaultDisplay();
			this.rotation = display.getRotation();

			buttonLayout.addView(rotateButton);
		}

		exitButton = new Button(this);
		if (sdkVersion < Build.VERSION_CODES.JELLY_BEAN_MR2)
		{
			exitButton.setBackgroundDrawable(getApplicationContext().getResources().getDrawable(R.drawable.exit));
		}
		else
		{
			exitButton.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.exit));
		}
		exitButton.setLayoutParams(new LinearLayout.LayoutParams(buttonWidth, buttonHeight));
		buttonLayout.addView(exitButton);

		// Not focusable, so key input still reaches the app below; outside touches are reported to
		// the window instead of being swallowed.
		int windowManagerFlags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;

		// WRAP_CONTENT sizes the window to the button row, and TRANSPARENT lets the area behind
		// the buttons show through.
		WindowManager.LayoutParams rowParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_PHONE, windowManagerFlags,
				PixelFormat.TRANSPARENT);

		Log.d("tok", " Window Manager activated");
		// Uses a fresh store, so the corner is read from preferences each time the service is
		// created.
		rowParams.gravity = new ButtonPositionStore().getPosition(getApplicationContext());

		((WindowManager) this.getSystemService(Context.WINDOW_SERVICE)).addView(buttonLayout, rowParams);
		Log.d("tok", "add mview");

		exitButton.setOnClickListener(new ReturnToAppClickListener(this));

		exitButton.setOnLongClickListener(new OpenMainLongClickListener(this));

		homeButton.setOnClickListener(new HomeClickListener(this));

		// Must match the condition used when building the row, or rotateButton would be null here.
		if (PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("subscribe", false))
		{
			rotateButton.setOnClickListener(new OrientationLockClickListener(this));
		}

		volumeButton.setOnClickListener(new VolumeAdjustClickListener(this));

		// Same admin check as when building the row, so the listener is attached only to a lock
		// button that exists.
		if (devicePolicyManager.isAdminActive(adminComponent))
		{
			lockButton.setOnClickListener(new BrightnessZeroClickListener(this));
		}
	}

	/**
	 * Undoes onCreate: unregisters the receiver if one was registered, then removes the overlay
	 * row from the window manager.
	 */
	public void onDestroy()
	{
		super.onDestroy();

		// The receiver exists only when onCreate registered it.
		if (this.screenReceiver != null)
		{
			this.unregisterReceiver(this.screenReceiver);
			Log.d("tok", " BroadCast Screen OFF On Remove");
		}

		((WindowManager) this.getSystemService(Context.WINDOW_SERVICE)).removeView(buttonLayout);
	}
}
