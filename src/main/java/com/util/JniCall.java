/*
 * Forms the bridge that the Cocos game layer calls into Java. It defines numeric action codes and
 * exposes overridable hooks, most of them empty defaults. Subclasses must supply getAct and
 * jniCall, and the concrete helpers use getAct for the dialog and for preference storage. jniLevel
 * records level progress: it saves the best level, times each attempt through a stored start
 * timestamp, and sends level events through AdReqUtils.
 */
package com.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.util.Log;

import com.game.main.CmgameApplication;
import com.callevex.sdk.Configure;
import com.xy.httpreq.Action;
import com.xy.httpreq.AdReqUtils;
import com.xy.utils.DeviceUtils;
import com.xy.utils.SpUtils;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class JniCall {

    /**
     * Action codes passed to jniCall and jniAction; the comments next to them give the meaning of
     * each code.
     */
    public static int ACTION_SHARE = 1100;//分享
    public static int ACTION_SHARE_SUCCESS = 1101;//分享成功
    public static int ACTION_SHARE_FAIL = 1102;//分享失败
    public static int ACTION_FEEDBACK = 1110;//反馈
    public static int ACTION_RATE = 1201;//评价
    public static int ACTION_RATE_SYS = 1202;//系统评分
    public static int ACTION_EXIT = 1301;//游戏开始，退出游戏
    public static int ACTION_EXIT_BACK = 1302;//游戏结束，导航栏 主页、重玩、返回
    public static int ACTION_USER_PR = 1401;//页面请求
    public static int ACTION_USER_PT = 1402;//页面事件
    public static int ACTION_USER_ACTION = 1403;//游戏中用户行为
    public static int ACTION_SAVE_IMAGE = 1404;//保存图片
    public static int ACTION_SAVE_SCAN = 1405;//保存二维码

    /**
     * 广告相关
     */

    //显示结果页广告
    public static int ACTION_AD_RESULT = 2001;
    //显示暂停页广告
    public static int ACTION_AD_PAUSE = 2000;
    //显示暂停页广告，点击下个按钮
    public static int ACTION_AD_PAUSE_CLOSE = 2106;

    //显示更多游戏
    public static int ACTION_MORE = 2002;
    public static int ACTION_TO_APP = 2003;
    public static int ACTION_TO_APP_RANDOM = 2008;
    public static int ACTION_TO_WECHAT = 2004;
    //跳转微信
    public static int ACTION_TO_WECHAT_AUTO = 2005;
    //关注微信，发送消息
    public static int ACTION_ATTENTION_WECHAT = 2006;
    public static int ACTION_EXCHANGE_CODE = 2007;

    //兑换码
    public static String KEY_EXCHANGE = "exchange_code";

    public static int ACTION_AD_WATCH = 2200;
    public static int ACTION_AD_WATCH_LOADING = 2300;
    public static int ACTION_AD_WATCH_NEW = 1999;


    //隐藏banner
    public static int ACTION_BANNER_HIDE = 2103;
    //保持隐藏banner，游戏开始 显示底部以上Banner
    public static int ACTION_BANNER_HIDE0 = 2101;
    //显示banner
    public static int ACTION_BANNER_SHOW = 2102;
    //显示顶部banner
    public static int ACTION_BANNER_SHOW_TOP = 2104;

    public static int ACTION_RANKS = 3000;
    public static int ACTION_RANKS_LOGIN = 3001;
    public static int ACTION_RANKS_SUBMIT = 3002;

    //cocos 调用java
    public abstract void jniCall(final int action);

    public void jniPay(final int action) {
    }

    //cocos调用java
    public void jniCallRank(int action, final int action1, final int action2, final int action3) {
    }

    //cocos2dx 调用java
    public void jniCallRank_submitByName(String rankName, int rankingScore) {
    }


    /**
     * Supplies the Activity used by showAbout and by the SpUtils calls in jniLevel.
     */
    public abstract Activity getAct();


    public void jniAction(int action, String eventId) {

    }

    //打开广告
    public void openAd(int action) {

    }

    //游戏场景回调
    public void gameMain() {

    }

    //显示banner
    public void showNativeView(final float JniBannerHeight) {}

    //关闭原生banner广告
    public void closeNativeView() {
    }


    public void showSpotsAd(String s) {

    }

    public void showOtherSpotsAd(String json) {

    }

    public void closeSpotsAd() {
    }

    //显示一个结果
    public void showResultAd(boolean show, float jniBannerHeight) {

    }

    public void showPauseAd(boolean show, float jniBannerHeight) {
    }

    public void callPayBack(int result){}

    /**
     * Opens the private preference file under the name that Cocos2d-x uses.
     */
    public static SharedPreferences getShare(Context context) {
        return context.getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);
    }

    public void showAbout() {

        // Shows a disclaimer dialog; its single button only closes it.
        new AlertDialog.Builder(getAct()).setTitle("免责声明")
                .setMessage("本游戏版权归示例游戏工作室所有，游戏中的文字、图片等内容均为游戏版权所有者的个人态度或立场，示例发行方对此不承担任何法律责任。")
                .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).create().show();

    }

    /**
     * 统计关卡信息
     * mk: 0 开始，1 过关，2 失败
     */
    public void jniLevel(String mode, int level, int mk) {
        // mk selects the label: 1 is pass, 2 is fail, and any other value keeps the start label.
        String m = "开始";
        // Best level reached so far; it stays as read here, so the later check still compares
        // against the old best.
        int levelCount = SpUtils.getInt(getAct(), "levelCount");
        if (mk == 1) {
            m = "过关";
            // A pass above the stored best saves the new best level and its mode.
            if (level > levelCount) {
                SpUtils.put(getAct(), "levelCount", level);
                SpUtils.put(getAct(), "mode", mode);
            }

        } else if (mk == 2) {
            m = "失败";
        }
        // Errors from putting values are ignored, so the array can hold a partly filled object.
        JSONObject jsonObj = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            jsonObj.put("lv", level);
            jsonObj.put("model", mode);
            jsonObj.put("dec", m);
        } catch (Exception e) {
        }


        jsonArray.put(jsonObj);

        Log.e("TAG", "--- h5pay-: " + jsonArray.toString());
        // Keeps only the latest attempt, as a one-element JSON array.
        SpUtils.put(getAct(), "currLvInfo", jsonArray.toString());

        // The time stays 0 when an attempt starts; only pass, fail or other values carry a
        // duration.
        int time = 0;
        // A start sends a one-time event for level 1 and saves the current time as the attempt's
        // start.
        if (mk == 0) {
            if (level == 1) {
                AdReqUtils.getInstance().setEventsOther(Action.gameactivity, Action.onelevel);


            }
            long now = Calendar.getInstance().getTime().getTime();
            SpUtils.put(CmgameApplication.mContext, "leveltime", now);
        } else {
            long sptime = (Long) SpUtils.getKey(CmgameApplication.mContext, "leveltime", 0L);
            long elapsed = Calendar.getInstance().getTime().getTime() - sptime;
            // The duration is in whole seconds and is at least 1. For example, 400 ms gives 1, and
            // 2500 ms gives 2.
            if (elapsed < 1000) {
                elapsed = 1;
            } else {
                elapsed = elapsed / 1000;
            }
            time = (int) elapsed;
            if (mk == 1 && level > levelCount) {
                SpUtils.put(getAct(), "levelCount", level);
                SpUtils.put(getAct(), "mode", mode);
                // A config value of 0 falls back to 5. For example, passing level 3 as a new best
                // with the default sends event 50003, while level 6 sends nothing.
                int lvcount = Configure.getAscribeto("lvcount") == 0 ? 5 : Configure.getAscribeto("lvcount");
                if (level <= lvcount) {
                    AdReqUtils.getInstance().setCommonEvent("" + (50000 + level));
                }

            }

        }


        // Sends one level record per call, whatever mk is; any failure while building the record
        // is ignored.
        try {
            final JSONObject obj = new JSONObject();
            int version = DeviceUtils.getAppVersionCode(CmgameApplication.mContext);
            obj.put("gameVersion", version);
            obj.put("level", level);
            obj.put("model", mode);
            obj.put("type", mk);
            obj.put("time", time);
            AdReqUtils.getInstance().setlevelRecord(obj.toString());
        } catch (Exception e) {
        }
    }

}
