/*
 * Extends BaseConfigApp with nine more keys, a mix of ints, booleans and strings; Gson fills the
 * inherited and the new fields from one JSON object, matching each @SerializedName key.
 */
package com.bravevel.core.config;

import com.bravevel.config.BaseConfigApp;

import com.google.gson.annotations.SerializedName;

/**
 * The class has an implicit no-argument constructor, so Gson builds it through that constructor
 * and field initializers such as chatFunny = 0 run before parsing.
 */
public class ConfigApp extends BaseConfigApp {

    @SerializedName("tabActive")
    private int tabActive;

    @SerializedName("relaxActive")
    private boolean relaxActive;

    /**
     * relaxSever and chatSever are plain strings with no format check here; a missing key leaves
     * null.
     */
    @SerializedName("relaxSever")
    private String relaxSever;

    @SerializedName("chatActive")
    private boolean chatActive;

    @SerializedName("chatSpam")
    private String chatSpam;

    @SerializedName("chatSever")
    private String chatSever;

    @SerializedName("exeStart")
    private String exeStart;

    @SerializedName("exeEnd")
    private String exeEnd;

    /**
     * The explicit 0 equals Java's default for int, so a missing chatFunny key reads as 0 either
     * way.
     */
    @SerializedName("chatFunny")
    private int chatFunny = 0;

    public int getTabActive() {
        return tabActive;
    }

    public void setTabActive(int tabActive) {
        this.tabActive = tabActive;
    }

    public boolean isRelaxActive() {
        return relaxActive;
    }

    public void setRelaxActive(boolean relaxActive) {
        this.relaxActive = relaxActive;
    }

    public String getRelaxSever() {
        return relaxSever;
    }

    public void setRelaxSever(String relaxSever) {
        this.relaxSever = relaxSever;
    }

    public boolean isChatActive() {
        return chatActive;
    }

    public void setChatActive(boolean chatActive) {
        this.chatActive = chatActive;
    }

    public String getChatSpam() {
        return chatSpam;
    }

    public void setChatSpam(String chatSpam) {
        this.chatSpam = chatSpam;
    }

    public String getChatSever() {
        return chatSever;
    }

    public void setChatSever(String chatSever) {
        this.chatSever = chatSever;
    }

    public String getExeStart() {
        return exeStart;
    }

    public void setExeStart(String exeStart) {
        this.exeStart = exeStart;
    }

    public String getExeEnd() {
        return exeEnd;
    }

    public void setExeEnd(String exeEnd) {
        this.exeEnd = exeEnd;
    }

    public int getChatFunny() {
        return chatFunny;
    }

    public void setChatFunny(int chatFunny) {
        this.chatFunny = chatFunny;
    }
}
