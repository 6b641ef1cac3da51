package com.example.sdklibrary.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.example.sdklibrary.config.LanuageCode;

import java.util.Locale;

/**
 * SDK texts in the language stored in the preference "lanuage_type" (see LanuageCode);
 * an empty or unknown value means simplified Chinese.
 */
public class LanguageUtils {

    private static Locale locale(String language) {
        if (LanuageCode.LANUAGE_ENGLISH.equals(language)) {
            return Locale.ENGLISH;
        } else if (LanuageCode.LANUAGE_TRADITIONAL.equals(language)) {
            return Locale.TRADITIONAL_CHINESE;
        }
        return Locale.SIMPLIFIED_CHINESE;
    }

    /** The string resource named key, in the stored language. */
    public static String lanuage(Context context, String key) {
        String language = (String) SharedPreferencesUtils.getParam(context, "lanuage_type", "");
        Context localized = attachBaseContext(context, language);
        return localized.getString(ResourceUtil.getStringId(context, key));
    }

    /** Below API 24: sets the language on the context's own resources. */
    public static void changeAppLanguage(Context context, String language) {
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        config.locale = locale(language);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    /** API 24 and up: a context whose resources use the language. */
    public static Context attachBaseContext(Context context, String language) {
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale(language));
        return context.createConfigurationContext(config);
    }
}
