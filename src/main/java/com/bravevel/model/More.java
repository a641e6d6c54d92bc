/*
 * Plain bean for one listed app, with an empty constructor and a getter and setter for each field,
 * so it can be filled field by field by a mapper or by code. It holds no logic of its own; the
 * rule fields are only carried for whatever shows the card.
 */
package com.bravevel.model;

/**
 * One app of the more-apps list. link is its store page (with id=<package>); level, maxShow and
 * delayTimeShow (ms) rule the in-house ad card.
 */
public class More {
    /**
     * The text and link fields stay null until they are set.
     */
    private String title;
    private String desc;
    private String image;
    private String link;
    private String linkIOS;
    /**
     * The three rule fields are primitives, so a value that is never set reads as 0 rather than
     * null.
     */
    private int level;
    private int maxShow;
    private long delayTimeShow;

    public More() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getLinkIOS() {
        return linkIOS;
    }

    public void setLinkIOS(String linkIOS) {
        this.linkIOS = linkIOS;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getMaxShow() {
        return maxShow;
    }

    public void setMaxShow(int maxShow) {
        this.maxShow = maxShow;
    }

    public long getDelayTimeShow() {
        return delayTimeShow;
    }

    public void setDelayTimeShow(long delayTimeShow) {
        this.delayTimeShow = delayTimeShow;
    }
}
