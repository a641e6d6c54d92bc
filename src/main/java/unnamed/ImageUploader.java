/*
 * Uploads a picture chosen by Uri to Firebase Storage and reports the stored path with its pixel
 * size. Glide first decodes the Uri to a Bitmap. Once it is ready, compressAndUpload shrinks it to
 * at most 1280 pixels on its longer side, encodes it as JPEG and puts the bytes at a dated path.
 * notifyUploadResult then turns the finished task into onSuccess or onFailure, and a decode
 * failure goes straight to onFailure.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.UploadTask;
import com.bravevel.utils.Logger;

import java.io.ByteArrayOutputStream;
import java.util.Calendar;

public class ImageUploader {

    public interface UploadCallback {
        void onSuccess(String response);
        void onFailure();
    }

    public static void uploadImage(Context context,
                                   String urlFirebase,
                                   Uri uri,
                                   String fileName,
                                   UploadCallback callback
    ) {
        Glide.with(context)
                .load(uri)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {

                        compressAndUpload(fileName, resource, urlFirebase, callback);

                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        callback.onFailure();
                    }
                });
    }

    private static void compressAndUpload(String fileName,
                                          Bitmap bitmap,
                                          String urlFirebase,
                                          UploadCallback callback) {

        // Scaling comes first, so the size reported on success is the uploaded size.
        bitmap = scaleDown(bitmap);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 60, baos);
        byte[] data = baos.toByteArray();


        // The bucket address is derived from the database URL by turning the https scheme into gs
        // and the firebaseio host part into appspot.
        String storeUrl = urlFirebase.replace("https", "gs").replace("firebaseio", "appspot");
        String path = buildStoragePath(fileName);
        int height = bitmap.getHeight();
        int width = bitmap.getWidth();
        Logger.log("data : " + data.length);
        FirebaseStorage.getInstance(storeUrl)
                .getReference()
                .child(path)
                .putBytes(data)
                .addOnCompleteListener((OnCompleteListener<UploadTask.TaskSnapshot>) task -> notifyUploadResult(path, width, height, callback, task));
    }

    private static void notifyUploadResult(String path, int width, int height, UploadCallback callback, Task task) {
        if (task.isSuccessful()) {
            // The success text is the path, then "--", then width x height of the scaled bitmap; a
            // 1280x960 upload ends in "--1280x960".
            callback.onSuccess(path + "--" + width + "x" + height);
        } else {
            callback.onFailure();
        }
    }

    private static String buildStoragePath(String fileName) {
        // The path is chat/<yyyy/MM/dd>/img/<millis>-<fileName>, and the millisecond prefix keeps
        // repeated uploads of the same name apart. The date and the millis come from two separate
        // clock reads.
        String datePath = TimeUtils.formatDate(Calendar.getInstance().getTimeInMillis(), "yyyy/MM/dd");
        String newName = Calendar.getInstance().getTimeInMillis() + "-" + fileName;
        return "chat/" + datePath + "/img/" + newName;
    }

    private static Bitmap scaleDown(Bitmap bitmap) {

        int height = bitmap.getHeight();
        int w = bitmap.getWidth();
        int max = Math.max(height, w);
        // The scale is computed for every image but used only when the longer side exceeds 1280. A
        // 2560x1920 image gives 1280/2560 = 0.5 and becomes 1280x960, while a 1000-pixel image is
        // returned unchanged.
        float scale = 1280F / max;
        if (max > 1280) {
            // The compound assignment multiplies as float and truncates back to int.
            height *= scale;
            w *= scale;
            Logger.log("max: " + max + "scale: " + scale + "h: " + height + "w: " + w);
            return resize(bitmap, w, height);

        } else {
            return bitmap;
        }
    }

    public static Bitmap resize(Bitmap image, int maxWidth, int maxHeight) {

        int width = image.getWidth();
        int height = image.getHeight();

        Matrix matrix = new Matrix();
        // X and Y are scaled separately to reach exactly the requested width and height, so the
        // aspect ratio is kept only if the caller's sizes keep it.
        matrix.postScale((float) maxWidth / width, (float) maxHeight / height);

        // The input bitmap is left as it is: it belongs to the image loader, which may hand it out
        // again.
        Bitmap copiedBitmap = Bitmap.createBitmap(image, 0, 0, width, height, matrix, false);
        return copiedBitmap;
    }
}
