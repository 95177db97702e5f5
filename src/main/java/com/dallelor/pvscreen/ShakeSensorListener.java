/*
 * Detects shakes from accelerometer events. Each reading is turned into a magnitude in units of g
 * and compared with a threshold of 3.7 × sensitivity / 100, so sensitivity 50 gives 1.85 g. A
 * device at rest reads about 1 g. Readings above the threshold within 500 ms of the last counted
 * shake are ignored, and each counted shake calls the listener.
 */
package com.dallelor.pvscreen;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.preference.PreferenceManager;
import android.util.FloatMath;

public final class ShakeSensorListener implements SensorEventListener
{
	/**
	 * Replaced in the constructor and again on every sensor event.
	 */
	protected float	sensitivityThreshold	= 100;
	protected Context context;

	private SharedPreferences prefs;

	public ShakeSensorListener(Context context)
	{
		super();
		this.context = context;
		this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// A missing preference counts as 100, which gives a threshold of 3.7 g.
		this.sensitivityThreshold = ((float) 3.7 * this.prefs.getInt("sensitivity", 100)) / 100;
	}

	private int shakeCount;
	private long lastShakeTime;
	ShakeListener listener;

	@Override
	public final void onAccuracyChanged(Sensor sensor, int accuracy)
	{

	}

	@Override
	public final void onSensorChanged(SensorEvent event)
	{
		// With no listener set, events are dropped and no state changes.
		if (listener != null)
		{

			float x = event.values[0];
			float y = event.values[1];
			float z = event.values[2];

			float G = SensorManager.GRAVITY_EARTH;

			float fX = x / G;
			float fY = y / G;
			float fZ = z / G;

			float movement = FloatMath.sqrt(fX * fX + fY * fY + fZ * fZ);

			// Reread on every event so a new sensitivity applies without rebuilding the listener.
			this.sensitivityThreshold = ((float) 3.7 * this.prefs.getInt("sensitivity", 100)) / 100;

			if (movement > sensitivityThreshold)
			{
				long now = System.currentTimeMillis();
				// Debounce: with the last shake counted at 1000 ms, a reading at 1400 ms is
				// ignored.
				if (lastShakeTime + 500 > now)
				{
					return;
				}

				// A gap of over 3 seconds starts a new run, so the count restarts at 1 after the
				// increment below.
				if (lastShakeTime + 3000 < now)
				{
					shakeCount = 0;
				}

				lastShakeTime = now;
				shakeCount++;
				listener.onShake();
			}
		}
	}
}
