/*
 * Runs in-app purchases through the Google Play billing helper, keeping all state in static fields
 * shared across calls. init builds the helper and starts setup; once setup succeeds, it consumes
 * any leftover purchase of the given product. recharge then queries the inventory and either
 * consumes a pending purchase or launches the purchase flow through getProduct. The host activity
 * must forward its results to onActivityResult, which hands them to the helper, checks the RSA
 * signature of the returned purchase data, fills in the stored pay params and passes the order on
 * for verification and the recharge callback. After release, recharge and onActivityResult do
 * nothing until init runs again.
 */
package com.example.sdklibrary.utils.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;

import com.example.sdklibrary.bean.LeLanPayParams;
import com.example.sdklibrary.utils.LanguageUtils;
import com.example.sdklibrary.utils.ToastUtil;
import com.example.sdklibrary.utils.VerifyOrderUtils;
import com.example.sdklibrary.utils.log.LeLanLog;
import com.example.sdklibrary.utils.pay.util.IabHelper;
import com.example.sdklibrary.utils.pay.util.IabResult;
import com.example.sdklibrary.utils.pay.util.Inventory;
import com.example.sdklibrary.utils.pay.util.Purchase;
import com.google.gson.Gson;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

public class GooglePlayManager {
    private static final String TAG = GooglePlayManager.class.getSimpleName();
    /**
     * Order number that getProduct stores and passes to the purchase flow as the developer
     * payload.
     */
    private static String payload;
    /**
     * Shared billing helper; it is null before init and after release, which the callbacks and
     * onActivityResult check before using it.
     */
    private static IabHelper mHelper;
    /**
     * Listener from the most recent getProduct call; onActivityResult reports to it, so a newer
     * purchase replaces the earlier receiver.
     */
    private static OnGooglePlayResultListener mListener;
    /**
     * Base64 X.509 RSA key, kept so recharge can rebuild the helper and verifyPurchaseSignature
     * can check signatures.
     */
    private static String mPublicKey;
    /**
     * Set only inside setup callbacks, so it stays false until the asynchronous setup reports
     * success.
     */
    private static boolean mSetupDone = false;
    /**
     * Params of the latest recharge; onActivityResult writes trade details into it, so recharge
     * must have set it before the purchase result arrives.
     */
    private static LeLanPayParams mPayParams;

    /**
     * Setup is asynchronous, and the init listener hears the result from the setup callback. On
     * success, that same callback queries the inventory with goodsList passed for both SKU lists,
     * so an owned productID is consumed before any new purchase.
     */
    public static void init(final Context context, String publicKey, final String productID, final List<String> goodsList, final OnGoogleInitListener mInitListener) {
        mPublicKey = publicKey;
        mHelper = new IabHelper(context, mPublicKey);
        mHelper.enableDebugLogging(true);
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                if (!result.isSuccess()) {
                    mInitListener.onGoogleInitFailed(result.getMessage());
                    mSetupDone = false;
                } else {
                    mSetupDone = true;
                    mInitListener.onGoogleInitSuccess("init Success");
                    try {
                        mHelper.queryInventoryAsync(true, goodsList, goodsList, new IabHelper.QueryInventoryFinishedListener() {
                            @Override
                            public void onQueryInventoryFinished(IabResult result, Inventory inv) {
                                // A null result or a failed query skips consumption without
                                // notice, and only productID is checked among the owned items.
                                if (result != null && result.isSuccess() && inv.hasPurchase(productID)) {
                                    consumeProduct(context, inv.getPurchase(productID), false, "Consumption success", "Consumption failed");
                                }
                            }
                        });
                    } catch (IabHelper.IabAsyncInProgressException e) {
                        // A query already running makes the helper throw; that is only logged, so
                        // the leftover purchase stays owned until a later query finds it.
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 消耗Google的商品
     */
    private static void consumeProduct(final Context context, Purchase product, final boolean needNext, final String successMessage, final String failureMessage) {
        // Starts asynchronous consumption so the same product can be bought again; an operation
        // already running makes the helper throw, which is only logged.
        try {
            mHelper.consumeAsync(product, new IabHelper.OnConsumeFinishedListener() {
                @Override
                public void onConsumeFinished(Purchase purchase, IabResult result) {
                    // Returns early when release has cleared the helper before consumption
                    // finished.
                    if (mHelper == null) {
                        return;
                    }
                }
            });
        } catch (IabHelper.IabAsyncInProgressException e) {
            e.printStackTrace();
        }
    }


    /**
     * Buys only when setup has finished; otherwise it rebuilds the helper and retries setup with
     * the stored key, then returns without buying, so the caller must call again. With setup done,
     * an empty order shows a toast and stops before anything is stored.
     */
    public static void recharge(final Context context, final int requestCode, List<String> skuList, final LeLanPayParams payParams, final String order, final OnGooglePlayResultListener listener) {
        if (mSetupDone) {
            if (TextUtils.isEmpty(order)) {
                ToastUtil.showInfo(context, LanguageUtils.lanuage(context, "syhw_get_order_failure"));
                return;
            }

            // Stored before the query so that onActivityResult can fill it in when the purchase
            // result comes back.
            mPayParams = payParams;
            try {
                if (mHelper == null) return;
                final ArrayList<String> additionalSkuList = new ArrayList<>();
                // If the inventory already holds the product, that purchase is consumed and no
                // purchase flow starts in this call; a failed query also goes to the purchase
                // flow, while a null result does nothing.
                mHelper.queryInventoryAsync(true, skuList, additionalSkuList,
                        new IabHelper.QueryInventoryFinishedListener() {
                            public void onQueryInventoryFinished(IabResult result,
                                                                 Inventory inventory) {
                                if (result != null) {
                                    if (result.isSuccess() && inventory.hasPurchase(payParams.getProductId())) {
                                        consumeProduct(context, inventory.getPurchase(payParams.getProductId()), false, "Consumption success", "Consumption failed");
                                    } else {
                                        // The cast needs context to be an Activity, because the
                                        // purchase flow is launched from it.
                                        getProduct((Activity) context, requestCode, payParams.getProductId(), order, listener);
                                    }
                                }
                            }
                        });
            } catch (IabHelper.IabAsyncInProgressException e) {
                e.printStackTrace();
            }
        } else if (!TextUtils.isEmpty(mPublicKey)) {
            // Setup has not succeeded yet: retry it with the stored key
            mHelper = new IabHelper(context, mPublicKey);
            mHelper.enableDebugLogging(true);
            mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
                public void onIabSetupFinished(IabResult result) {
                    // Each check only sets the flag; no purchase follows and no listener is told,
                    // whatever the outcome.
                    if (result.isFailure()) {
                        mSetupDone = false;
                    }
                    if (result.isSuccess()) {
                        mSetupDone = true;
                    }
                }
            });
        }
    }


    /**
     * Stores the order and the listener for onActivityResult, then launches the flow with
     * requestCode; the host must pass that same code as payRequestCode for the result to be
     * handled there. An empty order is reported to the listener instead.
     */
    private static void getProduct(final Activity context, int requestCode, final String SKU, final String order, final OnGooglePlayResultListener mOnGooglePlayResultListener) {
        payload = order;
        mListener = mOnGooglePlayResultListener;
        if (!TextUtils.isEmpty(payload)) {
            try {
                mHelper.launchPurchaseFlow(context, SKU, requestCode, new IabHelper.OnIabPurchaseFinishedListener() {
                    public void onIabPurchaseFinished(IabResult result, Purchase info) {
                        // Failures return silently here; the listener hears of them from the
                        // response-code switch in onActivityResult.
                        if (result.isFailure()) {
                            return;
                        }
                        // Only a purchase of the requested SKU is consumed right after buying.
                        if (info.getSku().equals(SKU)) {
                            consumeProduct(context, info, false, "Payment success", "Payment Failed");
                        }
                    }
                }, payload);
            } catch (IabHelper.IabAsyncInProgressException e) {
                e.printStackTrace();
            }
        } else {
            mOnGooglePlayResultListener.onPlayError("Order creation failed");

        }
    }

    /**
     * Every result goes to the helper first so its purchase callback can run; the rest of the
     * method only handles results whose requestCode equals payRequestCode and that carry an
     * intent.
     */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent, int payRequestCode) {
        if (mHelper == null) return;
        mHelper.handleActivityResult(requestCode, resultCode, intent);


        if (requestCode == payRequestCode) {
            if (intent != null) {
                // A missing RESPONSE_CODE defaults to 1, which takes the same branch as code 1
                // below and reports a cancellation.
                int responseCode = intent.getIntExtra("RESPONSE_CODE", 1);
                LeLanLog.e("pay code：" + requestCode);
                switch (responseCode) {

                    case 0:
                        String purchaseData = intent.getStringExtra("INAPP_PURCHASE_DATA");
                        String dataSignature = intent.getStringExtra("INAPP_DATA_SIGNATURE");
                        // Non-empty data with a failed signature check, including a missing
                        // signature or key, is reported as a failure and not forwarded. Empty data
                        // matches neither branch, so nothing is reported.
                        if (!TextUtils.isEmpty(purchaseData) && !verifyPurchaseSignature(purchaseData, dataSignature)) {
                            if (mListener != null) {
                                mListener.onPlayError("Purchase failure");
                            }
                        } else if (!TextUtils.isEmpty(purchaseData)) {
                            // Success is announced only when the parsed data carries a purchase
                            // token, but the order is forwarded either way.
                            GoogleModel googleModel = new Gson().fromJson(purchaseData, GoogleModel.class);
                            if (!TextUtils.isEmpty(googleModel.getPurchaseToken())) {
                                if (mListener != null) {
                                    mListener.onPlaySuccess("Purchase successful");
                                }
                            }
                            // The params get the store order id as the trade number and the
                            // developer payload as the order id. They are then queued for
                            // verification with 3 retries before the recharge callback runs.
                            mPayParams.setTradeNo(googleModel.getOrderId());
                            mPayParams.setPayType("google");
                            mPayParams.setOrderID(googleModel.getDeveloperPayload());
                            mPayParams.setPurchaseToken(googleModel.getPurchaseToken());
                            mPayParams.setRetryTime(3);
                            VerifyOrderUtils.getInstance(activity).addOrder(mPayParams);
                            PlayManager.getInstance().rechargeCallBack(activity, googleModel.getPurchaseToken(), googleModel.getDeveloperPayload(), googleModel.getOrderId(), mPayParams);
                        }
                        break;
                    case 1:
                        if (mListener != null) {
                            mListener.onPlayError("Purchase cancel");
                        }
                        break;
                    default:
                        if (mListener != null) {
                            mListener.onPlayError("Purchase failure");
                        }
                        break;
                }
            }
        }
    }

    public static void release() {
        // mSetupDone keeps its value, so a later recharge passes the setup check but returns early
        // on the null helper.
        if (mHelper != null) mHelper.disposeWhenFinished();
        mHelper = null;
    }

    /**
     * Returns false for any empty input or any exception, such as bad Base64 or a bad key.
     * Otherwise it returns the result of verifying a SHA1withRSA signature over the UTF-8 bytes of
     * signedData with mPublicKey.
     */
    private static boolean verifyPurchaseSignature(String signedData, String signature) {
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(signature) || TextUtils.isEmpty(mPublicKey)) {
            return false;
        }
        try {
            byte[] decodedKey = Base64.decode(mPublicKey, Base64.DEFAULT);
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(decodedKey));
            Signature sig = Signature.getInstance("SHA1withRSA");
            sig.initVerify(key);
            sig.update(signedData.getBytes("UTF-8"));
            return sig.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (Exception e) {
            return false;
        }
    }


}
