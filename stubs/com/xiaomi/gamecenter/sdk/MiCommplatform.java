// Stand-in for the Xiaomi game center SDK (sign-in, billing, exit): the real one talks to Xiaomi's service.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.entry.MiReportOrder;
import com.xiaomi.gamecenter.sdk.pay.QueryOrderCallback;

import java.util.ArrayList;
import java.util.List;

public class MiCommplatform {
    // What miLogin answers: 0 is success
    public static int loginCode = 0;
    // What miUniPay answers: unpaid (-18004, cancelled) unless a test sets 0
    public static int payCode = -18004;
    public static boolean needCheckPayment = true;
    public static final List<MiReportOrder> reportedOrders = new ArrayList<>();
    private static final List<String> paidOrders = new ArrayList<>();
    private static MiCommplatform instance;

    public static MiCommplatform getInstance() {
        if (instance == null) {
            instance = new MiCommplatform();
        }
        return instance;
    }

    public static void setNeedCheckPayment(boolean need) {
        needCheckPayment = need;
    }

    public void onUserAgreed(Activity activity) {
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        listener.finishLoginProcess(loginCode, loginCode == 0 ? new MiAccountInfo() : null);
    }

    /**
     * miUniPay shows no payment screen and answers payCode at once, unlike Xiaomi's SDK, which
     * runs the purchase with the user; only 0 marks the order paid for queryOrderStatus.
     */
    public void miUniPay(Activity activity, MiBuyInfo info, OnPayProcessListener listener) {
        if (payCode == 0) {
            paidOrders.add(info.getCpOrderId());
        }
        listener.finishPayProcess(payCode);
    }

    public void miReportOrder(MiReportOrder order) {
        reportedOrders.add(order);
    }

    public void queryOrderStatus(String orderId, QueryOrderCallback callback) {
        callback.queryResult(paidOrders.contains(orderId) ? "TRADE_SUCCESS" : "WAIT_BUYER_PAY");
    }

    public void miAppExit(Activity activity, OnExitListner listener) {
        listener.onExit(10001);
    }
}
