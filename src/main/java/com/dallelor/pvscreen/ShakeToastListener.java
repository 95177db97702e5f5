/*
 * Shows a short "Shake Detected" toast for each shake, giving feedback on the calibration screen.
 */
package com.dallelor.pvscreen;

import android.widget.Toast;

final class ShakeToastListener implements ShakeListener
{
	final ShakeActivity activity;
	ShakeToastListener(final ShakeActivity activity)
	{
		this.activity = activity;
	}

	public final void onShake()
		{Toast.makeText(activity.getApplicationContext(), "Shake Detected", Toast.LENGTH_SHORT).show();}
}
