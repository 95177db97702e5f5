/*
 * Starts MainPowerAndVolumeService after boot, but only if the "EnableRestartApplication"
 * preference is true.
 */
package com.dallelor.pvscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

public class StartAtStartUp extends BroadcastReceiver
{
	
	boolean restartEnabled = false;

	@Override
	public void onReceive(Context context, Intent intent)
	{

		// Read again on each broadcast; the field holds only the latest value.
		restartEnabled = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("EnableRestartApplication",
				false);

		if (restartEnabled)
		{
			// Any other action is ignored, even when restart is enabled.
			if ("android.intent.action.BOOT_COMPLETED".equals(intent.getAction()))
			{
				final Intent startServiceIntent = new Intent(context, MainPowerAndVolumeService.class);
				context.startService(startServiceIntent);
			}
		}
	}
}
