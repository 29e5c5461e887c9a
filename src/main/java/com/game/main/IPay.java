/*
 * Base for payment back ends: subclasses supply init and action, while gameMain, callPayBack and
 * exit do nothing unless overridden.
 */
package com.game.main;

import android.app.Activity;

import com.callevex.sdk.Configure;
import com.zl.properties.ICall;

public abstract class IPay {
  public interface ExitListener {
    void exit();
  }

  // Loads the saved online configuration
  public void parse(Activity act) {
    Configure.parse(act);
  }

  public abstract void init();

  public abstract void action(int actionId, ICall call);

  public void gameMain() {
  }

  public void callPayBack(int ok) {
  }

  public void exit(ExitListener eListener) {
  }
}
