/*
 * Stand-in for TapTap anti-addiction's result callback: a code and extra values.
 */
package com.tapsdk.antiaddictionui;

import java.util.Map;

public interface AntiAddictionUICallback {
    void onCallback(int code, Map<String, Object> extras);
}
