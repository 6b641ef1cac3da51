/*
 * Shows the user agreement in a WebView, choosing the page by the language saved in preferences.
 * The back arrow and the back key step through web history before closing, the close button
 * finishes at once, and the title bar follows the page title. onDestroy tears the WebView down
 * before the activity's own teardown.
 */
package com.example.sdklibrary.ui.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.sdklibrary.net.JavaMethod;
import com.example.sdklibrary.utils.ResourceUtil;
import com.example.sdklibrary.utils.SharedPreferencesUtils;
import com.example.sdklibrary.utils.Util;

public class UseragreementActivity extends BaseActivity {
    private Context mContext = this;
    private LinearLayout mBack;
    private LinearLayout mClose;
    private TextView mTitle;
    private WebView mWebview;
    private JavaMethod javaMethod;
    private View status;
    private Boolean hasNotch = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(ResourceUtil.getLayoutId(mContext, "activity_useragreement"), null);
        setContentView(view);
        initview();
    }

    /**
     * 初始化
     */
    private void initview() {
        mBack = (LinearLayout) findViewById(ResourceUtil.getId(mContext, "img_back"));
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This follows the same rule as the hardware back key in onKeyDown: step back
                // while history exists, otherwise finish.
                if (mWebview.canGoBack()) {
                    mWebview.goBack();
                } else {
                    UseragreementActivity.this.finish();
                }
            }
        });

        mTitle = (TextView) findViewById(ResourceUtil.getId(mContext, "title"));
        mClose = (LinearLayout) findViewById(ResourceUtil.getId(mContext, "layout_back"));
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UseragreementActivity.this.finish();
            }
        });
        // The status spacer view stays only on screens that Util reports as having a notch.
        // Everywhere else it is removed from the layout.
        hasNotch = Util.hasNotchScreen(this);
        status = findViewById(ResourceUtil.getId(mContext, "useragereement_status"));
        if (!hasNotch) {
            status.setVisibility(View.GONE);
        }
        javaMethod = new JavaMethod(this);
        mWebview = (WebView) findViewById(ResourceUtil.getId(mContext, "agreement_webview"));
        WebSettings settings = mWebview.getSettings();
        //如果访问的页面中要与Javascript交互，则webview必须设置支持Javascript
        settings.setDomStorageEnabled(true);
        // JavaScript must be on for the page to run and for page scripts to call the javaMethod
        // object registered below under the name "android".
        settings.setJavaScriptEnabled(true);
        settings.setBlockNetworkImage(true);
        settings.setBlockNetworkImage(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置自适应屏幕，两者合用
        settings.setSupportZoom(true);          //支持缩放，默认为true。是下面那个的前提。
        settings.setBuiltInZoomControls(true);  //设置内置的缩放控件。若为false，则该WebView不可缩放
        settings.setUseWideViewPort(true);      //扩大比例的缩放
        settings.setLoadWithOverviewMode(true); //自适应屏幕

        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        //5.0以上开启混合模式加载
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From API 21, compatibility mode lets an HTTPS page load some insecure content, such
            // as images, instead of blocking all of it.
            mWebview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        mWebview.setWebViewClient(javaMethod.getWebViewClient());
        mWebview.setWebChromeClient(javaMethod.getWebChromeClient());
        mWebview.addJavascriptInterface(javaMethod, "android");
        // The default is "zh-CN" when nothing is stored. Only "zh-TW" and "en" have their own
        // pages, and every other value, "zh-CN" included, loads the default page.
        String lanuage_type = (String) SharedPreferencesUtils.getParam(mContext, "lanuage_type", "zh-CN");
        if (lanuage_type.equals("zh-TW")) {
            mWebview.loadUrl("https://agreement.example/sdk/zh-TW/user_agreement.html");
        } else if (lanuage_type.equals("en")) {
            mWebview.loadUrl("https://agreement.example/sdk/en/user_agreement.html");
        } else {
            mWebview.loadUrl("https://agreement.example/sdk/user_agreement.html");
        }
        // A WebView holds one chrome client, so setting this one replaces the javaMethod client
        // set above. After that, page titles go to mTitle.
        WebChromeClient wvcc = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                mTitle.setText(title);
            }
        };
        mWebview.setWebChromeClient(wvcc);
    }

    protected void onPause() {
        super.onPause();
    }

    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (mWebview != null) {
            // The WebView first gets blank content and cleared history. It is then detached from
            // its parent before destroy() runs, and the field is set to null afterwards.
            mWebview.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebview.setTag(null);
            mWebview.clearHistory();
            ((ViewGroup) mWebview.getParent()).removeView(mWebview);
            mWebview.destroy();
            mWebview = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When history exists, back goes to the previous page and the key is consumed. On the
        // first page it falls through to the default handling, which closes the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebview.canGoBack()) {
            mWebview.goBack(); //goBack()表示返回WebView的上一页面

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
