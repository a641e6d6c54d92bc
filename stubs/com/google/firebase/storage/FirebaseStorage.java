package com.google.firebase.storage;

import android.net.Uri;

/**
 * Stands in for Firebase Storage's FirebaseStorage. The bucket URL names the server: objects are
 * stored with PUT at <scheme>://<host>/storage/<path> of that server (the local replacement
 * server), whatever the bucket URL's own path.
 */
public class FirebaseStorage {
    final String objectsUrl;

    private FirebaseStorage(String objectsUrl) {
        this.objectsUrl = objectsUrl;
    }

    public static FirebaseStorage getInstance(String url) {
        Uri bucket = Uri.parse(url);
        return new FirebaseStorage(bucket.getScheme() + "://" + bucket.getEncodedAuthority() + "/storage/");
    }

    public StorageReference getReference() {
        return new StorageReference(this, "");
    }
}
