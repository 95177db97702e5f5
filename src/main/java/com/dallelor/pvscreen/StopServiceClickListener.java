package com.dallelor.pvscreen;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.util.Log;
import android.view.View;

final class StopServiceClickListener implements View.OnClickListener {
    final MainActivityPowerandVolume activity;

    StopServiceClickListener(MainActivityPowerandVolume activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        Intent localIntent = new Intent(activity,
                MainPowerAndVolumeService.class);
        Intent localOne = new Intent(activity,
                PowerVolumeExitButtonService.class);
        activity.stopService(localIntent);
        activity.stopService(localOne);

        AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);

        MainPowerAndVolumeService.restartIntent.cancel();
        alarmManager.cancel(MainPowerAndVolumeService.restartIntent);
        Log.d("toks", "cancelling alarm manager. not yet working");
        activity.finish();
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }
};
