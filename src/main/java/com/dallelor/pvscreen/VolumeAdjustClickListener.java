/*
 * On a tap, shows the system volume panel and then calls the service's launchMainService.
 */
package com.dallelor.pvscreen;

import android.content.Context;
import android.media.AudioManager;
import android.view.View;

final class VolumeAdjustClickListener implements android.view.View.OnClickListener {
    final PowerVolumeExitButtonService service;

    VolumeAdjustClickListener(PowerVolumeExitButtonService service) {
        this.service = service;
    }

    @Override
    public final void onClick(View view) {
        AudioManager audioManager = (AudioManager) service.getSystemService(Context.AUDIO_SERVICE);
        // ADJUST_SAME leaves the level unchanged; FLAG_SHOW_UI is what makes the panel appear.
        audioManager.adjustVolume(android.media.AudioManager.ADJUST_SAME, android.media.AudioManager.FLAG_SHOW_UI);
        service.launchMainService();
    }
}
