package com.bravevel.config;

import unnamed.pm;

/**
 * Each annotation string repeats its field name; keep the two in step when renaming. Fields that
 * are never set keep Java defaults: null for strings, 0 for ints, false for booleans.
 */
public class BaseConfigApp {
    @pm(a = "versionTarget")
    private int versionTarget;

    /**
     * Reads 0 when unset, the same as versionTarget.
     */
    @pm(a = "versionMin")
    private int versionMin;

    @pm(a = "versionLinkApp")
    private String versionLinkApp;

    @pm(a = "versionNews")
    private String versionNews;

    @pm(a = "versionMessage")
    private String versionMessage;

    @pm(a = "abc")
    private String abc;

    @pm(a = "sign")
    private String sign;

    @pm(a = "adsAdmobActive")
    private boolean adsAdmobActive;

    /**
     * Reads 0 when unset, like the other int fields.
     */
    @pm(a = "adsAdmobDelay")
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
