/*
 * Keeps the online configuration in one static JSONObject. parse rebuilds it from the copy saved
 * in shared preferences, and save replaces that copy and reparses. Reads go through the opt
 * methods, so missing keys give defaults instead of throwing. It also reads manifest meta-data and
 * releases the ad SDK on exit.
 */
package com.callevex.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.callevex.manager.SdkManager;
import com.xy.utils.SpUtils;

import org.json.JSONException;
import org.json.JSONObject;

// The online configuration: the JSON object that the game's server answers to AdReqUtils.getPlatform
public class Configure {
    /**
     * Empty until parse or save runs, so any earlier read gives defaults.
     */
    private static JSONObject config = new JSONObject();

    public static void parse(Context context) {
        try {
            // With nothing saved yet, or with saved text that is not a JSON object, this throws
            // and config becomes empty.
            config = new JSONObject(SpUtils.getStr(context, "configure"));
        } catch (JSONException e) {
            config = new JSONObject();
        }
    }

    public static void save(Context context, String json) {
        SpUtils.put(context, "configure", json);
        parse(context);
    }

    public static String getString(Context context, String key) {
        return config.optString(key);
    }

    public static int getInt(Context context, String key) {
        return config.optInt(key);
    }

    public static int getAscribeto(String key) {
        JSONObject ascribeto = config.optJSONObject("ascribeto");
        return ascribeto == null ? 0 : ascribeto.optInt(key);
    }

    public static IdModel getIdModel(String name) {
        JSONObject ids = config.optJSONObject(name);
        // A missing section gives an IdModel over an empty object, never null.
        return new IdModel(ids == null ? new JSONObject() : ids);
    }

    public static boolean isOldUser(Context context) {
        return SpUtils.getInt(context, "isUserLogin") == 1;
    }

    public static Object getMetaByKeyO(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // The value keeps its own type, e.g. an Integer for a numeric manifest value; the
            // result is null when there is no meta-data or no such key.
            return info.metaData == null ? null : info.metaData.get(key);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getMetaByKey(Context context, String key) {
        Object value = getMetaByKeyO(context, key);
        return value == null ? null : value.toString();
    }

    public static void exitAd(Activity activity, boolean finish) {
        SdkManager.getInstance().onDestroy();
        if (finish) {
            activity.finish();
        }
    }
}
