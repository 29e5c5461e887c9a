// Stand-in for Xiaomi OAuth's authorization failure.
package com.xiaomi.account.openauth;

public class XMAuthericationException extends Exception {
}
