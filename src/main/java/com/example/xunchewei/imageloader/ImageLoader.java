/*
 * Loads bitmaps into ImageViews off the main thread. load tags the view with the URL, and a
 * two-thread pool decodes the image: http and https URLs are downloaded, anything else is read as
 * a file path. The bitmap is cropped to a circle if asked, then posted to the main looper. The
 * view is updated only if its tag still equals the URL, so a recycled view shows only its latest
 * request.
 */
package com.example.xunchewei.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 图片加载：网络地址在后台线程下载，本地路径直接解码，结果在主线程设置到 ImageView
 */
public class ImageLoader {
    /**
     * Eager singleton; every caller shares its pool and handler.
     */
    private static final ImageLoader INSTANCE = new ImageLoader();
    /**
     * At most two images decode at once; further requests wait in the queue.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public void loadImage(Context context, String url, ImageView imageView) {
        load(url, imageView, false);
    }

    public void loadCircleImage(Context context, String url, ImageView imageView) {
        load(url, imageView, true);
    }

    private void load(final String url, final ImageView imageView, final boolean circle) {
        // A null URL leaves the view and its tag untouched.
        if (url == null) {
            return;
        }
        // 列表复用的 ImageView 只显示最后一次请求的图片
        imageView.setTag(url);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Runs on a pool thread, so network and file reads stay off the main thread.
                Bitmap bitmap = decode(url);
                if (bitmap == null) {
                    // On failure nothing is posted, and the view keeps whatever it already shows.
                    return;
                }
                final Bitmap result = circle ? toCircle(bitmap) : bitmap;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // If the view was reused for another URL after this request began, this
                        // stale result is dropped.
                        if (url.equals(imageView.getTag())) {
                            imageView.setImageBitmap(result);
                        }
                    }
                });
            }
        });
    }

    private static Bitmap decode(String url) {
        // Any string without an http or https prefix is treated as a local file path.
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            return BitmapFactory.decodeFile(url);
        }
        try (InputStream in = new URL(url).openStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            // I/O errors become null, which load treats as no image.
            return null;
        }
    }

    private static Bitmap toCircle(Bitmap source) {
        // The square side is the shorter edge: a 300x200 bitmap gives a 200x200 output.
        int size = Math.min(source.getWidth(), source.getHeight());
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix m = new Matrix();
        // Shift so the square is centred: for 300x200, translate by -50 horizontally and 0
        // vertically.
        m.setTranslate(-(source.getWidth() - size) / 2f, -(source.getHeight() - size) / 2f);
        shader.setLocalMatrix(m);
        paint.setShader(shader);
        // A circle of radius size/2 at the centre; pixels outside it stay transparent in
        // ARGB_8888.
        new Canvas(output).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return output;
    }
}
