/*
 * Stand-in for Google Play Billing (a store billing service that is not here): only what the app
 * calls. Every purchase is answered unpaid (BILLING_UNAVAILABLE) and no subscription is held,
 * unless a test's own call to setTestPurchaseResponse says otherwise. No call leaves the machine.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {
    public static final int OK = 0;
    public static final int USER_CANCELED = 1;
    public static final int BILLING_UNAVAILABLE = 3;

    public interface PurchasesUpdatedListener {
        void onPurchasesUpdated(int responseCode, List<Purchase> purchases);
    }

    private static int testResponse = BILLING_UNAVAILABLE;
    private static final List<Purchase> purchases = new ArrayList<>();

    private final PurchasesUpdatedListener listener;

    public BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /** For tests only: how the store answers the next purchases (OK makes them paid). */
    public static void setTestPurchaseResponse(int responseCode) {
        testResponse = responseCode;
        if (responseCode != OK) purchases.clear();
    }

    /** Asks the store for the subscription; the answer reaches the listener on the main thread. */
    public void launchBillingFlow(Activity activity, final String sku) {
        final int response = testResponse;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (response == OK) {
                    Purchase purchase = new Purchase(sku, true);
                    purchases.add(purchase);
                    listener.onPurchasesUpdated(OK, Collections.singletonList(purchase));
                } else {
                    listener.onPurchasesUpdated(response, null);
                }
            }
        });
    }

    /** The subscriptions that the store holds for this user. */
    public List<Purchase> queryPurchases() {
        // Takes no SKU type and returns a plain copy of the list; the library's queryPurchases
        // takes a SKU type and wraps the purchases in a result with a response code.
        return new ArrayList<>(purchases);
    }
}
