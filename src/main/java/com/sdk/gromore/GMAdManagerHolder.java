/*
 * Routes JSON commands from script to the GroMore mediation SDK and keeps a map from ad code id to
 * the object serving that ad. init starts the SDK once, with fixed Pangle options and a privacy
 * config that blocks the installed-app list; the update methods later rebuild the privacy, segment
 * and Pangle settings from JSON fields with defaults. init_ad registers reward ads, loadAd and
 * hideAd route by ad_type to banner or reward handling, and replies go back to script through
 * JSBridge.send2Js.
 */
package com.sdk.gromore;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;

import com.bytedance.msdk.api.v2.GMAdConfig;
import com.bytedance.msdk.api.v2.GMAdConstant;
import com.bytedance.msdk.api.v2.GMConfigUserInfoForSegment;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMPangleOption;
import com.bytedance.msdk.api.v2.GMPrivacyConfig;
import com.bratelio.plane.JSBridge;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GMAdManagerHolder {
    public static final String TAG = "__gromore__";
    private static GMAdManagerHolder inst = null;
    /**
     * Sent as the app id by both buildV2Config and updatePangleConfig.
     */
    private static String gromore_appid = "YOUR_GROMORE_APP_ID";
    /**
     * Static, so the initialization guard covers the whole process rather than one holder.
     */
    private static boolean sInit;
    private Activity mContext = null;

    /**
     * Keyed by ad code id. init_ad adds reward entries, and load_banner adds a banner entry the
     * first time it sees a code id.
     */
    private HashMap<String, GromoreAd> ads = new HashMap<String, GromoreAd>();

    private GMAdManagerHolder(Activity context) {
        mContext = context;
    }

    /**
     * Later calls return the first holder, now holding their Activity, so each new ad is built
     * with the Activity now shown.
     */
    public static GMAdManagerHolder getInstance(Activity context) {
        if (inst == null) {
            inst = new GMAdManagerHolder(context);
        }
        inst.mContext = context;

        return inst;
    }

    /**
     * Repeat calls do nothing once initialize has returned. sInit is set only afterwards, so if
     * initialize throws, a later call tries again.
     */
    public void init() {
        if (!sInit) {
            GMMediationAdSdk.initialize(mContext, buildV2Config(mContext));
            sInit = true;
        }
    }

    /**
     * Startup config: gender unknown with no other segment data, fixed Pangle options, debug and
     * ADN test off, the Android ID as publisher device id, and a privacy config that overrides
     * only appList, returning false.
     */
    public GMAdConfig buildV2Config(Context context) {
        GMConfigUserInfoForSegment userInfo = new GMConfigUserInfoForSegment();
        userInfo.setGender("unknown");

        GMPangleOption pangleOption = new GMPangleOption.Builder()
                .setIsPaid(true)//穿山甲应用是否在你们自己的平台付费，必须要真实！！！
                .setTitleBarTheme(1)//穿山甲落地页标题栏主题
                .setAllowShowNotify(false)//穿山甲广告事件通知栏是否显示
                .setAllowShowPageWhenScreenLock(false)//穿山甲广告是否在锁屏上显示落地页
                .setDirectDownloadNetworkType(4)//允许直接下载的网络状态
                .setIsUseTextureView(false)//视频播放 surface 设置
                .setNeedClearTaskReset()//拉起详情页Activity后，是否清空returnHome需要的TASK_RESET标志。如果为false,默认行为是清空FLAG_ACTIVITY_CLEAR_TASK
                .setKeywords("")//关键词
                .build();

        GMPrivacyConfig privacyConfig = new GMPrivacyConfig() {
            @Override
            public boolean appList() {//不允许获取已安装应用列表
                return false;
            }
        };

        GMAdConfig config = new GMAdConfig.Builder()
                .setAppId(gromore_appid)
                .setAppName(context.getPackageName()) //上架名称或者项目名称，内部预量化管理标识
                .setDebug(false)
                .setPublisherDid(getAndroidId(context))
                .setOpenAdnTest(false)
                .setConfigUserInfoForSegment(userInfo)
                .setPangleOption(pangleOption)
                .setPrivacyConfig(privacyConfig)
                .build();
        return config;
    }

    /**
     * If the lookup throws, it prints the stack trace and returns null, and that null goes to
     * setPublisherDid.
     */
    private String getAndroidId(Context context) {
        String androidId = null;
        try {
            androidId = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return androidId;
    }

    /**
     * Missing fields take the defaults shown. The values are copied into final locals so the
     * anonymous config can capture them. Each call builds a complete config, so a field omitted
     * now is sent as its default, not as its earlier value.
     */
    public void updatePrivacyConfig(JSONObject data) {
        final boolean is_can_use_location = data.optBoolean("is_can_use_location", true);//允许获取精确的位置信息
        final boolean is_can_get_app_list = data.optBoolean("is_can_get_app_list", false);//允许获取已安装应用列表
        final boolean is_can_use_phone_state = data.optBoolean("is_can_use_phone_state", true);//允许获取手机状态
        final boolean is_can_use_wifi_state = data.optBoolean("is_can_use_wifi_state", true);//允许获取Wifi状态
        final boolean is_can_use_write_external = data.optBoolean("is_can_use_write_external", true);//允许WRITE_EXTERNAL_STORAGE权限
        final boolean is_can_use_oaid = data.optBoolean("is_can_use_oaid", true);//允许获取oaid
        final boolean is_limit_personal_ads = data.optBoolean("is_limit_personal_ads", false);//是否限制个性化广告
        final boolean is_programmatic_recommend = data.optBoolean("is_programmatic_recommend", true);//是否允许程序化广告推荐
        final boolean is_can_use_mac_address = data.optBoolean("is_can_use_mac_address", true);//允许获取mac
        final int age_group = data.optInt("age_group", 2);//用户年龄段：0:AGE_15，1:AGE_18，其他:成人

        GMPrivacyConfig privacyConfig = new GMPrivacyConfig() {
            @Override
            public boolean isCanUseLocation() {
                return is_can_use_location;
            }

            @Override
            public boolean appList() {
                return is_can_get_app_list;
            }

            @Override
            public boolean isCanUsePhoneState() {
                return is_can_use_phone_state;
            }

            @Override
            public boolean isCanUseWifiState() {
                return is_can_use_wifi_state;
            }

            @Override
            public boolean isCanUseWriteExternal() {
                return is_can_use_write_external;
            }

            @Override
            public boolean isCanUseOaid() {
                return is_can_use_oaid;
            }

            @Override
            public boolean isLimitPersonalAds() {
                return is_limit_personal_ads;
            }

            @Override
            public boolean isProgrammaticRecommend() {
                return is_programmatic_recommend;
            }

            @Override
            public boolean isCanUseMacAddress() {
                return is_can_use_mac_address;
            }

            @Override
            public GMAdConstant.ADULT_STATE getAgeGroup() {

                // age_group 0 gives AGE_15 and 1 gives AGE_18; the default 2, or any other number
                // including negatives, gives AGE_ADULT.
                if (age_group == 0) {
                    return GMAdConstant.ADULT_STATE.AGE_15;
                }

                if (age_group == 1) {
                    return GMAdConstant.ADULT_STATE.AGE_18;
                }

                return GMAdConstant.ADULT_STATE.AGE_ADULT;
            }
        };

        GMMediationAdSdk.updatePrivacyConfig(privacyConfig);
    }

    /**
     * Builds a fresh segment record. Empty user_id, channel, sub_channel and user_value_group are
     * left unset, while age (999 when absent) and gender (unknown when absent) are always set.
     */
    public void setUserInfoForSegment(JSONObject data) {
        String user_id = data.optString("user_id", ""); //用户id
        String channel = data.optString("channel", ""); //用户渠道
        String sub_channel = data.optString("sub_channel", ""); //用户子渠道
        String user_value_group = data.optString("user_value_group", ""); //穿山甲：用户分层标识
        int age = data.optInt("age", 999); //用户年龄
        String gender = data.optString("gender", "unknown"); //用户性别: "male": 男 "female": 女 "unknown": 未知，默认

        GMConfigUserInfoForSegment userInfo = new GMConfigUserInfoForSegment();

        if (!user_id.isEmpty()) {
            userInfo.setUserId(user_id);
        }

        if (!channel.isEmpty()) {
            userInfo.setChannel(channel);
        }

        if (!sub_channel.isEmpty()) {
            userInfo.setSubChannel(sub_channel);
        }

        if (!user_value_group.isEmpty()) {
            userInfo.setUserValueGroup(user_value_group); 	//穿山甲：用户分层标识
        }

        userInfo.setAge(age); //用户年龄
        userInfo.setGender(gender); //用户性别: "male": 男 "female": 女 "unknown": 未知，默认

        Map<String, String> customInfos = new HashMap<>();

        // Reads key_1 through key_9; each key_N value names another field whose string becomes the
        // custom value. Example: {"key_1":"level","level":"12"} gives {"level":"12"}. A name with
        // no matching field maps to an empty string, and a repeated name keeps the last value.
        for (int i = 1; i < 10; i++) {
            String key = data.optString("key_" + i, "");

            if (!key.isEmpty()) { 	//穿山甲自定义人群属性
                customInfos.put(key, data.optString(key, ""));
            }
        }

        userInfo.setCustomInfos(customInfos);

        GMMediationAdSdk.setUserInfoForSegment(userInfo);
    }

    /**
     * Uses the same defaults that buildV2Config hard-codes, keeps direct download network type 4,
     * and sends the options in a config holding only app id and app name.
     */
    public void updatePangleConfig(JSONObject data) {
        Boolean is_paid = data.optBoolean("is_paid", true);//穿山甲应用是否在你们自己的平台付费，必须要真实！！！
        Boolean show_notify = data.optBoolean("show_notify", false);//穿山甲广告事件通知栏是否显示
        Boolean show_page_when_screen_lock = data.optBoolean("show_page_when_screen_lock", false);//穿山甲广告是否在锁屏上显示落地页
        Boolean is_use_texture_view = data.optBoolean("is_use_texture_view", false);//视频播放 surface 设置，默认 false
        String key_words = data.optString("key_words", ""); //关键词
        int title_bar_theme = data.optInt("title_bar_theme", 1);  //穿山甲落地页标题栏主题

        GMPangleOption pangleOption = new GMPangleOption.Builder()
                .setIsPaid(is_paid)//穿山甲应用是否在你们自己的平台付费，必须要真实！！！
                .setTitleBarTheme(title_bar_theme)//穿山甲落地页标题栏主题
                .setAllowShowNotify(show_notify)//穿山甲广告事件通知栏是否显示
                .setAllowShowPageWhenScreenLock(show_page_when_screen_lock)//穿山甲广告是否在锁屏上显示落地页
                .setDirectDownloadNetworkType(4)//允许直接下载的网络状态
                .setIsUseTextureView(is_use_texture_view)//视频播放 surface 设置
                .setNeedClearTaskReset()//拉起详情页Activity后，是否清空returnHome需要的TASK_RESET标志。如果为false,默认行为是清空FLAG_ACTIVITY_CLEAR_TASK
                .setKeywords(key_words)//关键词
                .build();

        GMMediationAdSdk.updatePangleConfig(new GMAdConfig.Builder()
                .setAppId(gromore_appid)
                .setAppName(mContext.getPackageName()) //上架名称或者项目名称，内部预量化管理标识
                .setPangleOption(pangleOption)
                .build());
    }

    public void requestPermission() {
        //按需申请穿山甲所需的权限
        GMMediationAdSdk.requestPermissionIfNecessary(mContext);
    }

    /**
     * Scans key_1 through key_20; each key_N names a field holding a code id, so
     * {"key_1":"reward","reward":"123"} registers 123. An id already present gets a new
     * GromoreAdReward in place of its old entry, whatever that entry's type was.
     */
    public void init_ad(JSONObject data) {
        for (int i = 1; i <= 20; i++) {
            String key = data.optString("key_" + i, "");
            if (!key.isEmpty()) {
                String codeId = data.optString(key, "");
                if (!codeId.isEmpty()) {
                    if (ads.containsKey(codeId)) {
                        ads.remove(codeId);
                    }

                    GromoreAdReward adReward = new GromoreAdReward(mContext, codeId);
                    ads.put(codeId, adReward);
                }
            }
        }

        // Sent after the loop whatever was registered, even if no key_N matched.
        JSBridge.send2Js(
                new String[]{"md", "func", "result",},
                new String[]{"sdk.gromore", "init_result", "success"});
    }

    /**
     * Any ad_type containing lowercase banner goes to load_banner. Everything else is treated as a
     * reward ad registered by init_ad, and an unregistered codeId returns without any reply to
     * script.
     */
    public void loadAd(JSONObject data) {
        String ad_type = data.optString("ad_type", "");
        if (ad_type.contains("banner")) {
            load_banner(data);
            return;
        }

        String codeId = data.optString("codeId", "");

        if (!ads.containsKey(codeId)) {
            return;
        }

        GromoreAdReward rewardAd = (GromoreAdReward) ads.get(codeId);

        Boolean is_play = data.optBoolean("is_play", false);
        Boolean muted = data.optBoolean("muted", false);
        // An absent volume means 1.0.
        float volume = (float) data.optDouble("volume", 1);
        String user_id = data.optString("user_id", "");

        rewardAd.loadAdWithCallback(is_play, muted, volume, user_id);
    }

    public void showAd(JSONObject data) {
        loadAd(data);
    }

    /**
     * Only banner types are handled; other ad types do nothing.
     */
    public void hideAd(JSONObject data) {
        String ad_type = data.optString("ad_type", "");
        if (ad_type.contains("banner")) {
            hide_banner(data);
            return;
        }
    }

    /**
     * Banners need no init_ad step because the first request for a code id creates one. Defaults
     * differ from reward ads: is_play and muted true, volume 0, size 320 by 50. The size is set
     * before loading because load builds the slot from it.
     */
    private void load_banner(JSONObject data) {
        String codeId = data.optString("codeId", "");

        if (!ads.containsKey(codeId)) {
            GromoreAdBanner adBanner = new GromoreAdBanner(mContext, codeId);
            ads.put(codeId, adBanner);
        }

        GromoreAdBanner bannerAd = (GromoreAdBanner) ads.get(codeId);

        Boolean is_play = data.optBoolean("is_play", true);
        Boolean muted = data.optBoolean("muted", true);
        float volume = (float) data.optDouble("volume", 0);
        String user_id = data.optString("user_id", "");

        bannerAd.ad_width = data.optInt("width", 320);
        bannerAd.ad_height = data.optInt("height", 50);

        bannerAd.loadAdWithCallback(is_play, muted, volume, user_id);
    }

    /**
     * Unknown ids are ignored. For a known one, script first gets onCustomClosed with no error or
     * ecpm info, so the vendor is gromore and the ecpm is empty. The banner is then released and
     * removed, so the next load_banner builds a new one.
     */
    private void hide_banner(JSONObject data) {
        String codeId = data.optString("codeId", "");

        if (ads.containsKey(codeId)) {
            GromoreAdBanner bannerAd = (GromoreAdBanner) ads.get(codeId);
            bannerAd.sendAdState("onCustomClosed", "onCustomClosed",
                    null, null);

            bannerAd.hide();
            ads.remove(codeId);
        }
    }

    private void clear_banner() {
    }
}
