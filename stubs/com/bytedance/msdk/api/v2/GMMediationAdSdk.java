/*
 * Stand-in for the GroMore ad SDK's entry point. The ad service is not rebuilt: its config counts
 * as loaded once initialize has run, and config callbacks registered before that run then. The
 * privacy, segment and Pangle updates are taken and change nothing, since every ad is blank, and
 * no permission is asked for.
 */
package com.bytedance.msdk.api.v2;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class GMMediationAdSdk {
    private static boolean configLoaded = false;
    private static final List<GMSettingConfigCallback> waiting = new ArrayList<>();

    public static void initialize(Context context, GMAdConfig config) {
        configLoaded = true;
        List<GMSettingConfigCallback> callbacks = new ArrayList<>(waiting);
        waiting.clear();
        for (GMSettingConfigCallback callback : callbacks) {
            callback.configLoad();
        }
    }

    public static boolean configLoadSuccess() {
        return configLoaded;
    }

    public static void registerConfigCallback(GMSettingConfigCallback callback) {
        if (configLoaded) {
            callback.configLoad();
        } else {
            waiting.add(callback);
        }
    }

    public static void updatePrivacyConfig(GMPrivacyConfig privacyConfig) {
    }

    public static void setUserInfoForSegment(GMConfigUserInfoForSegment userInfo) {
    }

    public static void updatePangleConfig(GMAdConfig config) {
    }

    public static void requestPermissionIfNecessary(Context context) {
    }
}
