/*
 * Wraps the one private preferences file sp_config: put picks the typed setter from the value's
 * runtime type, and the getters fall back to 0, empty text or false.
 */
package com.xy.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SpUtils {
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences("sp_config", Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = sp(context).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            // Any other value is cast to String: null removes the key, and a type such as Double
            // throws ClassCastException.
            editor.putString(key, (String) value);
        }
        // apply updates memory at once and writes to disk in the background, so a following get
        // sees the new value.
        editor.apply();
    }

    public static int getInt(Context context, String key) {
        return sp(context).getInt(key, 0);
    }

    public static String getStr(Context context, String key) {
        return sp(context).getString(key, "");
    }

    public static boolean getBoolean(Context context, String key) {
        return sp(context).getBoolean(key, false);
    }

    // Typed by the default value
    public static Object getKey(Context context, String key, Object defaultValue) {
        // A null default reads as a string; a stored value of another type than the default throws
        // ClassCastException.
        if (defaultValue instanceof Integer) {
            return sp(context).getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp(context).getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp(context).getBoolean(key, (Boolean) defaultValue);
        }
        return sp(context).getString(key, (String) defaultValue);
    }
}
