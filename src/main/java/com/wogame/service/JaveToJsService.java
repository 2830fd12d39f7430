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

    public void AdStatusListen(int placeId, int objectIndex, String jsonData, String reenforce, String entry, String parame) {
        callJs("AdStatusListen", placeId, objectIndex, jsonData, reenforce, entry, parame);
    }

    public void OnVideoAdReward(int placeId, int objectIndex, String jsonData, String reenforce, String entry, String parame) {
        callJs("OnVideoAdReward", placeId, objectIndex, jsonData, reenforce, entry, parame);
    }

    // Builds name(1,2,"a","b","c","d"), each string quoted as a JS string literal.
    private void callJs(String function, int placeId, int objectIndex, String... texts) {
        StringBuilder script = new StringBuilder(function).append('(').append(placeId).append(',').append(objectIndex);
        for (String text : texts) {
            script.append(',').append(JSONObject.quote(text));
        }
        Cocos2dxJavascriptJavaBridge.evalString(script.append(')').toString());
    }
}
