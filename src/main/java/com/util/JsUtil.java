package com.util;

import com.callevex.sdk.Configure;
import com.game.main.MyApplication;

public class JsUtil {
  // The manifest's JS_LIB: 2 means the game takes every pay result through payCallResult
  public static int islib() {
    Object lib = Configure.getMetaByKeyO(MyApplication.mContext, "JS_LIB");
    return lib instanceof Integer ? (Integer) lib : 0;
  }
}
