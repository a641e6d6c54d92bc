/*
 * Gson data model for app config: each field is filled from the JSON key named in its
 * @SerializedName, and keys the JSON lacks leave Java defaults of 0, false or null, so only the
 * String getters can return null.
 */
package com.bravevel.config;

import com.google.gson.annotations.SerializedName;

/**
 * Subclasses such as ConfigApp add more keys, and Gson also fills the fields declared here when it
 * parses into a subclass, so one JSON object fills both.
 */
public class BaseConfigApp {
    /**
     * versionTarget and versionMin are read as int, so a fractional or out-of-range JSON number
     * makes Gson throw during parsing instead of rounding.
     */
    @SerializedName("versionTarget")
    private int versionTarget;

    @SerializedName("versionMin")
    private int versionMin;

    @SerializedName("versionLinkApp")
    private String versionLinkApp;

    @SerializedName("versionNews")
    private String versionNews;

    @SerializedName("versionMessage")
    private String versionMessage;

    @SerializedName("abc")
    private String abc;

    @SerializedName("sign")
    private String sign;

    /**
     * With their keys absent, adsAdmobActive stays false and adsAdmobDelay stays 0.
     */
    @SerializedName("adsAdmobActive")
    private boolean adsAdmobActive;

    @SerializedName("adsAdmobDelay")
    private int adsAdmobDelay;

    public String getAbc() {
        return abc;
    }

    public void setAbc(String abc) {
        this.abc = abc;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public boolean isAdsAdmobActive() {
        return adsAdmobActive;
    }

    public void setAdsAdmobActive(boolean adsAdmobActive) {
        this.adsAdmobActive = adsAdmobActive;
    }

    public int getAdsAdmobDelay() {
        return adsAdmobDelay;
    }

    public void setAdsAdmobDelay(int adsAdmobDelay) {
        this.adsAdmobDelay = adsAdmobDelay;
    }

    public String getVersionLinkApp() {
        return versionLinkApp;
    }

    public void setVersionLinkApp(String versionLinkApp) {
        this.versionLinkApp = versionLinkApp;
    }

    public int getVersionTarget() {
        return versionTarget;
    }

    public void setVersionTarget(int versionTarget) {
        this.versionTarget = versionTarget;
    }

    public int getVersionMin() {
        return versionMin;
    }

    public void setVersionMin(int versionMin) {
        this.versionMin = versionMin;
    }

    public String getVersionNews() {
        return versionNews;
    }

    public void setVersionNews(String versionNews) {
        this.versionNews = versionNews;
    }

    public String getVersionMessage() {
        return versionMessage;
    }

    public void setVersionMessage(String versionMessage) {
        this.versionMessage = versionMessage;
    }
}
