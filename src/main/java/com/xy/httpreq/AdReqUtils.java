/*
 * Builds GET requests to the server by joining the manifest's SERVER_URL with a path and appending
 * query pairs, then hands them to HttpReqUtils, which runs them on a background thread.
 * getPlatform is the only call that reads the answer itself: on code 200 it decrypts data with AES
 * and saves it as the online configuration. The goods and order calls pass the caller's callback
 * through, while the event and record calls send with no callback, so their answers and failures
 * are dropped.
 */
package com.xy.httpreq;

import android.net.Uri;
import android.util.Log;

import com.callevex.sdk.Configure;
import com.game.main.MyApplication;
import com.xy.utils.AES;

import org.json.JSONObject;

import java.util.Map;

// Requests to the game's server at the manifest's SERVER_URL
public class AdReqUtils {
    private static AdReqUtils adReqUtils;

    public static AdReqUtils getInstance() {
        if (adReqUtils == null) {
            adReqUtils = new AdReqUtils();
        }
        return adReqUtils;
    }

    private Uri.Builder url(String path) {
        // SERVER_URL and path are joined as plain text, so the base must end where the path
        // begins, e.g. a base ending in /api/ gives /api/platform.
        return Uri.parse(Configure.getMetaByKey(MyApplication.mContext, "SERVER_URL") + path).buildUpon();
    }

    private void send(Uri.Builder url, HttpReqUtils.HttpCallBack callBack, String... params) {
        // params must be name, value pairs, e.g. orderSn, A1, status, 2 appends
        // orderSn=A1&status=2.
        for (int i = 0; i < params.length; i += 2) {
            url.appendQueryParameter(params[i], params[i + 1]);
        }
        HttpReqUtils.get(url.toString(), callBack);
    }

    // The online configuration
    public void getPlatform() {
        send(url("platform"), new HttpReqUtils.HttpCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject obj = new JSONObject(result);
                    // Only code 200 saves; other codes are ignored, and a parse or decrypt error
                    // is logged, so the saved configuration stays as it was.
                    if (obj.getInt("code") == 200) {
                        Configure.save(MyApplication.mContext, AES.decode(obj.getString("data")));
                    }
                } catch (Exception e) {
                    Log.e("getPlatform", "" + e);
                }
            }

            @Override
            public void OnFailure(String error) {
                Log.e("getPlatform", "" + error);
            }
        });
    }

    public void getGameGoodsID(String actionId, HttpReqUtils.HttpCallBack callBack) {
        send(url("goods"), callBack, "actionId", actionId);
    }

    // Creates the order
    public void getGoodsSend(String actionId, HttpReqUtils.HttpCallBack callBack) {
        send(url("order"), callBack, "actionId", actionId);
    }

    public void setUpAppOrder(String orderSn, int status, HttpReqUtils.HttpCallBack callBack) {
        send(url("orderStatus"), callBack, "orderSn", orderSn, "status", "" + status);
    }

    public void setEventsOther(String type, String action) {
        send(url("eventsOther"), null, "type", type, "action", action);
    }

    public void setCommonEvent(String event) {
        send(url("commonEvent"), null, "event", event);
    }

    public void setlevelRecord(String json) {
        send(url("levelRecord"), null, "data", json);
    }

    public void setRecord(String adType, String action, String source, String msg, String adId) {
        send(url("record"), null, "adType", adType, "action", action, "source", source, "msg", msg, "adId", adId);
    }

    public void setXiaomiCode(Map<String, String> map) {
        Uri.Builder url = url("xiaomiCode");
        // Entries are appended here in the map's iteration order, so send gets no extra pairs.
        for (Map.Entry<String, String> entry : map.entrySet()) {
            url.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        send(url, null);
    }
}
