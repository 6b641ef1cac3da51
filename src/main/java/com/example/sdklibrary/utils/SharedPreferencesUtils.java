package com.example.sdklibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.example.sdklibrary.bean.SelectPhone;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * The SDK's preferences (one file), the saved accounts (JSON) and their copy on external storage.
 */
public class SharedPreferencesUtils {
    private static final String FILE_NAME = "lelan_sdk";
    // Old SDK account store: account ids joined by commas, and one JSON map of details per account
    private static final String SY_ACCOUNT_LIST = "sy_account_list";
    private static final String SY_ACCOUNT = "sy_account_";
    private static final Type ACCOUNTS = new TypeToken<List<SelectPhone>>() {}.getType();

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /** The stored value, read with the type of the default (String when the default is null). */
    public static Object getParam(Context context, String key, Object defaultObject) {
        SharedPreferences sp = prefs(context);
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        return sp.getString(key, (String) defaultObject);
    }

    /** Stores the value with its own type; a null String removes the key. */
    public static void setParam(Context context, String key, Object object) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            editor.putString(key, (String) object);
        }
        editor.apply();
    }

    /** The saved accounts under key, newest first, or null when none were saved. */
    public static List<SelectPhone> getSelectBean(Context context, String key) {
        String json = prefs(context).getString(key, null);
        return json == null ? null : new Gson().<List<SelectPhone>>fromJson(json, ACCOUNTS);
    }

    public static void putSelectBean(Context context, List<SelectPhone> list, String key) {
        prefs(context).edit().putString(key, new Gson().toJson(list, ACCOUNTS)).apply();
    }

    /** Writes the accounts to the file (same JSON as the preferences). */
    public static void writeToFile(File file, List<SelectPhone> list) throws IOException {
        Writer writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
        try {
            new Gson().toJson(list, ACCOUNTS, writer);
        } finally {
            writer.close();
        }
    }

    /** The accounts in the file, or null when it is empty or unreadable. */
    public static List<SelectPhone> readFromFile(File file) {
        try {
            Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8");
            try {
                return new Gson().fromJson(reader, ACCOUNTS);
            } finally {
                reader.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Whether the announcement should show today: false only when the current account ticked
     * "not today" on this day (AnnouncementActivity stores the day of month under the account id).
     */
    public static boolean isNoticeDay(Context context) {
        List<SelectPhone> accounts = getSelectBean(context, "selectphone");
        if (accounts == null || accounts.isEmpty()) {
            return true;
        }
        // The account that logs in is always the first saved one
        int day = context.getSharedPreferences("ANNOUNCEMENT_NOTICE", Context.MODE_PRIVATE)
                .getInt(accounts.get(0).getAccount_id(), -1);
        return day != Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /** The old SDK's account ids, or null when it left none on this device. */
    public static List<String> getSYAccountList(Context context, boolean all) {
        return getAccountArray(context) == null ? null : getAccountList(context, all);
    }

    public static String getAccountArray(Context context) {
        return prefs(context).getString(SY_ACCOUNT_LIST, null);
    }

    /** The old SDK's account ids (the flag is kept from the old API; there is a single list). */
    public static List<String> getAccountList(Context context, boolean all) {
        String array = getAccountArray(context);
        if (TextUtils.isEmpty(array)) {
            return new ArrayList<String>();
        }
        return new ArrayList<String>(Arrays.asList(array.split(",")));
    }

    /** The old SDK's details of one account (account, pwd, longinToken, loginType, userName...). */
    public static HashMap<String, String> getUserInfo(Context context, String account) {
        String json = prefs(context).getString(SY_ACCOUNT + account, null);
        if (json == null) {
            return new HashMap<String, String>();
        }
        return new Gson().fromJson(json, new TypeToken<HashMap<String, String>>() {}.getType());
    }

    public static void removeSYAccountDetail(Context context, String account) {
        prefs(context).edit().remove(SY_ACCOUNT + account).apply();
    }

    public static void removeSYAccountList(Context context) {
        prefs(context).edit().remove(SY_ACCOUNT_LIST).apply();
    }
}
