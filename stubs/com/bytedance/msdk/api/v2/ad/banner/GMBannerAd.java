/*
 * Stand-in for the GroMore ad SDK's banner ad. The ad service is not rebuilt: every request is
 * filled with a blank banner, a plain view of one solid colour at the slot's size (in dp). The
 * listener hears onAdShow when the view is put on screen and onAdClicked when it is tapped. A blank
 * ad carries no price, so getShowEcpm answers null; destroy releases the view.
 */
package com.bytedance.msdk.api.v2.ad.banner;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;

public class GMBannerAd {
    public static final int BLANK_COLOR = Color.rgb(255, 193, 7);

    private final Activity activity;
    private GMBannerAdListener listener;
    private View view;

    public GMBannerAd(Activity activity, String adUnitId) {
        this.activity = activity;
    }

    public void setAdBannerListener(GMBannerAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(GMAdSlotBanner slot, GMBannerAdLoadCallback callback) {
        float density = activity.getResources().getDisplayMetrics().density;
        view = new View(activity);
        view.setBackgroundColor(BLANK_COLOR);
        view.setMinimumWidth((int) (slot.getWidth() * density));
        view.setMinimumHeight((int) (slot.getHeight() * density));
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (listener != null) listener.onAdShow();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        view.setOnClickListener(v -> {
            if (listener != null) listener.onAdClicked();
        });
        callback.onAdLoaded();
    }

    public View getBannerView() {
        return view;
    }

    public void destroy() {
        view = null;
        listener = null;
    }

    public GMAdEcpmInfo getShowEcpm() {
        return null;
    }
}
