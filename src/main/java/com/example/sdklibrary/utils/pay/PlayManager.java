/*
 * Runs an in-app purchase through GooglePlayManager and the game server. getPay starts the store
 * with the product id, createOrderId gets a server order id, and recharge launches the purchase;
 * onPlaySuccess then gives the purchase token back to the caller. The caller later passes that
 * token to rechargeCallBack, which asks the server to verify it. When either server call returns
 * code 1003, the login token is refreshed and the same request is sent again from arguments saved
 * in fields. Because the singleton holds those fields, a new payment or verification replaces the
 * values that a pending refresh will replay.
 */
package com.example.sdklibrary.utils.pay;

import android.app.Activity;
import android.widget.Toast;

import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.bean.Allbackinfo;
import com.example.sdklibrary.bean.CreateOrderBean;
import com.example.sdklibrary.bean.LeLanPayParams;
import com.example.sdklibrary.bean.RefreshToken;
import com.example.sdklibrary.bean.SelectPhone;
import com.example.sdklibrary.config.LeLanCode;
import com.example.sdklibrary.listener.ILeLanSDKListener;
import com.example.sdklibrary.listener.RefreshTokenListener;
import com.example.sdklibrary.net.LeLanProxy;
import com.example.sdklibrary.network.AsynchronousOperationUtil;
import com.example.sdklibrary.utils.GeneralUtils;
import com.example.sdklibrary.utils.LanguageUtils;
import com.example.sdklibrary.utils.ProgressDialogUtil;
import com.example.sdklibrary.utils.ResourceUtil;
import com.example.sdklibrary.utils.SharedPreferencesUtils;
import com.example.sdklibrary.utils.ToastUtil;
import com.example.sdklibrary.utils.VerifyOrderUtils;
import com.example.sdklibrary.utils.asynctask.IDoInBackground;
import com.example.sdklibrary.utils.asynctask.IPostExecute;
import com.example.sdklibrary.utils.asynctask.IPublishProgress;
import com.example.sdklibrary.utils.asynctask.LeLanAsyncTask;
import com.example.sdklibrary.utils.log.LeLanLog;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlayManager {
    public static final String TAG = "PlayManager";
    /**
     * volatile makes sure a thread that sees a non-null INSTANCE also sees it fully constructed,
     * which the double-checked locking in getInstance relies on.
     */
    private static volatile PlayManager INSTANCE;
    /**
     * Shared by both flows: getPay and rechargeCallBack set it, and the refresh listeners read it
     * for preferences, account switching and toasts.
     */
    private Activity context;
    /**
     * payParams and iLeLanSDKListener are saved by getPay so that refreshTokenListener can call
     * createOrderId again.
     */
    private LeLanPayParams payParams;

    private ILeLanSDKListener iLeLanSDKListener;
    /**
     * These four fields are saved by rechargeCallBack so that verifyRefreshTokenListener can
     * resend the same verification; the resend only happens when all of them are non-null.
     */
    private LeLanPayParams verifyPayParams;
    private String orderId;
    private String trade_no;
    private String purchase_token;

    public static PlayManager getInstance() {
        // The outer check skips the lock once the instance exists; the inner check stops two
        // threads that both passed the outer check from each creating one.
        if (INSTANCE == null) {
            synchronized (PlayManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new PlayManager();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * The private constructor leaves getInstance as the only way to get an instance.
     */
    private PlayManager() {
    }

    /**
     * 初始化google Play
     */
    public void getPay(final Activity activity, final LeLanPayParams payParams, final ILeLanSDKListener iLeLanSDKListener) {
        // The arguments are stored before init so that a later token refresh can repeat
        // createOrderId with them.
        this.context = activity;
        this.payParams = payParams;
        this.iLeLanSDKListener = iLeLanSDKListener;
        // The key comes from a string resource that is looked up by the name "public_key" through
        // ResourceUtil, then passed to init.
        String key = activity.getString(ResourceUtil.getStringId(activity, "public_key"));

        // The same list instance goes to init and later, through createOrderId, to recharge, so
        // anything init adds to it is visible when the purchase starts.
        final List<String> skuDetailsList = new ArrayList<>();
        GooglePlayManager.init(activity, key, payParams.getProductId(), skuDetailsList, new OnGoogleInitListener() {
            @Override
            public void onGoogleInitFailed(String failure) {
                // On failure the progress dialog is closed and a localized toast is shown;
                // iLeLanSDKListener is not called on this path.
                LeLanLog.e("Google play初始化错误" + failure);
                ProgressDialogUtil.getInstance().dismissProgressDialog();
                Toast.makeText(activity, LanguageUtils.lanuage(activity,"syhw_goolge_init_failure"), Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onGoogleInitSuccess(String success) {
                LeLanLog.e("Google play初始化成功" + success);
                // Order creation starts only after the store reports success, and it reuses the
                // list that was given to init.
                createOrderId(activity, skuDetailsList, payParams, iLeLanSDKListener);
            }
        });
    }

    /**
     * Builds the order request from the login data and payParams, sends it with
     * LeLanProxy.createOrder on a background thread, and then branches on the response code on the
     * post-execute side.
     */
    public void createOrderId(final Activity activity, final List<String> skuDetailsList, final LeLanPayParams payParams, final ILeLanSDKListener iLeLanSDKListener) {

        final Map<String, String> hashmap = new HashMap<>();     // 对象创建
        // The token is read from the login data each time this runs, so a replay after a refresh
        // sends the new token.
        hashmap.put("token", LeLanSDK.getInstance().getLoginData().getData().getToken());
        hashmap.put("subject", payParams.getProductName());
        hashmap.put("amount", String.valueOf(payParams.getPrice()));
        hashmap.put("product_id", payParams.getProductId());
        hashmap.put("account_id", LeLanSDK.getInstance().getLoginData().getData().getAccount_id());
        hashmap.put("srv_id", payParams.getServerId());
        hashmap.put("srv_name", payParams.getServerName());
        hashmap.put("role_id", payParams.getRoleId());
        hashmap.put("notify_url", payParams.getPayNotifyUrl());
        hashmap.put("exdata", payParams.getExtension());
        // Both channel ids are always sent as "0".
        hashmap.put("ad_channel_id", "0");
        hashmap.put("channel_id", "0");
        hashmap.put("currency_type", payParams.getCurrency());
        LeLanAsyncTask.newBuilder()
                .setDoInBackground(new IDoInBackground<Void, Integer, CreateOrderBean>() {
                    @Override
                    public CreateOrderBean doInBackground(IPublishProgress<Integer> publishProgress, Void[] args) {
                        CreateOrderBean createOrderBean = null;
                        try {
                            // An UnsupportedEncodingException is only printed, and createOrderBean
                            // keeps its initial value.
                            createOrderBean = LeLanProxy.createOrder(hashmap, "google", payParams.getReduce());
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        return createOrderBean;
                    }
                })
                .setPostExecute(new IPostExecute<CreateOrderBean>() {
                    @Override
                    public void onPostExecute(CreateOrderBean bean) {
                        // Code 0 starts the purchase with the server's order id. Code 1003, which
                        // is logged as an expired token, triggers a refresh that leads back here.
                        // Code 1006, logged as an invalid token, sends the user to account
                        // switching. Any other code shows its code and message in a toast.
                        int code = bean.getCode();
                        String msg = bean.getMessage();
                        if (code == 0) {
                            LeLanLog.e("创建订单成功");
                            // The store purchase is only launched when an activity was supplied.
                            if (activity != null) {
                                //发起支付
                                String orderId = bean.getData().getOrder_id();
                                recharge(activity, skuDetailsList, payParams, orderId, iLeLanSDKListener);
                            }
                        } else if (code == 1003) {
                            // The refresh request carries only the current token; the outcome goes
                            // to refreshTokenListener.
                            Map<String, String> hashmap = new HashMap<>(); // 对象创建
                            hashmap.put("token", LeLanSDK.getInstance().getLoginData().getData().getToken());
                            AsynchronousOperationUtil.getRefreshtoken(hashmap, refreshTokenListener);
                            LeLanLog.e("WebPayActivity setWebViewClient  token过期 自动刷新token");
                        } else if (code == 1006) {
                            LeLanLog.e("WebPayActivity setWebViewClient  token非法 跳转重新登录");
                            ProgressDialogUtil.getInstance().dismissProgressDialog();
                            LeLanSDK.getInstance().onSwitch(activity);
                        } else {
                            ProgressDialogUtil.getInstance().dismissProgressDialog();
                            ToastUtil.showInfo(activity, "code=" + code + "," + "msg=" + msg);
                        }
                    }
                })
                .start();
    }

    private RefreshTokenListener refreshTokenListener = new RefreshTokenListener() {
        @Override
        public void getnewtokensuccess(RefreshToken refreshToken) {
            int code = refreshToken.getCode();
            String msg = refreshToken.getMessage();
            if (code == 0) {
                // The new token is written into the shared login data, which both request builders
                // read.
                String newToken = refreshToken.getData().getToken(); //拿到报证新的token
                LeLanSDK.getInstance().getLoginData().getData().setToken(newToken); //赋值给原本的token

                // The first cached account is treated as the current one. It is updated, removed,
                // reinserted at index 0 so the list keeps its order, and then saved back.
                List<SelectPhone> beans = SharedPreferencesUtils.getSelectBean(context, "selectphone");//从缓存中获取历史登录过的账号

                if (beans != null) {

                    SelectPhone firstAccount = beans.get(0);
                    firstAccount.setToken(newToken);
                    // These setters write back each field's own value, so the token is the only
                    // field that changes.
                    firstAccount.setName(firstAccount.getName());
                    firstAccount.setPassword(firstAccount.getPassword());
                    firstAccount.setUser_type(firstAccount.getUser_type());
                    firstAccount.setAccount_id(firstAccount.getAccount_id());
                    beans.remove(0);
                    beans.add(0, firstAccount);
                    //这是存入本地缓存中
                    SharedPreferencesUtils.putSelectBean(context, beans, "selectphone");
                }

                // The replay passes a new empty list, not the list that getPay gave to init.
                if (context != null && payParams != null && iLeLanSDKListener != null) {

                    createOrderId(context, new ArrayList<String>(), payParams, iLeLanSDKListener);
                }
            } else if (code == 1003) {
                ProgressDialogUtil.getInstance().dismissProgressDialog();
                LeLanSDK.getInstance().onSwitch(context);
                LeLanLog.d("PlayManager  refreshToken result code=" + code + "token过期");
            } else if (code == 1006) {
                ProgressDialogUtil.getInstance().dismissProgressDialog();
                LeLanSDK.getInstance().onSwitch(context);
                LeLanLog.d("PlayManager  refreshToken result code=" + code + "token非法");
            } else {
                ProgressDialogUtil.getInstance().dismissProgressDialog();
                ToastUtil.showInfo(context, "code=" + code + "," + "msg=" + msg);
            }
        }

        @Override
        public void getnewtokenerror() {
            ProgressDialogUtil.getInstance().dismissProgressDialog();
        }
    };

    private void recharge(final Activity activity, final List<String> skuDetailsList, final LeLanPayParams payParams, final String orderId, final ILeLanSDKListener iLeLanSDKListener) {
        // The dialog is closed before the store's purchase flow starts.
        ProgressDialogUtil.getInstance().dismissProgressDialog();
        GooglePlayManager.recharge(activity, 1, skuDetailsList, payParams, orderId, new OnGooglePlayResultListener() {
            @Override
            public void onPlayError(String error) {
                LeLanLog.d("购买error:" + error);
                // Store errors reach the caller as CODE_PAY_FAIL with the error text.
                iLeLanSDKListener.onResult(LeLanCode.CODE_PAY_FAIL, error);
            }

            @Override
            public void onPlaySuccess(String purchase_token) {
                LeLanLog.e("购买success:" + purchase_token);
                // Success only reports the token and params; server verification happens only when
                // rechargeCallBack is called.
                iLeLanSDKListener.onPlaySuccess(LeLanCode.CODE_PAY_SUCCESS, purchase_token, payParams);

            }
        });
    }

    /**
     * Sends the purchase to the server for verification. The arguments are stored first so
     * verifyRefreshTokenListener can resend the same request after a token refresh.
     */
    public void rechargeCallBack(final Activity activity, final String purchase_token, final String orderId, final String trade_no, final LeLanPayParams payParams) {
        this.context = activity;
        this.purchase_token = purchase_token;
        this.orderId = orderId;
        this.trade_no = trade_no;
        this.verifyPayParams = payParams;
        // Compared with the order request, subject uses getProductDesc, and the map leaves out
        // srv_name, currency and the channel ids. It adds the app version, the order id, the trade
        // number and the purchase token.
        final Map<String, String> hashmap = new HashMap<>(); // 对象创建
        hashmap.put("token", LeLanSDK.getInstance().getLoginData().getData().getToken());
        hashmap.put("subject", payParams.getProductDesc());
        hashmap.put("amount", String.valueOf(payParams.getPrice()));
        hashmap.put("product_id", payParams.getProductId());
        hashmap.put("account_id", LeLanSDK.getInstance().getLoginData().getData().getAccount_id());
        hashmap.put("srv_id", payParams.getServerId());
        hashmap.put("role_id", payParams.getRoleId());
        hashmap.put("notify_url", payParams.getPayNotifyUrl());
        hashmap.put("exdata", payParams.getExtension());
        hashmap.put("bundle_ver", GeneralUtils.getAppVersionName(activity));
        hashmap.put("order_id", orderId);
        hashmap.put("trade_no", trade_no);
        hashmap.put("purchase_token", purchase_token);
        LeLanAsyncTask.newBuilder()
                .setDoInBackground(new IDoInBackground<Void, Integer, Allbackinfo>() {
                    @Override
                    public Allbackinfo doInBackground(IPublishProgress<Integer> publishProgress, Void[] args) {
                        Allbackinfo allbackinfo = null;
                        try {
                            // As in createOrderId, an encoding exception is printed and the result
                            // stays null.
                            allbackinfo = LeLanProxy.verifyOrder(hashmap);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        return allbackinfo;
                    }
                })
                .setPostExecute(new IPostExecute<Allbackinfo>() {
                    @Override
                    public void onPostExecute(Allbackinfo allbackinfo) {
                        // Code 0 removes the order from VerifyOrderUtils. Code 1003 refreshes the
                        // token and resends the request. Any other code looks the order up by id
                        // and, if it is stored, hands it to VerifyOrderUtils.start for another
                        // attempt; nothing happens if it is not stored.
                        if (allbackinfo.getCode() == 0) {
                            LeLanLog.d("校验成功");
                            VerifyOrderUtils.getInstance(context).deleteOrder(orderId);
                        }
                        else if (allbackinfo.getCode() == 1003) {
                            Map<String, String> hashmap = new HashMap<>(); // 对象创建
                            hashmap.put("token", LeLanSDK.getInstance().getLoginData().getData().getToken());
                            // verifyRefreshTokenListener replays rechargeCallBack from the saved
                            // fields instead of createOrderId.
                            AsynchronousOperationUtil.getRefreshtoken(hashmap, verifyRefreshTokenListener);
                            LeLanLog.e("WebPayActivity setWebViewClient  token过期 自动刷新token");
                        }
                        else {
                            // 否则重新校验
                            LeLanPayParams order = VerifyOrderUtils.getInstance(activity).getOrder(orderId);
                            if (order != null) {
                                VerifyOrderUtils.getInstance(activity).start(activity, order);
                            }
                        }
                    }
                })
                .start();
    }

    /**
     * Handles refresh results the same way as refreshTokenListener, except that it resends the
     * verification and never closes the progress dialog.
     */
    private RefreshTokenListener verifyRefreshTokenListener = new RefreshTokenListener() {
        @Override
        public void getnewtokensuccess(RefreshToken refreshToken) {
            int code = refreshToken.getCode();
            String msg = refreshToken.getMessage();
            if (code == 0) {
                String newToken = refreshToken.getData().getToken(); //拿到报证新的token
                LeLanSDK.getInstance().getLoginData().getData().setToken(newToken); //赋值给原本的token

                List<SelectPhone> beans = SharedPreferencesUtils.getSelectBean(context, "selectphone");//从缓存中获取历史登录过的账号

                if (beans != null) {

                    SelectPhone firstAccount = beans.get(0);
                    firstAccount.setToken(newToken);
                    firstAccount.setName(firstAccount.getName());
                    firstAccount.setPassword(firstAccount.getPassword());
                    firstAccount.setUser_type(firstAccount.getUser_type());
                    firstAccount.setAccount_id(firstAccount.getAccount_id());
                    beans.remove(0);
                    beans.add(0, firstAccount);
                    //这是存入本地缓存中
                    SharedPreferencesUtils.putSelectBean(context, beans, "selectphone");
                }
                // All five saved values must be present; rechargeCallBack sets each of them again
                // from its own arguments.
                if (context != null && purchase_token != null && orderId != null && trade_no != null && verifyPayParams != null) {

                    rechargeCallBack(context, purchase_token, orderId, trade_no, verifyPayParams);

                }
            } else if (code == 1003) {
                // For refresh codes 1003 and 1006, verification is not retried; the user is only
                // sent to account switching.
                LeLanSDK.getInstance().onSwitch(context);
                LeLanLog.d("PlayManager  refreshToken result code=" + code + "token过期");
            } else if (code == 1006) {
                LeLanSDK.getInstance().onSwitch(context);
                LeLanLog.d("PlayManager  refreshToken result code=" + code + "token非法");
            } else {
                ToastUtil.showInfo(context, "code=" + code + "," + "msg=" + msg);
            }
        }

        @Override
        public void getnewtokenerror() {

        }
    };

}
