/*
 * Base activity for the SDK screens that tracks each instance's lifecycle and applies shared
 * behaviour. It adds every instance to ActivityUtil in onCreate and removes it in onDestroy. It
 * sets activityActive between onResume and onPause, and registers the EditttextUtil touch
 * listener. It also applies the saved UI language in attachBaseContext, which runs before
 * onCreate, and adds a fade transition to every finish.
 */
package com.example.sdklibrary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.example.sdklibrary.listener.TouchListener;
import com.example.sdklibrary.utils.ActivityUtil;
import com.example.sdklibrary.utils.LanguageUtils;
import com.example.sdklibrary.utils.ResourceUtil;
import com.example.sdklibrary.utils.SharedPreferencesUtils;
import com.example.sdklibrary.utils.edittextutil.EditttextUtil;

/*
   自定义基类Activity
 */
public class BaseActivity extends Activity implements TouchListener {
private static final String TAG = "LeLanSDK BaseActivity";


    /**
     * True only between onResume and onPause of this instance.
     */
    protected boolean activityActive = false;
    /**
     * An instance field, so for each activity it goes from 0 to 1 in onCreate and back in
     * onDestroy; it does not count activities across the app.
     */
    protected int activityNumbers = 0;

    public boolean isActivityActive() {
        return activityActive;
    }

    public void setActivityActive(boolean state) {
        this.activityActive = state;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityNumbers++;
        EditttextUtil.setTouchListener(this, this);
        ActivityUtil.getInstance().addActivity(this);

    }
    @Override
    public void finish() {
        super.finish();

        // Called after super.finish() so the closing transition uses the two fade animations,
        // looked up by name.
        overridePendingTransition(ResourceUtil.getAnimId(this, "fade_in"), ResourceUtil.getAnimId(this, "fade_out"));
    }


    @Override
    public void gettouchlistenersuccess(Boolean dialogIsAlive) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        activityNumbers--;
        ActivityUtil.getInstance().removeActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        activityActive=true;
        Log.e(TAG, "ActivityLife onResume activityActive="+activityActive+"num="+activityNumbers );

    }

    @Override
    protected void onPause() {
        super.onPause();
        activityActive=false;
        Log.e(TAG, "ActivityLife onPause activityActive="+activityActive +"num="+activityNumbers);

    }

    // 按保存的语言设置界面语言
    @Override
    protected void attachBaseContext(Context newBase) {
        // Returns "" when no language was saved. Below API 24 the language is applied through
        // changeAppLanguage and the original context is attached; from API 24 on, the context
        // returned by LanguageUtils.attachBaseContext is attached instead.
        String ui_language_choice = (String) SharedPreferencesUtils.getParam(newBase, "lanuage_type", "");
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            LanguageUtils.changeAppLanguage(newBase, ui_language_choice);
            super.attachBaseContext(newBase);
        } else {
            super.attachBaseContext(LanguageUtils.attachBaseContext(newBase, ui_language_choice));
        }
    }


}
