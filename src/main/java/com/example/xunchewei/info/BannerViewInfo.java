/*
 * Holds one banner image URL behind a getter and setter.
 */
package com.example.xunchewei.info;

/* 广告条视图  */
public class BannerViewInfo {
    private String Url;

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }
}
