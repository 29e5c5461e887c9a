// Stand-in for Xiaomi OAuth: the real one asks Xiaomi's account service for an authorization code.
package com.xiaomi.account.openauth;

import android.app.Activity;

import java.util.UUID;

public class XiaomiOAuthorize {
    private long appId;

    public XiaomiOAuthorize setAppId(long appId) {
        this.appId = appId;
        return this;
    }

    public XiaomiOAuthorize setRedirectUrl(String redirectUrl) {
        return this;
    }

    public XiaomiOAuthorize setUseSystemAccountLogin(boolean useSystemAccount) {
        return this;
    }

    public XiaomiOAuthorize setScope(int[] scope) {
        return this;
    }

    public XiaomiOAuthorize setSkipConfirm(boolean skipConfirm) {
        return this;
    }

    // Gives a fresh code for the app id
    public XiaomiOAuthFuture<XiaomiOAuthResults> fastOAuth(Activity activity, String responseType) {
        return new XiaomiOAuthFuture<>(new XiaomiOAuthResults(appId + "-" + UUID.randomUUID()));
    }
}
