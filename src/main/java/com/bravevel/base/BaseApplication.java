/*
 * Builds the shared chat clock and login and API managers once per process in onCreate, and
 * publishes this object through a static field that screens and helpers read.
 */
package com.bravevel.base;

import android.app.Application;

import com.bravevel.chat.ChatClock;
import com.bravevel.login.LoginManager;
import com.bravevel.model.More;
import com.bravevel.view.activity.SplashActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Application state shared by the screens, reached through getInstance().
 */
public class BaseApplication extends Application {

    /**
     * Only set in onCreate, so getInstance returns null before the application is created.
     */
    private static BaseApplication instance;

    /**
     * Starts empty each time the application is created; it is a plain HashMap with no locking.
     */
    public Map<String, String> cache;
    public String copyright;
    public Class<?> launchClass;
    public int themeResId;
    public SplashActivity.TYPE_CONFIG configType;
    public boolean guideEnabled;
    public int imageMaxHeight;
    public ArrayList<More> moreItems;
    public String googleApiKey;
    public boolean multiGrade;
    public String subjectTitle;
    public LoginManager loginManager;
    public ApiManager apiManager;
    public ChatClock chatClock;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first, so getInstance already returns this object while ChatClock, LoginManager
        // and ApiManager are constructed.
        instance = this;
        cache = new HashMap<>();
        // The clock's constructor also installs the emoji provider the chat views need.
        chatClock = new ChatClock(this);
        loginManager = new LoginManager();
        apiManager = new ApiManager();
    }
}
