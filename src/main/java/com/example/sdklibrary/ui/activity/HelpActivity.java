/*
 * Shows a help web page inside a WebView, with a back button, a close button and a header title
 * taken from the loaded page. onCreate applies the configured orientation and inflates the layout.
 * initview then wires the buttons, configures the WebView, exposes a JavaMethod object to page
 * scripts and loads one of three pages chosen by the saved language. Back navigation, from both
 * the button and the hardware key, walks the WebView history before closing the activity, and
 * onDestroy tears down the WebView before calling super.
 */
package com.example.sdklibrary.ui.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.sdklibrary.config.LeLanCode;
import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.net.JavaMethod;
import com.example.sdklibrary.utils.ResourceUtil;
import com.example.sdklibrary.utils.SharedPreferencesUtils;
import com.example.sdklibrary.utils.Util;

public class HelpActivity extends BaseActivity {

    private View status;
    private WebView helpwebview;
    private JavaMethod javaMethod;
    private Boolean hasNotchScreen;//判断是否有刘海屏
    private Context mContext=this;
    private LinearLayout mBack, mClose;
    private TextView mTitle;
    private static final String TAG = "HelpActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(ResourceUtil.getLayoutId(mContext, "activity_help"), null);
        // Orientation is only requested when the API level is not 26, and a screen_orientation
        // value matching neither constant leaves it unset.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            if (LeLanConfig.screen_orientation == LeLanCode.SCREEN_LANDSCAPE) {
                Log.e(TAG, "onCreate: 横屏");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (LeLanConfig.screen_orientation == LeLanCode.SCREEN_PORTRAIT){
                Log.e(TAG, "onCreate: 竖屏" );
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
        setContentView(view);
        initview();
    }

    private void initview() {
        mBack = (LinearLayout) findViewById(ResourceUtil.getId(mContext, "img_back"));
        // Steps back through the page history while there is one, and closes the activity only
        // from the first page; mClose always closes.
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (helpwebview.canGoBack()) {
                    helpwebview.goBack();
                } else {
                    finish();
                }

            }
        });
        mTitle = (TextView) findViewById(ResourceUtil.getId(mContext, "title"));
        mClose = (LinearLayout) findViewById(ResourceUtil.getId(mContext, "layout_back"));
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        // The status spacer view stays visible only on a notch screen.
        hasNotchScreen = Util.hasNotchScreen(this);
        javaMethod=new JavaMethod(this);
        helpwebview=(WebView)findViewById(ResourceUtil.getId(mContext, "helpwebview"));
        status=findViewById(ResourceUtil.getId(mContext, "status_view"));
        if (!hasNotchScreen){
            status.setVisibility(View.GONE);
        }
        WebSettings settings=helpwebview.getSettings();
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setBlockNetworkImage(true);
        // This later false call is the one that takes effect, so network images load.
        settings.setBlockNetworkImage(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        settings.setSupportZoom(true);      //设置是否支持变焦
        //缩放操作
        settings.setBuiltInZoomControls(true); //支持缩放
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        // On API 21 and up, compatibility mode lets a secure page load some insecure content
        // instead of blocking all of it.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            //5.0及上版本
            helpwebview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        //webview支持跳转
        helpwebview.setWebViewClient(javaMethod.getWebViewClient());
        // This client is replaced at the end of initview by titleClient, which keeps only the
        // prompt handling of this client.
        helpwebview.setWebChromeClient(javaMethod.getWebChromeClient());
        //JavaScriptinterface是中间类，将Java与js联系起来
        helpwebview.addJavascriptInterface(javaMethod, "android");
        // The language is read from shared preferences, defaulting to zh-CN. zh-TW and en each
        // load their own page, and any other value, including the default, loads the
        // simplified-Chinese page.
        String language = (String) SharedPreferencesUtils.getParam(mContext, "lanuage_type", "zh-CN");
        if (language.equals("zh-TW")) {//繁体客服
            helpwebview.loadUrl("https://help.example/sdk/zh-TW/service.html");
        } else if (language.equals("en")) {//英文客服
            helpwebview.loadUrl("https://help.example/sdk/en/service.html");
        } else {//简体客服
            helpwebview.loadUrl("https://help.example/sdk/service.html");
        }
        // titleClient replaces the bridge's chrome client. It shows each page title in the header
        // and passes JavaScript prompts back to that client, while that client's other callbacks
        // no longer receive events.
        final WebChromeClient helperClient = javaMethod.getWebChromeClient();
        final WebChromeClient titleClient = new WebChromeClient() {
            //获取网站标题
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                mTitle.setText(title);
            }

            // the page's prompts still go to the JavaMethod bridge's client
            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                return helperClient.onJsPrompt(view, url, message, defaultValue, result);
            }
        };
        helpwebview.setWebChromeClient(titleClient);

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        Log.e(TAG, "onDestroy: 销毁方法被调用");
        // The WebView is blanked, has its history cleared, is detached from its parent and
        // destroyed before super.onDestroy, and the field is set to null.
        if (helpwebview != null) {
            //加载一个空白页面，并销毁webview
            helpwebview.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            //清除webview的tag
            helpwebview.setTag(null);
            helpwebview.clearHistory();
            ((ViewGroup) helpwebview.getParent()).removeView(helpwebview);
            helpwebview.destroy();
            helpwebview = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes back presses while the page can go back; otherwise the activity handles them,
        // which closes it.
        if (keyCode == KeyEvent.KEYCODE_BACK && helpwebview.canGoBack()) {  //表示按返回键 时的操作
            helpwebview.goBack();   //后退
            return true;    //已处理
        }
        return super.onKeyDown(keyCode, event);
    }
}
