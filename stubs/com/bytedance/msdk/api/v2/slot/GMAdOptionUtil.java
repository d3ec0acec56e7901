/*
 * Stand-in for the GroMore ad SDK's per-network slot options. The ad service is not rebuilt and
 * serves the same blank ad whatever the options, so they keep nothing.
 */
package com.bytedance.msdk.api.v2.slot;

public class GMAdOptionUtil {
    public static class Option {
        public Option build() {
            return this;
        }
    }

    public static Option getAdmobNativeAdOptions() {
        return new Option();
    }

    public static Option getGMAdSlotGDTOption() {
        return new Option();
    }

    public static Option getGMAdSlotBaiduOption() {
        return new Option();
    }
}
