/*
 * Each getter passes a resource type name to one lookup, Resources.getIdentifier in the context's
 * package, so resources merged into the host app are found by name at run time.
 */
package com.example.sdklibrary.utils;

import android.content.Context;

/**
 * Finds resource ids by name (the SDK has no R class).
 */
public class ResourceUtil {

    private static int get(Context context, String name, String type) {
        // Returns 0 when no resource has that name and type; passing 0 to getString or inflate
        // throws Resources.NotFoundException.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getLayoutId(Context context, String name) {
        return get(context, name, "layout");
    }

    public static int getId(Context context, String name) {
        return get(context, name, "id");
    }

    public static int getDrawableId(Context context, String name) {
        return get(context, name, "drawable");
    }

    public static int getColorId(Context context, String name) {
        return get(context, name, "color");
    }

    public static int getAnimId(Context context, String name) {
        return get(context, name, "anim");
    }

    public static int getStyleId(Context context, String name) {
        return get(context, name, "style");
    }

    public static int getStringId(Context context, String name) {
        return get(context, name, "string");
    }
}
