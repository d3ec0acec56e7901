/*
 * Stand-in for the GroMore ad SDK's callback run once its config has loaded.
 */
package com.bytedance.msdk.api.v2;

public interface GMSettingConfigCallback {
    void configLoad();
}
