package com.bravevel.base;

/**
 * Stands in for the app's interstitial ad service (BaseApplication.apiManager): the splash loads it
 * and moves on early once it is loaded. This stand-in never loads an ad.
 */
public class ApiManager {

    public void load() {
    }

    public boolean isLoaded() {
        return false;
    }

    public void clear() {
    }
}
