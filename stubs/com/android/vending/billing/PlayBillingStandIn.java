package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * STAND-IN for the Play billing service, which is not rebuilt here. It answers as a store where
 * nothing is paid: billing is supported, nothing is owned, and a purchase flow ends unpaid. Only a
 * test's own call (own, payNextPurchase) gives it an owned item or a paid purchase.
 */
public class PlayBillingStandIn extends IInAppBillingService.Stub {

    private final Context context;
    /** Purchase data of the owned items: item type, then sku. */
    private final Map<String, Map<String, String>> owned = new LinkedHashMap<>();
    private boolean payNext;
    private String lastSku, lastType, lastPayload;
    private int tokens;

    public PlayBillingStandIn(Context context) {
        this.context = context;
    }

    /** A test's call: the store holds this item as bought earlier. */
    public void own(String sku, String type) {
        owned(type).put(sku, purchaseData(sku, ""));
    }

    /** A test's call: the next purchase screen ends paid. */
    public void payNextPurchase() {
        payNext = true;
    }

    /** The result data that the purchase screen of the last buy intent hands back. */
    public Intent answerPurchase() {
        if (!payNext) {
            return new Intent().putExtra("RESPONSE_CODE", 1);
        }
        payNext = false;
        String data = purchaseData(lastSku, lastPayload);
        owned(lastType).put(lastSku, data);
        return new Intent().putExtra("RESPONSE_CODE", 0).putExtra("INAPP_PURCHASE_DATA", data);
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        return "inapp".equals(type) || "subs".equals(type) ? 0 : 3;
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
            String developerPayload) {
        Bundle answer = new Bundle();
        if (owned(type).containsKey(sku)) {
            answer.putInt("RESPONSE_CODE", 7);
            return answer;
        }
        lastSku = sku;
        lastType = type;
        lastPayload = developerPayload;
        Intent screen = new Intent("com.android.vending.billing.PURCHASE").setPackage("com.android.vending");
        answer.putInt("RESPONSE_CODE", 0);
        answer.putParcelable("BUY_INTENT",
                PendingIntent.getActivity(context, 0, screen, PendingIntent.FLAG_IMMUTABLE));
        return answer;
    }

    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", 0);
        answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<>(owned(type).values()));
        return answer;
    }

    @Override
    public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        return owned("inapp").values().removeIf(data -> data.contains('"' + purchaseToken + '"')) ? 0 : 8;
    }

    private Map<String, String> owned(String type) {
        return owned.computeIfAbsent(type, t -> new LinkedHashMap<>());
    }

    private String purchaseData(String sku, String payload) {
        try {
            return new JSONObject().put("productId", sku).put("purchaseToken", "token-" + ++tokens)
                    .put("developerPayload", payload).toString();
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
