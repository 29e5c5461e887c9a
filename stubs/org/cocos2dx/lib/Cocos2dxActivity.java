// Stand-in for the Cocos2d-x engine's activity: no engine or GL thread here.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
    // Runs the task on the main thread
    public void runOnGLThread(Runnable task) {
        runOnUiThread(task);
    }
}
