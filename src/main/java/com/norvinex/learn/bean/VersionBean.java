/*
 * Plain version record with a self-typed data field, so the same fields can be filled on the outer
 * object, on the one in data, or on both; nothing here checks which.
 */
package com.norvinex.learn.bean;

import com.norvinex.learn.base.BaseBean;

/**
 * The current app version. It holds a nested instance of itself in data.
 */
public class VersionBean extends BaseBean {

    /**
     * Null unless set, so a single-level record has no nested copy.
     */
    private VersionBean data;
    /**
     * As a primitive int it reads 0 when never set; it has the same type as
     * APPControllUtils.getAppVersionCode.
     */
    private int versionCode;
    private String versionName;
    private String versionContent;
    private String appUrl;

    public VersionBean getData() {
        return data;
    }

    public void setData(VersionBean data) {
        this.data = data;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getVersionContent() {
        return versionContent;
    }

    public void setVersionContent(String versionContent) {
        this.versionContent = versionContent;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }
}
