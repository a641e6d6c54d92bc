package com.bravevel.chat.model;

/**
 * A chat effect sent by a user; content is the firework picture index as text. The type is
 * stored by name.
 */
public class Funny {
    public enum TYPE { FIRE_WORK, FLY_HEART }

    private String id;
    private String name;
    private String content;
    private TYPE type;

    public Funny() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public TYPE getType() {
        return type;
    }

    public void setType(TYPE type) {
        this.type = type;
    }
}
