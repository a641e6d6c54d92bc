package com.google.firebase.database;

import android.app.ActivityThread;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for Firebase Realtime Database's FirebaseDatabase. A database is the base URL of a
 * server that speaks the Firebase REST shape (GET, PUT, DELETE on <url><path>.json), here the
 * local replacement server. HTTP runs on background threads; callbacks come on the main looper.
 */
public class FirebaseDatabase {
    private static final Map<String, FirebaseDatabase> instances = new HashMap<>();
    final String url;

    private FirebaseDatabase(String url) {
        this.url = url.endsWith("/") ? url : url + "/";
    }

    /** The application's database: its "firebase_database_url" string resource. */
    public static FirebaseDatabase getInstance() {
        Resources res = ActivityThread.currentApplication().getResources();
        // Library resources share the application's resource package; one of them names it.
        String pkg = res.getResourcePackageName(com.google.android.gms.common.R.string.common_google_play_services_unknown_issue);
        return getInstance(res.getString(res.getIdentifier("firebase_database_url", "string", pkg)));
    }

    public static synchronized FirebaseDatabase getInstance(String url) {
        FirebaseDatabase database = instances.get(url);
        if (database == null) {
            database = new FirebaseDatabase(url);
            instances.put(url, database);
        }
        return database;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    /** One HTTP exchange; answers the body, or throws when the server does not answer 2xx. */
    static String request(String method, String url, String json) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod(method);
        if (json != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        int code = connection.getResponseCode();
        if (code / 100 != 2) {
            throw new IOException(method + " " + url + ": HTTP " + code);
        }
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    static void background(Runnable work) {
        Thread thread = new Thread(work, "firebase-database");
        thread.setDaemon(true);
        thread.start();
    }

    /** The running application; null while a host is between two of them. */
    static Object application() {
        try {
            return ActivityThread.currentApplication();
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Runs the callback on the main looper, unless the application that asked for it has ended meanwhile. */
    static void onMain(Runnable work) {
        Object app = application();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (app != null && app == application()) {
                work.run();
            }
        });
    }
}
