/*
 * Forwards screen on/off broadcasts to MainPowerAndVolumeService as the boolean extra
 * "screen_state".
 */
package com.dallelor.pvscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class ScreenStatusReceiver extends BroadcastReceiver
{

	/**
	 * Kept between broadcasts on this instance. Any other action resends the last value, which is
	 * false before the first screen-on.
	 */
	private boolean screenOn;

	@Override
	public void onReceive(Context context, Intent intent)
	{
		if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF))
		{
			Log.d("tok", "Status Receiver: screen off");
			screenOn = false;
		}
		else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON))
		{
			screenOn = true;
			Log.d("tok", "Status Receiver: screen on");
		}
		Intent i = new Intent(context, MainPowerAndVolumeService.class);
		i.putExtra("screen_state", screenOn);
		context.startService(i);
	}

}
