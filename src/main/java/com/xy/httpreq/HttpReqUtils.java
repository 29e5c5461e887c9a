/*
 * A bare HTTP GET helper: each call starts its own thread, and the callback interface receives
 * either the body text or an error text.
 */
package com.xy.httpreq;

import android.os.Handler;
import android.os.Looper;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

public class HttpReqUtils {
    public interface HttpCallBack {
        void onSuccess(String result);

        void OnFailure(String error);
    }

    // Requests the URL off the main thread and answers the callback on the main thread
    public static void get(final String url, final HttpCallBack callBack) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = null, error = null;
                try {
                    // A status of 400 or more makes getInputStream throw, so e.g. a 404 reaches
                    // OnFailure with the exception text.
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    // \A matches only at the start of the input, so next returns the whole body as
                    // one token; an empty body throws and is reported as a failure.
                    result = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next();
                } catch (Exception e) {
                    error = e.toString();
                }
                final String res = result, err = error;
                // With no callback the request still runs, but its result is dropped.
                if (callBack != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (res != null) {
                                callBack.onSuccess(res);
                            } else {
                                callBack.OnFailure(err);
                            }
                        }
                    });
                }
            }
        }).start();
    }
}
