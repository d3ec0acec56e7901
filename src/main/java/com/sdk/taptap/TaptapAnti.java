/*
 * Wraps the TapTap anti-addiction UI kit for a JavaScript layer. init configures the kit and
 * registers the one result callback, so it must run before login. Every outcome goes out through
 * JSBridge.send2Js as index-aligned key and value arrays tagged with md sdk.taptap_anti and a func
 * name. All calls share the Activity of the singleton.
 */
package com.sdk.taptap;

import android.app.Activity;

import com.bratelio.plane.JSBridge;
import com.tapsdk.antiaddiction.AntiAddictionKit;
import com.tapsdk.antiaddiction.config.AntiAddictionFunctionConfig;
import com.tapsdk.antiaddiction.entities.response.CheckPayResult;
import com.tapsdk.antiaddictionui.AntiAddictionUICallback;
import com.tapsdk.antiaddictionui.AntiAddictionUIKit;
import com.tapsdk.antiaddictionui.Callback;

import java.util.Map;

public class TaptapAnti {
    private static TaptapAnti inst;

    private Activity mContext;

    private String taptap_anti_key = "YOUR_TAPTAP_CLIENT_ID";
    /**
     * The instance is created on the first call only, and takes the Activity of each later call;
     * the public constructor can still build separate instances.
     */
    public static TaptapAnti getInstance(Activity context) {
        if (inst == null) {
            inst = new TaptapAnti(context);
        }
        inst.mContext = context;
        return inst;
    }

    public TaptapAnti(Activity context) {
        mContext = context;
    }

    /*
     * @param #enablePaymentLimit 是否启用支付限制功能 #enableOnLineTimeLimit 是否启用在线时间限制功能。
     *  #showSwitchAccount 是否在反沉迷界面添加切换账号按钮。
     * */
    public void init(boolean enablePaymentLimit, boolean enableOnLineTimeLimit, boolean showSwitchAccount) {

        AntiAddictionFunctionConfig config = new AntiAddictionFunctionConfig.Builder()
                .enablePaymentLimit(enablePaymentLimit)
                .enableOnLineTimeLimit(enableOnLineTimeLimit)
                .showSwitchAccount(showSwitchAccount)
                .build();

        // taptap_anti_key is passed as the client id. init_result true is sent as soon as this
        // call returns, without waiting for any kit result.
        AntiAddictionUIKit.init(mContext,
                taptap_anti_key,
                config,
                new AntiAddictionUICallback() {
                    @Override
                    public void onCallback(int code, Map<String, Object> extra_map) {

                        // Each key in keys names the value at the same index in values, so the
                        // two arrays must stay the same length and order.
                        String[] keys = new String[]{"md", "func", "result", "code", "token", "title", "desc", "strict_type"};
                        // By default the result is fail, code holds the callback code, and token,
                        // title, desc and strict_type are empty strings, so every key is always
                        // sent.
                        String[] values = new String[]{"sdk.taptap_anti", "login_result", "fail", code + "", "", "", "", ""};

                        // Missing or null map entries keep their empty defaults; other values are
                        // turned into text with String.valueOf.
                        if (extra_map != null) {
                            Object title = extra_map.get("title");
                            if (title != null) {
                                values[5] = String.valueOf(title);
                            }
                            Object description = extra_map.get("description");
                            if (description != null) {
                                values[6] = String.valueOf(description);
                            }
                            Object strict_type = extra_map.get("strict_type");
                            if (strict_type != null) {
                                values[7] = String.valueOf(strict_type);
                            }

                        }

                        //登录成功
                        if (code == 500) {
                            // Only code 500 sets the result to ok, fills token from the kit and
                            // enters the game before sending. For example, code 500 sends ok with
                            // the current token, and any other code sends fail with an empty
                            // token.
                            values[2] = "ok";

                            values[4] = AntiAddictionUIKit.currentToken();
                            //开始游戏
                            AntiAddictionUIKit.enterGame();
                        }
                        JSBridge.send2Js(keys, values);

                    }
                });
        JSBridge.send2Js(new String[]{"md", "func", "result"},
                new String[]{"sdk.taptap_anti", "init_result", "true"});
    }


    public void login(boolean is_tap_user, String user_id) {
        AntiAddictionUIKit.startup(mContext, is_tap_user, user_id);
    }

    public void logout() {
        //退出登录
        AntiAddictionUIKit.leaveGame();
        AntiAddictionUIKit.logout();
    }

    public void anti_age() {
        int age = AntiAddictionKit.currentUserAgeLimit();
        JSBridge.send2Js(new String[]{"md", "func", "age"}, new String[]{"sdk.taptap_anti", "anti_age_result", age + ""});
    }

    public void anti_check_pay(long payAmount) {
        AntiAddictionUIKit.checkPayLimit(mContext, payAmount, new Callback<CheckPayResult>() {
            @Override
            public void onSuccess(CheckPayResult checkPayResult) {
                String[] keys = new String[]{"md", "func", "result", "title", "desc"};
                String[] values = new String[]{"sdk.taptap_anti", "anti_check_pay_result", "", "", ""};
                // A false status sends fail with the kit's title and description; true sends ok
                // with title and desc left empty.
                if (!checkPayResult.status) {
                    values[2] = "fail";
                    values[3] = checkPayResult.title;
                    values[4] = checkPayResult.description;
                }else {
                    values[2] = "ok";
                }
                JSBridge.send2Js(keys, values);
            }

            @Override
            public void onError(Throwable throwable) {
                String msg = throwable.getMessage();
                JSBridge.send2Js(new String[]{"md", "func", "result", "msg"}, new String[]{"sdk.taptap_anti", "anti_check_pay_result", "error", msg});
            }
        });
    }
}
