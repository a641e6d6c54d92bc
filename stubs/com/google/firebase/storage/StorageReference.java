package com.google.firebase.storage;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/** Stands in for Firebase Storage's StorageReference: an object path; putBytes uploads on a background thread. */
public class StorageReference {
    private final FirebaseStorage storage;
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    public StorageReference child(String pathString) {
        String child = pathString.replaceAll("^/+|/+$", "");
        return new StorageReference(storage, path.isEmpty() ? child : path + "/" + child);
    }

    public UploadTask putBytes(byte[] bytes) {
        TaskCompletionSource<UploadTask.TaskSnapshot> source = new TaskCompletionSource<>();
        Thread upload = new Thread(() -> {
            try {
                StringBuilder url = new StringBuilder(storage.objectsUrl);
                for (String segment : path.split("/")) {
                    url.append(URLEncoder.encode(segment, "UTF-8").replace("+", "%20")).append('/');
                }
                HttpURLConnection connection = (HttpURLConnection) new URL(url.substring(0, url.length() - 1)).openConnection();
                connection.setRequestMethod("PUT");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/octet-stream");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(bytes);
                }
                // A non-2xx answer fails the task with an IOException, whereas Firebase Storage
                // fails it with a StorageException.
                if (connection.getResponseCode() / 100 != 2) {
                    throw new IOException("PUT " + url + ": HTTP " + connection.getResponseCode());
                }
                source.setResult(new UploadTask.TaskSnapshot());
            } catch (Exception e) {
                source.setException(e);
            }
        }, "firebase-storage");
        upload.setDaemon(true);
        upload.start();
        return new UploadTask(source.getTask());
    }
}
