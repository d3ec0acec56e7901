package com.bratelio.plane.preGame;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.webkit.ValueCallback;
import android.widget.Toast;

import com.bratelio.plane.R;
import com.bratelio.plane.utils.DialogMgt;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Random;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

public class AuditPack {


    // 单例
    private static AuditPack s_instance = null;
    // 主页上下文
    private Context m_context = null;
    // 返回值
    private ValueCallback<String> m_pCallback = null;

    public GameVers gameVers = new GameVers();

    Handler auditPackHandle = new AuditPackHandle();

    private static class AuditPackHandle extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // 下载完
            AuditPack auditPack = AuditPack.getInstance();
            if (auditPack.gameVers.isAudit()) {
                // 需要审核
                AuditPack.getInstance().turnToAudit();
            } else if (auditPack.gameVers.isPack()) {
                // 需要更换包
                Context context = AuditPack.getInstance().m_context;
                String title = "";
                String msg1 = context.getString(R.string.low_version_tips);
                String msg2 = context.getString(R.string.go_download);
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AuditPack.getInstance().turnToDownload();
                    }
                };
                DialogMgt.Confirm(context, title, msg1, msg2, listener);
            } else {
                // 不需要更换
                AuditPack.getInstance().turnToMain();
            }
        }
    }

    public static AuditPack getInstance() {
        return s_instance;
    }


    public AuditPack(Context context, String remote_json_url, String appid, final ValueCallback<String> pCB) {
        m_pCallback = pCB;
        s_instance = this;
        m_context = context;
        // 读取本地版本号
        setVersionName(context);

        // 加载json，看看app是否需要更换
        downloadGameInfo(remote_json_url, appid);
    }

    //获取版本号
    public void setVersionName(Context context) {
        try {
            String versionName = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionName;
            gameVers.setLocalPackVer(versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    ////////////////////////////////////////////////////////////////////////////////
    //////////////////// 这是下载请求 都不是在主线程中请求 ////////////////////
    ////////////////////////////////////////////////////////////////////////////////

    public void downloadGameInfo(final String remote_json_url, final String appid) {
        new Thread() {
            @Override
            public void run() {
                Random rg = new Random();
                int nRandom = rg.nextInt();
                String strRandomURL = remote_json_url + "?r=" + nRandom;
                try {
                    String strRet = getInstance().httpsRequest(strRandomURL);
                    if (!strRet.isEmpty()) {
                        JSONObject obj = new JSONObject(strRet);
                        JSONObject gameInfo = obj.optJSONObject(appid);
                        if (gameInfo != null) {
                            gameVers.setRemote(gameInfo);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                auditPackHandle.sendEmptyMessage(1);
            }
        }.start();
    }


    public static String httpsRequest(String requestUrl) {
        StringBuffer buffer = new StringBuffer();
        InputStreamReader isr = null;
        BufferedReader br = null;
        String str = null;
        try {
            URL url = new URL(requestUrl);
            HttpsURLConnection httpsconn = (HttpsURLConnection) url.openConnection();
            httpsconn.setUseCaches(false);
            //使用GET请求
            httpsconn.setRequestMethod("GET");
            //准备就绪连接
            httpsconn.connect();
            //获取输入流
            InputStream is = httpsconn.getInputStream();
            isr = new InputStreamReader(is, "utf-8");
            //通过输入流获取的结果
            br = new BufferedReader(isr);
            while ((str = br.readLine()) != null) {
                buffer.append(str);
            }
            br.close();
            httpsconn.disconnect();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return buffer.toString();
    }

    ////////////////////////////////////////////////////////////////////////////////
    //////////////////////// 下边是网页页面的回调函数 ///////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////
    // 当前是正常版本
    public void turnToMain() {
        String url = "still";
        s_instance.m_pCallback.onReceiveValue(url);
    }

    // 当前是过审版本
    public void turnToAudit() {
        String url = gameVers.getAuditUrl();
        s_instance.m_pCallback.onReceiveValue(url);
    }

    public void turnToDownload() {
        try {
            String url = gameVers.getPackUrl();
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            m_context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            String tips = m_context.getString(R.string.open_error_tips);
            Toast.makeText(m_context, tips, Toast.LENGTH_SHORT).show();
        } finally {
            s_instance.m_pCallback.onReceiveValue("quit");
        }
    }
}
