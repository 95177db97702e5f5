/*
 * Empty device-admin receiver; the base class supplies all behaviour.
 */
package com.dallelor.pvscreen;

import android.app.admin.DeviceAdminReceiver;

public class AdminClass extends DeviceAdminReceiver
{

}
