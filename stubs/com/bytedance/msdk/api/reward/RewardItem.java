/*
 * Stand-in for the GroMore ad SDK's reward, handed over when a reward ad has played through.
 */
package com.bytedance.msdk.api.reward;

public interface RewardItem {
}
