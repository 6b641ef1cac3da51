/*
 * Wraps the Play billing service binder: startSetup binds and checks support, then queries,
 * purchases and consumes all call through mService. flagStartAsync and flagEndAsync guard one busy
 * flag shared by these three operations, so starting a second throws IabAsyncInProgressException
 * until the first ends. A purchase is split in two: launchPurchaseFlow stores the request code and
 * listener, and handleActivityResult later matches and clears them. disposeWhenFinished unbinds at
 * once or leaves it to flagEndAsync.
 */
package com.example.sdklibrary.utils.pay.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Small helper for Play in-app billing (API v3, in-app products only). startSetup binds to the Play
 * billing service; one asynchronous operation runs at a time. Query and consume work off the main thread;
 * every listener is called on the main thread.
 */
public class IabHelper {
    private static final String TAG = "IabHelper";
    private static final int API_VERSION = 3;
    private static final String ITEM_TYPE_INAPP = "inapp";

    /**
     * Billing response codes as the service returns them; IabResult.isSuccess compares against the
     * OK value.
     */
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
    public static final int BILLING_RESPONSE_RESULT_ERROR = 6;

    /**
     * Keys of the service's reply bundles and of the purchase screen's result intent.
     */
    private static final String RESPONSE_CODE = "RESPONSE_CODE";
    private static final String INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";

    private final Context mContext;
    /**
     * Carries listener calls from worker threads back to the main thread.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private boolean mDebug;
    private IInAppBillingService mService;
    private ServiceConnection mServiceConn;
    /**
     * Read and written inside the synchronized flagStartAsync, flagEndAsync and
     * disposeWhenFinished; mAsyncOperation names the running operation for the exception message.
     */
    private boolean mAsyncInProgress;
    private String mAsyncOperation = "";
    /**
     * Set when disposal is asked for mid-operation; flagEndAsync then disposes and clears it.
     */
    private boolean mDisposeAfterAsync;

    // the purchase flow waiting for its activity result
    private int mRequestCode;
    /**
     * Non-null only while a purchase screen is open; handleActivityResult relies on it to
     * recognise its own result.
     */
    private OnIabPurchaseFinishedListener mPurchaseListener;

    /** The purchase signature is checked by the caller (GooglePlayManager) with its key. */
    public IabHelper(Context ctx, String base64PublicKey) {
        // The application context is used for both bindService and unbindService, so the binding
        // does not depend on which activity built the helper.
        mContext = ctx.getApplicationContext();
    }

    public void enableDebugLogging(boolean enable) {
        mDebug = enable;
    }

    /** Binds to the Play billing service and checks that it supports v3 in-app billing. */
    public void startSetup(final OnIabSetupFinishedListener listener) {
        // Kept in a field so dispose can unbind with the same connection object.
        mServiceConn = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                mService = IInAppBillingService.Stub.asInterface(service);
                IabResult result;
                // The generated AIDL asInterface returns null for a null binder, which is reported
                // as billing unavailable.
                if (mService == null) {
                    result = new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing service unavailable on device.");
                } else {
                    try {
                        // A non-zero reply is passed through as the result code, so the listener
                        // sees isFailure with that code.
                        int response = mService.isBillingSupported(API_VERSION, mContext.getPackageName(), ITEM_TYPE_INAPP);
                        result = new IabResult(response, response == BILLING_RESPONSE_RESULT_OK
                                ? "Setup successful." : "Billing v3 is not supported.");
                    } catch (RemoteException e) {
                        result = new IabResult(BILLING_RESPONSE_RESULT_ERROR, "RemoteException while setting up in-app billing.");
                    }
                }
                logDebug("Setup finished: " + result);
                // Runs inside onServiceConnected, which the system calls on the main thread.
                listener.onIabSetupFinished(result);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // Only the binder reference is dropped; mServiceConn stays set, so dispose still
                // unbinds.
                mService = null;
            }
        };
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        // Naming the Play Store package makes the service intent explicit, which bindService
        // requires.
        intent.setPackage("com.android.vending");
        // False means no matching service could be bound; the listener is then called directly
        // from this method and onServiceConnected never runs.
        if (!mContext.bindService(intent, mServiceConn, Context.BIND_AUTO_CREATE)) {
            mServiceConn = null;
            listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing service unavailable on device."));
        }
    }

    /**
     * Reads the owned in-app purchases. Nothing here reads product details or subscriptions, so the other
     * arguments are not queried.
     */
    public void queryInventoryAsync(boolean querySkuDetails, List<String> moreItemSkus, List<String> moreSubsSkus,
                                    final QueryInventoryFinishedListener listener) throws IabAsyncInProgressException {
        // Throws before any thread starts if another operation is running, leaving the busy flag
        // as it was.
        flagStartAsync("refresh inventory");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Handed to the listener even when the query fails partway, so it may hold only
                // the pages read before the error.
                Inventory inv = new Inventory();
                IabResult result;
                try {
                    result = queryPurchases(inv);
                } catch (RemoteException | JSONException e) {
                    result = new IabResult(BILLING_RESPONSE_RESULT_ERROR, "Error refreshing inventory: " + e);
                }
                final IabResult finalResult = result;
                // The busy flag is cleared before the listener is posted, so the listener can
                // start the next operation, for example consumeAsync, without an exception.
                flagEndAsync();
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onQueryInventoryFinished(finalResult, inv);
                    }
                });
            }
        }).start();
    }

    /**
     * Consumes a bought in-app product through its purchase token on a worker thread, under the
     * same busy flag as the other operations.
     */
    public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) throws IabAsyncInProgressException {
        flagStartAsync("consume");
        new Thread(new Runnable() {
            @Override
            public void run() {
                IabResult result;
                try {
                    // Needs a finished setup: mService is used directly here.
                    int response = mService.consumePurchase(API_VERSION, mContext.getPackageName(), purchase.getToken());
                    // A non-zero reply keeps its code, so the listener sees isFailure together
                    // with the sku in the message.
                    result = new IabResult(response, response == BILLING_RESPONSE_RESULT_OK
                            ? "Successful consume of sku " + purchase.getSku() : "Error consuming sku " + purchase.getSku());
                } catch (RemoteException e) {
                    result = new IabResult(BILLING_RESPONSE_RESULT_ERROR, "Remote exception while consuming " + purchase.getSku());
                }
                final IabResult finalResult = result;
                flagEndAsync();
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onConsumeFinished(purchase, finalResult);
                    }
                });
            }
        }).start();
    }

    /**
     * Opens Play's purchase screen for sku. The answer arrives in the activity's onActivityResult, which must
     * hand it to handleActivityResult; payload comes back inside the signed purchase data.
     */
    public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener,
                                   String payload) throws IabAsyncInProgressException {
        flagStartAsync("launchPurchaseFlow");
        try {
            Bundle buyIntentBundle = mService.getBuyIntent(API_VERSION, mContext.getPackageName(), sku, ITEM_TYPE_INAPP, payload);
            // A reply bundle without RESPONSE_CODE counts as error 6, not as success.
            int response = buyIntentBundle.getInt(RESPONSE_CODE, BILLING_RESPONSE_RESULT_ERROR);
            if (response != BILLING_RESPONSE_RESULT_OK) {
                // Each failure path clears the busy flag before calling the listener, which runs
                // on the caller's thread here.
                flagEndAsync();
                listener.onIabPurchaseFinished(new IabResult(response, "Unable to buy item " + sku), null);
                return;
            }
            PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
            // Stored before the screen opens so handleActivityResult can match the request code;
            // the busy flag stays set until that result arrives.
            mRequestCode = requestCode;
            mPurchaseListener = listener;
            // The fill-in intent is empty and the three zeros are the flag mask, flag values and
            // extra flags.
            act.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
        } catch (RemoteException | IntentSender.SendIntentException e) {
            // Clears a listener stored just before the launch threw, so a late activity result is
            // ignored.
            mPurchaseListener = null;
            flagEndAsync();
            listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_ERROR, "Failed to launch the purchase flow: " + e), null);
        }
    }

    /**
     * Takes the purchase screen's answer. Returns false when it is not the result of our purchase flow.
     * Success needs RESULT_OK, response 0 and purchase data.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // A different request code or no pending flow leaves all state untouched, so the activity
        // can route the result elsewhere.
        if (requestCode != mRequestCode || mPurchaseListener == null) {
            return false;
        }
        // Cleared before the listener runs, so a second delivery of the same result returns false.
        OnIabPurchaseFinishedListener listener = mPurchaseListener;
        mPurchaseListener = null;
        flagEndAsync();

        // Missing data or a missing code counts as error 6.
        int response = data == null ? BILLING_RESPONSE_RESULT_ERROR : data.getIntExtra(RESPONSE_CODE, BILLING_RESPONSE_RESULT_ERROR);
        Purchase purchase = null;
        IabResult result;
        // Example: RESULT_CANCELED with response 0 is reported as user canceled, code 1.
        if (resultCode == Activity.RESULT_CANCELED || response == BILLING_RESPONSE_RESULT_USER_CANCELED) {
            result = new IabResult(BILLING_RESPONSE_RESULT_USER_CANCELED, "User canceled.");
        } else if (resultCode != Activity.RESULT_OK || response != BILLING_RESPONSE_RESULT_OK) {
            // Example: RESULT_OK with response 7 keeps 7, while response 0 with a resultCode other
            // than OK or CANCELED becomes 6, so this branch never reports success.
            result = new IabResult(response == BILLING_RESPONSE_RESULT_OK ? BILLING_RESPONSE_RESULT_ERROR : response, "Problem purchasing item.");
        } else {
            try {
                // Missing or malformed purchase data lands in the catch and becomes error 6 with
                // purchase left null.
                purchase = new Purchase(data.getStringExtra(INAPP_PURCHASE_DATA));
                result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Success");
            } catch (JSONException | NullPointerException e) {
                result = new IabResult(BILLING_RESPONSE_RESULT_ERROR, "Failed to parse purchase data.");
            }
        }
        logDebug("Purchase finished: " + result);
        listener.onIabPurchaseFinished(result, purchase);
        return true;
    }

    /** Unbinds from the billing service now, or when the running operation ends. */
    public synchronized void disposeWhenFinished() {
        // While an operation runs the unbind waits, so its worker thread does not lose mService
        // mid-call.
        if (mAsyncInProgress) {
            mDisposeAfterAsync = true;
        } else {
            dispose();
        }
    }

    private void dispose() {
        // Null when setup never ran or bindService failed; unbinding a connection that was never
        // registered would throw.
        if (mServiceConn != null) {
            mContext.unbindService(mServiceConn);
        }
        mServiceConn = null;
        mService = null;
        // Dropping the pending purchase listener makes any later handleActivityResult return
        // false.
        mPurchaseListener = null;
    }

    private IabResult queryPurchases(Inventory inv) throws RemoteException, JSONException {
        String continueToken = null;
        // Pages through owned purchases: each reply may carry a continuation token for the next
        // call, and the loop ends on a null or empty token.
        do {
            Bundle owned = mService.getPurchases(API_VERSION, mContext.getPackageName(), ITEM_TYPE_INAPP, continueToken);
            int response = owned.getInt(RESPONSE_CODE, BILLING_RESPONSE_RESULT_ERROR);
            // A non-OK page stops the loop; purchases from earlier pages stay in inv.
            if (response != BILLING_RESPONSE_RESULT_OK) {
                return new IabResult(response, "Error refreshing inventory (querying owned items).");
            }
            ArrayList<String> dataList = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
            // A reply without a data list adds nothing but its token is still followed.
            for (int i = 0; dataList != null && i < dataList.size(); i++) {
                inv.addPurchase(new Purchase(dataList.get(i)));
            }
            continueToken = owned.getString("INAPP_CONTINUATION_TOKEN");
        } while (continueToken != null && continueToken.length() > 0);
        return new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful.");
    }

    private synchronized void flagStartAsync(String operation) throws IabAsyncInProgressException {
        // Check and set happen under one lock, so two threads cannot both start an operation.
        if (mAsyncInProgress) {
            throw new IabAsyncInProgressException("Can't start async operation (" + operation
                    + ") because another async operation (" + mAsyncOperation + ") is in progress.");
        }
        mAsyncOperation = operation;
        mAsyncInProgress = true;
    }

    private synchronized void flagEndAsync() {
        mAsyncOperation = "";
        mAsyncInProgress = false;
        // A disposal deferred by disposeWhenFinished runs here, on whichever thread ended the
        // operation, before that operation's listener is called.
        if (mDisposeAfterAsync) {
            mDisposeAfterAsync = false;
            dispose();
        }
    }

    private void logDebug(String msg) {
        // Debug messages are dropped unless enableDebugLogging(true) was called.
        if (mDebug) {
            Log.d(TAG, msg);
        }
    }

    /** Thrown when an async operation is started while another one is still running. */
    public static class IabAsyncInProgressException extends Exception {
        public IabAsyncInProgressException(String message) {
            super(message);
        }
    }

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }
}
