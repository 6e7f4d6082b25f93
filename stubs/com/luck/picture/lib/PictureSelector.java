// Stand-in for PictureSelector (com.luck.picture.lib); the system picker/camera, results copied to the cache dir.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PictureSelector {
    private static Context context;
    static Uri cameraUri;
    private Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        context = activity.getApplicationContext();
        return new PictureSelector(activity);
    }

    /**
     * The mime type is ignored and the system picker opens, whereas the library shows its own
     * gallery screen.
     */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, false);
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(activity, true);
    }

    // 选图界面返回的 Uri、相机缩略图或相机写入的 Uri → 缓存目录里的文件，另存一份缩小的 JPEG 作压缩图
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        // At most one item comes back here, whereas the library returns each picture selected in
        // its gallery.
        List<LocalMedia> list = new ArrayList<>();
        String path = null;
        try {
            Uri uri = data != null ? data.getData() : null;
            Bitmap thumb = data != null && data.getExtras() != null ? (Bitmap) data.getExtras().get("data") : null;
            if (uri != null && "file".equals(uri.getScheme())) {
                path = uri.getPath();
            } else if (uri != null || (thumb == null && cameraUri != null)) {
                File file = cacheFile("picture_");
                InputStream in = context.getContentResolver().openInputStream(uri != null ? uri : cameraUri);
                OutputStream out = new FileOutputStream(file);
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                in.close();
                out.close();
                path = file.getPath();
            } else if (thumb != null) {
                path = writeJpeg(thumb, "picture_", 100);
            }
            if (path != null) {
                list.add(new LocalMedia(path, compress(path)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    private static String compress(String path) throws Exception {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        opts.inSampleSize = 1;
        while (Math.max(opts.outWidth, opts.outHeight) / opts.inSampleSize > 800) {
            opts.inSampleSize *= 2;
        }
        opts.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
        return bitmap == null ? null : writeJpeg(bitmap, "compress_", 80);
    }

    private static String writeJpeg(Bitmap bitmap, String prefix, int quality) throws Exception {
        File file = cacheFile(prefix);
        OutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        out.close();
        return file.getPath();
    }

    private static File cacheFile(String prefix) {
        return new File(context.getCacheDir(), prefix + System.currentTimeMillis() + ".jpg");
    }
}
