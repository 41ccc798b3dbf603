/*
 * Plain holder for the config fields parsed from the server: the beauty key, the latest version
 * with its download URL, and the update text. CommonAppConfig keeps one instance in memory through
 * setConfig. Values stay strings, and nothing here checks them.
 */
package com.velvenix.common.bean;

/**
 * The app's configuration from CommonHttpUtil.getConfig.
 */
public class ConfigBean {
    private String beautyKey;
    private String version;
    private String downloadApkUrl;
    private String updateDes;

    public String getBeautyKey() {
        return beautyKey;
    }

    public void setBeautyKey(String beautyKey) {
        this.beautyKey = beautyKey;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDownloadApkUrl() {
        return downloadApkUrl;
    }

    public void setDownloadApkUrl(String downloadApkUrl) {
        this.downloadApkUrl = downloadApkUrl;
    }

    public String getUpdateDes() {
        return updateDes;
    }

    public void setUpdateDes(String updateDes) {
        this.updateDes = updateDes;
    }
}
