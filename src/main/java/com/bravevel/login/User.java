package com.bravevel.login;

/**
 * The signed-in chat user. type 1 is a moderator, who may delete others' messages.
 */
public class User {
    private String idFace;
    private String name;
    private int type;

    public User(String idFace, String name) {
        this.idFace = idFace;
        this.name = name;
    }

    public String getIdFace() {
        return idFace;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }
}
