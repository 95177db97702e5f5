/*
 * Long-running service that works in one of two modes, picked once in onCreate from shared
 * preferences. With the shake feature on, which is read only when the subscribe preference is
 * true, it runs in the foreground with a notification, listens for screen on and off broadcasts
 * and, in onStartCommand, registers or unregisters an accelerometer listener according to the
 * screen_state extra. Otherwise it places a 35dp launcher-icon button in an overlay window at the
 * stored position, with click and long-click listeners. onDestroy releases what the chosen mode
 * set up, and scheduleRestart with the serviceRunning flag handles restarts.
 */
package com.dallelor.pvscreen;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.WindowManager;
import android.widget.Button;

public class MainPowerAndVolumeService extends Service
{
     BroadcastReceiver screenReceiver;
     ButtonPositionStore gravityHelper;

	 private Button floatingButton;

	/**
	 * Read from the dragging and hold preferences in onCreate, defaulting to false.
	 */
	Boolean hold; 
	Boolean dragging;

	private Sensor shakeSensor;
	private SensorManager sensorManager;
	private ShakeSensorListener shakeDetector;
	// Management
	public static PendingIntent restartIntent;
	/**
	 * False in each new instance until onStartCommand runs; it tells a restart intent reaching a
	 * live instance from one that started a fresh instance.
	 */
	private boolean serviceRunning;
	// shake
	private Boolean shakeEnabled = false;
	private final int sdkVersion = android.os.Build.VERSION.SDK_INT;
	// Screen
	boolean screenOn = false;


	/**
	 * Hands a restart intent for this service to
	 * EnsureServiceAlarmHandler on API 19 and newer.
	 */
	private void scheduleRestart() {
		//version check, KITKAT or newer
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
		{
			// The extra marks the intent as a restart, which onStartCommand checks for.
			Intent intent = new Intent(this,
					MainPowerAndVolumeService.class);
			//send message in variable
			intent.putExtra("ALARM_RESTART_SERVICE_DIED", true);
			AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
			EnsureServiceAlarmHandler handler = new EnsureServiceAlarmHandler(this,intent,alarmManager);
			// A zero delay still posts the message, so the handler runs it on a later pass of its
			// looper rather than inside this call.
			handler.sendEmptyMessageDelayed(0, 0L);
		}
	}
	
	public final void startExitButtonService()
	{
		//start close buttonservice
		
		Intent bringupexitbutton = new Intent(this, PowerVolumeExitButtonService.class);
		// Starts PowerVolumeExitButtonService as a separate service; this one keeps running.
		startService(bringupexitbutton);
		Log.d("tok", "activity launched");
	}
	
	@Override
	public IBinder onBind(Intent arg0)
	{
		return null;
	}
	
	@Override
	public void onCreate()
	{
		super.onCreate();
		//schedule the restart
		scheduleRestart();
		Log.d( "tok", "MainPowerAndVolumeService has started on OnCreate()");
		
		SharedPreferences mainPreferences  = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		dragging = mainPreferences.getBoolean("dragging", false);
		hold = mainPreferences.getBoolean("hold", false);
		// Shake mode needs subscribe set to true; otherwise EnableShakeFeature is not read,
		// shakeEnabled stays false and the floating-button mode is used.
		if(mainPreferences.getBoolean("subscribe", false)){
		shakeEnabled = mainPreferences.getBoolean("EnableShakeFeature",
				false);
		}
		if(shakeEnabled)
		{
		// Tapping the notification reopens MainActivityPowerandVolume; SINGLE_TOP with CLEAR_TOP
		// reuses an existing instance instead of stacking a new one.
		Notification notifyDetails = new Notification(
				R.drawable.ic_launcher, "Shake A Shake is on",
				System.currentTimeMillis());
		Intent i = new Intent(this, MainActivityPowerandVolume.class);
		i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		PendingIntent pendingIntent = PendingIntent.getActivity(this,
				0, i, 0);
		notifyDetails.setLatestEventInfo(this,
				"Shake a Shake is on", "Shake a Shake is running",
				pendingIntent);
		notifyDetails.flags |= Notification.FLAG_NO_CLEAR;
		// startForeground needs a non-zero notification id; 1337 is the one used.
		startForeground(1337, notifyDetails);
		// Broadcast receiver intents
		IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		// Broadcast receiver for ACTION_SCREEN_ON & ACTION_SCREEN_OFF
		screenReceiver = new ScreenStatusReceiver();
		// Unregistered in onDestroy under the same shakeEnabled test.
		registerReceiver(screenReceiver, filter);
		Log.d("tok", "MainPowerAndVolumeService has started BroadcastReceiver Registered.");
		// The detector is created here but registered with the sensor only in onStartCommand, once
		// the screen state is known.
		shakeDetector = new ShakeSensorListener(this);
		shakeDetector.listener = new ShakeDetectedListener(this);
		}
		else
		{
		// Initialise the holding Button
		floatingButton = new Button(this);
		if (sdkVersion < android.os.Build.VERSION_CODES.JELLY_BEAN_MR2)
		{
			floatingButton.setBackgroundResource(R.drawable.ic_launcher);
		} else {
			floatingButton.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.ic_launcher));		
		}
		// Create the Window Manager Layout Parameters
		WindowManager.LayoutParams mParams =  new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_PHONE,WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH|WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,PixelFormat.TRANSLUCENT);
		// Debug

		Log.d("tok", " Window Marnage activated");
		

		float px;
		gravityHelper = new ButtonPositionStore();
		mParams.gravity = gravityHelper.getPosition(getApplicationContext()); 
		// 35dp in pixels for the current density, truncated by the int casts below, e.g. 35 × 1.5
		// = 52.5 gives a 52 × 52 px window.
		px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, getResources().getDisplayMetrics());
		mParams.width = (int) px; 

		mParams.height = (int) px;
		WindowManager windowManager = (WindowManager)getSystemService(WINDOW_SERVICE);

		// Adds the button as its own overlay window; onDestroy removes this same view.
		windowManager.addView(floatingButton, mParams);
		Log.d("tok", "add mview");
		floatingButton.setOnClickListener(new ServiceStopClickListener(this));
		floatingButton.setOnLongClickListener(new DragLongClickListener(this));

		}

	}

	
	@Override
	public void onDestroy()
	{
		super.onDestroy();

		Log.d("tok", "MainPowerAndVolumeService has ended");

		//release the resources
		if(shakeEnabled)
		{
			// Undoes shake mode: the sensor listener registered in onStartCommand and the screen
			// receiver registered in onCreate.
			sensorManager.unregisterListener(shakeDetector);
			unregisterReceiver(screenReceiver);
			Log.d("tok", "MainPowerAndVolumeService has ended");
		}
		else{
			WindowManager windowManager = (WindowManager)getSystemService(WINDOW_SERVICE);
			// Removes the overlay button that onCreate added in floating-button mode.
			windowManager.removeView(floatingButton);
		}
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{	

		// Check if the service has restarted
		if (intent != null
				&& intent.getBooleanExtra("ALARM_RESTART_SERVICE_DIED",
						false)) {
			Log.d("tok", "onStartCommand after ALARM_RESTART_SERVICE_DIED");
			
			// Only a restart intent reaching an instance that has already handled a start returns
			// early; it schedules the restart again and asks for redelivery.
			if (serviceRunning) {
				Log.d("tok", "Service already running - return immediately...");
				scheduleRestart();
				return Service.START_REDELIVER_INTENT;
			}
		}
		// Set once this instance has handled a start, so a restart intent that reaches it later
		// returns early, while a fresh instance started by the restart alarm sets itself up.
		serviceRunning = true;
		Log.d("tok", "MainPowerAndVolumeService onstartcommand() intent: "
				+ intent.toString());

		// In shake mode each start re-reads screen_state, defaulting to true when the extra is
		// absent, and registers or unregisters the shake detector to match.
		if (shakeEnabled)
		{
			// Check if screen is on or off, passed via intents

			screenOn = intent.getBooleanExtra("screen_state", true);
			Log.d("tok", "MainPowerAndVolumeService onstartcommand() checking if screen is on."
					+ screenOn + "ShakeAShake: " + shakeEnabled);
			sensorManager = (SensorManager) this
					.getSystemService(Context.SENSOR_SERVICE);
			shakeSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
			if (screenOn) {
				// Events come at the SENSOR_DELAY_UI rate; the new Handler is tied to the main
				// thread, where onStartCommand runs, so the detector is called there.
				sensorManager.registerListener(shakeDetector, shakeSensor,
						SensorManager.SENSOR_DELAY_UI, new Handler());
				Log.d("tok", "Screen is on!");
			} else {
				Log.d("tok", "Screen is off!");
				sensorManager.unregisterListener(shakeDetector);
			}
			
		}
		// START_REDELIVER_INTENT asks the system, if it kills the service, to recreate it and
		// deliver the last intent again, so onStartCommand gets its extras back.
		return START_REDELIVER_INTENT;
	}
	
}
