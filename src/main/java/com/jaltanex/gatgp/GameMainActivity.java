/*
 * Hosts the game engine's player view as a full-screen activity and connects it to a login and
 * payment SDK, push messaging, crash reporting, device queries, runtime permission prompts and a
 * remote object store. Public methods take and return plain strings and ints. Most of them move
 * onto the UI thread with runOnUiThread, or onto the SDK's main thread with runOnMainThread,
 * before they touch views or the SDK. Results that arrive later go back through
 * UnityPlayer.UnitySendMessage to the "SdkGameObject" object; direct queries return strings, and
 * SdkCallFunc dispatches many of them by a JSON "funname". Lifecycle and input events are
 * forwarded to both the SDK and the player. ShowChargeView stashes the amount and product id so
 * the SDK's pay-success callback can report them.
 */
package com.jaltanex.gatgp;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.bean.LeLanPayParams;
import com.example.sdklibrary.config.LeLanCode;
import com.example.sdklibrary.listener.ILeLanSDKListener;
import com.example.sdklibrary.utils.login.FbICallback;
import com.jaltanex.gatgp.input.InputDialogManager;
import com.jaltanex.gatgp.input.InputDialogSetting;
import com.jaltanex.gatgp.input.WellcomeDialog;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.unity3d.player.UnityPlayer;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class GameMainActivity extends Activity
{
    /**
     * Created in onCreate and set as the content view. Every key, touch, focus, configuration and
     * lifecycle step below is forwarded to it, so none of those overrides may run before onCreate
     * has assigned it.
     */
    protected UnityPlayer mUnityPlayer;

    private static String TAG = "GameMainActivity_tw";
    String ext;
    private String uid = "";
    private String platformid;


    private String isFbShow; //是否显示fb
    private String isEvalShow;//是否显示好评
    private String isTWDCurrency; //充值币种
    private String isFbEffectShow; //是否显示fb功能
    private String isMorePayShow; //是否显示多支付弹窗
    /**
     * Both values are concatenated into the OnLoginOtherInfo message after a login and again after
     * an account switch, so changing them changes what the game receives in both places.
     */
    private final String CHCANGE_ACCOUNT = "1";//切换账号
    private String USER_CENTER = "0";//用户中心
    private String eyouCopyContent;//易游类型复制的内容


    /**
     * Stays null until initUpload runs. UploadFile, download, cancelTransfer and getSignKey each
     * test it first, and either do nothing or return "0" while it is null.
     */
    private RemoteStorage remoteStorage;
    /**
     * The runnables posted by the two ShowInputDialog variants read this field rather than a local
     * copy. A runnable therefore shows whichever settings object was assigned last before it ran.
     */
    private InputDialogSetting setting;

    /**
     * Written by RunDownloadApk on the calling thread and read inside the runnable it posts to the
     * UI thread.
     */
    private String apkPath = null;


    public String PLANTFORM_NAME = "samplegame";

    String callbackurl = "";

    private HwSdkChargeInfo info = new HwSdkChargeInfo();


    /**
     * Sets up an immersive full-screen window before attaching the player view. It then starts
     * crash reporting and push, and initialises the login/pay SDK with a listener that relays SDK
     * events to the game.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {

        // Android requires window features to be requested before any content is set, which is why
        // this comes first, ahead of setContentView further down.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().takeSurface(null);

        // Requests a 16-bit RGB surface without an alpha channel.
        getWindow().setFormat(PixelFormat.RGB_565);

        // Keeps the display awake for as long as this window is visible, so the screen does not
        // dim during play.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        WindowManager.LayoutParams  mWindowAttributes = getWindow().getAttributes();
        // The same immersive flags are also applied to the decor view below for API 19 and later.
        // Here they go into the window attributes, which are written back with setAttributes.
        mWindowAttributes.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        getWindow().setAttributes(mWindowAttributes);

        // API levels 12 to 18 get a single call on the decor view. API 19 and later get the
        // immersive-sticky flags, which exist only from API 19. API 11 and below take neither
        // branch.
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.GONE);
        } else if (Build.VERSION.SDK_INT >= 19)
        {
            View decorView = this.getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }


        // Crash reporting is initialised before the player is constructed, so failures during
        // player start-up are also covered.
        CrashReport.initCrashReport(getBaseContext(), "YOUR_BUGLY_APP_ID", false);


        mUnityPlayer = new UnityPlayer(this);
        // Reads the player's "hide_status_bar" setting and falls back to true when the setting is
        // absent, so the window goes full screen by default.
        boolean hideStatusBar = mUnityPlayer.getSettings().getBoolean("hide_status_bar", true);
        if (hideStatusBar) getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN, android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(mUnityPlayer);
        // Gives the player view focus so that key events are delivered to it.
        mUnityPlayer.requestFocus();

        // Captures the screen size in pixels for the orientation at creation time. Later rotations
        // do not update these fields.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        width = dm.widthPixels;
        height = dm.heightPixels;

        // Replaces the field's initial 150 with the brightness found at start-up. ResetLight later
        // restores this value, clamped.
        defaultLigt = BrightnessUtil.getScreenBrightness(this);

        //个推推送
        GeTuiManager.GetInstance().initialize(getApplicationContext());

        if (android.os.Build.VERSION.SDK_INT >= 24) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        }
        // Relays SDK events to the game object. The listener is kept in a field because
        // OnBackButtonClick passes the same instance to the SDK's exit call.
        leLanSDKListener = new ILeLanSDKListener() {
            @Override
            public void onInitSuccess(int code, String message) {
                Log.d(TAG, "init success code=" + code + " message=" + message);

                // 初始化成功后，处理SDK回调事件
                UnityPlayer.UnitySendMessage("SdkGameObject", "SdkInitFinish", "success");

            }

            @Override
            public void onResult(int code, String message) {
                Log.d(TAG, "onResult code=" + code + " message=" + message);
            }

            @Override
            public void onLoginSuccess(int code, String message, String timeStamp, String tick, String name, boolean isFirstLogin) {
                Log.d(TAG, "onLoginSuccess code=" + code + " message=" + message + " timeStamp=" + timeStamp + " tick=" + tick + " name=" + name + " isFirstLogin=" + isFirstLogin);
                // This analytics event fires on every successful login. The first-login branch
                // below adds a registration event on top of it.
                LeLanSDK.getInstance().adjustNormalEvent("om3fe7");
                // The SDK's message is used both as uid and as guid, and tick becomes usertoken.
                // For example, message "123", tick "abc" and timeStamp "t" give a payload
                // containing uid "123", usertoken "abc", timestamp "t", guid "123", an empty
                // ctext, and channelID "sy|200191014" from GetPlatformChanleId.
                JSONObject json = new JSONObject();
                try {
                    json.put("uid", message);
                    json.put("usertoken", tick);
                    json.put("timestamp", timeStamp);
                    json.put("guid", message);
                    json.put("ctext", "");
                    json.put("channelID", GetPlatformChanleId());//sy|渠道号
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.d("ExampleSDK", "onLoginResult -- :" + json.toString());
                // The login payload is sent first, and then OnLoginOtherInfo. In that second
                // message the callback-URL type is the literal 2, not a field.
                UnityPlayer.UnitySendMessage("SdkGameObject", "OnloginOnFinish", json.toString());
                //在这里，推送SDK一些登陆需要的数据到Unity:
                //changeAccount：切换账号
                //userCenter-用户中心
                //charge_callback_url_type-回调地址类型
                //changeAccount=1 //平台SDK给游戏显示-切换账号 1显示，0不显示
                //userCenter=0 //平台SDK给游戏显示-用户中心 1显示，0不显示
                //charge_callback_url_type=1 //安购充值回调地址Key 0:原游服配置充值回调地址;1:动态扩展字段传入充值回调地址
                //eg: changeAccount=1|userCenter=0|charge_callback_url_type=2
                UnityPlayer.UnitySendMessage("SdkGameObject", "OnLoginOtherInfo", "changeAccount=" + CHCANGE_ACCOUNT + "|userCenter=" + USER_CENTER + "|charge_callback_url_type=" + 2);

                //新注册用户 adjust打点一次
                if (isFirstLogin) {
                    // Runs only when the SDK flags the login as the first one. The registration
                    // log uses the login message as the user id.
                    LeLanSDK.getInstance().adjustNormalEvent("pgou4s");
                    LeLanSDK.getInstance().logCompletedRegistrationEvent(GameMainActivity.this,message);
                }
            }

            @Override
            public void onSwitch() {
                //游戏知道用户进行切换账号，游戏切记把当前登录的sdk 账号清掉，否则游戏会对此进行封号
                Log.d(TAG, "onSwitch: 游戏知道用户进行切换账号");
                // After a switch the game first gets OnSwitchAccount with an empty argument, then
                // the same OnLoginOtherInfo string that a login sends.
                UnityPlayer.UnitySendMessage("SdkGameObject", "OnSwitchAccount", "");
                UnityPlayer.UnitySendMessage("SdkGameObject", "OnLoginOtherInfo", "changeAccount=" + CHCANGE_ACCOUNT + "|userCenter=" + USER_CENTER + "|charge_callback_url_type=" + 2);

            }

            @Override
            public void onPlaySuccess(int code, String message, LeLanPayParams lePayParams) {
                // Reports the amount and product id stored by the most recent ShowChargeView, not
                // the values in lePayParams. Double.valueOf needs the stored amount to be a
                // decimal string such as "4.99"; a non-numeric or still-null amount throws here.
                String cType = GetCurrencyType();
                LeLanSDK.getInstance().adjustPayEvent("f6o7c3", _money, cType);
                LeLanSDK.getInstance().logPurchasedEvent(GameMainActivity.this, 1,"product", _productId, cType,Double.valueOf(_money));
            }

            @Override
            public void onExit(int code, String message) {
                // The SDK's exit callback, which OnBackButtonClick triggers, reaches the game as
                // ExitGame.
                UnityPlayer.UnitySendMessage("SdkGameObject", "ExitGame", "");//这里可以实现退
            }

        };
        // TODO 接入SDK：SDK初始化,游戏的ID
        LeLanSDK.getInstance().initData(this, LeLanCode.SCREEN_LANDSCAPE, leLanSDKListener);

        // This analytics event is sent on every activity creation, right after the SDK init call
        // has been issued.
        LeLanSDK.getInstance().adjustNormalEvent("on96zc");
    }

    /**
     * Returns "WIFI" on Wi-Fi. On mobile data it returns "2G", "3G" or "4G" according to the
     * listed subtypes, and the platform's subtype name unchanged for any subtype not listed. It
     * returns "" when there is no connected network or the transport is neither Wi-Fi nor mobile.
     * For example, an LTE connection gives "4G".
     */
    public String GetNetworkType()
    {
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, which the next check
        // covers.
        NetworkInfo info = conMgr.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return "WIFI";
            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                //mobiel
                //3G/4G/5G
                int networkType = info.getSubtype();
                String typeName = info.getSubtypeName();
                switch (networkType) {
                    //2G
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                        typeName = "2G";
                        break;

                    //3G【联通，电信，移动】

                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_HSDPA://3.5G
                    case TelephonyManager.NETWORK_TYPE_HSUPA://3.5G
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        typeName = "3G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE://4G
                        typeName = "4G";
                        break;

                    // An unlisted subtype whose name matches one of the three names below,
                    // ignoring case, still maps to "3G". Any other name is returned exactly as the
                    // platform reports it.
                    default:
                        //中国移动 联通 电信 三种3G制式
                        if (typeName.equalsIgnoreCase("TD-SCDMA") || typeName.equalsIgnoreCase("WCDMA") || typeName.equalsIgnoreCase("CDMA2000")) {
                            typeName = "3G";
                        }
                        break;
                }
                return typeName;
            }

        }
        // Reached when there is no connected network, or when a connected network is neither Wi-Fi
        // nor mobile.
        return "";
    }

    /**
     * Stores the level in settingLigt and applies it on the UI thread. The runnable reads the
     * field, so if two calls happen before it runs, the later value is applied.
     */
    public void SetLight(int light) {
        settingLigt = light;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BrightnessUtil.setBrightness(GameMainActivity.this, settingLigt);
            }
        });
    }

    /**
     * Restores the start-up brightness clamped to the range 50 to 200. For example, a captured 20
     * becomes 50, 255 becomes 200, and 150 is kept as it is. onDestroy calls this.
     */
    public void ResetLight() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int light = defaultLigt;
                if (light < 50) {
                    light = 50;
                }
                if (light > 200) {
                    light = 200;
                }
                BrightnessUtil.setBrightness(GameMainActivity.this, light);
            }
        });
    }

    public void RunDownloadApk(String apkPath) {
        this.apkPath = apkPath;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse("file:///" + GameMainActivity.this.apkPath), "application/vnd.android.package-archive");
                startActivity(intent);
            }
        });
    }

    /**
     * 复制内容到剪切板
     *
     * @param content
     */
    public void CopyContent(String content) {
        Log.d(TAG, "CopyContent:" + content);
        eyouCopyContent = content;
        // The clipboard work runs on the UI thread. Any exception there is caught and logged, so a
        // clipboard failure does not propagate.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.d(TAG, "CopyContent 1 runOnUiThread:" + content);
                    ClipboardManager clipboard = (ClipboardManager) GameMainActivity.this.getSystemService(Context.CLIPBOARD_SERVICE);
                    Log.d(TAG, "CopyContent 2 runOnUiThread:" + content);
                    // Stores the text as plain clip data under the label "Label".
                    ClipData clipData = ClipData.newPlainText("Label", content);
                    clipboard.setPrimaryClip(clipData);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }


    //推送
    public String GetGeTuiClientid() {
        // Delegates to the push manager and returns its client id for this install.
        return GeTuiManager.GetInstance().getClientid(getApplicationContext());
    }

    /**
     * Builds a fresh settings object with background colour 0 and shows the input dialog on the UI
     * thread. ShowInputDialogWhite is identical except for background colour 1.
     */
    public void ShowInputDialog(int fromId, int kbtype, int x, int y, int fontSize, int gravity, int width, String defaultText) {
        setting = new InputDialogSetting();
        setting.setFromId(fromId);
        setting.setKeyboardType(kbtype);
        setting.setX(x);
        setting.setY(y);
        setting.setFontSize(fontSize);
        setting.setGravity(gravity);
        setting.setWidth(width);
        setting.setText(defaultText);
        setting.setBgcolor(0);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                InputDialogManager.GetInstance().Show(GameMainActivity.this, setting);
            }
        });
    }

    public void ShowInputDialogWhite(int fromId, int kbtype, int x, int y, int fontSize, int gravity, int width, String defaultText) {
        setting = new InputDialogSetting();
        setting.setFromId(fromId);
        setting.setKeyboardType(kbtype);
        setting.setX(x);
        setting.setY(y);
        setting.setFontSize(fontSize);
        setting.setGravity(gravity);
        setting.setWidth(width);
        setting.setText(defaultText);
        // This background value is the only difference from ShowInputDialog.
        setting.setBgcolor(1);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                InputDialogManager.GetInstance().Show(GameMainActivity.this, setting);
            }
        });
    }

    public void HideInputDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                InputDialogManager.GetInstance().Hide();
            }
        });
    }

    /**
     * Returns the telephony device id. If the call throws, for example with a SecurityException
     * when the phone-state permission is missing, it returns "10000". A null from getDeviceId is
     * returned as null.
     */
    public String GetDeviceIdIMEI() {
        String IMEI = "10000";
        try {
            TelephonyManager tm = (TelephonyManager) getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            return tm.getDeviceId();
        } catch (Exception ex) {
        }
        return IMEI;
    }

    /*
    * 获取设备内存大小(kB)
    */
    public long getTotalInternalMemorySize() {
        // Reads only the first line of /proc/meminfo, which the Linux kernel prints as the
        // MemTotal entry in kB, for example "MemTotal:        3809412 kB".
        String path = "/proc/meminfo";
        String firstLine = null;
        int totalRam = 0;
        BufferedReader br = null;
        try {
            br = new BufferedReader(new FileReader(path), 8);
            String line;
            if ((line = br.readLine()) != null) {
                firstLine = line;
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // The number lies between the first ':' and the first 'k'. This works because the label
        // MemTotal contains no lowercase k. In the example, the trimmed text "3809412" is parsed
        // to 3809412 kB.
        int beginIndex = firstLine.indexOf(':');
        int endIndex = firstLine.indexOf('k');
        firstLine = firstLine.substring(beginIndex + 1, endIndex).trim();
        totalRam = Integer.parseInt(firstLine);
        return totalRam;
    }

    /** 获取系统语言编码*/
    public static String getSystemLanguage() {
        // Returns the default locale's language code, such as "en" or "zh", without any region
        // part.
        return Locale.getDefault().getLanguage();
    }

    /** 获取系统语言列表*/
    public static Locale[] getSystemLanguageList() {
        // Returns every locale the runtime supports, not the user's preferred languages.
        return Locale.getAvailableLocales();
    }

    /** 获取手机系统版本号*/
    public String getSystemVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    /** 获取手机型号*/
    public String getSystemModel() {
        return android.os.Build.MODEL;
    }

    /** 获取手机厂商*/
    public static String getDeviceBrand() {
        return android.os.Build.BRAND;
    }

    /** 获取当前手机电量和充电状态 */
    private int[] getBattery() {
        int batteryLevel = 0;
        int isCharging = 0;  // 0 = disable, 1 = enable

        // Passing a null receiver returns the current sticky battery intent without registering
        // anything, so there is nothing to unregister later.
        Intent batteryIntent = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (batteryIntent != null) {
            if (batteryIntent.getExtras() != null) {
                // 电量
                int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
                // Converts the raw level to a percentage with integer division. For example, level
                // 45 on scale 50 gives 90, and level 7 on scale 9 gives 77.
                batteryLevel = level * 100 / scale;
                // 充电状态
                int status = batteryIntent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                if (status == BatteryManager.BATTERY_STATUS_CHARGING ||
                        status == BatteryManager.BATTERY_STATUS_FULL) {
                    isCharging = 1;
                } else {
                    isCharging = 0;
                }
            }
        }
        return new int[]{batteryLevel, isCharging};
    }

    /**OPPO是否有刘海屏*/
    public static boolean hasNotchInScreenAtOppo(Context context) {
        // Checks a vendor-declared system feature through the package manager. No reflection is
        // needed here, unlike the two methods below.
        boolean ret = context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
        Log.d("example", "------Oppo-----ret-----" + ret);
        return ret;
    }

    /**
     * Bit values for the vendor feature query. hasNotchInScreenAtVoio passes only
     * NOTCH_IN_SCREEN_VOIO.
     */
    public static final int ROUNDED_IN_SCREEN_VOIO = 0x00000008;
    public static final int NOTCH_IN_SCREEN_VOIO = 0x00000020;

    /**VIVO是否有刘海屏*/
    public static boolean hasNotchInScreenAtVoio(Context context) {
        boolean ret = false;
        try {
            ClassLoader classLoader = context.getClassLoader();
            Class FtFeature = classLoader.loadClass("com.util.FtFeature");
            Method get = FtFeature.getMethod("isFeatureSupport", int.class);
            // The method is invoked with the Class object as receiver. For a static method,
            // reflection ignores the receiver.
            ret = (boolean) get.invoke(FtFeature, NOTCH_IN_SCREEN_VOIO);
            Log.d("example", "--result----Voio-----ret-----" + ret);
        } catch (ClassNotFoundException e) {
            Log.e("example", "Voio hasNotchInScreen ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("example", "Voio hasNotchInScreen NoSuchMethodException");
        } catch (Exception e) {
            Log.e("example", "Voio hasNotchInScreen Exception");
        } finally {
            return ret;
        }
    }

    /**Huawei是否有刘海屏*/
    public static boolean hasNotchInScreenAtHuawei(Context context) {
        boolean ret = false;
        try {
            ClassLoader classLoader = context.getClassLoader();
            Class HwNotchSizeUtil = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            ret = (boolean) get.invoke(HwNotchSizeUtil);
            Log.d("example", "--result----Huawei-----ret-----" + ret);
        } catch (ClassNotFoundException e) {
            Log.e("example", "Huawei hasNotchInScreen ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("example", "Huawei hasNotchInScreen NoSuchMethodException");
        } catch (Exception e) {
            Log.e("example", "Huawei hasNotchInScreen Exception");
        } finally {
            return ret;
        }
    }


    /**
     * Creates the welcome dialog lazily on the UI thread and reuses it on later calls, until
     * HideWellcomeDialog clears the reference.
     */
    public void ShowWellcomeDialog(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(wcDialog == null){
                    wcDialog = new WellcomeDialog(GameMainActivity.this);
                }
                wcDialog.show();
            }
        });
    }


    public void HideWellcomeDialog(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The dialog is hidden, dismissed and then cleared, so the next ShowWellcomeDialog
                // builds a new one.
                if(wcDialog != null){
                    wcDialog.hide();
                    wcDialog.dismiss();
                    wcDialog = null;
                }
            }
        });
    }

    @Override
    /**
     * 获取权限时回调
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.d("Unity", "> onRequestPermissionsResult :" + requestCode);
        String msg = "";
        // The result is the request code followed by each grant result after a '|'. Granted is 0
        // and denied is -1. For example, code 100 with the first permission granted and the second
        // denied sends "100|0|-1". A cancelled request with no results sends just "100".
        for (int i = 0; i < grantResults.length; ++i) {
            msg += "|";
            msg += String.valueOf(grantResults[i]);
        }
        UnityPlayer.UnitySendMessage("SdkGameObject", "OnPermissionsReturn", String.valueOf(requestCode) + msg);
    }

    @Override public boolean dispatchKeyEvent(KeyEvent event) {
        // Multiple-action key events go straight to the player. Other events take normal dispatch,
        // which reaches the onKeyDown and onKeyUp overrides below, and those forward them too.
        if(event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }

    /**
     * Every key, touch and generic motion event goes to the player, and the player's return value
     * decides whether the event counts as handled. These overrides do not call super, so
     * Activity's own back-key handling in onKeyUp, which would call onBackPressed, is bypassed.
     */
    @Override public boolean onKeyUp(int keyCode, KeyEvent event) { return mUnityPlayer.injectEvent(event);  }
    @Override public boolean onKeyDown(int keyCode, KeyEvent event) { return mUnityPlayer.injectEvent(event);  }
    @Override public boolean onTouchEvent(MotionEvent event) { return mUnityPlayer.injectEvent(event);  }
    @Override public boolean onGenericMotionEvent(MotionEvent event) { return mUnityPlayer.injectEvent(event);  }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is forwarded to the SDK together with this activity.
        LeLanSDK.getInstance().onActivityResult(requestCode, resultCode, data, this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The SDK is notified before super runs, and the new intent itself is not passed to it.
        LeLanSDK.getInstance().onNewIntent();
        super.onNewIntent(intent);
    }

    @Override public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        // Lets the player know when this window gains or loses focus.
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    @Override
    protected void onStart() {
        //TODO 可以不调用，有少量统计需求调用
        LeLanSDK.getInstance().onStart();
        super.onStart();
    }

    @Override
    protected void onRestart() {
        // In start, restart and resume, the SDK hook runs before super. In pause and stop, the SDK
        // hook also runs first, and then super.
        LeLanSDK.getInstance().onRestart(this);
        super.onRestart();
    }

    @Override
    protected void onResume() {
        // TODO 接入SDK:建议Activity页面的生命周期方法与SDK生命周期方法绑定
        LeLanSDK.getInstance().onResume(GameMainActivity.this);
        super.onResume();
        // The player resumes after super.onResume, and the game object then receives OnResume.
        mUnityPlayer.resume();
        UnityPlayer.UnitySendMessage("SdkGameObject", "OnResume", "");
    }

    @Override
    protected void onPause() {
        LeLanSDK.getInstance().onPause(this);
        super.onPause();
        // The player pauses after super.onPause, and the game object then receives OnPause.
        mUnityPlayer.pause();
        UnityPlayer.UnitySendMessage("SdkGameObject", "OnPause", "");
    }

    @Override
    protected void onStop() {
        LeLanSDK.getInstance().onStop(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Teardown order: SDK, then player, then super, then a brightness reset posted to the UI
        // thread. System.exit(0) then ends the whole process instead of leaving it cached, so the
        // next launch starts again from onCreate.
        LeLanSDK.getInstance().onDestroy();
        mUnityPlayer.quit();
        super.onDestroy();
        ResetLight();
        System.exit(0);
    }

    // This ensures the layout will be correct.
    @Override public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        mUnityPlayer.configurationChanged(configuration);
    }

    /**
     * Hops to the UI thread and then onto the SDK's main thread before login. OnShowLoginView is
     * another entry point to this same path.
     */
    public void showLoginView() {
        Log.d(TAG, "showLoginView");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LeLanSDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        LeLanSDK.getInstance().login(GameMainActivity.this);
                    }
                });

            }
        });
    }



    /**
     * Only the SDK's main-thread hop is used here. When this is reached from SdkCallFunc, it
     * already sits inside a runOnUiThread.
     */
    public void ChangeAccount() {
        LeLanSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                LeLanSDK.getInstance().onSwitch(GameMainActivity.this);
            }
        });
    }

    public void BindingAccount() {
        LeLanSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                LeLanSDK.getInstance().openBinding(GameMainActivity.this);
            }
        });
    }

    public void Usercenter() {
        LeLanSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                LeLanSDK.getInstance().startHelpAc(GameMainActivity.this);
            }
        });
    }

    /**
     * Fixed at 1. GetCurrencyType takes its fixed-currency branch only for 2, so with this value
     * the currency always comes from the SDK. The same 1 is passed to pay as the pay type.
     */
    private int GetPayType () {
        return 1;
    }

    /**
     * Null until the first ShowChargeView. The pay-success callback reads both fields, and each
     * new charge overwrites them.
     */
    private String _money;
    private String _productId;


    /**
     * Every key read below is required, including balance, roleName, guildName, vipLevel and
     * roleLevel, which are read but not used for payment. A missing key makes getString throw. The
     * catch below swallows that, so no payment starts and nothing is sent to the game.
     */
    public void ShowChargeView(String infoStr) throws JSONException {
        try {

            Log.d(TAG, "pay");

            Log.d(TAG, "充值---" +infoStr);

            JSONObject jsonObject = new JSONObject(infoStr);

            final String callbackurl = jsonObject.getString("callbackURL");
            String balance = jsonObject.getString("balance");
            String roleName = jsonObject.getString("roleName");

            final String serverId = jsonObject.getString("serverId");
            final String serverName = jsonObject.getString("serverName");

            final String amount = jsonObject.getString("amount");
            String guild = jsonObject.getString("guildName");
            final String des = jsonObject.getString("des");
            String VIPlevel = jsonObject.getString("vipLevel");
            String roleLevel = jsonObject.getString("roleLevel");

            final String roleId = jsonObject.getString("roleId");

            final String productId = jsonObject.getString("productId");

            final String productName = jsonObject.getString("productName");

            final String ctext = jsonObject.getString("ctext");

            // Stored before the pay call so that onPlaySuccess can report this charge's amount and
            // product.
            _money = amount;
            _productId = productId;

            // The pay parameters are built and submitted on the SDK's main thread. The discount
            // field is always "0", and the currency comes from GetCurrencyType.
            LeLanSDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    LeLanPayParams params = new LeLanPayParams();
                    params.setProductId(productId);
                    params.setProductName(productName);
                    params.setProductDesc(des);
                    params.setPrice(amount);
                    params.setServerId(serverId);
                    params.setServerName(serverName);
                    params.setRoleId(roleId);
                    params.setPayNotifyUrl(callbackurl);
                    params.setExtension(ctext);
                    params.setCurrency(GetCurrencyType());
                    params.setReduce("0");
                      //Android单币种传1;双币种2;TGP单币种传3
                        int tp = GetPayType();//TODO 接入SDK:GetPayType游戏获取sdk参数,可以去掉这个内部方法

                    LeLanSDK.getInstance().pay(GameMainActivity.this, params, tp);
                    // This event records that payment was started. Success is reported separately
                    // in onPlaySuccess.
                    LeLanSDK.getInstance().adjustNormalEvent("p2jflv");
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void LaunchAppDetail() {
        // Called on the caller's thread, with no thread hop, unlike the account methods above.
        LeLanSDK.getInstance().launchAppDetail(GameMainActivity.this);
    }

    public void SendExtendDataRoleCreate(String info) {
        try {
            Log.d("ExampleSDK", "SendExtendDataRoleCreate =" + info);

            // The JSON is parsed only as a check. Unparseable input throws before the event, so no
            // role-creation event is sent.
            JSONObject jsonObject = new JSONObject(info);
            //创建角色
            LeLanSDK.getInstance().adjustNormalEvent("pfi2kx");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //角色升级相关
    public void SendExtendDataRoleLevelUpdate(String info) {
        try {
            JSONObject jsonObject = new JSONObject(info);
            String roleLevel = jsonObject.getString("roleLevel");
            // Only the exact levels 10, 20 and 30 send an event, so level 11 sends nothing. A
            // non-numeric roleLevel throws NumberFormatException, which is caught and logged.
            int roleLevl_ = Integer.parseInt(roleLevel);
            //角色升级10级
            if (roleLevl_ == 10) {
                LeLanSDK.getInstance().adjustNormalEvent("vouo92");
            } else if (roleLevl_ == 20) {
                //角色升级20级
                LeLanSDK.getInstance().adjustNormalEvent("irr1ls");
            } else if (roleLevl_ == 30) {
                //角色升级30级
                LeLanSDK.getInstance().adjustNormalEvent("aj1ohv");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    
    
    public void exit() {
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    //测试退出调用sdk的退出界面
    public void OnBackButtonClick() {
        //TODO 这里用runOnUiThread和LeLanSDK(MainThread一样的原因)
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Opens the SDK's exit flow with the shared listener. Its onExit callback then
                // sends ExitGame to the game object.
                LeLanSDK.getInstance().exit(GameMainActivity.this,leLanSDKListener);
            }
        });
    }

    public void OnShowExitConfirmPanel() {
        // Passes the request straight to the game object with an empty argument.
        UnityPlayer.UnitySendMessage("SdkGameObject", "OnShowExitConfirmPanel", "");
    }

    public void OnRelogin(String msg) {
        // TODO 接入SDK:游戏重新登陆
        UnityPlayer.UnitySendMessage("SdkGameObject", "OnRelogin", msg);
     }

    public void OnShowLoginView() {
        showLoginView();
    }

    /**
     * 获取平台名称方法
     *
     * @return
     */
    public  String GetPlatformName() {
        // Returns a fixed platform name.
        return "sysdk";
    }

    public void startForGiftFaceBook(String url) {

    }

    /**
     * 获取渠道号方法
     *
     * @return
     */
    public String GetPlatformChanleId() {
        // The same fixed id that the login payload sends as channelID.
        return "sy|200191014";
    }

    public String GetKKKChanleId() {
        return "";
    }

    /**
     * Returns "TWD" only when the pay type is 2. Otherwise it asks the SDK, which is the path
     * taken while GetPayType returns 1.
     */
    public String GetCurrencyType() {
        String currency = "";
        if (GetPayType() == 2) {
            currency = "TWD";
        } else {
            currency =  LeLanSDK.getInstance().getCurrencyType(this);
        }
        return currency;
    }

    public void getFaceBookQuantity(String str) {

    }

    /**
     * Returns the installed package's versionName, or "" if the lookup throws.
     */
    public String getVersion() {
        String version = "";

        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            version = info.versionName;
            Log.d("Unity", version);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return version;
    }

    /**
     * Parses {"funname": ..., "args": ...} and dispatches on funname. Queries return their value
     * directly, action branches leave result as "", and joinQQGroup returns "true", "false" or
     * "qq_is_not_avilible". Unparseable JSON leaves funname as "", which matches no branch and
     * returns "". Any exception inside a branch is swallowed, and the current result is returned.
     */
    public String SdkCallFunc(String info) {
        String result = "";
        String funname = "";
            String data = "";
        try {
            JSONObject jsonObject = new JSONObject(info);
            funname = jsonObject.getString("funname");
            data = jsonObject.getString("args");
        } catch (JSONException e) {
            e.printStackTrace();
            Log.d("example", "== sdkInfoerror ==");
        }
        // Arguments are separated by '#'. For example, args "A#B" gives ["A","B"], and an empty
        // args string gives [""], so parame[0] always exists.
        String[] parame =data.split("#");


        try {
            // ChangeAccount and BindingAccount are wrapped in runOnUiThread, while UserCenter is
            // called directly. All three then make their own SDK main-thread hop.
            if(funname.equals("ChangeAccount")){
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        GameMainActivity.this.ChangeAccount();
                        Log.d("example", "== sdkInfo1 ==");
                    }
                });
            }else if(funname.equals("BindingAccount")){
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        GameMainActivity.this.BindingAccount();
                        Log.d("example", "== sdkInfo1 ==");
                    }
                });
            }else if(funname.equals("UserCenter")){
                Usercenter();
                Log.d("example", "== sdkInfo2 ==");
            }else if(funname.equals("isFbShow")){
                Log.d("ExampleSDK", "SDKCallFunc isFbShow=" + isFbShow);
                return isFbShow;
            }else if(funname.equals("isEvalShow")){
                Log.d("ExampleSDK", "SDKCallFunc isEvalShow=" + isEvalShow);
                return isEvalShow;
            }else if(funname.equals("isTWDCurrency")){
                // The field is not read here; this query always answers "1".
                Log.d("ExampleSDK", "SDKCallFunc isTWDCurrency= 1" );
                return 1+"";
            }else if(funname.equals("isFbEffectShow")){
                Log.d("ExampleSDK", "SDKCallFunc isFbEffectShow=" + isFbEffectShow);
                return isFbEffectShow;
            }else if(funname.equals("isShowLive")){
                // This query always answers "0".
                Log.d("ExampleSDK", "SDKCallFunc isShowLive= 0" );
                return 0+"";
            }else if(funname.equals("openEyouFaceBook")){
                Log.d(TAG, "openEyouFaceBook");
            }else if(funname.equals("openGooglePlayShop")){
                Log.d(TAG, "openGooglePlayShop");
            }else if(funname.equals("openTWDCurrency")){
                Log.d(TAG, "openTWDCurrency");
            }else if(funname.equals("openFbEffectShow ")){
                Log.d(TAG, "openFbEffectShow");
            }else if(funname.equals("openShowLive")){
                Log.d(TAG, "openShowLive");
            }else if(funname.endsWith("openCustomerService")){
                Log.d(TAG, "openCustomerService");
            }else if(funname.equals("joinQQGroup")){
                if(!isQQAvilible(this)){
                    result = "qq_is_not_avilible";
                    return result;
                }
                // The whole args string, not parame[0], is passed as the group key.
                result = Boolean.toString(joinQQGroup(data));
            }else if(funname.equals("hasNotchInScreen")){
                // The three vendor checks run in order, and the first one that returns true
                // answers "true". The remaining checks are skipped.
                if(hasNotchInScreenAtOppo(this)){
                    return "true";
                }
                if(hasNotchInScreenAtVoio(this)){
                    return "true";
                }
                if(hasNotchInScreenAtHuawei(this)){
                    return "true";
                }
                return "false";
            }else if(funname.equals("getSystemModel")){
                result = getSystemModel();
                return result;
            }else if(funname.equals("getBattery")){
                int[] values = getBattery();
                // Gives the percentage and the charging flag joined by '|'. For example, a device
                // at 90 percent that is charging gives "90|1".
                result = values[0] + "|" + values[1];
                return result;
            }else if(funname.equals("getDeviceBrand")){
                return getDeviceBrand();
            }else if (funname.equals("shareWithFacebook")) {
                // Uses the text before the first '#', or the whole args string when there is no
                // '#'.
                String shareFacebookUrl = parame[0];
                // The share outcome arrives later as OnshareWithFacebook with "success", "cancel"
                // or "error". The call itself returns "".
                LeLanSDK.getInstance().shareWithFacebook(shareFacebookUrl, this, new FbICallback<String>() {
                    @Override
                    public void onSuccess() {
                        UnityPlayer.UnitySendMessage("SdkGameObject", "OnshareWithFacebook", "success");
                        //TODO 成功后打点
                    }

                    @Override
                    public void onCancel() {
                        UnityPlayer.UnitySendMessage("SdkGameObject", "OnshareWithFacebook", "cancel");
                    }

                    @Override
                    public void onError() {
                        UnityPlayer.UnitySendMessage("SdkGameObject", "OnshareWithFacebook", "error");
                    }
                });
            }else if(funname.equals("OnBackButtonClick")){
                OnBackButtonClick();
                Log.d(TAG, "SDKCallFunc OnBackButtonClick");
            }

        } catch (Exception e) {

        }
        return result;
    }

    private WellcomeDialog wcDialog = null;
    /**
     * Both fields are set once in onCreate from the display metrics.
     */
    private int width;
    private int height;
    /**
     * The initial value applies only until onCreate reads the real start-up brightness.
     */
    private int defaultLigt = 150;
    /**
     * Holds the last level passed to SetLight, and is read by its UI-thread runnable.
     */
    private int settingLigt = 30;

    /**
     * Performs a blocking GET on the calling thread and joins the response lines without newlines.
     * On a malformed URL or an I/O error it returns whatever was read so far, possibly "". It must
     * not be called on the main thread, where Android throws NetworkOnMainThreadException, which
     * is not caught here.
     */
    public static String loadJson(String url) {
        StringBuilder json = new StringBuilder();
        try {
            URLConnection connection = new URL(url).openConnection();
            // try-with-resources closes the reader even when reading fails.
            try (BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()))) {
                String inputLine = null;
                while ((inputLine = in.readLine()) != null) {
                    json.append(inputLine);
                }
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * 设置状态栏的显示和隐藏
     */
    public void setUiVisibility() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });

    }


    /**
     * 检测是否安装了某应用
     *
     * @param context
     * @return
     */
    public static boolean isWeixinAvilible(Context context) {
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Uses the same scan as isWeixinAvilible with a different package name. SdkCallFunc uses it to
     * gate joinQQGroup.
     */
    public static boolean isQQAvilible(Context context) {
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {// 循环判断是否存在指定包名
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean joinQQGroup(String key) {
        Intent intent = new Intent();
        // The key is appended as is to a URL that is already percent-encoded, so any characters in
        // the key that need escaping must arrive escaped.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            // A true result only means an activity accepted the intent. When no app handles the
            // scheme, startActivity throws and the method returns false.
            startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }


    /**
     * The first call wins. While remoteStorage exists, later calls with other credentials are
     * ignored. The constructor takes its arguments in the order secretId, region, secretKey,
     * appId, which differs from this method's parameter order.
     */
    public void initUpload(String secretId, String secretKey, String appId, String region){
        if(remoteStorage == null){
            remoteStorage = new RemoteStorage(getApplicationContext(), secretId, region, secretKey, appId);
        }
    }


    public String UploadFile(final String bucket,String cosPath,String srcPath){
        // Returns the string that remoteStorage.uploadFile returns, or "0" before initUpload. The
        // outcome arrives later as OnUploadFild, and progress updates are ignored.
        return remoteStorage != null ?
                remoteStorage.uploadFile(
                        bucket,cosPath,srcPath,
                        new CosXmlResultListener() {
                            @Override
                            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                                UnityPlayer.UnitySendMessage("SdkGameObject", "OnUploadFild", "success");
                            }

                            @Override
                            public void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                                // Prefers the service exception's message, then the client
                                // exception's, and sends "" when both are null.
                                String reason = (serviceException != null) ? serviceException.getMessage(): (clientException != null)? clientException.getMessage():"";
                                UnityPlayer.UnitySendMessage("SdkGameObject", "OnUploadFild", reason);
                            }
                        },
                        new CosXmlProgressListener() {
                            @Override
                            public void onProgress(long complete, long target) {}
                        }) : "0";
    }

    public void cancelTransfer(String transferTaskId){
        if(remoteStorage != null){
            // Both listener methods are empty, so the game is not told whether the cancellation
            // succeeded.
            remoteStorage.cancelTransfer(transferTaskId, new CosXmlResultListener() {
                @Override public void onSuccess(CosXmlRequest request, CosXmlResult result) { }
                @Override public void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException) { }
            });
        }
    }




    public void download(final String bucket, String objectKey, String localPath){
        if(remoteStorage != null){
            // Success is sent as OnDownFild and failure as OnDownloadFild. These are two different
            // method names on the game object.
            remoteStorage.download(bucket,objectKey,localPath,new CosXmlResultListener() {
                @Override
                public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                    UnityPlayer.UnitySendMessage("SdkGameObject", "OnDownFild", "success");
                }

                @Override
                public void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                    String reason = (serviceException != null) ? serviceException.getMessage(): (clientException != null)? clientException.getMessage():"";
                    UnityPlayer.UnitySendMessage("SdkGameObject", "OnDownloadFild", reason);
                }
            });
        }

    }

    public String getSignKey(){
        // Returns "0" until initUpload has created remoteStorage.
        return remoteStorage != null?remoteStorage.getSignKey():"0";
    }

    /**
     * Below API 23, permissions are granted at install, so the method returns true without asking.
     * Otherwise it returns true only if the permission is already held. A false return means a
     * request was started, and its answer arrives as OnPermissionsReturn.
     */
    public boolean RequestPermissions(String permissionStr,int requestCode) {
        boolean permission = true;
        if (Build.VERSION.SDK_INT < 23) return permission;
        int checkPermission = ContextCompat.checkSelfPermission(this, permissionStr);
        if (checkPermission != PackageManager.PERMISSION_GRANTED) {
            permission = false;
            ActivityCompat.requestPermissions(this, new String[]{permissionStr},requestCode);
        }
        return permission;
    }

    public boolean RequestPermissionsTwo(String permissionStr1,String permissionStr2,int requestCode) {
        boolean permission = true;
        if (Build.VERSION.SDK_INT < 23) return permission;
        int checkPermission = ContextCompat.checkSelfPermission(this, permissionStr1);
        int checkPermission2 = ContextCompat.checkSelfPermission(this, permissionStr2);
        // When both permissions are missing, they are requested together in one dialog. Otherwise
        // only the one that is missing is requested. The method returns true only when both are
        // already granted.
        if (checkPermission != PackageManager.PERMISSION_GRANTED && checkPermission2 != PackageManager.PERMISSION_GRANTED) {
            permission = false;
            ActivityCompat.requestPermissions(this, new String[]{permissionStr1,permissionStr2},requestCode);
        }else{
            if(checkPermission != PackageManager.PERMISSION_GRANTED){
                permission = false;
                ActivityCompat.requestPermissions(this, new String[]{permissionStr1},requestCode);
            }
            if(checkPermission2 != PackageManager.PERMISSION_GRANTED){
                permission = false;
                ActivityCompat.requestPermissions(this, new String[]{permissionStr2},requestCode);
            }
        }
        return permission;
    }
    public boolean RequestPermissionsThree(String permissionStr1,String permissionStr2,String permissionStr3,int requestCode) {
        boolean permission = true;
        if (Build.VERSION.SDK_INT < 23) return permission;
        int checkPermission = ContextCompat.checkSelfPermission(this, permissionStr1);
        int checkPermission2 = ContextCompat.checkSelfPermission(this, permissionStr2);
        int checkPermission3 = ContextCompat.checkSelfPermission(this, permissionStr3);
        // When all three are missing, one request covers them all. Otherwise any missing pair is
        // requested together, checked in the order 1+2, 1+3, 2+3. For example, with only the first
        // granted, the 2+3 branch runs. Every request uses the same requestCode, so the result
        // message does not show which branch ran.
        if (checkPermission != PackageManager.PERMISSION_GRANTED && checkPermission2 != PackageManager.PERMISSION_GRANTED
                && checkPermission3 != PackageManager.PERMISSION_GRANTED) {
            permission = false;
            ActivityCompat.requestPermissions(this, new String[]{permissionStr1,permissionStr2,permissionStr3},requestCode);
        }else{
            if(checkPermission != PackageManager.PERMISSION_GRANTED && checkPermission2 != PackageManager.PERMISSION_GRANTED){
                permission = false;
                ActivityCompat.requestPermissions(this, new String[]{permissionStr1,permissionStr2},requestCode);
            }else if(checkPermission != PackageManager.PERMISSION_GRANTED && checkPermission3 != PackageManager.PERMISSION_GRANTED){
                permission = false;
                ActivityCompat.requestPermissions(this, new String[]{permissionStr1,permissionStr3},requestCode);
            }else if(checkPermission2 != PackageManager.PERMISSION_GRANTED && checkPermission3 != PackageManager.PERMISSION_GRANTED){
                permission = false;
                ActivityCompat.requestPermissions(this, new String[]{permissionStr2,permissionStr3},requestCode);
            }
            else{
                // Reached only when at most one permission is missing, so at most one of these
                // three requests runs.
                if(checkPermission != PackageManager.PERMISSION_GRANTED){
                    permission = false;
                    ActivityCompat.requestPermissions(this, new String[]{permissionStr1},requestCode);
                }
                if(checkPermission2 != PackageManager.PERMISSION_GRANTED){
                    permission = false;
                    ActivityCompat.requestPermissions(this, new String[]{permissionStr2},requestCode);
                }
                if(checkPermission3 != PackageManager.PERMISSION_GRANTED){
                    permission = false;
                    ActivityCompat.requestPermissions(this, new String[]{permissionStr3},requestCode);
                }
            }
        }
        return permission;
    }





    public void SendExtendDataRoleLogin(String infoStr) {
    }

    public void SetAutoLoginStauts() {

    }


    public void startEyouService(String str) {
    }

    public void DoMorePay(String msgStr) {

    }

    public void GetIsOpenMorePay() {

    }

    /**
     * Null until onCreate assigns it. Calling OnBackButtonClick before then would pass null to the
     * SDK exit call.
     */
    private ILeLanSDKListener leLanSDKListener;

    public void OpenCustomerServiceParamFunc(String infoStr) {

    }

}
