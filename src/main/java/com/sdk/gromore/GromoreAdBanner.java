/*
 * Wraps one GroMore banner. Each load request tears down any previous banner, creates a new SDK ad
 * with a listener, and on a successful load attaches the banner view at the bottom centre of the
 * Activity content. Every load and display event is forwarded to script through sendAdState. close
 * releases both the view and the SDK ad, and both hide and the next load use it.
 */
package com.sdk.gromore;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAd;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdListener;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;

class GromoreAdBanner extends GromoreAd {
    /**
     * Requested image size for the slot; GMAdManagerHolder sets these before each load.
     */
    protected Integer ad_width = 320;
    protected Integer ad_height = 50;

    protected GMBannerAd ad;
    protected View view;

    public GromoreAdBanner(Activity ctx, String codeId) {
        super(ctx, codeId);
        // Makes sendAdState reply with show_banner_result.
        adType = "Banner";
    }

    @Override
    public void loadAdWithCallback(Boolean is_play, boolean muted, float volume, String user_id) {
        super.loadAdWithCallback(is_play, muted, volume, user_id);
        // close must come before load. load overwrites ad and view, so otherwise the old view
        // would stay on screen and the old SDK ad would never be destroyed.
        this.close();
        this.load();
    }


    /**
     * Each call builds a new GMBannerAd. Listener methods read the ad field when they fire, set
     * mIsShowed on show, and set mIsError on any failure.
     */
    @Override
    public void load() {
        Log.w(TAG, " banner  show  ---->  " + 0);

        //1.先创建广告实例
        final GMBannerAdListener adListener = new GMBannerAdListener() {
            @Override
            public void onAdOpened() {
                Log.w(TAG, " banner  adListener ---->  onAdOpened");
                sendAdState("onAdOpened", "onAdOpened", null, ad.getShowEcpm());

            }

            @Override
            public void onAdLeftApplication() {
                Log.w(TAG, " banner  adListener ---->  onAdLeftApplication");
                sendAdState("onAdLeftApplication", "onAdLeftApplication", null, ad.getShowEcpm());

            }

            @Override
            public void onAdClosed() {
                Log.w(TAG, " banner  adListener ---->  onAdClosed");
                sendAdState("onAdClosed", "onAdClosed", null, ad.getShowEcpm());
            }

            @Override
            public void onAdClicked() {
                Log.w(TAG, " banner  adListener ---->  onAdClicked");
                sendAdState("onAdClicked", "onAdClicked", null, ad.getShowEcpm());
            }

            @Override
            public void onAdShow() {
                Log.w(TAG, " banner  adListener ---->  onAdShow");
                mIsShowed = true;
                sendAdState("onAdShow", "onAdShow", null, ad.getShowEcpm());
            }

            @Override
            public void onAdShowFail(AdError error) {
                Log.w(TAG, " banner  adListener ---->  onAdShowFail, code:"
                        + error.code + ", message:" + error.message);
                mIsError = true;
                sendAdState("onAdShowFail", "onAdShowFail", error, ad.getShowEcpm());
            }
        };

        ad = new GMBannerAd(mActivity, mAdUnitId);
        ad.setAdBannerListener(adListener);

        // Only ad_width and ad_height come from the request; the slot is always muted, with a
        // close button allowed.
        GMAdSlotBanner bannerAdSlot = new GMAdSlotBanner.Builder()

                .setBannerSize(6) //设置广告类型
                .setImageAdSize(ad_width, ad_height) //设置期望广告的大小
                .setAllowShowCloseBtn(true)//设置是否允许bannerView中可点击的关闭按钮
                .setAdmobNativeAdOptions(GMAdOptionUtil.getAdmobNativeAdOptions())
                //admob广告代码位特殊定制化属性
                .setMuted(true) //设置视频是否静音
                .build();

        Log.w(TAG, " banner  show  ---->  " + 1);

        ad.loadAd(bannerAdSlot, new GMBannerAdLoadCallback() {
            @Override
            public void onAdLoaded() {
                Log.w(TAG, " banner  loadCallback ---->  onAdLoaded");
                mLoadSuccess = true;
                sendAdState("onAdLoaded", "onAdLoaded", null, ad.getShowEcpm());
                // The view is attached straight from the load callback, so a successful load shows
                // the banner without a separate show call.
                show();
            }

            @Override
            public void onAdFailedToLoad(AdError error) {
                Log.w(TAG, " banner  loadCallback ---->  onAdFailedToLoad, code:"
                        + error.code + ", message:" + error.message);
                mIsError = true;
                sendAdState("onAdFailedToLoad", "onAdFailedToLoad", error, ad.getShowEcpm());
            }
        });
    }

    @Override
    public void show() {
        // If getBannerView returns null, nothing is added. addContentView layers the view over the
        // existing content, wrap-content sized and anchored bottom centre.
        view = ad.getBannerView();

        if (view != null) {
            //把bannerView 放到布局中，底部居中
            FrameLayout.LayoutParams vlp = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            vlp.bottomMargin = 0;
            vlp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            mActivity.addContentView(view, vlp);
        }
    }

    @Override
    public void hide() {
        this.close();
    }

    @Override
    public void close() {
        // Both fields are nulled after release, so a second call, or a call before any load, does
        // nothing.
        if (view != null) {
            ViewGroup parentView = (ViewGroup) view.getParent();
            parentView.removeView(view);
            view = null;
        }

        if (ad != null) {
            ad.destroy();
            ad = null;
        }
    }

    @Override
    public boolean isCanShow() {
        return false;
    }
}
