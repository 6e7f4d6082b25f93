/*
 * Shrinks a bitmap by scaling it down, re-encoding it as JPEG at falling quality, and decoding the
 * bytes back into a new Bitmap.
 */
package com.example.xunchewei.uitls;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

public class BitmapUtil {
    private static final int MAX_SIZE = 480;
    private static final int MAX_BYTES = 100 * 1024;

    /**
     * 压缩图片：长边缩到 480px 以内，JPEG 质量逐步降低直到不超过 100KB
     */
    public static Bitmap comp(Bitmap image) {
        // Example: 1920x1080 gives a scale of 0.25 and 480x270; an image already within 480 keeps
        // scale 1 and is never enlarged.
        float scale = Math.min(1f, (float) MAX_SIZE / Math.max(image.getWidth(), image.getHeight()));
        Bitmap scaled = Bitmap.createScaledBitmap(image, Math.max(1, Math.round(image.getWidth() * scale)),
                Math.max(1, Math.round(image.getHeight() * scale)), true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        scaled.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Quality steps through 100, 90 and so on down to 10; if the output is still over 100KB at
        // 10, that result is kept anyway.
        while (out.size() > MAX_BYTES && quality > 10) {
            out.reset();
            quality -= 10;
            scaled.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        byte[] bytes = out.toByteArray();
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
