package com.dallelor.pvscreen;

import static com.dallelor.pvscreen.AppHost.alert;
import static com.dallelor.pvscreen.AppHost.await;
import static com.dallelor.pvscreen.AppHost.bindBilling;
import static com.dallelor.pvscreen.AppHost.launch;
import static com.dallelor.pvscreen.AppHost.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import com.android.vending.billing.PlayBillingStandIn;
import com.dallelor.pvscreen.billing.IabHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Billing setup and purchases with the Play billing stand-in bound, and the helper's error paths. */
@RunWith(RobolectricTestRunner.class)
public class BillingTest {

    private final PlayBillingStandIn billing = bindBilling();

    private static MainActivityPowerandVolume launchAndQuery() throws Exception {
        MainActivityPowerandVolume activity = launch();
        // The query ends either by storing the subscribe preference or by showing an error alert,
        // so waiting for either covers both outcomes.
        await(() -> prefs().getBoolean("subscribe", false) || alert() != null);
        return activity;
    }

    /** Taps Subscribe and hands back what the stand-in's purchase screen answers. */
    private void subscribe(MainActivityPowerandVolume activity, int resultCode) throws Exception {
        activity.findViewById(R.id.suscribe).performClick();
        // Subscribe starts the purchase screen through startIntentSenderForResult, and that
        // request's code is reused so the helper accepts the result.
        ShadowActivity.IntentSenderRequest screen = shadowOf(activity).getLastIntentSenderRequest();
        shadowOf(activity).callOnActivityResult(screen.requestCode, resultCode, billing.answerPurchase());
    }

    @Test
    public void inventoryOfANewUser() throws Exception {
        MainActivityPowerandVolume activity = launchAndQuery();
        assertNull(alert());
        assertTrue(activity.iabHelper.subscriptionsSupported);
        assertFalse(activity.subscribed);
        assertEquals("Subscribe", ((Button) activity.findViewById(R.id.suscribe)).getText().toString());
        // The preference is set after a successful query even when nothing is owned, so it does
        // not mean the user subscribed.
        assertTrue(prefs().getBoolean("subscribe", false));
    }

    @Test
    public void inventoryOfASubscriber() throws Exception {
        // Owning the oneyear subscription before launch turns the button into a donation button.
        billing.own("oneyear", "subs");
        MainActivityPowerandVolume activity = launchAndQuery();
        assertTrue(activity.subscribed);
        assertEquals("Please Donate", ((Button) activity.findViewById(R.id.suscribe)).getText().toString());
    }

    @Test
    public void subscribeEndsUnpaid() throws Exception {
        subscribe(launchAndQuery(), Activity.RESULT_CANCELED);
        // A cancelled screen fails the resultCode check. The answer's response is 0 or absent,
        // which also reads as 0, so handleActivityResult reports it as 1.
        assertEquals("Error: Error purchasing: Purchase not completed (response: 1)", alert());
    }

    @Test
    public void subscribePaidForOneYear() throws Exception {
        billing.payNextPurchase();
        subscribe(launchAndQuery(), Activity.RESULT_OK);
        assertEquals("Thank you for suscribing for one year!", alert());
        Bundle owned = billing.getPurchases(3, "com.dallelor.pvscreen", "subs", null);
        assertEquals(1, owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST").size());
    }

    @Test
    public void subscriberDonatesAndTheDonationIsConsumed() throws Exception {
        billing.own("oneyear", "subs");
        billing.payNextPurchase();
        // With a subscription already owned, the same Subscribe tap buys a donation instead.
        subscribe(launchAndQuery(), Activity.RESULT_OK);
        assertEquals("You generosity will make you rich!", alert());
        // Consuming runs through a Runnable that posts back to the main looper, so the test waits
        // for its alert.
        await(() -> "Donating succesful.".equals(alert()));
        assertEquals("Donating succesful.", alert());
        assertTrue(billing.getPurchases(3, "com.dallelor.pvscreen", "inapp", null)
                .getStringArrayList("INAPP_PURCHASE_DATA_LIST").isEmpty());
    }

    @Test
    public void failedConsumeIsReported() throws Exception {
        billing.own("oneyear", "subs");
        MainActivityPowerandVolume activity = launchAndQuery();
        Intent donation = new Intent().putExtra("INAPP_PURCHASE_DATA",
                "{\"productId\":\"donate\",\"purchaseToken\":\"never-bought\"}");
        activity.findViewById(R.id.suscribe).performClick();
        shadowOf(activity).callOnActivityResult(shadowOf(activity).getLastIntentSenderRequest().requestCode,
                Activity.RESULT_OK, donation);
        await(() -> alert().startsWith("Error: Error while consuming"));
        assertEquals("Error: Error while consuming: Error consuming sku donate (response: 8)", alert());
    }

    @Test
    public void serviceWithoutInAppSupportFailsSetup() throws Exception {
        bindBillingAnswering(3);
        launchAndQuery();
        assertEquals("Error: Problem setting up in-app billing: Error checking for billing v3 support. (response: 3)", alert());
    }

    @Test
    public void failedInventoryQueryIsReported() throws Exception {
        // Both support questions answer 0, so setup succeeds and only the query's code 6 fails.
        bindBillingAnswering(0);
        MainActivityPowerandVolume activity = launchAndQuery();
        assertEquals("Error: Failed to query inventory: Error refreshing inventory (querying owned items). (response: 6)", alert());
        assertFalse(prefs().getBoolean("subscribe", false));
        // handleActivityResult returns false for any other request code, before its disposal and
        // setup checks.
        assertFalse("a foreign request code is not the helper's", activity.iabHelper.handleActivityResult(1, 0, null));
    }

    @Test
    public void onlyOneAsynchronousOperationAtATime() throws Exception {
        IabHelper helper = launchAndQuery().iabHelper;
        helper.flagStartAsync("refresh inventory");
        // The first flag is never cleared, so any second start throws.
        assertThrows(IllegalStateException.class, () -> helper.flagStartAsync("consume"));
        IabHelper fresh = new IabHelper(AppHost.app(), "key");
        // A helper that never connected still has setupDone false.
        assertThrows(IllegalStateException.class, () -> fresh.checkSetupDone("consume"));
    }

    /** A billing service that answers inAppSupport to the in-app question and fails every query. */
    private static void bindBillingAnswering(int inAppSupport) {
        AppHost.bindService(new PlayBillingStandIn(AppHost.app()) {
            @Override
            public int isBillingSupported(int apiVersion, String packageName, String type) {
                return inAppSupport;
            }

            @Override
            public Bundle getPurchases(int apiVersion, String packageName, String type, String token) {
                Bundle failed = new Bundle();
                failed.putInt("RESPONSE_CODE", 6);
                return failed;
            }
        });
    }
}
