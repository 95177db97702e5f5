/*
 * Links the calibration seek bar to the stored shake sensitivity. The value is inverted, so
 * progress 30 stores 70. It is written only when the drag ends.
 */
package com.dallelor.pvscreen;

import android.content.SharedPreferences;
import android.widget.SeekBar;

final class SensitivityListener implements SeekBar.OnSeekBarChangeListener
{
	final ShakeActivity activity;
	final SharedPreferences.Editor editor;

	SensitivityListener(final ShakeActivity activity, final SharedPreferences.Editor editor)
	{
		this.activity = activity;
		this.editor = editor;
	}

	public final void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser)
	{
		// Updates only the in-memory value on each step; nothing is saved until the touch ends.
		activity.sensitivityValue = 100 - progress;
	}

	public final void onStartTrackingTouch(final SeekBar seekBar)
	{}

	public final void onStopTrackingTouch(final SeekBar seekBar)
	{
		// A single commit per drag instead of one per progress step.
		this.editor.putInt("sensitivity", activity.sensitivityValue).commit();
	}
}
