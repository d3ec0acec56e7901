/*
 * Stand-in for the GroMore ad SDK's reward video ad. The ad service is not rebuilt: every request
 * is filled with a blank ad, which loads (loaded, then cached) and is then ready; shown, it plays
 * through at once (show, complete, reward verified, closed) and is used up. A blank ad carries no
 * price, so getShowEcpm answers null.
 */
package com.bytedance.msdk.api.v2.ad.reward;

import android.app.Activity;

import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

public class GMRewardAd {
    private boolean ready = false;
    private GMRewardedAdListener listener;

    public GMRewardAd(Activity activity, String adUnitId) {
    }

    public void loadAd(GMAdSlotRewardVideo slot, GMRewardedAdLoadCallback callback) {
        callback.onRewardVideoAdLoad();
        ready = true;
        callback.onRewardVideoCached();
    }

    public boolean isReady() {
        return ready;
    }

    public void setRewardAdListener(GMRewardedAdListener listener) {
        this.listener = listener;
    }

    public void setRewardPlayAgainListener(GMRewardedAdListener listener) {
    }

    public void showRewardAd(Activity activity) {
        ready = false;
        if (listener != null) {
            listener.onRewardedAdShow();
            listener.onVideoComplete();
            listener.onRewardVerify(new RewardItem() {
            });
            listener.onRewardedAdClosed();
        }
    }

    public GMAdEcpmInfo getShowEcpm() {
        return null;
    }
}
