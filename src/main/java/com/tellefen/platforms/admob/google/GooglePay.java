/*
 * Runs Google Play Billing purchases of one-time in-app products through one shared instance and
 * reports each outcome to the JavaScript side as a payResult call. pay() first waits for a ready
 * connection via initConnection, then queries details for the requested SKU and launches the
 * billing flow. The purchase outcome arrives later in purchasesUpdatedListener, which acknowledges
 * the purchase, reports success and schedules consumption. After each successful connection setup,
 * queryAndConsumePurchase replays purchase history so earlier items are acknowledged and consumed.
 * Delayed work (consume and consume retry) is posted to a main-looper handler, and every call goes
 * through the one BillingClient built in the constructor.
 */
package com.tellefen.platforms.admob.google;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.tellefen.platforms.admob.Main;
import com.tellefen.platforms.admob.enums.SgPayResultEnum;
import com.tellefen.platforms.admob.jsb.JSBridge;
import com.tellefen.platforms.admob.models.SgPayResult;
import com.tellefen.platforms.common.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class GooglePay {
    private static final String TAG = "GooglePay";
    /**
     * Created eagerly when the class loads, and the constructor reads Main.Ins.mMainActivity, so
     * that activity must already be set before GooglePay is first used.
     */
    private static GooglePay _instance = new GooglePay();

    /**
     * Main-looper handler used only for postDelayed; its callback returns false, so it handles no
     * messages itself.
     */
    private Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            return false;
        }
    });

    /**
     * Built once in the constructor with purchasesUpdatedListener, which receives the result of
     * every billing flow launched through it.
     */
    private BillingClient billingClient = null;

    /**
     * Continuation run once the client is ready; it has no failure method, so a failed setup means
     * it is never called.
     */
    private interface InitConnectionCallback {
        void success();
    }

    private GooglePay() {

        // Field initializers, including purchasesUpdatedListener, run before this constructor
        // body, so the listener passed here is already non-null. enablePendingPurchases lets
        // purchases arrive in a non-PURCHASED state, which the listener skips.
        billingClient = BillingClient.newBuilder(Main.Ins.mMainActivity)
                .setListener(purchasesUpdatedListener)
                .enablePendingPurchases()
                .build();
    }

    public static GooglePay getInstance() {
        return _instance;
    }


    /**
     * Calls back at once when the client is already connected. Otherwise it starts a connection
     * and calls back only after setup reports OK; a non-OK setup is only logged.
     */
    private void initConnection(InitConnectionCallback callback) {

        LogUtil.d(TAG, "initConnection: " + billingClient.isReady());

        if (billingClient.isReady()) {
            callback.success();
            return;
        }

        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {

                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    LogUtil.d(TAG, "onBillingSetupFinished: " + billingResult.getResponseCode() + "Msg=" + billingResult.getDebugMessage());
                    return;
                }

                // History consumption runs asynchronously and is not awaited before the callback,
                // so the new billing flow can start while old items are still being consumed.
                queryAndConsumePurchase();//如果有未消耗完商品，先消耗
                callback.success();
            }

            @Override
            public void onBillingServiceDisconnected() {//这个只有调用startConnection才会回调,否则不会回调
                LogUtil.d(TAG, "onBillingServiceDisconnected: ");
            }
        });

    }


    /**
     * A non-OK code or a null list reports failure. Otherwise each purchase in PURCHASED state is
     * acknowledged if needed, scheduled for consumption and reported as success, so a list with
     * two purchased items produces two success callbacks. Entries in any other state are only
     * logged.
     */
    private final PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {

            LogUtil.d(TAG, "onPurchasesUpdated: ");
            if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                LogUtil.i(TAG, "onPurchasesUpdated:Pay result error,code=" + billingResult.getResponseCode() + "errorMsg=" + billingResult.getDebugMessage());
                //支付失败

                payFail();
                return;
            }

            if (list == null) {
                LogUtil.d(TAG, "purchases isnull");
                payFail("purchases isnull");
                return;
            }

            for (Purchase iap : list) {
                if (iap.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                    LogUtil.i(TAG, "Purchase pending,need to check" + iap.getPurchaseState());
                    continue;
                }
                if (!iap.isAcknowledged()) {
                    // Acknowledgement starts asynchronously, and the consume scheduled below does
                    // not wait for its result.
                    acknowledgePurchase(iap);
                }

                // 延迟消耗
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Runs 2000 ms later on the main looper with doRetry true, so a server
                        // error during this consume schedules a history replay.
                        consumePuchase(iap, true);
                    }
                }, 2000);
                LogUtil.d(TAG, "onPurchasesUpdated: succ");
                // Reported for each purchased item right after consumption is scheduled, before
                // the consume has finished.
                paySucc();
            }

        }
    };

    /**
     * 发起支付
     * @param skuId
     */
    public void pay(String skuId) {


        // All work happens inside the connection callback, so pay has no effect until setup
        // succeeds; skuId is queried as an INAPP product.
        initConnection(new InitConnectionCallback() {
            @Override
            public void success() {
                LogUtil.d(TAG, "pay: " + skuId);
                List<String> skuListQuery = new ArrayList<>();
                skuListQuery.add(skuId);
                SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                params.setSkusList(skuListQuery).setType(BillingClient.SkuType.INAPP);
                billingClient.querySkuDetailsAsync(params.build(),
                        new SkuDetailsResponseListener() {
                            @Override
                            public void onSkuDetailsResponse(BillingResult billingResult,
                                                             List<SkuDetails> skuDetailsList) {
                                LogUtil.d(TAG, "onSkuDetailsResponse: ");
                                //		GMS响应码 OK=0,USER_CANCELED=1,SERVICE_UNAVAILABLE = 2;
                                // BILLING_UNAVAILABLE = 3; ITEM_UNAVAILABLE = 4;DEVELOPER_ERROR = 5;ERROR = 6;ITEM_ALREADY_OWNED = 7;ITEM_NOT_OWNED = 8;

                                if (skuDetailsList == null || billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                                    // Null is checked first, so a null list fails here even when
                                    // the response code is OK.
                                    LogUtil.i(TAG, "Get SkuDetails Failed,Msg=" + billingResult.getDebugMessage());
                                    //支付失败
                                    payFail("get skuDetails failed,please check network.");
                                    return;
                                }

                                // An OK response that returns no entries gets its own failure
                                // message.
                                if (skuDetailsList.size() == 0) {
                                    //getSkuDetailsList 为空
                                    LogUtil.i(TAG, "skuDetailsList is empty.");
                                    //支付失败
                                    payFail("skuDetailsList is empty.");
                                    return;
                                }

                                // One billing flow is launched for each returned detail. A launch
                                // failure is only logged; the purchase result, if any, arrives
                                // later in purchasesUpdatedListener.
                                for (SkuDetails skuDetails : skuDetailsList) {
                                    LogUtil.i(TAG, "Sku=" + skuDetails.getSku() + ",price=" + skuDetails.getPrice());

                                    BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                            .setSkuDetails(skuDetails)
                                            .build();
                                    BillingResult launchResult = billingClient.launchBillingFlow(Main.Ins.mMainActivity, billingFlowParams);
                                    if (launchResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                                        LogUtil.i(TAG, "LaunchBillingFlow Fail,code=" + launchResult.getResponseCode());
                                        continue;
                                    }
                                    LogUtil.i(TAG, "成功启动google支付");
                                }
                            }
                        });
            }
        });

    }

    /**
     * Every reporter builds an SgPayResult and passes its toString() to the JavaScript method
     * looked up as payResult; this variant carries no error text.
     */
    protected void payFail(){
        SgPayResult sgPayResult = new SgPayResult(SgPayResultEnum.FAIL);
        JSBridge.Ins.runJs(JSBridge.Ins.getCallMethod("payResult"), sgPayResult.toString());
    }

    /**
     * Same path as payFail(), but the result also carries errorMsg.
     */
    protected void payFail(String errorMsg){
        SgPayResult sgPayResult = new SgPayResult(SgPayResultEnum.FAIL, errorMsg);
        JSBridge.Ins.runJs(JSBridge.Ins.getCallMethod("payResult"), sgPayResult.toString());
    }

    /**
     * Sends the success value; it is called once per purchased item, not once per pay().
     */
    protected void paySucc(){
        SgPayResult sgPayResult = new SgPayResult(SgPayResultEnum.SUCC);
        JSBridge.Ins.runJs(JSBridge.Ins.getCallMethod("payResult"), sgPayResult.toString());
    }

    /**
     * 查询历史,消耗产品
     * 连接成功后及消耗重试时调用
     */
    private void queryAndConsumePurchase() {
        // Rebuilds a Purchase from each INAPP history record's JSON and signature, acknowledges it
        // if needed and consumes it without retry. Both the setup path and the delayed retry in
        // consumePuchase use it.
        billingClient.queryPurchaseHistoryAsync(BillingClient.SkuType.INAPP,
                new PurchaseHistoryResponseListener() {
                    @Override
                    public void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseHistoryRecord> purchaseHistoryRecordList) {

                        LogUtil.d(TAG, "onPurchaseHistoryResponse: " + billingResult.getResponseCode());

                        // A null list returns before the response code is checked; neither case
                        // reports anything to JavaScript.
                        if (purchaseHistoryRecordList == null) return;

                        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                            return;
                        }

                        for (PurchaseHistoryRecord purchaseHistoryRecord : purchaseHistoryRecordList) {
                            try {
                                // Parsing the record JSON can throw JSONException; a bad record is
                                // logged and the loop moves on to the next one.
                                Purchase purchase = new Purchase(purchaseHistoryRecord.getOriginalJson(), purchaseHistoryRecord.getSignature());
                                if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                                    LogUtil.i(TAG, "Purchase pending,need to check" + purchase.getPurchaseState());
                                    continue;
                                }
                                if (!purchase.isAcknowledged()) {
                                    acknowledgePurchase(purchase);
                                }
                                // With doRetry false, a consume failure here schedules nothing
                                // further, so the retry started for a live purchase runs at most
                                // once.
                                consumePuchase(purchase, false);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * 消耗商品
     * @param purchase
     * @param doRetry  服务器错误时是否重试
     */
    private void consumePuchase(Purchase purchase, boolean doRetry) {
        // Consumes by purchase token; an OK response is only logged.
        ConsumeParams.Builder consumeParams = ConsumeParams.newBuilder();
        consumeParams.setPurchaseToken(purchase.getPurchaseToken());
        billingClient.consumeAsync(consumeParams.build(),
                new ConsumeResponseListener() {
                    @Override
                    public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                        LogUtil.i(TAG, "onConsumeResponse, code=" + billingResult.getResponseCode());
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            return;
                        }
                        LogUtil.i(TAG, "onConsumeResponse=getDebugMessage==" + billingResult.getDebugMessage());
                        // Retries only when requested and only when the debug message contains
                        // this exact server-error text; any other failure is dropped after
                        // logging. The retry replays the whole history 5000 ms later instead of
                        // consuming just this purchase again.
                        if (doRetry && billingResult.getDebugMessage().contains("Server error, please try again")) {
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    queryAndConsumePurchase();//重试消耗
                                }
                            }, 5000);
                        }
                    }
                });
    }

    /**
     * 确认购买
     * @param purchase
     */
    private void acknowledgePurchase(Purchase purchase) {
        // Acknowledges by purchase token; the result is only logged, and no caller waits for it.
        AcknowledgePurchaseParams acknowledgePurchaseParams =
                AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();
        AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener = new AcknowledgePurchaseResponseListener() {
            @Override
            public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    LogUtil.i(TAG, "Acknowledge purchase failed,code=" + billingResult.getResponseCode() + ",errorMsg=" + billingResult.getDebugMessage());
                    return;
                }
                LogUtil.i(TAG, "Acknowledge purchase success");
            }
        };
        billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgePurchaseResponseListener);
    }

}
