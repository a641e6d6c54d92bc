package com.bravevel.utils;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bravevel.base.BaseActivity;

public class PermissionUtils {

    /**
     * True when the storage read permission is held; otherwise asks for it with the given request
     * code and returns false.
     */
    public static boolean checkPermission(BaseActivity activity, int requestCode) {
        String permission = Manifest.permission.READ_EXTERNAL_STORAGE;
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        return false;
    }
}
