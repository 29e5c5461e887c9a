/*
 * Drives Xiaomi login and in-app payment for a game activity. init reads an initial config and may
 * schedule login; a successful login fetches an OAuth code on a background thread and reports it.
 * A purchase runs action, getGameGoodsID, getGoodsSend and setPay in turn, and each server step
 * decodes an AES payload before the next call. The pending order id lives in SpUtils under
 * "orderSn" from setPay until a listed failure code, an unpaid or failed status query, or
 * callPayBack(1) clears it. While it is set, action, gameMain and a login after gameMain query its
 * status instead of starting a new purchase.
 */
package com.game.main;

import android.accounts.OperationCanceledException;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.widget.Toast;

import com.callevex.sdk.Configure;
import com.util.JsUtil;
import com.xiaomi.account.openauth.XMAuthericationException;
import com.xiaomi.account.openauth.XiaomiOAuthFuture;
import com.xiaomi.account.openauth.XiaomiOAuthResults;
import com.xiaomi.account.openauth.XiaomiOAuthorize;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.entry.MiReportOrder;
import com.xiaomi.gamecenter.sdk.pay.QueryOrderCallback;
import com.xy.httpreq.AdReqUtils;
import com.xy.httpreq.HttpReqUtils;
import com.xy.utils.AES;
import com.xy.utils.SpUtils;
import com.zl.properties.ICall;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MiPay extends IPay {
  private Activity act = null;
  /**
   * intype decides whether init logs in by itself (0) or waits (any other value); time is that
   * delay in seconds.
   */
  int intype = 0, time = 0;
  /**
   * isLogin is set only by a successful login callback; isGame turns true once gameMain runs and
   * lets a later login resume a pending order.
   */
  private boolean isLogin = false, isGame = false;
  /**
   * Built by the first successful status query and reused afterwards, so later queries show
   * dialogs created from the same builder.
   */
  private AlertDialog.Builder alertDialog;
  public MiPay(Activity act) {
    this.act = act;
  }

  @Override
  public void init() {
    super.parse(act);
    MiCommplatform.getInstance().onUserAgreed(act);
    // A missing or malformed config leaves intype and time at 0, so login starts with no delay;
    // for example {"type":0,"time":3} logs in after 3000 ms.
    try {
      String initData = Configure.getString(act, "initial");
      JSONObject initobj = new JSONObject(initData);
      intype = initobj.getInt("type");
      time = initobj.getInt("time");
    } catch (Exception e) {
    }
    // Old users always end with intype 1, so no login is scheduled for them and login first
    // happens when action is called.
    if (Configure.isOldUser(act)) {
      intype = 1;
    }
    if (intype == 0) {
      // new Handler() binds to the calling thread's Looper, so init has to run on a thread that
      // has one, normally the main thread.
      new Handler().postDelayed(new Runnable() {
        @Override
        public void run() {
          login();
        }
      }, time * 1000);
    }
  }

  public void login() {
    MiCommplatform.getInstance().miLogin(act, new OnLoginProcessListener () {
      @Override
      public void finishLoginProcess(int code, MiAccountInfo info) {
        // Each callback resets isLogin first, so only code 0 leaves the user logged in; codes
        // other than -102, -12 and 0 do nothing more.
        isLogin = false;
        switch (code) {
          case -102:
          case -12:
            // These two codes show a non-cancelable dialog whose only ways out are retrying login
            // or ending the process.
            setTips();
            break;
          case 0:
            isLogin = true;
            SpUtils.put(act, "isUserLogin", 1);
            initAuthCode();
            AdReqUtils.getInstance().getPlatform();
              // A pending order is resumed here only after gameMain has run; if gameMain came
              // later, it resumes the order itself because isLogin is then true.
              if (isGame) {
                String orderSn = SpUtils.getStr(act, "orderSn");
                if (orderSn != null && !orderSn.equals("")) {
                  setQueryOrder(orderSn);
                }
              }
            break;
          default:
            break;
        }
      }
    });
  }


  private void initAuthCode() {
    String appId = Configure.getMetaByKey(act, "MI_APPID");
    // The meta value carries a 6-character prefix before the numeric app id
    appId = appId.substring(6);
    Log.e("initAuthCode", "initAuthCode==========" + appId);
    XiaomiOAuthFuture<XiaomiOAuthResults> ret = new XiaomiOAuthorize()
            .setAppId(Long.parseLong(appId))
      .setRedirectUrl("https://redirect.example/ly/track/miCode")
      .setUseSystemAccountLogin(true)
      .setScope(new int[]{
              3
      })
      .setSkipConfirm(true)
      .fastOAuth(act, "code");
    getAuthInfo(ret, Long.parseLong(appId));
  }

  private void getAuthInfo(final XiaomiOAuthFuture<XiaomiOAuthResults> future, final long appId) {

    // future.getResult() blocks, so it is resolved on a dedicated HandlerThread instead of the
    // caller's thread.
    HandlerThread thread = new HandlerThread("myThread");
    thread.start();
    Handler handler = new Handler(thread.getLooper());
    handler.post(new Runnable() {
      @Override
      public void run() {
        try {
          XiaomiOAuthResults result = future.getResult();
          Log.e("result", appId + "result=========");
          // On an error result nothing is stored or reported, and the exceptions below are ignored
          // too, so a failed authorization leaves no "code" saved.
          if (result.hasError()) {
            result.getErrorCode();
            result.getErrorMessage();
          } else {

            // The code is saved locally and then sent with the UMENG channel and app key read from
            // manifest meta-data, the key going under "umid".
            String code = result.getCode();
            SpUtils.put(act, "code", code);
            result.getMacKey();
            result.getMacAlgorithm();
            String CHANNEL = (String) Configure.getMetaByKeyO(CmgameApplication.mContext, "UMENG_CHANNEL");
            String APPKEY = (String) Configure.getMetaByKeyO(CmgameApplication.mContext, "UMENG_APPKEY");
            Map<String, String> map = new HashMap<>();
            map.put("umid", APPKEY);
            map.put("platform", "Android");
            map.put("channel", CHANNEL);
            map.put("code", code);
            AdReqUtils.getInstance().setXiaomiCode(map);
          }
        } catch (IOException e) {

        } catch (OperationCanceledException e) {

        } catch (XMAuthericationException e) {

        }
      }
    });
  }

  private void setTips() {
    AlertDialog.Builder b = new AlertDialog.Builder(act, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
    b.setCancelable(false);
    b.setTitle("登录提示").setMessage("您没有登录成功，是否重新登录 ?")
            .setNegativeButton(" 重新登录", new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                login();
              }
            })
            .setPositiveButton("退出游戏", new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                act.finish();
                System.exit(0);
              }
            }).create().show();
  }

  @Override
  public void action(final int actionId, ICall call) {
    // Without login this call only starts login; the purchase is not retried after login succeeds,
    // so the player has to trigger the action again.
    if (!isLogin) {
      login();
    } else {
      // A stored order id takes priority: its status is queried and no new purchase starts until
      // the id is cleared.
      String orderSn = SpUtils.getStr(act, "orderSn");
      if (orderSn != null && !orderSn.equals("")) {
        setQueryOrder(orderSn);
      } else {
        getGameGoodsID(actionId);
      }
    }
  }

  @Override
  public void gameMain() {
    isGame = true;
    String orderSn = SpUtils.getStr(act, "orderSn");
    if (isLogin) {
      if (orderSn != null && !orderSn.equals("")) {
        setQueryOrder(orderSn);
      }
    }
  }

  @Override
  public void callPayBack(int ok) {
    // Only ok == 1 with a stored order id reports delivery to Xiaomi, sets the order to status 4
    // on the game server and clears the id; other values leave it stored.
    if (ok == 1) {
      String orderSn = SpUtils.getStr(act, "orderSn");
      if (orderSn != null && !orderSn.equals("")) {
        setReportOrder(orderSn, true);
        setUpAppOrder(orderSn,4);
        SpUtils.put(act, "orderSn", "");
      }
    }
  }

  private void setPay(final int actionCode, String orderSn, final String paydata) {
    int price = 0;
    // Fields are read in order, so a missing name or goodsDesc throws before price is read and
    // price stays 0.
    try {
      JSONObject obj = new JSONObject(paydata);
      obj.getString("name");
      obj.getString("goodsDesc");
      price = obj.getInt("price");
    } catch (Exception e) {
    }
    // Saved before paying so that an interrupted payment is found again by setQueryOrder on the
    // next action, gameMain or login.
    SpUtils.put(act, "orderSn", orderSn);
    final MiBuyInfo miBuyInfo = new MiBuyInfo();

    miBuyInfo.setCpOrderId(orderSn);
    miBuyInfo.setCpUserInfo("cpUserInfo");
    // Integer division drops the remainder and the amount sent is at least 1: price 250 becomes 2,
    // while price 50 becomes 0 and is sent as 1.
    price = price / 100;
    miBuyInfo.setAmount(price <= 0 ? 1 : price);
    MiCommplatform.getInstance().miUniPay(act, miBuyInfo, new OnPayProcessListener() {
      @Override
      public void finishPayProcess(int code) {
        switch (code) {
          // These codes clear the pending id and report failure; any code not listed here leaves
          // the id stored and reports nothing.
          case -18006:
          case -12:
          case -18004:
          case -18003:
            SpUtils.put(act, "orderSn", "");
            Toast.makeText(act, "支付失败", Toast.LENGTH_LONG).show();
            BaseMain.payCallResult(((BaseMain) act).getPayResultOrderInfo(),actionCode,false);
            break;
          case -102:
            SpUtils.put(act, "orderSn", "");
            Toast.makeText(act, "login fail", Toast.LENGTH_LONG).show();
            BaseMain.payCallResult(((BaseMain) act).getPayResultOrderInfo(),actionCode,false);
            break;
          // Success is passed to the game on its GL thread, with JsUtil.islib() choosing the
          // result method; the order id is not cleared here but in callPayBack.
          case 0:
            ((BaseMain) act).runOnGLThread(new Runnable() {
              @Override
              public void run() {
                if (JsUtil.islib() == 2) {
                  BaseMain.payCallResult(((BaseMain) act).getPayResultOrderInfo(),actionCode,true);
                } else
                  BaseMain.payResultCall(actionCode,  true, "支付成功");
              }
            });
            break;
        }
      }
    });
  }

  private void setReportOrder(String orderSn, boolean delivered) {

    MiReportOrder miReportOrder = new MiReportOrder();
    miReportOrder.setCpOrderId(orderSn);
    // delivered sets both the delivery flag and the message (发货成功 when true, 发货失败 when false); the
    // only caller passes true.
    miReportOrder.setDelivery(delivered);
    miReportOrder.setErrMsg(delivered ? "发货成功" : "发货失败");
    MiCommplatform.getInstance().miReportOrder(miReportOrder);
  }

  private void setQueryOrder(String orderSn) {
    if (orderSn != null && !orderSn.equals(""))
      MiCommplatform.getInstance().queryOrderStatus(orderSn, new QueryOrderCallback() {
        @Override
        public void queryResult(String orderStatus) {
          // TRADE_SUCCESS keeps the id stored and offers the reward; any other status or an error
          // clears it, so the next action starts a fresh purchase.
          if (orderStatus.equals("TRADE_SUCCESS")) {
            if (alertDialog == null)
              alertDialog = new AlertDialog.Builder(act).setTitle("提示").
                setMessage("您有一个订单付费成功，礼品未发放，点击领取礼品会自动发放！")
                .setNegativeButton("领取礼品", new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int which) {
                    ((BaseMain) act).runOnGLThread(new Runnable() {
                      @Override
                      public void run() {
                        // The action code saved by getGoodsSend decides which reward is granted
                        // for the recovered order.
                        int actionId = SpUtils.getInt(act, "pay_actioncode");
                        BaseMain.payResultByLost(actionId);
                      }
                    });

                  }
                }).setCancelable(false);
            alertDialog.create().show();
          } else
            SpUtils.put(act, "orderSn", "");
        }

        public void onError(int errorCode) {
          SpUtils.put(act, "orderSn", "");
        }
      });
  }

  private void getGameGoodsID(final int actionId) {

    AdReqUtils.getInstance().getGameGoodsID("" + actionId, new HttpReqUtils.HttpCallBack() {
      @Override
      public void onSuccess(String result) {
        Log.i("------------>查询商品成功", "" + result);
        try {
          JSONObject obj = new JSONObject(result);
          // Only code 200 goes on to order creation; any other code or a parse or decode failure
          // ends the purchase without notice.
          if (obj.getInt("code") == 200) {
            String data = obj.getString("data");
            String decode = AES.decode(data);
            SpUtils.put(act, "paydata", decode);
            getGoodsSend(actionId, decode);
          }
        } catch (Exception e) {
        }
      }

      @Override
      public void OnFailure(String error) {
        Log.i("------------>查询商品失败", "" + error);
      }
    });
  }

  private void getGoodsSend(final int actionId, final String paydata) {

    AdReqUtils.getInstance().getGoodsSend("" + actionId, new HttpReqUtils.HttpCallBack() {
      @Override
      public void onSuccess(String result) {
        Log.i("------------>创建订单成功", "" + result);
        try {
          // Stored before the response is checked, so it is saved even when order creation returns
          // a code other than 200.
          SpUtils.put(act, "pay_actioncode", actionId);
          JSONObject obj = new JSONObject(result);
          if (obj.getInt("code") == 200) {
            String data = obj.getString("data");
            String decode = AES.decode(data);
            JSONObject obj2 = new JSONObject(decode);
            String orderSn = obj2.getString("orderSn");
            setPay(actionId, orderSn,paydata);
          }
        } catch (Exception e) {
        }
      }

      @Override
      public void OnFailure(String error) {
        Log.i("------------>创建订单失败", "" + error);
      }
    });
  }

  private void setUpAppOrder(String orderSn,int stats) {

    // The result is only logged; a failure here does not restore the order id that callPayBack
    // already cleared.
    AdReqUtils.getInstance().setUpAppOrder(orderSn,stats, new HttpReqUtils.HttpCallBack() {
      @Override
      public void onSuccess(String result) {
        Log.i("------------>修改订单成功", "" + result);
      }

      @Override
      public void OnFailure(String error) {
        Log.i("------------>消耗失败", "" + error);
      }
    });
  }

  @Override
  public void exit(final ExitListener eListener) {
    // The listener runs only for code 10001, on the UI thread, and the activity finishes when no
    // listener is given; if miAppExit throws, exitAd runs instead.
    super.exit(eListener);
    try {
      MiCommplatform.getInstance().miAppExit(act, new OnExitListner() {
        @Override
        public void onExit(int code) {
          if (code == 10001) {
            if (eListener == null)
              act.finish();
            else
              act.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                  eListener.exit();
                }
              });
          }
        }
      });
    } catch (Exception e) {
      Configure.exitAd(act, true);
    }
  }
}
