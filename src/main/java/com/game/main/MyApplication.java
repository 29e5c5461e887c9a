/*
 * Keeps the application as a static context, null until onCreate, for code that has no activity.
 */
package com.game.main;

import android.app.Application;
import android.content.Context;

public class MyApplication extends Application {
  public static Context mContext;

  @Override
  public void onCreate() {
    super.onCreate();
    mContext = this;
  }
}
