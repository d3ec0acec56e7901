package com.bratelio.plane.preGame;

import android.util.Log;

import org.json.JSONObject;

public class GameVers {
    //audit_entry 过审版本游戏页面
    // pack_entry 要更新的安装包地址
    // max_audit_ver 对应的最大版本号
    // min_audit_ver 对应的最小版本号
    // min_pack_ver  安装包的最小版本号
    public String local_pack_ver = "";
    // 是否初始化
    private boolean is_init = false;
    // 过审版本需要加载的地址
    private String audit_game_url = "";
    // 需要下载的安装包地址
    private String pack_down_url = "";
    // 远程的过审版本最低号
    private int remote_min_audit_major = 1;
    private int remote_min_audit_revision = 1;
    // 远程的过审版本最高号
    private int remote_max_audit_major = 1;
    private int remote_max_audit_revision = 1;
    // 远程的安装包最低版本号
    private int remote_min_pack_major = 1;
    private int remote_min_pack_revision = 1;
    // 本地的版本号
    private int local_pack_major = 1;
    private int local_pack_revision = 1;

    public GameVers() {
    }

    // 是否是过审版本
    public boolean isAudit() {
        if (!is_init) return false;
        if (local_pack_major < remote_min_audit_major) return false;
        if (local_pack_major == remote_min_audit_major
                && local_pack_revision < remote_min_audit_revision) return false;
        if (local_pack_major > remote_max_audit_major) return false;
        if (local_pack_major == remote_max_audit_major
                && local_pack_revision > remote_max_audit_revision) return false;
        return true;
    }

    public String getAuditUrl() {
        return audit_game_url;
    }

    // 是否是需要提示下载
    public boolean isPack() {
        if (!is_init) return false;
        if (remote_min_pack_major > local_pack_major) return true;
        if (remote_min_pack_major == local_pack_major
                && remote_min_pack_revision > local_pack_revision) return true;
        return false;
    }

    public String getPackUrl() {
        return pack_down_url;
    }

    // 设置远程的版本信息
    public void setRemote(JSONObject gameInfo) {
        try {
            // 过审版本范围
            String min_audit_ver = gameInfo.getString("min_audit_ver");
            setRemoteMinAuditVer(min_audit_ver);
            Log.w("remote  min_audit_ver", ">>>>>>>>>>>>>>>>>>" + min_audit_ver);

            String max_audit_ver = gameInfo.getString("max_audit_ver");
            setRemoteMaxAuditVer(max_audit_ver);
            Log.w("remote  max_audit_ver", ">>>>>>>>>>>>>>>>>>" + max_audit_ver);

            String audit_url = gameInfo.getString("audit_entry");
            setAuditUrl(audit_url);
            Log.w("setRemote  audit_entry", ">>>>>>>>>>>>>>>>>>" + audit_url);

            String min_pack_ver = gameInfo.getString("min_pack_ver");
            setRemoteMinPackVer(min_pack_ver);
            Log.w("setRemote  min_pack_ver", ">>>>>>>>>>>>>>>>>>" + min_pack_ver);

            String pack_url = gameInfo.getString("pack_entry");
            setPackUrl(pack_url);
            Log.w("setRemote  pack_url", ">>>>>>>>>>>>>>>>>>" + pack_url);

            is_init = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 设置远程的最低过审版本
    private void setRemoteMinAuditVer(String min_ver) {
        String[] vers = min_ver.split("\\.");
        if (vers.length < 3) return;
        this.remote_min_audit_major =
                Integer.parseInt(vers[0]) * 1000 + Integer.parseInt(vers[1]);
        this.remote_min_audit_revision =
                Integer.parseInt(vers[2]);
    }

    // 设置远程的最高过审版本
    private void setRemoteMaxAuditVer(String max_ver) {
        String[] vers = max_ver.split("\\.");
        if (vers.length < 3) return;
        this.remote_max_audit_major =
                Integer.parseInt(vers[0]) * 1000 + Integer.parseInt(vers[1]);
        this.remote_max_audit_revision =
                Integer.parseInt(vers[2]);
    }

    // 设置过审游戏地址
    private void setAuditUrl(String audit_game_url) {
        this.audit_game_url = audit_game_url;
    }

    // 设置远程的最小安装包版本
    private void setRemoteMinPackVer(String min_ver) {
        String[] vers = min_ver.split("\\.");
        if (vers.length < 3) return;
        this.remote_min_pack_major =
                Integer.parseInt(vers[0]) * 1000 + Integer.parseInt(vers[1]);
        this.remote_min_pack_revision =
                Integer.parseInt(vers[2]);
    }

    public void setLocalPackVer(String local_ver) {
        Log.w("setLocalPackVer", ">>>>>>>>>>>>>>>>>>" + local_ver);
        this.local_pack_ver = local_ver;
        String[] vers = local_ver.split("\\.");
        if (vers.length < 3) return;
        this.local_pack_major =
                Integer.parseInt(vers[0]) * 1000 + Integer.parseInt(vers[1]);
        this.local_pack_revision = Integer.parseInt(vers[2]);
    }

    // 设置需要下载的安装包地址
    private void setPackUrl(String pack_down_url) {
        this.pack_down_url = pack_down_url;
    }
}
