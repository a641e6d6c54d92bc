package com.bravevel.model;

/**
 * An EventBus message: an action name and its payload.
 */
public class MessageEvent {
    private String action;
    private Object object;

    public MessageEvent(String action, Object object) {
        this.action = action;
        this.object = object;
    }

    public String getAction() {
        return action;
    }

    public Object getObject() {
        return object;
    }
}
