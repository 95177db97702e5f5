/*
 * A Serializable holder for a single boolean that starts as false.
 */
package com.dallelor.pvscreen;

import java.io.Serializable;

public final class PersistedFlag implements Serializable
{
	boolean enabled = false;
}
