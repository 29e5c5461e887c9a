/*
 * Checks the purchase flow that the game's scripts drive through jniPay, callPayBack and gameMain.
 * The SDK's result is taken from the static MiCommplatform.payCode. Outcomes are read from the
 * script handed to the game, from the toast, from the saved orderSn and from the order statuses
 * recorded by GameServer.
 */
package com.game.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import com.util.JniCall;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiReportOrder;
import com.xy.server.GameServer;
import com.xy.utils.SpUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class PayTest extends GameCase {
    /**
     * payCode is static, so a 0 set by paidPurchase would otherwise carry into the next test that
     * expects an unpaid result.
     */
    @After
    public void unpaid() {
        MiCommplatform.payCode = -18004;
    }

    @Test
    public void unpaidPurchaseIsHandedToTheGame() {
        start();
        BaseMain.jniCall.jniPay(101);
        // The script ends with the goods id 101 followed by false when the payment fails.
        waitFor(() -> script().endsWith(",101,false)"));
        assertTrue(script().startsWith("payCallResult(") && script().contains("金币礼包"));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        // A failed payment leaves no saved order number behind.
        assertEquals("", SpUtils.getStr(act, "orderSn"));
    }

    @Test
    public void unknownGoodsMakeNoOrder() {
        start();
        // Goods id 999 is expected to have no entry in the server's goods, so the goods request
        // gets code 404 and no paydata is saved.
        BaseMain.jniCall.jniPay(999);
        waitFor(() -> !ShadowLog.getLogsForTag("------------>查询商品成功").isEmpty());
        assertEquals("", SpUtils.getStr(act, "paydata"));
    }

    // A paid purchase, as the game's scripts call it, up to the order's number
    private String paidPurchase() {
        start();
        // With payCode set to 0, the payment succeeds and the script ends with ",101,true)".
        MiCommplatform.payCode = 0;
        BaseMain.jniCall.jniPay(101);
        waitFor(() -> script().endsWith(",101,true)"));
        // Returns the order number saved after payment, before the game confirms delivery.
        return SpUtils.getStr(act, "orderSn");
    }

    @Test
    public void deliveryIsConfirmed() {
        final String orderSn = paidPurchase();
        // Once the game confirms, the order's server status becomes 4, a delivery report reaches
        // the SDK, and the saved order number is cleared.
        BaseMain.jniCall.callPayBack(1);
        waitFor(() -> GameServer.orders.get(orderSn) == 4);
        MiReportOrder report = MiCommplatform.reportedOrders.get(MiCommplatform.reportedOrders.size() - 1);
        assertEquals(orderSn, report.cpOrderId);
        assertTrue(report.delivery);
        assertEquals("", SpUtils.getStr(act, "orderSn"));
    }

    @Test
    public void lostPaidOrderIsClaimed() {
        paidPurchase();
        // The order saved by paidPurchase is still pending, so gameMain opens the dialog. Its
        // negative button hands goods 101 back to the game.
        BaseMain.jniCall.gameMain();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // The button's work is posted to the main looper, so it has to run before the script is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("payResultByLost(101)", script());
    }

    @Test
    public void lostUnpaidOrderIsCleared() {
        start();
        // An order number the server never issued is dropped when gameMain runs.
        SpUtils.put(act, "orderSn", "unpaid");
        BaseMain.jniCall.gameMain();
        assertEquals("", SpUtils.getStr(act, "orderSn"));
    }

    @Test
    public void exitFinishesTheGame() {
        start();
        BaseMain.jniCall.jniCall(JniCall.ACTION_EXIT);
        assertTrue(act.isFinishing());
    }
}
