// Stand-in for Google Play Billing: only what GooglePay calls. It connects at once and knows
// every sku. A billing flow answers unpaid (USER_CANCELED) unless a test has called
// setPaid(true); then it delivers a PURCHASED, unacknowledged purchase, which stays owned (in
// the purchase history) until it is consumed.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BillingClient {
    public interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_NOT_OWNED = 8;
    }

    public interface SkuType {
        String INAPP = "inapp";
    }

    // The account's purchases, kept across clients as the store keeps them across app starts.
    private static boolean paid = false;
    private static final Map<String, JSONObject> owned = new LinkedHashMap<>();
    private static int lastToken = 0;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private PurchasesUpdatedListener listener;
    private boolean ready = false;

    /** For tests only: billing flows from now on end paid (true) or unpaid (false, the default). */
    public static void setPaid(boolean paid) {
        BillingClient.paid = paid;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private final BillingClient client = new BillingClient();

        public Builder setListener(PurchasesUpdatedListener listener) {
            client.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return client;
        }
    }

    private static BillingResult result(int responseCode) {
        return new BillingResult(responseCode, responseCode == BillingResponseCode.OK ? "" : "code " + responseCode);
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * The library binds to the Play service and reports setup later, and that setup can fail. This
     * version reports OK synchronously, inside the call.
     */
    public void startConnection(BillingClientStateListener listener) {
        ready = true;
        listener.onBillingSetupFinished(result(BillingResponseCode.OK));
    }

    /**
     * This answers inside the call with details for any sku. The library answers later and leaves
     * unknown skus out.
     */
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        List<SkuDetails> list = new ArrayList<>();
        for (String sku : params.skus) {
            list.add(new SkuDetails(sku));
        }
        listener.onSkuDetailsResponse(result(BillingResponseCode.OK), list);
    }

    /**
     * No purchase screen is shown. The outcome is posted to the next main-looper turn and depends
     * only on the static paid flag.
     */
    public BillingResult launchBillingFlow(Activity activity, final BillingFlowParams params) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!paid) {
                    listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null);
                    return;
                }
                String token = "token" + (++lastToken);
                try {
                    JSONObject json = new JSONObject().put("productId", params.skuDetails.getSku())
                            .put("purchaseToken", token)
                            .put("purchaseState", Purchase.PurchaseState.PURCHASED);
                    owned.put(token, json);
                    listener.onPurchasesUpdated(result(BillingResponseCode.OK),
                            Collections.singletonList(new Purchase(json.toString(), "")));
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
        return result(BillingResponseCode.OK);
    }

    /**
     * Answers synchronously from the static owned map, which outlives every client.
     */
    public void queryPurchaseHistoryAsync(String skuType, PurchaseHistoryResponseListener listener) {
        List<PurchaseHistoryRecord> list = new ArrayList<>();
        for (JSONObject json : owned.values()) {
            list.add(new PurchaseHistoryRecord(json.toString(), ""));
        }
        listener.onPurchaseHistoryResponse(result(BillingResponseCode.OK), list);
    }

    /**
     * Consumes inside the call. A token that is unknown or already consumed gives ITEM_NOT_OWNED.
     */
    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        boolean wasOwned = owned.remove(params.purchaseToken) != null;
        listener.onConsumeResponse(result(wasOwned ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED),
                params.purchaseToken);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        JSONObject json = owned.get(params.purchaseToken);
        try {
            if (json != null) {
                json.put("acknowledged", true);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        listener.onAcknowledgePurchaseResponse(result(json != null ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED));
    }
}
