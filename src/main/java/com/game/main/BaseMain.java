/*
 * Sets up payment and ads when the game activity is created. It then publishes a JniCall that the
 * game's scripts use to reach them, and offers static methods that hand payment results back to
 * the scripts as script calls. Payment goes to a MiPay instance and ads to the SdkManager
 * singleton, which onDestroy releases before the activity itself.
 */
package com.game.main;

import android.app.Activity;
import android.os.Bundle;

import com.callevex.manager.SdkManager;
import com.util.JniCall;
import com.xy.utils.SpUtils;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;

public class BaseMain extends Cocos2dxActivity {
  // Where the game's scripts reach the Java side
  public static JniCall jniCall;
  private IPay pay;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    pay = new MiPay(this);
    pay.init();
    // jniCall is assigned only after SdkManager.init, since its ad actions forward to the SDK that
    // init picks.
    SdkManager.getInstance().init(this);
    jniCall = new JniCall() {
      @Override
      public Activity getAct() {
        return BaseMain.this;
      }

      @Override
      public void jniPay(int action) {
        pay.action(action, null);
      }

      @Override
      public void gameMain() {
        pay.gameMain();
      }

      @Override
      public void callPayBack(int result) {
        pay.callPayBack(result);
      }

      // Exit goes to payment, banner show and hide go to SdkManager, and both pause and result
      // show the spot ad; other actions do nothing.
      @Override
      public void jniCall(int action) {
        if (action == ACTION_EXIT) {
          pay.exit(null);
        } else if (action == ACTION_BANNER_SHOW) {
          SdkManager.getInstance().showBanner();
        } else if (action == ACTION_BANNER_HIDE) {
          SdkManager.getInstance().closeBanner();
        } else if (action == ACTION_AD_PAUSE || action == ACTION_AD_RESULT) {
          SdkManager.getInstance().showSpot();
        }
      }
    };
  }

  @Override
  protected void onDestroy() {
    SdkManager.getInstance().onDestroy();
    super.onDestroy();
  }

  // The goods data of the current order
  public String getPayResultOrderInfo() {
    return SpUtils.getStr(this, "paydata");
  }

  public static void payCallResult(String orderInfo, int actionCode, boolean ok) {
    // JSONObject.quote makes orderInfo a quoted string literal with its quotes and backslashes
    // escaped, so it stays one argument; the number and the boolean go in as plain literals.
    Cocos2dxJavascriptJavaBridge.evalString("payCallResult(" + JSONObject.quote(orderInfo) + "," + actionCode + "," + ok + ")");
  }

  public static void payResultCall(int actionCode, boolean ok, String msg) {
    Cocos2dxJavascriptJavaBridge.evalString("payResultCall(" + actionCode + "," + ok + "," + JSONObject.quote(msg) + ")");
  }

  // The lost order of actionCode is paid
  public static void payResultByLost(int actionCode) {
    Cocos2dxJavascriptJavaBridge.evalString("payResultByLost(" + actionCode + ")");
  }
}
