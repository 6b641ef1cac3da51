/*
 * Runs a web payment of pay type "mol". pay normalizes the product name, then createOrderId asks
 * the server for an order number on a background task. getMolUrl exchanges that order for a
 * payment URL that MolPayActivity opens, after which the order is queued with VerifyOrderUtils and
 * verification is started. checkOrder asks the server about a queued order and settles it or
 * updates it. The shared progress dialog is dismissed on each failure path of order creation and
 * after the URL request answers.
 */
package com.example.sdklibrary.utils.pay;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.bean.Allbackinfo;
import com.example.sdklibrary.bean.CreateOrderBean;
import com.example.sdklibrary.bean.LeLanPayParams;
import com.example.sdklibrary.bean.MolPayBean;
import com.example.sdklibrary.config.LeLanCode;
import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.listener.AllbackinfoListener;
import com.example.sdklibrary.listener.ILeLanSDKListener;
import com.example.sdklibrary.listener.MolBackInfo;
import com.example.sdklibrary.net.LeLanProxy;
import com.example.sdklibrary.network.AsynchronousOperationUtil;
import com.example.sdklibrary.ui.activity.MolPayActivity;
import com.example.sdklibrary.utils.GeneralUtils;
import com.example.sdklibrary.utils.LanguageUtils;
import com.example.sdklibrary.utils.ProgressDialogUtil;
import com.example.sdklibrary.utils.RefreshTokenUtils;
import com.example.sdklibrary.utils.SystemUtil;
import com.example.sdklibrary.utils.ToastUtil;
import com.example.sdklibrary.utils.VerifyOrderUtils;
import com.example.sdklibrary.utils.asynctask.IDoInBackground;
import com.example.sdklibrary.utils.asynctask.IPostExecute;
import com.example.sdklibrary.utils.asynctask.IPublishProgress;
import com.example.sdklibrary.utils.asynctask.LeLanAsyncTask;
import com.example.sdklibrary.utils.log.LeLanLog;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

public class MolPayUtils {
    private static final String TAG = "MolPayUtils";
    /**
     * Created on the first getInstance call, inside a lock on the class.
     */
    private static MolPayUtils molPayUtils;
    //创建一个用于存放Activity对象的Stack
    public Stack<Activity> mActivityStack = new Stack<>();
    /**
     * Listener from the latest pay call.
     */
    private ILeLanSDKListener iLeLanSDKListener;


    /**
     * Private, so instances come only from getInstance.
     */
    private MolPayUtils() {
    }

    public static MolPayUtils getInstance() {
        if (molPayUtils == null) {
            synchronized (MolPayUtils.class) {
                if (molPayUtils == null) {
                    molPayUtils = new MolPayUtils();
                }
            }
        }
        return molPayUtils;
    }


    /**
     * A name shorter than 5 characters, with null counted as empty, gets the app name and a dash
     * in front; for example, "Gem" becomes "MyGame-Gem" when the app name is MyGame. The new name
     * is written back into the caller's payParams.
     */
    public void pay(Activity activity, LeLanPayParams payParams, ILeLanSDKListener iLeLanSDKListener) {
        this.iLeLanSDKListener = iLeLanSDKListener;
        String shopName = payParams.getProductName();
        if (shopName == null) {
            shopName = "";
        }
        if (shopName.length() < 5) {
            shopName = SystemUtil.getAppName(LeLanSDK.getInstance().getContext()) + "-" + shopName;
        }
        payParams.setProductName(shopName);
        //1.创建订单号，2.根据订单号获取网页支付地址
        createOrderId(activity,  payParams, iLeLanSDKListener);

    }

    /**
     * 创建订单号
     *
     * @param activity
     */
    private void createOrderId(Activity activity, LeLanPayParams payParams, ILeLanSDKListener iLeLanSDKListener) {
        // Token and account id come from the current login data, which must be present; both
        // channel ids are always sent as "0".
        final Map hashmap = new HashMap();
        hashmap.put("token", LeLanSDK.getInstance().getLoginData().getData().getToken());
        hashmap.put("subject", payParams.getProductName());
        hashmap.put("amount", String.valueOf(payParams.getPrice()));
        hashmap.put("product_id", payParams.getProductId());
        hashmap.put("account_id", LeLanSDK.getInstance().getLoginData().getData().getAccount_id());
        hashmap.put("srv_id", payParams.getServerId());
        hashmap.put("srv_name", payParams.getServerName());
        hashmap.put("role_id", payParams.getRoleId());
        hashmap.put("notify_url", payParams.getPayNotifyUrl());
        hashmap.put("exdata",payParams.getExtension());
        hashmap.put("ad_channel_id", "0");
        hashmap.put("channel_id", "0");
        hashmap.put("currency_type",payParams.getCurrency());


        // The network call runs in the background step. An UnsupportedEncodingException leaves the
        // bean null, which the post step handles the same way as a failed server call.
        LeLanAsyncTask.newBuilder().setDoInBackground(new IDoInBackground<Void, Integer, CreateOrderBean>() {
            @Override
            public CreateOrderBean doInBackground(IPublishProgress<Integer> publishProgress, Void... params) {
                CreateOrderBean createOrderBean = null;
                try {
                    createOrderBean = LeLanProxy.createOrder(hashmap, "mol", payParams.getReduce());
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return createOrderBean;
            }
        }).setPostExecute(new IPostExecute<CreateOrderBean>() {
            @Override
            public void onPostExecute(CreateOrderBean bean) {
                if (bean == null) {//创建订单失败
                    ProgressDialogUtil.getInstance().dismissProgressDialog();
                    ToastUtil.showInfo(activity, LanguageUtils.lanuage(activity, "syhw_server_exection_data_error"));
                    return;
                }
                // Code 0 continues to the payment URL, 1003 refreshes the token and retries, 1006
                // switches account, and any other code shows the code and the message.
                int code = bean.getCode();
                String message = bean.getMessage();
                if (code == 0) {//创建订单成功
                    LeLanLog.e("创建订单成功");
                    // A null activity ends the flow here, with no further call.
                    if (activity != null) {
                       payParams.setOrderID(bean.getData().getOrder_id());
                        getMolUrl(activity,payParams);
                    }
                } else if (code == 1003) {//token过期//刷新token
                    Map map = new HashMap<>();
                    map.put("token", LeLanSDK.getInstance().getLoginData().getData().getToken());
                    RefreshTokenUtils.getInstance().refreshToken(new RefreshTokenUtils.RefreshListener() {
                        @Override
                        public void onRefreshSuccess(String token) {//重新创建订单号
                            // Restarts from the beginning with the same params, so the token is
                            // read from the login data again and every request field is rebuilt.
                            createOrderId(activity,  payParams, iLeLanSDKListener);
                        }

                        @Override
                        public void onRefreshFailure(int code, String message) {
                            ProgressDialogUtil.getInstance().dismissProgressDialog();
                            ToastUtil.showInfo(activity, "code=" + code + ",msg=" + message);
                        }
                    });
                    LeLanLog.e("WebPayActivity setWebViewClient  token过期 自动刷新token");
                } else if (code == 1006) {//token非法，跳转重新登录
                    ProgressDialogUtil.getInstance().dismissProgressDialog();
                    LeLanLog.e("WebPayActivity setWebViewClient  token非法 跳转重新登录");
                    LeLanSDK.getInstance().onSwitch(activity);
                } else {//其他
                    ProgressDialogUtil.getInstance().dismissProgressDialog();
                    ToastUtil.showInfo(activity, "code=" + code + ",msg=" + message);
                }
            }
        }).start();
    }



    /**
     * Unlike order creation, this request takes the token from LeLanConfig.login_token and sends
     * PAY_SANDBOX as a string.
     */
    private void getMolUrl(Activity activity, LeLanPayParams payParams) {
        HashMap map = new HashMap<>();
        map.put("token", LeLanConfig.login_token);
        map.put("sandbox", LeLanConfig.PAY_SANDBOX + "");
        map.put("order_id", payParams.getOrderID());
        map.put("subject", payParams.getProductName());
        map.put("amount", payParams.getPrice());
        map.put("account_id", LeLanSDK.getInstance().getLoginData().getData().getAccount_id());
        map.put("currency_type",payParams.getCurrency());
        AsynchronousOperationUtil.getMolPayUrl(map, new MolBackInfo() {
            @Override
            public void molBackInfoSuccess(MolPayBean mMolPayBean) {
                try {
                    // Only code 0 with data and a non-empty URL opens the page and queues the
                    // order. Code 8070 and every other code just show the server message when
                    // there is one.
                    if (mMolPayBean.getCode() == 0) {
                        if (mMolPayBean.getData() != null) {
                            if (!TextUtils.isEmpty(mMolPayBean.getData().getPaymentUrl())) {
                                payParams.setPayType("mol");
                                // The order is marked for 5 verification retries, where the Google
                                // path uses 3, before it is queued.
                                payParams.setRetryTime(5);
                                Intent intent = new Intent(activity, MolPayActivity.class);
                                intent.putExtra("mol_web_pay_url", mMolPayBean.getData().getPaymentUrl());
                                // The page opens before the order is queued and verification
                                // starts, so verification runs while the user pays on the page.
                                activity.startActivity(intent);
                                VerifyOrderUtils.getInstance(LeLanSDK.getInstance().getContext()).addOrder(payParams);
                                VerifyOrderUtils.getInstance(LeLanSDK.getInstance().getContext()).start(LeLanSDK.getInstance().getContext(),payParams);
                            }
                        }
                    } else if (mMolPayBean.getCode() == 8070) {
                        if(!TextUtils.isEmpty(mMolPayBean.getMessage())){
                            ToastUtil.showInfo(activity, mMolPayBean.getMessage());
                        }
                    } else {
                        if(!TextUtils.isEmpty(mMolPayBean.getMessage())){
                            ToastUtil.showInfo(activity, mMolPayBean.getMessage());
                        }

                    }
                } catch (Exception e) {

                }

                // Runs after every outcome of this callback, including an exception in the block
                // above, so the dialog closes whenever the URL request succeeds at the transport
                // level.
                ProgressDialogUtil.getInstance().dismissProgressDialog();
            }
        });
    }


    /**
     * Looks up the order by id with the stored login token. Code 0 removes it from the
     * verification queue and sends CODE_PAY_SUCCESS with the params; 1006 leaves the queue
     * untouched; any other code updates the queued order; a failed request changes nothing.
     */
    public void checkOrder(final LeLanPayParams payParams) {
        Map<String, String> soparams = new HashMap();
        soparams.put("order_id", payParams.getOrderID());
        soparams.put("token", LeLanConfig.login_token);
        AsynchronousOperationUtil.checkOrder(soparams, new AllbackinfoListener() {
            public void allbackinfosuccess(Allbackinfo allbackinfo) {
                if(allbackinfo.getCode() == 0){
                    VerifyOrderUtils.getInstance(LeLanSDK.getInstance().getContext()).deleteOrder(payParams.getOrderID());
                    GeneralUtils.sendMessageToCallback(LeLanCode.CODE_PAY_SUCCESS, payParams);
                }else if(allbackinfo.getCode() == 1006){
                }else{
                    VerifyOrderUtils.getInstance(LeLanSDK.getInstance().getContext()).updateOrder(payParams);
                }
            }
            public void allbackinfoerror() {
            }
        });
    }

}
