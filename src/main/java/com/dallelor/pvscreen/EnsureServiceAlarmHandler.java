/*
 * Keeps a restart alarm for MainPowerAndVolumeService pushed ahead for as long as this handler
 * keeps handling messages. Each message rebuilds the PendingIntent, publishes it in the static
 * MainPowerAndVolumeService.restartIntent, where StopServiceClickListener cancels it, and sets an
 * ELAPSED_REALTIME alarm 1,200,000 ms (20 minutes) ahead.
 */
package com.dallelor.pvscreen;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

final class EnsureServiceAlarmHandler extends Handler {

    final AlarmManager alarmManager;
    final Intent intent;
    final MainPowerAndVolumeService service;

    EnsureServiceAlarmHandler(MainPowerAndVolumeService service, Intent restart, AlarmManager am) {
        super();
        this.service = service;
        intent = restart;
        this.alarmManager = am;
    }


    @Override
    public final void handleMessage(Message msg) {
        MainPowerAndVolumeService.restartIntent = PendingIntent.getService(service.getBaseContext(), 111, this.intent, 0);
        // With a new message every 120,000 ms (2 minutes), the alarm fires only after about 20
        // minutes without one; setting an equal PendingIntent replaces the earlier alarm.
        alarmManager.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime()
                                + 1200000L,
                MainPowerAndVolumeService.restartIntent);
        // re-arm periodically so the restart alarm keeps being pushed into the future
        sendEmptyMessageDelayed(0, 120000L);
        Log.d("toks", "alarmmanager ensureservice will restart");
    }

}
