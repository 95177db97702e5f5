/*
 * A callback run by ShakeSensorListener each time it counts a shake.
 */
package com.dallelor.pvscreen;

public interface ShakeListener
{
	void onShake();
}
