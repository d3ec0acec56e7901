/*
 * Drives a rewarded video ad through the GroMore mediation SDK. A request either shows an ad that
 * is already loaded or starts a fresh load. The SDK callbacks then update the inherited load,
 * error and shown flags and pass each event to sendAdState. loadAdWithCallback is the entry point:
 * it calls load at once when the mediation config is ready, and otherwise adSettingConfigCallback
 * calls load once the config arrives. adLoadCallback marks the ad loaded and may show it when the
 * video is cached, and show attaches adListener and adPlayAgainListener before playing.
 */
package com.sdk.gromore;

import android.app.Activity;
import android.util.Log;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

//激励广告
class GromoreAdReward extends GromoreAd {

    /**
     * Every load replaces this object and it is null until the first load, so show and every
     * listener's getShowEcpm call depend on load having run first.
     */
    private GMRewardAd ad ;//激励广告

    public GromoreAdReward(Activity activity, String adUnitId) {
        super(activity, adUnitId);
        // Assigned after the super call, so it replaces any value the base constructor set.
        adType="Reward";
    }
    @Override
    public void loadAdWithCallback(Boolean is_play,boolean muted, float volume, String user_id) {

        super.loadAdWithCallback(is_play,muted,volume,user_id);

        // Reuses an ad that finished loading and has neither failed nor been shown, so no new
        // request is made.
        if(isCanShow())//可显示的直接显示
        {
            Log.w("__gromore__mgt__",  " loadAdWithCallback ,  direct show ");
            show();
        }
        else
        {
            Log.w("__gromore__mgt__",  " loadAdWithCallback ,  need loading ");
            // Clears the flags before a new load; without this a previous show or error would keep
            // isCanShow false for the new ad as well.
            this.mIsShowed =false;
            this.mIsError = false;
            this.mLoadSuccess =false;
            // Loading waits for the mediation config: when it is not ready, the callback
            // registered below calls load once configLoad fires.
            if(GMMediationAdSdk.configLoadSuccess())
            {
                Log.w("__gromore__mgt__",  "loadAdWithCallback , has config,  load ad");
                load();
            }
            else {
                Log.w("__gromore__mgt__",  "loadAdWithCallback ,  loading config first, before load ad");
                //config 没有加载成功,注册config 成功的回调函数
                GMMediationAdSdk.registerConfigCallback(adSettingConfigCallback);
            }
        }
    }

    //可显示的条件
    @Override
    public boolean isCanShow() {
        // Checks loaded, then not failed, then not yet shown, then that the SDK reports the ad
        // ready. Example: after one successful show mIsShowed is true, so this returns false and
        // the next loadAdWithCallback starts a new load.
        if (!mLoadSuccess){
            return false;
        }else  if(mIsError)
        {
            return false;
        }else if(mIsShowed)
        {
            return false;
        }
        return ad != null && ad.isReady();
    }

    @Override
    public void load() {

        // 创建广告对象
        ad = new GMRewardAd(mActivity, mAdUnitId);

        // Mute, volume and user id are read from the inherited fields at this moment, so later
        // changes affect only the next load.
        GMAdSlotRewardVideo adSlot = new GMAdSlotRewardVideo.Builder()
                .setMuted(mMuted)//静音
                .setVolume(mVolume) //音量
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setUserID(mUserId) //用户id
                .setUseSurfaceView(false)//使用 TextureView 模式
                .setOrientation(1)//期望视频的播放方向
                .setBidNotify(true)
                .build();

        // The result arrives later through adLoadCallback rather than as a return value.
        ad.loadAd(adSlot, adLoadCallback);

    }

    @Override
    public void close() {
    }
    @Override
    public void show() {
        // Listeners are attached just before playback, so events always report the eCPM of the ad
        // object created by the latest load.
        ad.setRewardAdListener(adListener);
        ad.setRewardPlayAgainListener(adPlayAgainListener);
        ad.showRewardAd(mActivity);
        // Set right after playback is requested, so isCanShow rejects this ad from now on and the
        // next request loads a new one.
        mIsShowed = true;
    }

    @Override
    public void hide() {
    }

    /**
     * Each callback sends the SDK event name, a unified event name, an optional error and the
     * current eCPM to sendAdState; the two failure callbacks also set mIsError.
     */
    private GMRewardedAdListener adListener = new GMRewardedAdListener() {
        @Override
        public void onRewardedAdShow() {
            sendAdState("onRewardedAdShow","onAdShow",null,ad.getShowEcpm());
        }
        @Override
        public void onRewardClick() {
           sendAdState("onRewardClick","onAdClick",null,ad.getShowEcpm());
        }
        @Override
        public void onRewardedAdClosed() {
            sendAdState("onRewardedAdClosed","onAdClose",null,ad.getShowEcpm());
        }

        @Override
        public void onVideoComplete() {
            sendAdState("onVideoComplete","onAdComplete",null,ad.getShowEcpm());
        }
        @Override
        public void onVideoError() {
            mIsError =true;
            // This callback supplies no error object, so one is built here with a fixed code to
            // report the failure.
            AdError error = new AdError(1099,"on video play error");
            sendAdState("onVideoError","onVideoError",error,ad.getShowEcpm());
        }

        @Override
        public void onRewardVerify(RewardItem rewardItem) {
            sendAdState("onRewardVerify","onAdVerify",null,ad.getShowEcpm());
        }

        @Override
        public void onSkippedVideo() {
            sendAdState("onSkippedVideo","onAdSkip",null,ad.getShowEcpm());
        }

        @Override
        public void onRewardedAdShowFail(AdError error) {
            mIsError =true;
            sendAdState("onRewardedAdShowFail","onShowError",error,ad.getShowEcpm());
        }

    };
    /**
     * Uses the same event mapping as adListener and is registered for the play-again playback.
     */
    private GMRewardedAdListener adPlayAgainListener = new GMRewardedAdListener() {
        @Override
        public void onRewardedAdShow() {
            sendAdState("onRewardedAdShow","onAdShow",null,ad.getShowEcpm());
        }
        @Override
        public void onRewardClick() {
            sendAdState("onRewardClick","onAdClick",null,ad.getShowEcpm());
        }
        @Override
        public void onRewardedAdShowFail(AdError error) {
            mIsError =true;
            sendAdState("onRewardedAdShowFail","onShowError",error,ad.getShowEcpm());
        }
        @Override
        public void onRewardedAdClosed() {
            sendAdState("onRewardedAdClosed","onAdClose",null,ad.getShowEcpm());
        }

        @Override
        public void onVideoComplete() {
            sendAdState("onVideoComplete","onAdComplete",null,ad.getShowEcpm());
        }

        @Override
        public void onVideoError() {
            mIsError =true;
            AdError error = new AdError(1099,"on video play error");
            sendAdState("onVideoError","onVideoError",error,ad.getShowEcpm());
        }

        @Override
        public void onRewardVerify(RewardItem rewardItem) {
            sendAdState("onRewardVerify","onAdVerify",null,ad.getShowEcpm());
        }

        @Override
        public void onSkippedVideo() {
            sendAdState("onSkippedVideo","onAdSkip",null,ad.getShowEcpm());
        }
    };

    private GMRewardedAdLoadCallback adLoadCallback = new GMRewardedAdLoadCallback() {


        @Override
        public void onRewardVideoAdLoad() {
            // Both the load and the cache callbacks mark success, but only the cache callback can
            // show the ad automatically.
            mLoadSuccess =true;
            sendAdState("onRewardVideoAdLoad","onAdLoad",null,ad.getShowEcpm());
        }

        @Override
        public void onRewardVideoCached() {
            mLoadSuccess =true;
            sendAdState("onRewardVideoCached","onVideoCached",null,ad.getShowEcpm());
            // When the inherited mIsLoadedAndShow flag is set, the ad is shown as soon as the
            // video is cached; otherwise a later loadAdWithCallback shows it through isCanShow.
            if(mIsLoadedAndShow)
            {
                show();
            }
        }

        @Override
        public void onRewardVideoLoadFail(AdError adError) {
            // Keeps isCanShow false until the next loadAdWithCallback resets the flags.
            mIsError =true;
            sendAdState("onRewardVideoLoadFail","onLoadError",adError,ad.getShowEcpm());

        }

    };

    //config 加载完成后再加载广告
    public GMSettingConfigCallback adSettingConfigCallback = new GMSettingConfigCallback() {
    @Override
    public void configLoad() {
        Log.w("__gromore__mgt__",  "load ad 在config 回调中加载广告");
        // Runs after a deferred request, when loadAdWithCallback has already reset the flags.
        load();
    }
};

}
