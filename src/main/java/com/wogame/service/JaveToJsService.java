package com.wogame.service;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;

/**
 * Single instance that calls the game's JS functions of the same names through the engine's bridge.
 */
public class JaveToJsService {
    private static JaveToJsService instance;

    public static JaveToJsService getInstance() {
        if (instance == null) {
            instance = new JaveToJsService();
        }
        return instance;
    }

    public void AdStatusListen(int adType, int eventCode, String label, String adUnitId, String message, String extra) {
        // JS receives the arguments in this order: adType, eventCode, label, adUnitId, message,
        // extra.
        callJs("AdStatusListen", adType, eventCode, label, adUnitId, message, extra);
    }

    public void OnVideoAdReward(int adType, int errorCode, String label, String adUnitId, String message, String extra) {
        callJs("OnVideoAdReward", adType, errorCode, label, adUnitId, message, extra);
    }

    // Builds name(1,2,"a","b","c","d"), each string quoted as a JS string literal.
    private void callJs(String function, int adType, int code, String... texts) {
        StringBuilder script = new StringBuilder(function).append('(').append(adType).append(',').append(code);
        for (String text : texts) {
            // quote escapes quotes, backslashes and control characters, so each text stays one JS
            // string literal, and a null text becomes an empty literal.
            script.append(',').append(JSONObject.quote(text));
        }
        // The whole call is sent as one script, and nothing comes back here.
        Cocos2dxJavascriptJavaBridge.evalString(script.append(')').toString());
    }
}
