/*
 * Base for the GroMore ad wrappers: it keeps the code id, the Activity, the load and show flags,
 * and the playback options from the last load request. Subclasses override load, show, hide and
 * close, and report every SDK event through sendAdState, which turns it into a JSBridge message to
 * script. The print methods only log ecpm and load details.
 */
package com.sdk.gromore;

import android.app.Activity;
import android.util.Log;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdLoadInfo;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bratelio.plane.JSBridge;

import java.util.List;

class GromoreAd {
    protected final String TAG = "__gromore__mgt__";

    /**
     * Code id; it is also sent back to script as id in every sendAdState message.
     */
    protected String mAdUnitId;
    protected Activity mActivity;

    /**
     * Set by subclass callbacks; this class never resets them.
     */
    protected boolean mLoadSuccess = false;//广告是否加载成功
    protected boolean mIsShowed = false;//广告是否已经显示
    protected boolean mIsError = false;//广告是否遇到错误

    /**
     * Subclasses set this. sendAdState checks it for the substring Banner, with a capital B, to
     * choose the reply func.
     */
    protected String adType = "";

    protected boolean mIsLoadedAndShow = false;
    protected boolean mMuted = false;
    protected float mVolume = 1;
    protected String mUserId = "";

    public GromoreAd(Activity ctx, String codeId) {
        mActivity = ctx;
        mAdUnitId = codeId;
    }

    /**
     * Only stores the request's options. Subclasses call this first and then start their own load.
     */
    public void loadAdWithCallback(Boolean is_play, boolean muted, float volume, String user_id) {
        mIsLoadedAndShow = is_play;
        mMuted = muted;
        mVolume = volume;
        mUserId = user_id;
    }

    /**
     * Builds one JSBridge message from parallel key and value arrays. With an error it sends code
     * and message; otherwise it sends vendor, sub ad id and ecpm, taken from adEcpmInfo when
     * present. Example: a banner event with no error and null info sends func show_banner_result,
     * sub_vender gromore, and an empty sub_ad_id and ecpm. title appears only in the log line, and
     * state becomes result.
     */
    public void sendAdState(String title, String state, AdError error, GMAdEcpmInfo adEcpmInfo) {
        String func = "";

        if (adType.contains("Banner")) {
            func = "show_banner_result";
        }else{
            func = "show_result";
        }

        if (error != null) {
            Log.w(TAG, title + " , info ----> " + " code: " + error.code + ", message: " + error.message);

            JSBridge.send2Js(
                new String[]{"md", "func", "result", "id", "code", "message"},
                new String[]{"sdk.gromore", func, state, mAdUnitId, "" + error.code, error.message});

        } else {
            String vendor = "gromore";
            String ecpm = "";
            String subid = "";

            if (adEcpmInfo != null) {
                ecpm = adEcpmInfo.getPreEcpm();
                vendor = adEcpmInfo.getAdNetworkPlatformName();
                subid = adEcpmInfo.getAdNetworkRitId();

                Log.w(TAG, title + " , ecpm info ----> "
                        + " RequestId: " + adEcpmInfo.getRequestId()
                        + " , PreEcpm: " + ecpm
                        + " , AdNetworkPlatformName: " + vendor
                        + " , CustomAdNetworkPlatformName: " + adEcpmInfo.getCustomAdNetworkPlatformName()
                        + " , AdNetworkRitId: " + subid
                        + " , BiddingType: " + adEcpmInfo.getReqBiddingType());

            } else {
                Log.w(TAG, title + " , ecpm info ----> " + " null");
            }

            JSBridge.send2Js(
                new String[]{"md", "func", "result", "id", "sub_vender", "sub_ad_id", "ecpm"},
                new String[]{"sdk.gromore", func, state, mAdUnitId, vendor, subid, ecpm});
        }
    }

    //打印已经加载广告的信息
    public void printLoadAdInfo(List<GMAdEcpmInfo> realData, GMAdEcpmInfo realOptimal, List<GMAdEcpmInfo> cacheList) {

        // Each of the three inputs may be null and is then skipped. realData and cacheList log one
        // line per entry, and realOptimal logs one line.
        if (realData != null) {
            for (GMAdEcpmInfo data : realData) {

                Log.w(TAG, "printLoadAdInfo , 打印已经加载广告的信息***多阶+client相关信息*** "
                        + "AdNetworkPlatformId" + data.getAdNetworkPlatformId()
                        + "  AdNetworkRitId:" + data.getAdNetworkRitId()
                        + "  ReqBiddingType:" + data.getReqBiddingType()
                        + "  PreEcpm:" + data.getPreEcpm()
                        + "  LevelTag:" + data.getLevelTag()
                        + "  ErrorMsg:" + data.getErrorMsg()
                        + "  request_id:" + data.getRequestId()
                        + "  SdkName:" + data.getAdNetworkPlatformName()
                        + "  CustomSdkName:" + data.getCustomAdNetworkPlatformName());
            }
        }

        if (realOptimal != null) {
            Log.w(TAG, "printLoadAdInfo , 打印已经加载广告的信息***实时填充/缓存池中价格最优的代码位信息*** "
                    + "AdNetworkPlatformId" + realOptimal.getAdNetworkPlatformId()
                    + "  AdNetworkRitId:" + realOptimal.getAdNetworkRitId()
                    + "  ReqBiddingType:" + realOptimal.getReqBiddingType()
                    + "  PreEcpm:" + realOptimal.getPreEcpm()
                    + "  LevelTag:" + realOptimal.getLevelTag()
                    + "  ErrorMsg:" + realOptimal.getErrorMsg()
                    + "  request_id:" + realOptimal.getRequestId()
                    + "  SdkName:" + realOptimal.getAdNetworkPlatformName()
                    + "  CustomSdkName:" + realOptimal.getCustomAdNetworkPlatformName());
        }

        if (cacheList != null) {
            for (GMAdEcpmInfo data : cacheList) {
                Log.w(TAG, "printLoadAdInfo , 打印已经加载广告的信息***缓存池的全部信息*** "
                        + "AdNetworkPlatformId" + data.getAdNetworkPlatformId()
                        + "  AdNetworkRitId:" + data.getAdNetworkRitId()
                        + "  ReqBiddingType:" + data.getReqBiddingType()
                        + "  PreEcpm:" + data.getPreEcpm()
                        + "  LevelTag:" + data.getLevelTag()
                        + "  ErrorMsg:" + data.getErrorMsg()
                        + "  request_id:" + data.getRequestId()
                        + "  SdkName:" + data.getAdNetworkPlatformName()
                        + "  CustomSdkName:" + data.getCustomAdNetworkPlatformName());
            }
        }
    }

    //打印加载失败的adn错误信息
    public void printLoadFailAdnInfo(List<AdLoadInfo> adLoadInfos) {
        // Logs the whole list's toString as a single line.
        Log.w(TAG, "printLoadFailAdnInfo , 打印加载失败的adn错误信息: " + adLoadInfos.toString());
    }

    //打印已经展示的广告的平台、代码位、Ecpm等信息
    public void printShowAdInfo(GMAdEcpmInfo showEcpm) {
        // A null ecpm logs nothing.
        if (showEcpm == null) {
            return;
        }

        Log.w(TAG, "printShowAdInfo , 打印已经展示的广告信息 ："
                + "adNetworkPlatformName: " + showEcpm.getAdNetworkPlatformName()
                + "   CustomAdNetworkPlatformName: " + showEcpm.getCustomAdNetworkPlatformName()
                + "   adNetworkRitId: " + showEcpm.getAdNetworkRitId()
                + "   preEcpm: " + showEcpm.getPreEcpm());
    }

    /**
     * These default hooks do nothing and isCanShow reports false; GromoreAdBanner overrides all of
     * them.
     */
    public void load() {

    }

    public void show() {

    }

    public void hide() {

    }

    public boolean isCanShow() {
        return false;
    }

    public void close() {

    }
}
