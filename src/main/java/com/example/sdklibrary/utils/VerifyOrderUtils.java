package com.example.sdklibrary.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.example.sdklibrary.bean.LeLanPayParams;
import com.example.sdklibrary.utils.pay.MolPayUtils;
import com.example.sdklibrary.utils.pay.PlayManager;
import com.google.gson.Gson;

/**
 * Keeps the payments that the server has not confirmed yet and verifies them again. Orders are stored as
 * Gson JSON in the SharedPreferences file "verify_order", keyed by orderID, so they survive restarts.
 * Google orders (payType "google") go to PlayManager.rechargeCallBack, MolPay orders ("mol") to
 * MolPayUtils.checkOrder. A confirmed order is deleted by those callers. After the first try an order gets
 * up to retryTime more tries, RETRY_DELAY_MS apart; when none is left it is dropped.
 */
public class VerifyOrderUtils {
    private static final String PREFS_NAME = "verify_order";
    public static final long RETRY_DELAY_MS = 3000;
    private static VerifyOrderUtils instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();
    private Context appContext;
    // the verification requests need an Activity
    private Activity activity;

    private VerifyOrderUtils() {
    }

    public static synchronized VerifyOrderUtils getInstance(Context context) {
        if (instance == null) {
            instance = new VerifyOrderUtils();
        }
        // PlayManager passes its own context field, which is still null when an order resumed at
        // start-up is confirmed before any purchase in this run; the stored context serves then
        if (context != null) {
            instance.appContext = context.getApplicationContext();
        }
        if (context instanceof Activity) {
            instance.activity = (Activity) context;
        }
        return instance;
    }

    /** Resumes every stored order (called once init has succeeded). */
    public void startVerify(Context context) {
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        for (String orderId : prefs().getAll().keySet()) {
            schedule(orderId);
        }
    }

    public void addOrder(LeLanPayParams order) {
        save(order);
    }

    /** The stored order, or null once it is confirmed or dropped. */
    public LeLanPayParams getOrder(String orderId) {
        String json = prefs().getString(orderId, null);
        return json == null ? null : gson.fromJson(json, LeLanPayParams.class);
    }

    public void deleteOrder(String orderId) {
        prefs().edit().remove(orderId).apply();
    }

    /** The server refused the order: counts the try; the next one follows while tries are left. */
    public void updateOrder(LeLanPayParams order) {
        if (countDown(order)) {
            schedule(order.getOrderID());
        }
    }

    /** Verifies the order again after a short delay. */
    public void start(Activity activity, LeLanPayParams order) {
        this.activity = activity;
        schedule(order.getOrderID());
    }

    private void schedule(final String orderId) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                verify(orderId);
            }
        }, RETRY_DELAY_MS);
    }

    private void verify(String orderId) {
        LeLanPayParams order = getOrder(orderId);
        if (order == null) {
            return;
        }
        if ("google".equals(order.getPayType())) {
            // PlayManager answers a refusal with start() again, so each Google try is counted here
            if (countDown(order)) {
                PlayManager.getInstance().rechargeCallBack(activity, order.getPurchaseToken(), order.getOrderID(),
                        order.getTradeNo(), order);
            }
        } else if ("mol".equals(order.getPayType())) {
            // MolPayUtils reports a refusal through updateOrder, which counts it
            MolPayUtils.getInstance().checkOrder(order);
        }
    }

    /** Uses up one try; with none left the order is dropped and false returned. */
    private boolean countDown(LeLanPayParams order) {
        if (order.getRetryTime() <= 0) {
            deleteOrder(order.getOrderID());
            return false;
        }
        order.setRetryTime(order.getRetryTime() - 1);
        save(order);
        return true;
    }

    private void save(LeLanPayParams order) {
        prefs().edit().putString(order.getOrderID(), gson.toJson(order)).apply();
    }

    private SharedPreferences prefs() {
        return appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
