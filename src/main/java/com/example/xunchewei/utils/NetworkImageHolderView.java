/*
 * Supplies ConvenientBanner pages: createView builds one ImageView that stretches to fill, and
 * UpdateUI loads the page's image address into it through the app's ImageLoader.
 */
package com.example.xunchewei.utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.example.xunchewei.imageloader.ImageLoader;

/**
 * 轮播图的网络图片页
 */
public class NetworkImageHolderView implements Holder<String> {
    /**
     * Set by createView, so UpdateUI must run after it on the same holder.
     */
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, String data) {
        ImageLoader.getInstance().loadImage(context, data, imageView);
    }
}
