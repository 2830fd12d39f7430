/*
 * Stand-in for the Cocos2d-x engine's JS bridge: the engine and the game's JS are not part of this
 * project. It logs each script it is given to run.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static void evalString(String value) {
        Log.d("Cocos2dx", "evalString " + value);
    }
}
