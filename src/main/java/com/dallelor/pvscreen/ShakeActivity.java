/*
 * The shake calibration screen. A seek bar sets the stored sensitivity through
 * SensitivityListener, and an accelerometer listener shows a toast for each shake it detects. The
 * sensor listener is registered in onResume and unregistered in onPause, so it runs only while the
 * screen is visible.
 */
package com.dallelor.pvscreen;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.SeekBar;

public class ShakeActivity extends Activity
{
	private SeekBar seekBar;
	private SensorManager sensorManager;
	private Sensor accelerometer;
	private ShakeSensorListener shakeListener;
	int	sensitivityValue;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shake_calibration);
		// Locks the screen to portrait during calibration.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		seekBar = (SeekBar)findViewById(R.id.shakeSeekBar);

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

		final Editor editor = prefs.edit();

		// 0 means unset, and the value becomes 50. A stored 0, which progress 100 produces, is
		// also reset to 50 here.
		if (prefs.getInt("sensitivity", 0) == 0)
		{
			editor.putInt("sensitivity", 50);
			editor.commit();
			seekBar.setProgress(50);
		}
		else
		{
			// The inverse of SensitivityListener's mapping: a stored 70 shows as progress 30.
			seekBar.setProgress(100 - prefs.getInt("sensitivity", 0));
		}

		// Attached after setProgress, so the initial progress does not call the listener.
		seekBar.setOnSeekBarChangeListener(new SensitivityListener(this, editor));

		sensorManager = (SensorManager)getSystemService(Context.SENSOR_SERVICE);
		accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		// The sensor listener rereads the preference on every event, so a value saved from the
		// seek bar applies at once.
		shakeListener = new ShakeSensorListener(this);
		shakeListener.listener = new ShakeToastListener(this);
	}

	public void onPause()
	{
		sensorManager.unregisterListener(shakeListener);
		super.onPause();
	}

	public void onResume()
	{
		super.onResume();
		sensorManager.registerListener(shakeListener, accelerometer, SensorManager.SENSOR_DELAY_UI);
	}
}
