// Stand-in for PictureSelector's config constants (com.luck.picture.lib.config).
package com.luck.picture.lib.config;

public class PictureConfig {
    public static final int SINGLE = 1;
    public static final int CHOOSE_REQUEST = 188;
}
