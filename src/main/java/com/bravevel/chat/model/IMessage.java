package com.bravevel.chat.model;

/**
 * A chat message. id is the sender's id, idMessage the database key (set when read), img
 * "<path>--<w>x<h>" or "", type 1 a highlighted sender and 3 a notice, time epoch ms as text.
 */
public class IMessage {
    private String id;
    private String idMessage;
    private String name;
    private String content;
    private String img;
    private int type;
    private String time;

    public IMessage() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIdMessage() {
        return idMessage;
    }

    public void setIdMessage(String idMessage) {
        this.idMessage = idMessage;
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

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
