/*
 * Starts the game screen in a fixed order: a placeholder View becomes the content and is handed
 * with this activity to JSBridge, a splash dialog is shown, JSBridge runs its create-time setup
 * and splash ad, and a version check against version_url and app_id then either closes the
 * activity or sets JSBridge.game_url. The public static fields are read by that check at each
 * onCreate, so changing them before launch redirects it.
 */
package com.bratelio.plane;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.bratelio.plane.preGame.AuditPack;

/**
 * 主界面：启动页、JSBridge 与版本检查
 * */
public class MainActivity extends Activity {
    /** 版本文件地址 */
    public static String version_url = "https://YOUR_VERSION_HOST/version.json";
    /** 版本文件中本应用的条目 */
    public static String app_id = "YOUR_APP_ID";
    /** 默认游戏地址 */
    public static String default_game_url = "https://YOUR_GAME_HOST/index.js";

    /**
     * Public and static so the splash can be reached outside the activity; every onCreate replaces
     * it with a new dialog.
     */
    public static SplashDialog mSplashDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 引擎的游戏视图所在的位置
        View gameView = new View(this);
        setContentView(gameView);
        // Both references are set before the JSBridge calls below, so those calls see this
        // activity and view.
        JSBridge.mMainActivity = this;
        JSBridge.mMainView = gameView;

        mSplashDialog = new SplashDialog(this);
        mSplashDialog.showSplash();

        JSBridge.initWhenOnCreate();
        JSBridge.showSplashAd();

        // "quit" 退出，"still" 使用默认地址，其他为过审版本的地址
        new AuditPack(this, version_url, app_id, value -> {
            if ("quit".equals(value)) {
                finish();
            } else {
                JSBridge.game_url = "still".equals(value) ? default_game_url : value;
            }
        });
    }
}
