/*
 * Exposes static entry points that the game's JavaScript layer calls to reach Android services and
 * the bundled SDK wrappers, and pushes results back to it by running java2js(...) through
 * ConchJNI.RunJS. Many methods take a JSON string, read a "type", "mtype" or "func" key, and
 * dispatch to the matching singleton core class. Some run on the caller's thread; others hop to
 * the main thread through m_Handler or runOnUiThread before touching views or SDKs. All of them
 * share the static mMainActivity, which must be assigned before any call. A SharedPreferences
 * cache filled by setCache also decides, at startup, whether AdMob is initialized and a splash ad
 * is shown.
 */
package com.bratelio.plane;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.bratelio.plane.preGame.AuditPack;
import com.bratelio.plane.utils.DialogMgt;
import com.bratelio.plane.utils.ShareMgt;
import com.sdk.alipay.AlipayCore;
import com.sdk.appsflyer.AppsflyerCore;
import com.sdk.braintree.BraintreeCore;
import com.sdk.bugly.BuglyCore;
import com.sdk.google.AdmobCore;
import com.sdk.google.FirebaseCore;
import com.sdk.google.GoogleCore;
import com.sdk.gromore.GMAdManagerHolder;
import com.sdk.huawei.HuaweiCore;
import com.sdk.mob.MobCore;
import com.sdk.mob.MobPushManager;
import com.sdk.ohayoo.OhayooCore;
import com.sdk.paypal.PaypalCore;
import com.sdk.payssion.PayssionCore;
import com.sdk.taptap.TaptapAnti;
import com.sdk.taptap.TaptapCore;
import com.sdk.unity.UnityCore;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import layaair.game.browser.ConchJNI;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JS 交互
 * */
public class JSBridge {
    /**
     * Log tag used by every Log call in this class except getAppName, which logs under its own
     * tag.
     */
    private static final String LogHead = "__JSBridge__";
    /**
     * Algorithm name handed to SecretKeySpec in encryptData; it must agree with the first segment
     * of CIPHER_ALGORITHM.
     */
    private static final String KEY_ALGORITHM = "AES";// 加密方式：AES
    /**
     * CBC mode needs an IV of one AES block (16 bytes), which encryptData builds from
     * IV_SECRETKEY.
     */
    private static final String CIPHER_ALGORITHM = "AES/CBC/PKCS7Padding";// 加密解密算法/加密模式/填充方式
    /**
     * Turned into key bytes with UTF-8 in encryptData; the byte length must be a valid AES key
     * size (16, 24 or 32), or cipher.init throws InvalidKeyException.
     */
    private static final String SECRETKEY  = "PLACEHOLDER_KEY_";
    /**
     * Encoded with UTF-8 and used as the CBC IV; any length other than 16 bytes makes cipher.init
     * throw InvalidAlgorithmParameterException.
     */
    private static final String IV_SECRETKEY  = "PLACEHOLDER_IV__";

    /** 主线程 Handler */
    public static Handler m_Handler = new Handler(Looper.getMainLooper());
    /**
     * Host activity used for system services, SDK singletons and UI-thread hops. Nearly every
     * method dereferences it, so calling them while it is null throws NullPointerException.
     */
    public static Activity mMainActivity = null;
    /**
     * Only openHardwareAccelerated reads this view; it must be set before that method is called.
     */
    public static View mMainView = null;
    /**
     * Returned unchanged by getGameUrl; this class never writes it.
     */
    public static String game_url  = "";
    /**
     * Set to true the first time JavaScript calls printLog. Nothing in this class reads it.
     */
    public static Boolean all_js_init = false;

    /**
     * When true, initAd returns without initializing any ad network. This class never sets it.
     */
    public static boolean ads_init_success = false;
    /**
     * When true, initPay returns immediately and no payment SDK is initialized. This class never
     * sets it.
     */
    public static boolean pay_init_success = false;


    // 隐藏splash
    public static void hideSplash() {
        // Posted to the main looper because the splash dialog is a view and may only be touched
        // from the UI thread. The same applies to every splash method below.
        m_Handler.post(() -> MainActivity.mSplashDialog.dismissSplash());
    }

    // 更改splash字体颜色
    public static void setFontColor(String color_str) {
        // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB". It runs inside the
        // posted task, so an unparseable string throws IllegalArgumentException on the main thread
        // rather than in the caller.
        m_Handler.post(() -> MainActivity.mSplashDialog.setFontColor(Color.parseColor(color_str)));
    }

    // 设置splash提示文字
    public static void setTips(JSONArray array) {
        // The JSONArray is read inside the posted task, so the caller must not change it before
        // the main thread runs.
        m_Handler.post(() -> {
            try{
                // Converts each entry to a String; a null or non-string entry is coerced, or
                // throws JSONException, which is caught below and leaves the tips unchanged.
                String[] strArray = new String[array.length()];
                for (int i = 0; i < array.length(); i++){
                    strArray[i] = array.getString(i);
                }
                MainActivity.mSplashDialog.setTips(strArray);
            }catch(JSONException e){
                e.printStackTrace();
            }
        });
    }

    // 设置图层类型并提示硬件加速状态
    public static void openHardwareAccelerated() {
        // Switches the main view to a software layer, then shows the view's isHardwareAccelerated
        // value in a toast so it can be checked on the device.
        mMainView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        toastMaskText("openHardwareAccelerated: " + mMainView.isHardwareAccelerated());
    }

    // 登录 taptap
    public static void loginTaptap(String json) {
        // The json argument is ignored; only the TaptapCore singleton's login is triggered.
        TaptapCore.getInstance(mMainActivity).login();
    }

    // 登出 taptap
    public static void logoutTaptap(String json) {
        TaptapCore.getInstance(mMainActivity).logout();
    }


    // 初始化 华为
    public static void initHuawei(String json) {
        // Both "itype" and "mtype" must be present. If either is missing, getInt/getString throws,
        // the catch logs it, and neither init path runs.
        try {
            JSONObject jsonData = new JSONObject(json);
            int itype = jsonData.getInt("itype");
            String mtype = jsonData.getString("mtype");
            // For example, {"itype":1,"mtype":"x"} or {"itype":0,"mtype":"init_id_token"} choose
            // the ID-token login. Any other pair, such as {"itype":0,"mtype":"init_auth"}, falls
            // through to authorization login.
            if(itype == 1 || mtype.equals("init_id_token")){
                HuaweiCore.getInstance(mMainActivity).init_id_token();
            }else{
                HuaweiCore.getInstance(mMainActivity).init_auth();
            }
        }  catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 登出 华为
    public static void logoutHuawei(String json) {
        try {
            JSONObject jsonData = new JSONObject(json);
            String mtype = jsonData.getString("mtype");
            // An mtype matching neither known login mode makes this method do nothing.
            if(mtype.equals("init_id_token")){            //登出：华为帐号登录方式
                HuaweiCore.getInstance(mMainActivity).logout_id_token();
            }else if(mtype.equals("init_auth")){          //登出：授权登录方式
                HuaweiCore.getInstance(mMainActivity).logout_auth();
            }
        }  catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 初始化 google
    public static void initGoogle(String force_flag) {
        Log.d(LogHead, "force_flag is: "+ force_flag);
        // force_flag is passed on as a string; how it is interpreted is left to GoogleCore.init.
        mMainActivity.runOnUiThread(() -> {
            GoogleCore.getInstance(mMainActivity).init(force_flag);
        });
    }

    // 登出 google
    public static void logoutGoogle() {
        mMainActivity.runOnUiThread(() -> {
            GoogleCore.getInstance(mMainActivity).logout();
        });
    }

    // 初始化 Mob
    public static void initMob() {
        MobCore.getInstance(mMainActivity).init();
    }

    // 初始化 Mob 推送
    public static void initMobPush() {
        // Gives the push manager the callback from Java2Js, so push events can flow back toward
        // the JavaScript side.
        MobPushManager.getInstance(mMainActivity).init(Java2Js.getCallBack());
    }

    // 更改splash背景色
    public static void bgColor(String color_str) {
        m_Handler.post(() -> MainActivity.mSplashDialog.setBackgroundColor(Color.parseColor(color_str)));
    }

    // 更新 splash 进度条
    public static void loading(double current) {
        // The fraction is truncated toward zero before posting, so 99.7 shows as 99 and -0.5
        // becomes 0.
        int percent = (int)current;
        m_Handler.post(() -> MainActivity.mSplashDialog.setPercent(percent));
    }

    // 是否显示文字信息
    public static void showTextInfo(boolean show) {
        m_Handler.post(() -> MainActivity.mSplashDialog.showTextInfo(show));
    }

    // 打印Log
    public static void printLog(String msg) {
        // Besides logging, marks all_js_init as true on every call.
        all_js_init = true;
        Log.d(LogHead, msg);
    }

    // 拷贝数据到剪切板
    public static void copyToClip(String value) {
        // Runs on the caller's thread; ClipboardManager is fetched from the activity on each call.
        ClipboardManager mClipboard = (ClipboardManager) mMainActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        //判断一下剪贴板上是否有内容
        if (mClipboard.hasPrimaryClip()) {
            //9.0及以上先清除剪贴板上的东西
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {//适配9.0
                // Only on API 28 and above is an existing primary clip cleared before the new one
                // is set; older versions simply overwrite it.
                mClipboard.clearPrimaryClip();
            }
        }
        // The visible label is the fixed string "Label"; only the text content comes from
        // JavaScript.
        ClipData copyValue = ClipData.newPlainText("Label", value);
        mClipboard.setPrimaryClip(copyValue);
    }

    // 获取审核信息
    public static boolean isAudit() {
        // Delegates entirely to the version data held by the AuditPack singleton.
        return AuditPack.getInstance().gameVers.isAudit();
    }

    // 安装包版本号
    public static String packageVer() {
        // Two layers of handling: NameNotFoundException is logged and leaves versionName as "",
        // and any other Throwable also yields "". versionName itself may still be null if the
        // manifest sets none.
        try {
            String versionName = "";
            try {
                PackageManager pm = mMainActivity.getPackageManager();
                PackageInfo pi = pm.getPackageInfo(mMainActivity.getPackageName(), 0);
                versionName = pi.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                Log.e(LogHead, "==  get package version error  >>>>");
                e.printStackTrace();
            }
            return versionName;
        }catch (Throwable ex){
            return "";
        }
    }

    // 安装包应用名称
    public static String getAppName() {
        try {
            PackageManager packageManager = mMainActivity.getPackageManager();
            PackageInfo applicationInfo = packageManager.getPackageInfo(mMainActivity.getPackageName(), 0);
            // Resolves the label through labelRes. If the label is a literal rather than a
            // resource, labelRes is 0, getString throws Resources.NotFoundException, and the
            // method returns null.
            String name = mMainActivity.getResources().getString(applicationInfo.applicationInfo.labelRes);
            Log.d("getAppName:", name);
            return name;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    // 远程地址
    public static String getGameUrl() {
        return game_url;
    }

    // 刷新率
    public static String getRefreshRate() {
        Display display = ((WindowManager) mMainActivity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        // Float.toString of the display's rate, for example "60.0" or "120.0".
        return  Float.toString(display.getRefreshRate());
    }

    // 震动
    public static void setVibrator(double duration) {
        Vibrator vibrator = (Vibrator) mMainActivity.getSystemService(Context.VIBRATOR_SERVICE);
        // The duration is truncated to whole milliseconds, so 1.9 vibrates for 1 ms. The call
        // needs the VIBRATE permission, and vibrator is not null-checked.
        vibrator.vibrate((long) duration);
    }


    // 初始化广告
    public static void initAd(String json) {
        // The whole dispatch runs on the UI thread. An unknown "type" or a missing key leaves
        // every ad SDK uninitialized, with only a logged JSONException in the second case.
        mMainActivity.runOnUiThread(() -> {
            if(ads_init_success){
                return;
            } else {
                try{
                    JSONObject jsonData = new JSONObject(json);
                    String type = jsonData.getString("type");
                    if(type.equals("unity_ads")){
                        // The flag is inverted when passed on: test_mode 0 calls init_ad(true),
                        // and any other value calls init_ad(false).
                        int test_mode_flag = jsonData.getInt("test_mode");
                        UnityCore.getInstance(mMainActivity).init_ad(test_mode_flag == 0);
                    } else if(type.equals("gromore")){
                        // GroMore needs two calls in order: init on the holder, then init_ad with
                        // the full JSON so it can read its own keys.
                        GMAdManagerHolder.getInstance(mMainActivity).init();
                        GMAdManagerHolder.getInstance(mMainActivity).init_ad(jsonData);
                    } else if(type.equals("admob")) {
                        // Passes false here, while initWhenOnCreate passes true for the cached
                        // startup path.
                        AdmobCore.getInstance(mMainActivity).init(false);
                    } else if(type.equals("ohayoo")){
                        OhayooCore.getInstance(mMainActivity).init();
                    }
                }catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // 加载广告
    public static void loadAd(String json) {
        // "codeId" is read before "type" for every network, so a request without codeId fails with
        // a logged JSONException even for networks that take the whole jsonData instead.
        mMainActivity.runOnUiThread(() -> {
            try {
                JSONObject jsonData = new JSONObject(json);
                String codeId = jsonData.getString("codeId");
                String type = jsonData.getString("type");
                if(type.equals("unity_ads")){
                    // Only Unity receives the bare codeId; the other networks take the full
                    // jsonData and read their own keys.
                    UnityCore.getInstance(mMainActivity).loadAd(codeId, false);
                } else if(type.equals("gromore")){
                    GMAdManagerHolder.getInstance(mMainActivity).loadAd(jsonData);
                } else if(type.equals("admob")) {
                    AdmobCore.getInstance(mMainActivity).loadAd(jsonData);
                } else if(type.equals("ohayoo")){
                    OhayooCore.getInstance(mMainActivity).loadAd(jsonData);
                }
            }catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    // 展示广告
    public static void showAd(String json) {
        // Same contract as loadAd: both "codeId" and "type" are required, and an unknown type is
        // silently ignored.
        mMainActivity.runOnUiThread(() -> {
            try {
                JSONObject jsonData = new JSONObject(json);
                String codeId = jsonData.getString("codeId");
                String type = jsonData.getString("type");
                if(type.equals("unity_ads")){
                    // For Unity, showing always means a rewarded ad for the given placement id.
                    UnityCore.getInstance(mMainActivity).showRewardedAd(codeId);
                } else if(type.equals("gromore")){
                    GMAdManagerHolder.getInstance(mMainActivity).showAd(jsonData);
                } else if(type.equals("admob")) {
                    AdmobCore.getInstance(mMainActivity).showAd(jsonData);
                } else if(type.equals("ohayoo")){
                    OhayooCore.getInstance(mMainActivity).showAd(jsonData);
                }
            }catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    // 隐藏广告条幅
    public static void hideAd(String json) {
        // Only admob and gromore banners can be hidden; other types do nothing.
        mMainActivity.runOnUiThread(() -> {
            try {
                JSONObject jsonData = new JSONObject(json);
                String type = jsonData.getString("type");
                if(type.equals("admob")) {
                    AdmobCore.getInstance(mMainActivity).hideAd(jsonData);
                } else if(type.equals("gromore")){
                    GMAdManagerHolder.getInstance(mMainActivity).hideAd(jsonData);
                }
            }catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    // 更新广告配置
    public static void updateAdInfo(String json) {
        mMainActivity.runOnUiThread(() -> {
            try {
                // Both "type" and "func" are mandatory even though only the gromore branch reads
                // func.
                JSONObject jsonData = new JSONObject(json);
                String type = jsonData.getString("type");
                String func = jsonData.getString("func");
                if(type.equals("admob")) {

                } else if(type.equals("gromore")){
                    // Dispatch on the func name. An unrecognised name does nothing, and
                    // requestPermission ignores the JSON payload.
                    if(func.equals("updatePrivacyConfig")){
                        GMAdManagerHolder.getInstance(mMainActivity).updatePrivacyConfig(jsonData);
                    } else if(func.equals("setUserInfoForSegment")){
                        GMAdManagerHolder.getInstance(mMainActivity).setUserInfoForSegment(jsonData);
                    } else if(func.equals("updatePangleConfig")){
                        GMAdManagerHolder.getInstance(mMainActivity).updatePangleConfig(jsonData);
                    } else if(func.equals("requestPermission")){
                        GMAdManagerHolder.getInstance(mMainActivity).requestPermission();
                    }
                }
            }catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    //加入QQ群
    public static boolean joinQQGroup(String key) {
        // Builds a deep-link URI with the group key appended, URL-encoded by the caller if needed.
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D" + key));
        try {
            // When no installed app handles the scheme, startActivity throws, typically
            // ActivityNotFoundException, and the method reports false instead of crashing.
            mMainActivity.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    // 打开网址
    public static void openUrl(String value)
    {
        // No try/catch here, so a URI no app can open throws ActivityNotFoundException back to the
        // caller.
        Uri uri = Uri.parse(value);
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        mMainActivity.startActivity(it);
    }

    public static void openUrl2(String value)
    {
        Uri uri = Uri.parse(value);
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        // Differs from openUrl only by FLAG_ACTIVITY_NEW_TASK, which launches the viewer in a new
        // task.
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mMainActivity.startActivity(it);
    }

    // 预校验
    public static void preverify() {
        MobCore.getInstance(mMainActivity).init_verify();
    }

    // 校验
    public static void verify() {
        MobCore.getInstance(mMainActivity).verify();
    }

    // 推送：别名/TAG/免打扰时间段
    public static void pushSetAlias(String alias) {
        // Uses the no-argument getInstance, unlike initMobPush, which passes the activity.
        MobPushManager.getInstance().setAlias(alias);
    }

    public static void pushAddTag(String tag) {
        MobPushManager.getInstance().addTag(tag);
    }

    public static void pushSetSilenceTime(String json) {
        try {
            JSONObject jsonData = new JSONObject(json);
            int startH = jsonData.getInt("start_h");
            // The start minute is read from the key "start_e" while the end minute uses "end_m".
            // All four keys must exist, or nothing is set.
            int startM = jsonData.getInt("start_e");
            int endH = jsonData.getInt("end_h");
            int endM = jsonData.getInt("end_m");
            MobPushManager.getInstance().setSilenceTime(startH, startM, endH, endM);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 注册短信验证
    public static void registerSms() {
        // Delegates to MobCore's register.
        MobCore.getInstance(mMainActivity).register();
    }

    // 解注册短信验证
    public static void unregisterSms() {
        MobCore.getInstance(mMainActivity).unregister();
    }

    // 获取验证码
    public static void getVerificationCode(String json) {
        try {
            // Logs the raw request before parsing and again after extracting country and phone, so
            // a malformed payload still appears in the log.
            Log.d(LogHead, "==  getVerificationCode  >>>>" +  json);
            JSONObject jsonData = new JSONObject(json);
            String country = jsonData.getString("country");
            String phone = jsonData.getString("phone");
            Log.d(LogHead, "==  getVerificationCode  >>>>" + country + "__" + phone);
            MobCore.getInstance(mMainActivity).getVerificationCode(country, phone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 提交验证码
    public static void submitVerificationCode(String json) {
        try {
            JSONObject jsonData = new JSONObject(json);
            String country = jsonData.getString("country");
            String phone = jsonData.getString("phone");
            String code = jsonData.getString("code");
            MobCore.getInstance(mMainActivity).submitVerificationCode(country, phone, code);
        }  catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 获取所有支持的国家
    public static void getSupportedCountries() {
        MobCore.getInstance(mMainActivity).getSupportedCountries();
    }

    // 初始化支付服务
    public static void initPay(String json) {
        // Runs on the caller's thread, unlike initAd. An unknown type or a missing key initializes
        // nothing.
        if(pay_init_success){
            return;
        } else {
            try {
                JSONObject jsonData = new JSONObject(json);
                String type = jsonData.getString("type");
                if(type.equals("huawei_pay")){
                    HuaweiCore.getInstance(mMainActivity).init_pay();
                } else if(type.equals("google_pay")){
                    GoogleCore.getInstance(mMainActivity).initBillingClient();
                } else if(type.equals("paypal")){
                    // PayPal needs both "sandbox" (boolean) and "currency"; the other two payment
                    // types ignore the rest of the JSON.
                    Boolean sandbox = jsonData.getBoolean("sandbox");
                    String currency = jsonData.getString("currency");
                    PaypalCore.getInstance(mMainActivity).init_pay(sandbox, currency);
                }
            }  catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // 获取沙盒状态
    public static void getSandBoxState(String json) {
        try {
            JSONObject jsonData = new JSONObject(json);
            String type = jsonData.getString("type");
            if(type.equals("huawei_pay")){
               // Only huawei_pay supports this query; the sandbox result is produced by
               // HuaweiCore, not returned here.
               HuaweiCore.getInstance(mMainActivity).is_sandbox();
            }
        }  catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 查询已买商品
    public static void queryOrders(String json) {
        try {
            JSONObject jsonData = new JSONObject(json);
            String type = jsonData.getString("type");
            if(type.equals("huawei_pay")){
                // price_type is read as an int for huawei_pay but as a string for google_pay, so
                // JavaScript must send the matching JSON type.
                int price_type = jsonData.getInt("price_type");
                HuaweiCore.getInstance(mMainActivity).query_orders(price_type);
            } else if(type.equals("google_pay")){
                String price_type = jsonData.getString("price_type");
                GoogleCore.getInstance(mMainActivity).query_orders(price_type);
            }

        }  catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 查询商品开发者id对应 详细信息
    public static void queryProducts(String json) {
        try {
            List<String> idList = new ArrayList<String>();
            JSONObject jsonData = new JSONObject(json);
            String type = jsonData.getString("type");
            if(type.equals("huawei_pay")){
                // Huawei product ids are stored under the keys "0" to "count-1". For example,
                // count 2 with {"0":"a","1":"b"} yields ["a","b"]. Count 0 passes an empty list,
                // and a missing index key aborts the query.
                int count = jsonData.getInt("count");
                for(int index = 0; index < count; index++){
                    idList.add(jsonData.getString(""+index));
                }
                HuaweiCore.getInstance(mMainActivity).query_products(idList);
            } else if(type.equals("google_pay")){
                // Google takes a single product id per call instead of a list.
                String product_id = jsonData.getString("product_id");
                String price_type = jsonData.getString("price_type");
                GoogleCore.getInstance(mMainActivity).query_product(product_id, price_type);
            }
        }  catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 购买商品
    public static void buyProduct(String json) {
        // Every branch runs on the caller's thread except alipay, which is hopped to the UI
        // thread. An unknown type does nothing.
        try {
            JSONObject jsonData = new JSONObject(json);
            String type = jsonData.getString("type");
            if(type.equals("huawei_pay")){
                String product_id = jsonData.getString("product_id");
                int price_type = jsonData.getInt("price_type");
                String pay_load_type = jsonData.getString("pay_load_type");
                HuaweiCore.getInstance(mMainActivity).buy_product(product_id, price_type, pay_load_type);
            } else if(type.equals("google_pay")){
                String product_id = jsonData.getString("product_id");
                String price_type = jsonData.getString("price_type");
                String pay_load_type = jsonData.getString("pay_load_type");
                GoogleCore.getInstance(mMainActivity).buy_product(product_id, price_type, pay_load_type);
            } else if(type.equals("brain_tree")){
                String token = jsonData.getString("token");
                // For brain_tree only a client token is forwarded; the purchase continues inside
                // BraintreeCore.
                BraintreeCore.getInstance(mMainActivity).get_nonce(token);
            } else if(type.equals("payssion")){
                PayssionCore.getInstance(mMainActivity).buy_product(jsonData);
            } else if(type.equals("paypal")){
                // getInt converts numeric values, so a fractional price such as 12.5 becomes 12.
                // The other five fields are required strings.
                int price = jsonData.getInt("price");
                String desc = jsonData.getString("desc");
                String order_id = jsonData.getString("order_id");
                String pay_load_type = jsonData.getString("pay_load_type");
                String name = jsonData.getString("name");
                String tax = jsonData.getString("tax");
                PaypalCore.getInstance(mMainActivity).buy_product(price, desc, order_id, pay_load_type, name, tax);
            } else if(type.equals("alipay")){
                String pay_info = jsonData.getString("pay_info");
                mMainActivity.runOnUiThread(()->{AlipayCore.getInstance(mMainActivity).buy_product(pay_info);});
            }
        }  catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 消耗商品
    public static void consumeProduct(String json) {
        try {
            JSONObject jsonData = new JSONObject(json);
            String type = jsonData.getString("type");
            // Only google_pay purchases are consumed; other types are ignored.
            if(type.equals("google_pay")){
                String token = jsonData.getString("token");
                GoogleCore.getInstance(mMainActivity).consume_product(token);
            }
        }  catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 退出游戏
    public static void quitApp() {
        mMainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Ends the process directly on the UI thread; activities are not finished and no
                // lifecycle callbacks run.
                System.exit(0);
            }
        });
    }

    // 展示对话框
    public static void showDialog(String json) {
        mMainActivity.runOnUiThread(() -> {
            try {
                // Pressing the OK button always reports md "sdk.unity_ads", func "show_result",
                // result "fail" to JavaScript, whatever the dialog says.
                DialogInterface.OnClickListener confirmListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        send2Js(new String[]{"md", "func", "result"},
                                new String[]{"sdk.unity_ads", "show_result", "fail"});
                    }
                };

                JSONObject jsonData = new JSONObject(json);

                // "title", "message" and "okText" are all required; if any is missing, the dialog
                // is not shown and the exception is only logged.
                DialogMgt.Confirm(mMainActivity,jsonData.getString("title") ,jsonData.getString("message") ,jsonData.getString("okText"), confirmListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }


    //========================> JS 交互相关 API <===========================
    //========================================================================
    // 获取设备信息
    public static String getInfos() {
        // Returns "" when JSON building fails. Because the finally block contains a return, any
        // other exception thrown in the try, such as a missing system service, is discarded, and
        // the partly filled JSON is returned.
        String device_infos = "";
        JSONObject device_infos_json = null;
        try {
            // 获取设备信息
            device_infos_json = new JSONObject();
            Locale mLocale = Locale.getDefault();
            device_infos_json.put("country", mLocale.getCountry());
            // getISO3Country and getISO3Language throw MissingResourceException for codes without
            // a three-letter form; that exception is swallowed by the return in finally.
            device_infos_json.put("iso_country", mLocale.getISO3Country());
            device_infos_json.put("disp_country",mLocale.getDisplayCountry());
            device_infos_json.put("lan", mLocale.getLanguage());
            device_infos_json.put("iso_lan", mLocale.getISO3Language());
            device_infos_json.put("disp_lan",mLocale.getDisplayLanguage());
            device_infos_json.put("os", "android");
            device_infos_json.put("manufacturer", Build.MANUFACTURER);
            device_infos_json.put("product", Build.PRODUCT);
            device_infos_json.put("brand", Build.BRAND);
            device_infos_json.put("model", Build.MODEL);
            device_infos_json.put("sys_version", Build.VERSION.RELEASE);
            device_infos_json.put("sdk_version", Build.VERSION.SDK_INT);

            // 当前网络
            ConnectivityManager cm = (ConnectivityManager) mMainActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            // 无网络时没有 NetworkInfo
            int type = info != null ? info.getType() : -1;
            String type_string = "unknow_"+type;
            if (type == ConnectivityManager.TYPE_WIFI) {
                type_string = "wifi";
            } else if (type == ConnectivityManager.TYPE_MOBILE) {
                // For a mobile network, a subtype not listed below keeps "unknow_0_<subtype>"
                // (TYPE_MOBILE is 0). For example, subtype 99 gives "unknow_0_99".
                int mobileType = info.getSubtype();
                type_string = type_string+"_"+mobileType;
                switch (mobileType) {
                    // LTE and every listed 3G/3.5G subtype, plus IWLAN, are all reported as "4g".
                    case TelephonyManager.NETWORK_TYPE_LTE: // 4G
                    case TelephonyManager.NETWORK_TYPE_UMTS: // 3G
                    case TelephonyManager.NETWORK_TYPE_HSDPA: // 3.5G
                    case TelephonyManager.NETWORK_TYPE_HSUPA: // 3.5G
                    case TelephonyManager.NETWORK_TYPE_HSPA: // 3.5G
                    case TelephonyManager.NETWORK_TYPE_EVDO_0: // 3g
                    case TelephonyManager.NETWORK_TYPE_EVDO_A: // 3.5G
                    case TelephonyManager.NETWORK_TYPE_EVDO_B: // 3.5G
                    case TelephonyManager.NETWORK_TYPE_EHRPD: // 3.5G
                    case TelephonyManager.NETWORK_TYPE_HSPAP: // 3.5G
                    case TelephonyManager.NETWORK_TYPE_TD_SCDMA: // 3G
                    case TelephonyManager.NETWORK_TYPE_IWLAN:
                        type_string = "4g";
                        break;
                    case TelephonyManager.NETWORK_TYPE_GPRS: // 2G
                    case TelephonyManager.NETWORK_TYPE_EDGE: // 2G
                    case TelephonyManager.NETWORK_TYPE_CDMA: // 2G
                    case TelephonyManager.NETWORK_TYPE_1xRTT: // 2G
                    case TelephonyManager.NETWORK_TYPE_IDEN: // 2g
                    case TelephonyManager.NETWORK_TYPE_GSM: // 2G
                        type_string = "2g";
                        break;
                    // NETWORK_TYPE_NR is a constant from API 29. On older devices no subtype
                    // matches it, so 5G cannot be reported there.
                    case TelephonyManager.NETWORK_TYPE_NR: //5G
                        type_string = "5g";
                        break;
                }
            }
            device_infos_json.put("net_type", type_string);

            // SIM 运营商
            TelephonyManager manager = (TelephonyManager)(mMainActivity.getSystemService(Context.TELEPHONY_SERVICE));
            // An empty or null operator code, as with no SIM card, is reported as "0" so the field
            // is never empty.
            String sim_id = manager.getSimOperator();
            if(sim_id == null || sim_id.equals("")) {
                sim_id = "0";
            }
            device_infos_json.put("sim_id", sim_id);

            // 时区
            TimeZone timezone = TimeZone.getDefault();
            // The zone ID such as "Asia/Shanghai", not an offset.
            String timeZone = timezone.getID();
            device_infos_json.put("time_zone", timeZone);
        } catch(JSONException e) {
            e.printStackTrace();
            device_infos_json = null;
        } finally {
            if(device_infos_json != null) {
                device_infos = device_infos_json.toString();
            }

            // 记录日志
            Log.d(LogHead, "==  getInfos  >>>>" +  device_infos);
            return device_infos;
        }
    }

    /**
     * Formats a millisecond timestamp with the pattern "E yyyy-MM-dd HH:mm:ss z". An empty TZ
     * keeps the device's default zone, and an ID TimeZone does not recognise falls back to GMT.
     */
    private static String  formatTime(Long ts, String TZ) {
        Date date = new Date(ts);
        // The day-name and zone texts follow the default Locale, so the same input can render
        // differently on devices with other languages.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("E yyyy-MM-dd HH:mm:ss z");
        if(!"".equals(TZ)) {
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone(TZ));
        }
        return simpleDateFormat.format(date);
    }

    /**
     * Expects "server", "local" and "user" objects, each with "time" in milliseconds and
     * "time_zone", handled in that order. If one is missing, the JSONException stops processing,
     * and the fields already added are still returned through the finally block.
     */
    public static String formatByTimeZone(String json)  {
        JSONObject result = new JSONObject();
        try {
            JSONObject data = new JSONObject(json);

            JSONObject server = data.getJSONObject("server");
            result.put("server", formatTime(server.getLong("time"), server.getString("time_zone")));

            JSONObject local = data.getJSONObject("local");
            result.put("local", formatTime(local.getLong("time"), local.getString("time_zone")));

            JSONObject user = data.getJSONObject("user");
            result.put("user", formatTime(user.getLong("time"), user.getString("time_zone")));
        }catch (JSONException e){
            e.printStackTrace();
        }
        finally {
            return result.toString();
        }
    }

    // taptap 防沉迷 主条线
    public static void taptapAnti(final String jsonStr) {
        // All anti-addiction actions run on the UI thread and share the TaptapAnti singleton. An
        // unknown type does nothing.
        mMainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonData = new JSONObject(jsonStr);
                    String type = jsonData.getString("type");
                    if(type.equals("init")){
                        // Initialization needs all three booleans; the order in which they are
                        // passed is pay_limit, time_limit, switch_account.
                        boolean pay_limit = jsonData.getBoolean("pay_limit");
                        boolean time_limit = jsonData.getBoolean("time_limit");
                        boolean switch_account = jsonData.getBoolean("switch_account");
                        TaptapAnti.getInstance(mMainActivity).init(pay_limit, time_limit, switch_account);
                    } else if(type.equals("login")){
                        String userid = jsonData.getString("userid");
                        boolean is_quick = jsonData.getBoolean("is_quick");
                        // Note the argument order: is_quick comes first, then userid, the reverse
                        // of the order the fields are read.
                        TaptapAnti.getInstance(mMainActivity).login(is_quick, userid);
                    }else if(type.equals("logout")){
                        TaptapAnti.getInstance(mMainActivity).logout();
                    } else if(type.equals("anti_age")){
                        TaptapAnti.getInstance(mMainActivity).anti_age();
                    }else if(type.equals("anti_check_pay")){
                        // Passes the fixed amount 100L to the payment check; nothing from the JSON
                        // is used.
                        TaptapAnti.getInstance(mMainActivity).anti_check_pay(100L);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // 相关跟踪
    public static void appsflyerLog(String json ) {
        mMainActivity.runOnUiThread(()->{
            try {
                // Obtains the singleton before the conversion below, so AppsflyerCore is set up
                // with the activity first.
                AppsflyerCore.getInstance(mMainActivity);
                // The event values come from the whole JSON text; "event_name" is read separately
                // and must exist, or no event is logged.
                HashMap<String, Object> eventValue = AppsflyerCore.JsonToHashMap(json);
                JSONObject jsonData = new JSONObject(json);
                String event_name = jsonData.getString("event_name");
                AppsflyerCore.getInstance(mMainActivity).log_event(event_name, eventValue);
            } catch (Exception e) {
                e.printStackTrace();
            } });
    }

    // 提示文字
    public static void toastMaskText(String msg) {
        Log.e(LogHead, "==  toastMaskText  >>>>" +  msg);
        // Logged at error level before the toast is posted to the main looper, so it shows even
        // when called from a background thread.
        m_Handler.post(()->Toast.makeText(mMainActivity, msg, Toast.LENGTH_LONG).show());
    }

    // 获取包名
    public static String getPackageName() {
        // Returns the activity's package name as the platform reports it.
        return mMainActivity.getPackageName();
    }

    // JS交互相关
    public static void send2Js(String[] keys , String[] vals) {
        // keys and vals are parallel arrays. A shorter vals throws ArrayIndexOutOfBoundsException,
        // which is not caught; the finally block then still sends the partly filled object before
        // the exception propagates.
        JSONObject msg = null;
        try {
            msg = new JSONObject();
            for (int i = 0, size = keys.length; i < size; i++) {
                msg.put(keys[i], vals[i]);
            }
        }catch (JSONException e) {
            e.printStackTrace();
            msg = null;
        }finally {
            if(msg != null) {
                Log.d(LogHead, "==  send2Js  >>>>" + msg.toString());
                // JSONObject.toString escapes quotes and control characters, so the argument is a
                // valid JavaScript object literal.
                ConchJNI.RunJS("java2js(" +  msg.toString()+")");
            }
        }
    }

    // 上报数据
    public static void send2JSByStr(String msg) {
        Log.d(LogHead, "==  send2JSByStr  >>>>" +  msg);
        // The string is inserted without escaping, so the caller must pass a complete JavaScript
        // expression, normally serialized JSON.
        ConchJNI.RunJS("java2js(" +  msg +")");
    }

    // 分享
    public static void share(String json) {
        // "type", "title", "content", "componens_0" and "componens_1" are all required for both
        // kinds; "url" is needed only for type 2. Any other type does nothing.
        try {
            JSONObject jsonData = new JSONObject(json);
            int type = jsonData.getInt("type");
            String title = jsonData.getString("title");
            String content  = jsonData.getString("content");
            String componens_0 = jsonData.getString("componens_0");
            String componens_1 = jsonData.getString("componens_1");
            if(type == 1) {
                // For text sharing the title is passed in two argument positions.
                ShareMgt.shareText(mMainActivity, content, title, title,  componens_0, componens_1);
            } else if(type == 2) {
                String url = jsonData.getString("url");
                ShareMgt.shareImg(mMainActivity, url, title, content,  componens_0, componens_1);
            }
        }  catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 获取(不存在则创建)外部文件目录下的 sharedata 目录
    public static String getExternalFilesDir(String dirPath) {
        // The returned path is the app's external files directory plus "/sharedata".
        // getExternalFilesDir can return null when external storage is unavailable, which throws
        // NullPointerException here.
        dirPath = mMainActivity.getExternalFilesDir("").getAbsolutePath() + "/sharedata";
        File folder = new File(dirPath);
        // mkdir creates only the last segment; its boolean result is ignored, so the returned path
        // may not exist if creation fails.
        if (!folder.exists() && !folder.isDirectory()) {//文件夹不存在
            folder.mkdir();
        }
        return dirPath;
    }

    //检测是否安装某个应用程序
    public static int isInstallApp(String packageName) {
        // Linear scan of the installed packages, returning 1 on the first exact name match and 0
        // otherwise. On Android 11 and later, the list holds only packages visible to this app.
        List<PackageInfo> packageInfo = mMainActivity.getPackageManager().getInstalledPackages(0);
        if(packageInfo != null){
            for(int i=0; i < packageInfo.size();i++){
                if(packageName.equals(packageInfo.get(i).packageName))
                return 1;
            }
        }
        return 0;
    }

    // 数据加密
    public static String encryptData(String json) {
        try {
            JSONObject jsonData = new JSONObject(json);
            // optString yields "" for a missing key, so both a missing and an empty "content"
            // return "jsonException," followed by the original input instead of ciphertext.
            String content = jsonData.optString("content", "");
            if(content.isEmpty()){
                return "jsonException,"+json;
            }

            // 1. 生成 AES 密钥
            SecretKeySpec secretKeySpec = new SecretKeySpec(SECRETKEY.getBytes(StandardCharsets.UTF_8),KEY_ALGORITHM);

            // 2. 初始化向量 iv
            IvParameterSpec ivParameterSpec = new IvParameterSpec(IV_SECRETKEY.getBytes(StandardCharsets.UTF_8));

            // 3. 生成 Cipher 对象
            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);

            // 4. 设置 Cipher 为加密模式
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivParameterSpec);

            // 5. 调用 doFinal 进行加密
            byte[] result = cipher.doFinal(content.getBytes(StandardCharsets.UTF_8));
            // NO_WRAP keeps the Base64 output on one line, so it can be embedded directly in JSON
            // or JavaScript strings.
            return Base64.encodeToString(result, Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            // Each failure returns the exception's simple name as plain text, so callers must tell
            // errors from ciphertext by these fixed strings. Runtime exceptions not listed here
            // propagate.
            return "NoSuchAlgorithmException";
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
            return "NoSuchPaddingException";
        } catch (InvalidKeyException e) {
            e.printStackTrace();
            return "InvalidKeyException";
        } catch (BadPaddingException e) {
            e.printStackTrace();
            return "BadPaddingException";
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
            return "IllegalBlockSizeException";
        } catch (JSONException e) {
            e.printStackTrace();
            return "JSONException";
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
            return "InvalidAlgorithmParameterException";
        }
    }

    // buggly - 初始化上报错误
    public static void initBugly(final String jsonStr)  {
        // Bugly setup runs on the UI thread; the parsed JSON is passed through unchanged for
        // BuglyCore to read.
        mMainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonData = new JSONObject(jsonStr);
                    BuglyCore.getInstance(mMainActivity).init(jsonData);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // buggly - 设置数据
    public static void setBuglyData(String json) {
        // Pass-through to BuglyCore.set_data on the UI thread; a malformed payload is only logged.
        mMainActivity.runOnUiThread(()->{
            try {
                JSONObject jsonData = new JSONObject(json);
                BuglyCore.getInstance(mMainActivity).set_data(jsonData);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    // firebase - 设置数据
    public static void setFirebaseData(String json) {
        // Same pattern as setBuglyData, but for FirebaseCore.
        mMainActivity.runOnUiThread(()->{
            try {
                JSONObject jsonData = new JSONObject(json);
                FirebaseCore.getInstance(mMainActivity).set_data(jsonData);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    //设置广告渠道
    public static void setAdChannel(String json) {

    }

    // 本地存储
    private static SharedPreferences sharedPreferences = null;
    /**
     * Lazily opens the private preferences file "plane_j_cache" on first use. There is no locking,
     * so concurrent first calls could each open it; the callers in this class all run on the UI
     * thread.
     */
    public static SharedPreferences getCache() {
        if(sharedPreferences == null){
            sharedPreferences = mMainActivity.getSharedPreferences("plane_j_cache",Context.MODE_PRIVATE);
        }
        return sharedPreferences;
    }

    // 写入本地缓存
    public static void setCache(String json) {
        mMainActivity.runOnUiThread(()->{
            try {
                JSONObject jsonData = new JSONObject(json);
                // optString turns missing fields into "": a missing key skips the write, while a
                // missing val stores "".
                String key = jsonData.optString("key");
                String val = jsonData.optString("val");
                if(key == null || key.isEmpty()){
                    return;
                }
                SharedPreferences sp = getCache();
                SharedPreferences.Editor edit = sp.edit();
                edit.putString(key,val);
                // commit writes synchronously on the UI thread; its success flag is ignored.
                edit.commit();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    // 清空本地缓存
    public static void clearCache() {
        mMainActivity.runOnUiThread(()->{
            SharedPreferences sp = getCache();
            SharedPreferences.Editor edit = sp.edit();
            // Removes every entry, including "ad_admob", so the next launch skips AdMob's startup
            // init and splash ad.
            edit.clear();
            edit.commit();
        });
    }

    // OnCreate时,初始化相关SDK (OnCreate时必须执行的SDK,可在此处初始化)
    public static void initWhenOnCreate() {
        mMainActivity.runOnUiThread(() -> {
            // Any stored value containing "init", for example "init" or "admob_init", triggers
            // AdMob init(true). JavaScript sets this through setCache with key "ad_admob", and the
            // result applies from the next call of this method.
            String admob = JSBridge.getCache().getString("ad_admob","");
            if(admob.contains("init")){
                AdmobCore.getInstance(mMainActivity).init(true);
            }
        });
    }

    // Splash展示广告
    public static void showSplashAd() {
        mMainActivity.runOnUiThread(() -> {
            // Uses the same "ad_admob" check as initWhenOnCreate, so a splash ad is requested only
            // when that cached flag enables AdMob.
            String admob = JSBridge.getCache().getString("ad_admob","");
            if(admob.contains("init")){
                AdmobCore.getInstance(mMainActivity).show_splash();
            }
        });
    }
}
