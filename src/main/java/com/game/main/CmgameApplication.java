/*
 * Sets up the application each time its process starts. It stores the instance in a static field
 * and turns off the Xiaomi SDK payment check unless the manifest requests the payment permission.
 * It sends a start event only on the first launch and reports the other events on every launch.
 */
package com.game.main;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xy.httpreq.Action;
import com.xy.httpreq.AdReqUtils;
import com.xy.httpreq.EventTypeEnum;
import com.xy.utils.SpUtils;

public class CmgameApplication  extends MyApplication{
  public static CmgameApplication application;
  @Override
  public void onCreate() {
    super.onCreate();
    application = this;
    // Payment check stays on only when the manifest requests the Xiaomi payment permission
    boolean needCheckPayment = false;
    try {
      PackageManager packageManager = getPackageManager();
      PackageInfo info = packageManager.getPackageInfo(getPackageName(), PackageManager.GET_PERMISSIONS);
      String[] permissions = info.requestedPermissions;
      Log.i("CmgameApplication", info.packageName);
      if(null != permissions){
        for(int j=0;j<permissions.length;j++){
          if("com.xiaomi.sdk.permission.PAYMENT".equals(permissions[j])){
            needCheckPayment = true;
            break;
          }
        }
      }else{
        Log.i("CmgameApplication", info.packageName + ": no permissions");
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    // needCheckPayment also stays false when the package lookup throws, so a lookup failure
    // disables the check too.
    if (!needCheckPayment){
      MiCommplatform.setNeedCheckPayment(false);
    }

    // The saved flag under the event's own key makes the start event fire once; every later launch
    // finds it set and skips it.
    if(!SpUtils.getBoolean(this, EventTypeEnum.START.getType())){
      AdReqUtils.getInstance().setCommonEvent(EventTypeEnum.START.getType());
      SpUtils.put(this,EventTypeEnum.START.getType(),true);
    }


    AdReqUtils.getInstance().setEventsOther(Action.activity,Action.application);


  }
}
