package com.dallelor.pvscreen.billing;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A purchase as the billing service reports it in its purchase data.
 */
public class Purchase {

    public final String sku;
    final String token;

    public Purchase(String purchaseData) throws JSONException {
        JSONObject data = new JSONObject(purchaseData);
        this.sku = data.getString("productId");
        this.token = data.getString("purchaseToken");
    }

    @Override
    public String toString() {
        return sku;
    }
}
