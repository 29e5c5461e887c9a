/*
 * Tallies ad events in shared preferences.
 */
package com.callevex.manager;

import android.content.Context;

import com.xy.utils.SpUtils;

// Counts each ad type and action
public class RecordAd {
    public enum Type {BannerTemplate, Template}

    public enum Action {req, fail, show, click}

    public static void record(Context context, Type type, Action action) {
        // E.g. Template and show give the key Template_show; an absent key reads 0, so the first
        // call stores 1.
        String key = type + "_" + action;
        SpUtils.put(context, key, SpUtils.getInt(context, key) + 1);
    }
}
