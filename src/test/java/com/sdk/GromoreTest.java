/*
 * Checks the gromore ad path through JSBridge, reading each ad event back from the messages sent
 * to script. It covers a reward unit from init through load, show and replay, a banner added to
 * the activity's content view and removed on hide, and updateAdInfo func names each reaching one
 * static GMMediationAdSdk method. Results from sentToScript accumulate over a test, so counts
 * include earlier calls.
 */
package com.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.same;
import static org.mockito.Mockito.RETURNS_SELF;
import static org.mockito.Mockito.mockConstruction;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.withSettings;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bratelio.plane.AppTest;
import com.bratelio.plane.JSBridge;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

import org.json.JSONObject;
import org.junit.Test;
import org.mockito.MockedConstruction;
import org.mockito.MockedStatic;

import java.util.ArrayList;
import java.util.List;

public class GromoreTest extends AppTest {

    /**
     * Collects the result of every message matching both func and id, in send order, so one ad
     * unit's whole event sequence can be compared at once.
     */
    private static List<String> results(String func, String id) throws Exception {
        List<String> results = new ArrayList<>();
        for (JSONObject msg : sentToScript()) {
            if (func.equals(msg.optString("func")) && id.equals(msg.optString("id"))) {
                results.add(msg.getString("result"));
            }
        }
        return results;
    }

    @Test
    public void rewardAdLoadsAndPlaysThrough() throws Exception {
        // key_1 points to the reward entry, which holds unit id r1, registering it at init.
        JSBridge.initAd("{\"type\":\"gromore\",\"key_1\":\"reward\",\"reward\":\"r1\"}");
        assertEquals("success", lastSent("init_result").getString("result"));

        // Loading r1 gives two events, load then cached.
        JSBridge.loadAd("{\"type\":\"gromore\",\"codeId\":\"r1\"}");
        assertEquals(List.of("onAdLoad", "onVideoCached"), results("show_result", "r1"));

        // Showing adds four more, ending with close, after the two from loading.
        JSBridge.showAd("{\"type\":\"gromore\",\"codeId\":\"r1\"}");
        assertEquals(List.of("onAdLoad", "onVideoCached", "onAdShow", "onAdComplete", "onAdVerify", "onAdClose"),
                results("show_result", "r1"));
        assertEquals("gromore", lastSent("show_result").getString("sub_vender"));

        // is_play adds six more events, twelve in all for r1.
        JSBridge.showAd("{\"type\":\"gromore\",\"codeId\":\"r1\",\"is_play\":true}");
        assertEquals(12, results("show_result", "r1").size());

        // An id not registered at init sends nothing, even with is_play.
        JSBridge.loadAd("{\"type\":\"gromore\",\"codeId\":\"unregistered\",\"is_play\":true}");
        assertEquals(0, results("show_result", "unregistered").size());

        // RETURNS_SELF keeps the mocked builder's chained setters working, so the volume 0.5 from
        // the JSON can be checked as a float on the first builder made.
        try (MockedConstruction<GMAdSlotRewardVideo.Builder> slots = mockConstruction(
                GMAdSlotRewardVideo.Builder.class, withSettings().defaultAnswer(RETURNS_SELF))) {
            JSBridge.loadAd("{\"type\":\"gromore\",\"codeId\":\"r1\",\"volume\":0.5}");
            verify(slots.constructed().get(0)).setVolume(0.5f);
        }
    }

    @Test
    public void bannerShowsAtTheBottomUntilHidden() throws Exception {
        // The banner is expected as the last child added to android.R.id.content.
        ViewGroup content = activity.findViewById(android.R.id.content);
        int before = content.getChildCount();
        JSBridge.loadAd("{\"type\":\"gromore\",\"ad_type\":\"banner\",\"codeId\":\"b1\",\"width\":300,\"height\":60}");
        assertEquals(before + 1, content.getChildCount());
        View banner = content.getChildAt(before);
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        float density = activity.getResources().getDisplayMetrics().density;
        // height is in dp: 60 is scaled by density and truncated to int for the minimum height.
        assertEquals((int) (60 * density), banner.getMinimumHeight());
        assertEquals(GMBannerAd.BLANK_COLOR, ((android.graphics.drawable.ColorDrawable) banner.getBackground()).getColor());
        assertEquals(List.of("onAdLoaded", "onAdShow"), results("show_banner_result", "b1"));

        JSBridge.hideAd("{\"type\":\"gromore\",\"ad_type\":\"banner\",\"codeId\":\"b1\"}");
        assertEquals(before, content.getChildCount());
        assertNull(banner.getParent());
        // Hiding removes the view and sends onCustomClosed as the latest banner result.
        assertEquals("onCustomClosed", lastSent("show_banner_result").getString("result"));
    }

    @Test
    public void updateAdInfoReachesTheMethodOfItsFunc() {
        // Each func gets a fresh static mock so calls from one round cannot satisfy another;
        // requestPermission maps to requestPermissionIfNecessary.
        String[] funcs = {"updatePrivacyConfig", "setUserInfoForSegment", "updatePangleConfig", "requestPermission"};
        for (String func : funcs) {
            try (MockedStatic<GMMediationAdSdk> sdk = mockStatic(GMMediationAdSdk.class)) {
                JSBridge.updateAdInfo("{\"type\":\"gromore\",\"func\":\"" + func + "\"}");
                MockedStatic.Verification[] calls = {
                        () -> GMMediationAdSdk.updatePrivacyConfig(any()),
                        () -> GMMediationAdSdk.setUserInfoForSegment(any()),
                        () -> GMMediationAdSdk.updatePangleConfig(any()),
                        () -> GMMediationAdSdk.requestPermissionIfNecessary(any())};
                // calls is ordered like funcs, so the same index pairs a func with its method;
                // changing one order breaks the pairing.
                for (int i = 0; i < funcs.length; i++) {
                    if (funcs[i].equals(func)) sdk.verify(calls[i]);
                    else sdk.verify(calls[i], never());
                }
            }
        }

        // After a configuration-change recreate, requestPermission must receive the new activity,
        // not the first one.
        recreate();
        try (MockedStatic<GMMediationAdSdk> sdk = mockStatic(GMMediationAdSdk.class)) {
            JSBridge.updateAdInfo("{\"type\":\"gromore\",\"func\":\"requestPermission\"}");
            sdk.verify(() -> GMMediationAdSdk.requestPermissionIfNecessary(same(activity)));
        }
    }
}
