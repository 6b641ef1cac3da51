/*
 * Shows a payment web page in a WebView. The page address comes in as the "mol_web_pay_url" intent
 * extra and is loaded only when it is http or https, and the page's title fills the header.
 * onCreate inflates the layout and sets the orientation from LeLanConfig, then initview reads the
 * URL and setting wires up the views, WebView settings and clients. Any link whose URL contains a
 * decoded scheme prefix is handed out as an ACTION_VIEW intent. The page can close the screen
 * through a script bridge named "androidjs".
 */
package com.example.sdklibrary.ui.activity;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.sdklibrary.config.LeLanCode;
import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.utils.ResourceUtil;
import com.example.sdklibrary.utils.log.LeLanLog;

import org.json.JSONException;
import org.json.JSONObject;

public class MolPayActivity extends BaseActivity{
    /**
     * The activity itself, used as the Context for resource lookups and the inflater service.
     */
    private Context mContext=this;
    private String url;
    private WebView mWebPay;
    private static  final  String  TAG="MolPayActivity";
    private RelativeLayout mBack;
    private TextView mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LeLanLog.i("ActivityLife SMSRegister onCreate");
        LayoutInflater mInflater=(LayoutInflater)mContext.getSystemService(LAYOUT_INFLATER_SERVICE);
        View mView = mInflater.inflate(ResourceUtil.getLayoutId(mContext,"activity_web_pay"),null);
        // Orientation is set on every API level except O (26), where neither branch runs. A
        // screen_orientation value other than the two codes also leaves it unchanged.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O){
            if (LeLanConfig.screen_orientation==LeLanCode.SCREEN_LANDSCAPE){
                Log.e(TAG, "onCreate: 横屏" );
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }else  if (LeLanConfig.screen_orientation==LeLanCode.SCREEN_PORTRAIT){
                Log.e(TAG, "onCreate: 竖屏" );
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
        setContentView(mView);
        initview();
    }



    private void initview() {
        // This is null when the extra is missing; isWebUrl then returns false and nothing is
        // loaded.
        url = getIntent().getStringExtra("mol_web_pay_url");
        setting();
    }

    private void  setting(){
        mBack= (RelativeLayout)findViewById(ResourceUtil.getId(mContext,"smsphone_goback"));
        mWebPay= (WebView)findViewById(ResourceUtil.getId(mContext,"web_pay"));
        mTitle= (TextView)findViewById(ResourceUtil.getId(mContext,"title"));
        mBack.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // The header's back button steps back through the page history first and closes
                // the screen only when there is no earlier page.
                if (mWebPay.canGoBack()){
                    mWebPay.goBack();
                }else {
                    finish();
                }
            }
        });
        mWebPay.getSettings().setJavaScriptEnabled(true);
        if (isWebUrl(url)) {
            mWebPay.loadUrl(url);
        }
        WebChromeClient webChromeClient=new  WebChromeClient(){
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                mTitle.setText(title);
            }
        };
        mWebPay.getSettings().setJavaScriptEnabled(true);
        mWebPay.getSettings().setSupportZoom(true);
        mWebPay.getSettings().setBuiltInZoomControls(true);
        mWebPay.getSettings().setUseWideViewPort(true);
        mWebPay.getSettings().setLoadWithOverviewMode(true);
        // This is a static switch that covers every WebView in the process. It is on only when the
        // app's manifest flags it as debuggable.
        WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        mWebPay.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebPay.getSettings().setAppCacheEnabled(true);
        mWebPay.getSettings().setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets a secure page load some insecure subresources; the call
            // needs API 21.
            mWebPay.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        mWebPay.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);
            }
        });
        mWebPay.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);
            }
        });
        // set last, so that no later client replaces the one that shows the page title
        mWebPay.setWebChromeClient(webChromeClient);
        mWebPay.setWebViewClient(new WebViewClient() {
            // This overload exists only from API 21, so on older devices the WebView's default
            // link handling applies.
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // The two Base64 strings are decoded on each navigation and joined with "://" into
                // the prefix that is searched for anywhere in the URL.
                String scheme = "YWxpcGF5cw==";
                String scheme1="cGxhdGZvcm1hcGk=";
                byte[] byts=scheme.getBytes();
                byte[] byts1=scheme1.getBytes();
                byts=Base64.decode(byts,Base64.DEFAULT);
                byts1=Base64.decode(byts1,Base64.DEFAULT);
                scheme=new String(byts);
                scheme1=new String(byts1);
                String fullScheme = scheme + "://" + scheme1;
                // matching links are handed to an external app, the rest stay in the WebView
                if(request.getUrl().toString().contains(fullScheme)){
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(request.getUrl().toString()));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // no app on this device takes the link; the page stays as it is
                        LeLanLog.e("MolPayActivity no app for the link " + e);
                    }
                } else {
                    view.loadUrl(request.getUrl().toString());
                }
                // Returning true in both branches means the WebView never follows a link by
                // itself; ordinary links go through loadUrl instead.
                return true;
            }
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels that load rather than proceeding.
                handler.cancel();
                super.toString();
            }
        });
        mWebPay.addJavascriptInterface(new AndroidJS(),"androidjs");
    }

    private static boolean isWebUrl(String u) {
        if (u == null) {
            return false;
        }
        String s = Uri.parse(u).getScheme();
        return "http".equalsIgnoreCase(s) || "https".equalsIgnoreCase(s);
    }

    /**
     * Page scripts reach this object as androidjs. messages expects a JSON object with an "action"
     * key; for example, {"action":"GoBack"} closes the screen. A missing key or text that is not
     * JSON throws JSONException, which is only printed, so the screen stays open.
     */
    final class AndroidJS{
        @JavascriptInterface
        public void messages(String message) {
            try {
                LeLanLog.d("WebPayActivity AndroidJS message="+message);
                JSONObject jsonObject = new JSONObject(message);
                if(jsonObject.getString("action").equals("GoBack")){
                    finish();
                }
            }catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
