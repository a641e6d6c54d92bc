package com.bravevel.utils;

import android.content.Context;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import unnamed.MessageListener;

/**
 * Asset reading, and the download and unpacking of extra lesson files into app storage.
 */
public class FileUtils {

    /**
     * An asset as UTF-8 text, or "" when it cannot be read.
     */
    public static String readAsset(Context context, String path) {
        try (InputStream in = context.getAssets().open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out, null, 0);
            return out.toString("UTF-8");
        } catch (Exception e) {
            Logger.log(e);
            return "";
        }
    }

    /**
     * Downloads the URL into the storage folder, reporting the percentage done; returns the file
     * path, or null on failure.
     */
    public static String downloadFile(Context context, String url, MessageListener listener) {
        try {
            URLConnection connection = new URL(url).openConnection();
            File file = new File(getStoragePath(context), Uri.parse(url).getLastPathSegment());
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                copy(in, out, listener, connection.getContentLength());
            }
            return file.getPath();
        } catch (Exception e) {
            Logger.log(e);
            return null;
        }
    }

    /**
     * Unpacks the archive into the storage folder, reporting each entry; returns that folder, or
     * null on failure.
     */
    public static String decompress(Context context, String path, MessageListener listener) {
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(path))) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                File file = new File(getStoragePath(context), entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    copy(zip, out, null, 0);
                }
                listener.onMessage(entry.getName());
            }
            return getStoragePath(context);
        } catch (Exception e) {
            Logger.log(e);
            return null;
        }
    }

    /**
     * Deletes the downloaded archives once they are unpacked.
     */
    public static void releaseMemory(Context context) {
        for (File file : new File(getStoragePath(context)).listFiles()) {
            if (file.getName().endsWith(".zip")) {
                file.delete();
            }
        }
    }

    /**
     * Ends with "/", so a file name can be appended directly.
     */
    public static String getStoragePath(Context context) {
        return context.getFilesDir().getPath() + "/";
    }

    static void copy(InputStream in, OutputStream out, MessageListener listener, int total) throws IOException {
        byte[] buffer = new byte[8192];
        long done = 0;
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
            done += n;
            if (listener != null && total > 0) {
                listener.onMessage(done * 100 / total + "%");
            }
        }
    }
}
