/*
 * Shows a server announcement in a WebView, or closes at once when there is none to show. onCreate
 * inflates the layout by name and sets orientation from LeLanConfig. It then reads
 * LeLanConfig.AnnouncementCode and AnnouncementContent, and calls initView only when the code is 0
 * and the content is non-empty. initView wires the buttons and wraps the content in an HTML header
 * and footer before loading it. If the "no notice today" row is toggled on when the page is
 * closed, the current day of the month is saved in the "ANNOUNCEMENT_NOTICE" preferences under the
 * logged-in account id.
 */
package com.example.sdklibrary.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.config.LeLanCode;
import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.utils.ResourceUtil;
import com.example.sdklibrary.utils.log.LeLanLog;

import java.util.Calendar;

import me.shushu.autosize.AutoSizeCompat;

/*
    公告页面
*/
public class AnnouncementActivity extends BaseActivity {
    public static final String TAG = "AnnouncementActivity";
    /**
     * The activity itself, used for by-name resource lookups, the inflater service and the
     * preferences file.
     */
    private Context mContext = this;
    private Button participateActivity;
    private TextView announcementTitle;
    private WebView anncouncementContent;
    private ImageView isNoticeSelect;
    /**
     * Starts false on every creation and is not read back from preferences here, so the row always
     * opens unchecked.
     */
    private boolean noNoticeToday = false;
    private ImageView announcementClose;
    private LinearLayout todayNoNotice;
    /**
     * Markup placed before the announcement text; it is built in initView and used only in the
     * loadDataWithBaseURL call.
     */
    private String divHand;
    /**
     * Markup placed after the announcement text, closing the wrapper div and adding the width
     * script.
     */
    private String divFoot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LeLanLog.i("ActivityLife AnnouncementActivity onCreate ");
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout id is looked up by name at runtime, so a layout called
        // "announcement_activity" must exist in the host app's resources.
        View view = inflater.inflate(ResourceUtil.getLayoutId(mContext, "announcement_activity"), null);
        setContentView(view);

        // 8.0 版本不锁定横竖屏
        if(Build.VERSION.SDK_INT!=Build.VERSION_CODES.O) {
            // Only the landscape and portrait config values request an orientation; any other
            // value leaves the system default.
            if(LeLanConfig.screen_orientation==LeLanCode.SCREEN_LANDSCAPE) {
                Log.e(TAG, "onCreate: 横屏");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if(LeLanConfig.screen_orientation==LeLanCode.SCREEN_PORTRAIT){
                Log.e(TAG, "onCreate: 竖屏");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
        LeLanLog.i("ActivityLife AnnouncementActivity LeLanSDK.getInstance().getAnnouncement().getCode()="+ LeLanSDK.getInstance().getAnnouncement().getCode());
        try {
            // Blocks the main thread for 150 ms before the LeLanConfig fields below are read.
            Thread.sleep(150);
        } catch (InterruptedException e) {
            LeLanLog.d("线程沉睡"+e.getMessage());
        }
        LeLanLog.i("ActivityLife AnnouncementActivity LeLanSDK.getInstance().getAnnouncement().getCode()="+ LeLanSDK.getInstance().getAnnouncement().getCode());
        LeLanLog.i("ActivityLife AnnouncementActivity LeLanSDK.getInstance().getAnnouncement().getCode()="+ LeLanConfig.AnnouncementCode);
        // The decision uses LeLanConfig, not the SDK object logged above. For example, code 0 with
        // empty content finishes, code 0 with text calls initView, and code 1 finishes whatever
        // the content.
        if (LeLanConfig.AnnouncementCode==0){
            if (TextUtils.isEmpty(LeLanConfig.AnnouncementContent)){ //没有公告内容，直接关闭
                // initView is skipped on this path, so the view fields stay null.
                finish();
            }else {
                initView();
            }

        }else {//不显示，activity,直接关闭
            finish();
        }

    }

    @Override
    public Resources getResources() {
        // Applies AutoSizeCompat's density conversion on every resource request, so sizes are
        // scaled before any view reads them.
        AutoSizeCompat.autoConvertDensityOfGlobal(super.getResources());
        return super.getResources();
    }

    private void initView() {
        // All six ids must exist in the layout, because the listeners set below call methods on
        // these fields directly.
        announcementClose=findViewById(ResourceUtil.getId(mContext,"ann_close"));
        announcementTitle=findViewById(ResourceUtil.getId(mContext,"ann_title"));
        anncouncementContent=findViewById(ResourceUtil.getId(mContext,"announcement_content"));
        todayNoNotice=findViewById(ResourceUtil.getId(mContext,"announcement_notice"));
        isNoticeSelect=findViewById(ResourceUtil.getId(mContext,"today_notice_select"));
        participateActivity=findViewById(ResourceUtil.getId(mContext,"participate_activity"));
        // Tapping the row flips noNoticeToday and swaps the check icon to match. The flag is only
        // read when the close button is tapped.
        todayNoNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (noNoticeToday){
                    noNoticeToday=false;
                    isNoticeSelect.setImageResource(ResourceUtil.getDrawableId(mContext,"select_def"));
                }else {
                    noNoticeToday=true;
                    isNoticeSelect.setImageResource(ResourceUtil.getDrawableId(mContext,"select_in"));
                }
            }
        });
        announcementClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the day of the month is saved; the month is computed 1-based just for the
                // log. On 5 March, day is 5 and month is 2+1=3.
                Calendar instance = Calendar.getInstance();

                int day=instance.get(Calendar.DAY_OF_MONTH);
                int month=instance.get(Calendar.MONTH)+1;

                LeLanLog.d("data= "+day+"month="+month);
                // The day is written only when the toggle is on. commit() writes synchronously, so
                // the value is stored before finish() runs.
                if (noNoticeToday){
                    LeLanLog.d("data= "+day+"month="+month);

                    SharedPreferences sharedPreferences = mContext.getSharedPreferences("ANNOUNCEMENT_NOTICE", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit = sharedPreferences.edit();
                    // The key is the account id, so each account keeps its own day. Login data
                    // must already be present, or this chain cannot be resolved.
                    edit.putInt(LeLanSDK.getInstance().getLoginData().getData().getAccount_id(),day);
                    edit.commit();
                }
                finish();

            }
        });
        participateActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Scrollbars are hidden in both directions, and the inside-overlay style keeps them from
        // taking layout space.
        anncouncementContent.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        anncouncementContent.setHorizontalScrollBarEnabled(false);//水平不显示小方块
        anncouncementContent.setVerticalScrollBarEnabled(false); //垂直不显示小方块
        WebSettings webSettings = anncouncementContent.getSettings();
        // A wide viewport with overview mode fits the page to the view width. JavaScript is
        // enabled so the footer's onload script can run.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setSupportZoom(true);
        LeLanLog.d("ann_title="+LeLanConfig.AnnouncementTitle);
        // The title comes from the same LeLanConfig fields that were checked in onCreate.
        announcementTitle.setText(LeLanConfig.AnnouncementTitle);
        // 包裹公告内容，限制元素最大宽度
        divHand="<!DOCTYPE html>\n" +
                "<html lang=\"en\">\n" +
                "<head>\n" +
                "    <meta charset=\"UTF-8\">\n" +
                "    <meta name=\"renderer\" content=\"webkit\">\n" +
                "    <meta name=\"wap-font-scale\" content=\"no\">\n" +
                "    <meta http-equiv=\"X-UA-Compatible\" content=\"IE=edge,chrome=1\"/>\n" +
                "    <meta name='viewport'\n" +
                "          content='width=device-width,initial-scale=1.0, minimum-scale=1.0, maximum-scale=1.0, user-scalable=no'/>\n" +
                "</head>\n" +
                "<body>\n"+"\n<div " +
                "style=\"width: 100%;height: auto;overflow-x:hidden;position: relative;font-size: 3.47vw;line-height: 6vw; color: #444;box-sizing: border-box;padding: 2vw 2.5vw;\">";
        // On load, the script replaces the whole style attribute of every img, div and p element
        // with a max-width of 100%, so wide content stays within the view.
        divFoot="</div>\n" +
                "<script>" +
                "window.onload = function () {\n" +
                "    var imgArr = document.getElementsByTagName('img');\n" +
                "    var divArr = document.getElementsByTagName('div');\n" +
                "    var pArr = document.getElementsByTagName('p');\n" +
                "    setMaxWidth(divArr);\n" +
                "    setMaxWidth(pArr);\n" +
                "    setMaxWidth(imgArr);\n" +
                "\n" +
                "    function setMaxWidth(obj) {\n" +
                "        for (var i = 0; i < obj.length; i++) {\n" +
                "            obj[i].setAttribute('style', 'max-width: 100%!important');\n" +
                "        }\n" +
                "    }\n" +
                "}" +
                "</script>\n" +
                "\n" +
                "</body>\n" +
                "</html>";
        // The content is placed as-is between header and footer and loaded with no base URL, so
        // relative links in it have nothing to resolve against.
        anncouncementContent.loadDataWithBaseURL(null,divHand+LeLanConfig.AnnouncementContent+divFoot,"text/html","UTF-8",null);
    }


    /**
     * Opens the floating ball, then starts the given activity in a new task with the path in the
     * "page" extra, and closes this page.
     */
    private void jumpActicity(Class cla, String path) {
        LeLanSDK.getInstance().openFloatBall(this);
        Intent intent = new Intent(mContext, cla);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("page", path);
        mContext.startActivity(intent);

        finish();
    }
}
