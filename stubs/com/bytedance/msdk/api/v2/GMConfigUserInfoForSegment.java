/*
 * Stand-in for the GroMore ad SDK's user record for audience segments. The ad service is not
 * rebuilt and serves the same blank ad to everyone, so the record keeps nothing.
 */
package com.bytedance.msdk.api.v2;

import java.util.Map;

public class GMConfigUserInfoForSegment {
    public void setUserId(String userId) {
    }

    public void setChannel(String channel) {
    }

    public void setSubChannel(String subChannel) {
    }

    public void setUserValueGroup(String userValueGroup) {
    }

    public void setAge(int age) {
    }

    public void setGender(String gender) {
    }

    public void setCustomInfos(Map<String, String> customInfos) {
    }
}
