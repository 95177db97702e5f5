package com.dallelor.pvscreen.billing;

import java.util.HashMap;
import java.util.Map;

/**
 * The items that the user owns, by sku.
 */
public class Inventory {

    public final Map<String, Purchase> purchases = new HashMap<>();
}
