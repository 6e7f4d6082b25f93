/*
 * Loads image files downsampled to a bounded size and turns bitmaps into Base64 JPEG text.
 */
package com.example.xunchewei.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public class BitmapUtils {
    private static final int MAX_SIZE = 800;

    /**
     * 读取图片文件，按长边不超过 800px 采样解码
     */
    public static Bitmap getCompressedBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass reads only the dimensions and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // The sample doubles until the long side fits: for 3000x2000, 3000 and 1500 exceed 800 but
        // 750 does not, so the sample is 4. An unreadable file reports -1 bounds, skips the loop,
        // and the second decode returns null.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIZE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Bitmap 转 JPEG 的 Base64 字符串
     */
    public static String bitmapToString(Bitmap bitmap, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Base64.DEFAULT wraps its output with line breaks.
        return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
    }
}
