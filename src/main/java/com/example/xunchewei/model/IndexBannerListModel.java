/*
 * Response wrapper for home banners: result code, message and an IndexBanner list.
 */
package com.example.xunchewei.model;

import java.util.List;

/**
 * BANNER List
 */

public class IndexBannerListModel {

    public int result;/* 0,*/
    public List<IndexBanner> data;
    /**msg -> "",*/
    public String msg;


}
