package com.example.sdklibrary.net;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.bean.LoginData;
import com.example.sdklibrary.utils.Util;
import com.example.sdklibrary.utils.log.LeLanLog;

import org.json.JSONException;
import org.json.JSONObject;

public class JavaMethod {


    /**
     * Bound to the main looper, so posted work runs on the UI thread whatever thread the WebView
     * calls in on.
     */
    private Handler uiHandler;
    /**
     * Static, so the last action and message are shared by all instances and overwritten by each
     * command.
     */
    private static String jsAction = "";
    private static String jsMessage = "";
    private static final String TAG = "JavaMethod";
    private Activity activity;
    public JavaMethod(Activity mActivity) {

        this.activity=mActivity;
        this.uiHandler = new Handler(Looper.getMainLooper());

    }

    /**
     * Called by page script off the main thread with a JSON string such as
     * {"action":"SwitchAccount","message":"..."}. The work is posted, so this returns before the
     * action is applied.
     */
    @JavascriptInterface
    public void getParamsFromInterface(final String param) {
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    LeLanLog.e("param= "+param.toString());
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(param);
                        // optString yields "" for a missing action, which matches no branch, so
                        // absent or unknown actions do nothing.
                        jsAction = jsonObject.optString("action");
                        Log.e(TAG, "run: >>>>>   "+jsAction);
                        jsMessage = jsonObject.optString("message");
                        if (jsAction.equals("GoBack")) {
                             activity.finish();
                            LeLanLog.d("AccountCenter JavaMethod GoBack message=" + jsMessage);
                        } else if (jsAction.equals("BindPhoneBack")) {
                            // Requires a current login. The phone number from message is written
                            // into the existing DataBean of the SDK's LoginData, and the bean is
                            // set back onto it.
                            LoginData.DataBean dataBean =  LeLanSDK.getInstance().getLoginData().getData();
                            dataBean.setPhone_number(jsMessage);
                            LeLanSDK.getInstance().getLoginData().setData(dataBean);
                            LeLanLog.d("AccountCenter JavaMethod BindPhoneBack message=" + jsMessage);
                        } else if(jsAction.equals("RealNameBack")){
                            // Marks the logged-in user as real-name verified; the message text is
                            // only logged.
                            LoginData.DataBean dataBean =  LeLanSDK.getInstance().getLoginData().getData();
                            dataBean.setIs_real(true);
                            LeLanSDK.getInstance().getLoginData().setData(dataBean);
                            LeLanLog.d("AccountCenter JavaMethod RealNameBack message=" + jsMessage);
                        }else if(jsAction.equals("ChangePasswordBack")){
                            // Stores the new password from message through Util first, then
                            // finishes the Activity and switches accounts with it.
                            Util.changeSharePreferencesPassword(activity, jsMessage);
                           activity.finish();
                            LeLanSDK.getInstance().onSwitch(activity);
                            LeLanLog.d("AccountCenter JavaMethod ChangePasswordBack message=" + jsMessage);
                        } else if (jsAction.equals("SwitchAccount")) {
                            activity.finish();
                            LeLanSDK.getInstance().onSwitch(activity);
                            LeLanLog.e(TAG, "run: 切换账号");
                        } else if (jsAction.equals("tokenIllegal")) {
                            activity.finish();
                            LeLanSDK. getInstance().onSwitch(activity);

                        }

                    } catch (JSONException e) {
                        LeLanLog.e("javaMethod getParamsFromInterface e="+e);
                        LeLanLog.e("");
                        e.printStackTrace();
                    }
                }
            });


       }


    //获取WebViewClient对象
    public WebViewClient getWebViewClient() {
        return new WebViewClient() {
            //回调方法,在WebKit前拦截页面的跳转行为
            //返回值:true表示自己处理url请求,阻止WebKit处理；false则相反
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String urlnew) {
                Uri uri = Uri.parse(urlnew);
                if ("js".equals(uri.getScheme())) {//如果是约定好的协议
                    if ("jstojava".equals(uri.getAuthority())) {//如果执行的是js调用java方法
                        String arg1 = uri.getQueryParameter("arg1");//则取出传过来的参数
                        String arg2 = uri.getQueryParameter("arg2");

                        uiHandler.post(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                    }

                    return true;
                }
                return super.shouldOverrideUrlLoading(view, urlnew);
            }
        };
    }


    //获取WebChromeClient对象
    public WebChromeClient getWebChromeClient() {
        return new WebChromeClient() {
            @Override
            public boolean onJsPrompt(WebView view, String url, String message,
                                      String defaultValue, final JsPromptResult result) {
                Uri uri = Uri.parse(message);
                if ("js".equals(uri.getScheme())) {
                    if ("jstojava".equals(uri.getAuthority())) {
                        String arg3 = uri.getQueryParameter("arg3");
                        String arg4 = uri.getQueryParameter("arg4");

                        //在主线程回传结果
                        uiHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Answers the page's pending prompt call with this fixed string,
                                // on the UI thread.
                                result.confirm("我来自onJsPrompt");
                            }
                        });
                    }
                    return true;
                }
                // Prompts whose text is not a js URI get the WebView's default prompt handling.
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }
        };
    }
}
