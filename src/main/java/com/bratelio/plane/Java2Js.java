/*
 * Turns each SDK callback's JSON result into a string and forwards it to script through
 * JSBridge.send2JSByStr.
 */
package com.bratelio.plane;

import android.webkit.ValueCallback;

import org.json.JSONObject;

/**
 * SDK 回调转交给 JS
 * */
public class Java2Js {
    public static ValueCallback<JSONObject> getCallBack() {
        return value -> JSBridge.send2JSByStr(value.toString());
    }
}
