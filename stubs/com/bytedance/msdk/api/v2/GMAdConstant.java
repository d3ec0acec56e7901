/*
 * Stand-in for the GroMore ad SDK's constants: the user's age group.
 */
package com.bytedance.msdk.api.v2;

public class GMAdConstant {
    public enum ADULT_STATE {
        AGE_15, AGE_18, AGE_ADULT
    }
}
