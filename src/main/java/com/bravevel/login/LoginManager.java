package com.bravevel.login;

import android.content.Context;
import android.view.View;

import com.bravevel.base.BaseActivity;
import com.bravevel.base.R;
import com.bravevel.utils.DeviceUtils;

import stubs.signin.SignInService;

/**
 * The chat's sign-in: checks the stored session and wires the sign-in and sign-out buttons of the
 * view it is handed.
 */
public class LoginManager {
    /**
     * The sign-in service checkLogin signs in through.
     */
    public static final SignInService loginConfig = new SignInService();

    public interface LoginCallback {
        void onLoginSuccess();

        void onSessionValid();

        void onLoginRequired();

        void onLoginError(String error);
    }

    /**
     * Called once at the start. The sign-in stand-in needs no set-up.
     */
    public void init() {
    }

    /**
     * Reports onSessionValid when a user is stored, else onLoginRequired. Signing in stores the
     * device's account as the user, then reports onLoginSuccess and onSessionValid; signing out
     * clears it and reports onLoginRequired.
     */
    public static void checkLogin(BaseActivity activity, View rootView, LoginCallback callback, SignInService service) {
        rootView.findViewById(R.id.btn_login_facebook).setOnClickListener(v -> {
            try {
                service.signIn(DeviceUtils.getDeviceId(), DeviceUtils.getDeviceName());
                UserSession.setUser(activity, new User(service.getId(), service.getName()));
                callback.onLoginSuccess();
                checkSession(activity, callback);
            } catch (Exception e) {
                callback.onLoginError(String.valueOf(e.getMessage()));
            }
        });
        rootView.findViewById(R.id.btn_logout).setOnClickListener(v -> {
            service.signOut();
            UserSession.setUser(activity, null);
            callback.onLoginRequired();
        });
        checkSession(activity, callback);
    }

    private static void checkSession(Context context, LoginCallback callback) {
        if (UserSession.getUser(context) != null) {
            callback.onSessionValid();
        } else {
            callback.onLoginRequired();
        }
    }
}
