// Stand-in for PictureSelector's request builder (com.luck.picture.lib); hands on to the system picker or camera.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.provider.MediaStore;

public class PictureSelectionModel {
    private Activity activity;
    private Intent intent;

    PictureSelectionModel(Activity activity, boolean camera) {
        this.activity = activity;
        PictureSelector.cameraUri = null;
        if (camera) {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            try {
                // 相机把原图写进媒体库的新条目；拿不到时只得到相机返回的缩略图
                PictureSelector.cameraUri = activity.getContentResolver()
                        .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            if (PictureSelector.cameraUri != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, PictureSelector.cameraUri);
            }
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        }
    }

    // 系统选图界面自带拍照入口
    public PictureSelectionModel isCamera(boolean enable) {
        return this;
    }

    // 调用方都要压缩：结果总带一份压缩图
    public PictureSelectionModel compress(boolean compress) {
        return this;
    }

    // 不裁剪：压缩图即结果
    public PictureSelectionModel enableCrop(boolean enable) {
        // Cropping is never offered here; the library opens a crop screen when cropping is
        // enabled.
        return this;
    }

    // 系统选图界面一次只选一张
    public PictureSelectionModel selectionMode(int mode) {
        // The mode is ignored; the library lets the user pick several pictures in multiple mode.
        return this;
    }

    public void forResult(int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }
}
