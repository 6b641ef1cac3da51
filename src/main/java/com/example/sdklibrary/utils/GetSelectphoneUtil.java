package com.example.sdklibrary.utils;

import android.content.Context;

import com.example.sdklibrary.bean.SelectPhone;

import java.io.File;
import java.util.List;

public class GetSelectphoneUtil {

    /** The first (latest) saved account under key, or null. */
    public static SelectPhone GetSelectPhone(Context context, String key) {
        return first(SharedPreferencesUtils.getSelectBean(context, key));
    }

    /** The first account in the file copy (hwjohn.data in the app's files folder), or null. */
    public static SelectPhone getSelectFromFile(File file) {
        return first(SharedPreferencesUtils.readFromFile(file));
    }

    private static SelectPhone first(List<SelectPhone> list) {
        return list == null || list.isEmpty() ? null : list.get(0);
    }
}
