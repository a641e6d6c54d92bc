package com.bravevel.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtils {

    /**
     * Reads the JSON entry of a bundled archive: "data/x/Book6.json" is the entry "Book6.json" of
     * the asset "data/x/Book6.zip". Returns "" when the entry is missing.
     */
    public static String readJsonFromZip(Context context, String path) throws Exception {
        String entryName = path.substring(path.lastIndexOf('/') + 1);
        try (ZipInputStream zip = new ZipInputStream(context.getAssets().open(path.replace(".json", ".zip")))) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                if (entry.getName().endsWith(entryName)) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    FileUtils.copy(zip, out, null, 0);
                    return out.toString("UTF-8");
                }
            }
        }
        return "";
    }
}
