package com.bravevel.model;

/**
 * The user's settings, stored as JSON under KEY_SETTINGS.
 */
public class BaseSettings {
    private int theme;

    public void setTheme(int theme) {
        this.theme = theme;
    }
}
