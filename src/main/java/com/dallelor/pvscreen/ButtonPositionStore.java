/*
 * Keeps the overlay's screen corner as a gravity value, mirrored in four boolean preferences:
 * topLeft is 51, topRight 53, bottomLeft 83 and bottomRight 85. getPosition reads the preferences
 * once and caches the result. setPosition updates the cache and rewrites all four flags, so
 * exactly one corner flag is true.
 */
package com.dallelor.pvscreen;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.io.Serializable;

public final class ButtonPositionStore implements Serializable
{
	/**
	 * 123456789 marks "not loaded yet". It stays in place if no corner flag is set, so the next
	 * call reads preferences again.
	 */
	private int position = 123456789;
	
    public final int getPosition(Context context){
            
            if (this.position == 123456789) {
                    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
                    // The checks run in order and each overwrites the last, so if several flags
                    // are true the later corner wins; bottomRight beats all others.
                    if (sp.getBoolean("topLeft",false))
					{
						position = 51;
					}
					if (sp.getBoolean("topRight",false))
					{
						position = 53;
					}
					if (sp.getBoolean("bottomLeft",false))
					{
						position = 83;
					}
					if (sp.getBoolean("bottomRight",false))
					{
						position = 85;
					}
            }
            return position;
    }
    public final void setPosition(int position, Context context){
            this.position = position;
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            // Any value other than the four corner codes is cached but leaves the preferences
            // untouched.
            if(this.position == 51) 
				{
				sp.edit().putBoolean("topLeft", true).commit();
				sp.edit().putBoolean("topRight", false).commit();
				sp.edit().putBoolean("bottomLeft", false).commit();
				sp.edit().putBoolean("bottomRight", false).commit();
            }
            if(this.position == 53) 
				{
				sp.edit().putBoolean("topLeft", false).commit();
				sp.edit().putBoolean("topRight", true).commit();
				sp.edit().putBoolean("bottomLeft", false).commit();
				sp.edit().putBoolean("bottomRight", false).commit();
            }
    		if(this.position == 85) 
				{
				sp.edit().putBoolean("topLeft", false).commit();
				sp.edit().putBoolean("topRight", false).commit();
				sp.edit().putBoolean("bottomLeft", false).commit();
				sp.edit().putBoolean("bottomRight", true).commit();
            }
    		if(this.position == 83) 
				{
				sp.edit().putBoolean("topLeft", false).commit();
				sp.edit().putBoolean("topRight", false).commit();
				sp.edit().putBoolean("bottomLeft", true).commit();
				sp.edit().putBoolean("bottomRight", false).commit();
            }
    }
}
