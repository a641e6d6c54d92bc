/*
 * Holder for the more-apps list, read and written only through its getter and setter; moreApp
 * stays null until it is set.
 */
package com.bravevel.model;

import java.util.ArrayList;

/**
 * The more-apps node: {"moreApp":[More…]}.
 */
public class LoadMoreApp {
    private ArrayList<More> moreApp;

    public LoadMoreApp() {
    }

    public ArrayList<More> getMoreApp() {
        return moreApp;
    }

    public void setMoreApp(ArrayList<More> moreApp) {
        this.moreApp = moreApp;
    }
}
