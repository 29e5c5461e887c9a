// Stand-in for Xiaomi OAuth's result: an authorization code.
package com.xiaomi.account.openauth;

public class XiaomiOAuthResults {
    private final String code;

    XiaomiOAuthResults(String code) {
        this.code = code;
    }

    /**
     * Always false here; the real one reports failed authorizations.
     */
    public boolean hasError() {
        return false;
    }

    public int getErrorCode() {
        return 0;
    }

    public String getErrorMessage() {
        return null;
    }

    public String getCode() {
        return code;
    }

    public String getMacKey() {
        return null;
    }

    public String getMacAlgorithm() {
        return null;
    }
}
