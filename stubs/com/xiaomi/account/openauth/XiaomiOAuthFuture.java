// Stand-in for Xiaomi OAuth's pending result.
package com.xiaomi.account.openauth;

import android.accounts.OperationCanceledException;

import java.io.IOException;

public class XiaomiOAuthFuture<V> {
    private final V result;

    XiaomiOAuthFuture(V result) {
        this.result = result;
    }

    /**
     * Returns at once here; the real call blocks.
     */
    public V getResult() throws IOException, OperationCanceledException, XMAuthericationException {
        return result;
    }
}
