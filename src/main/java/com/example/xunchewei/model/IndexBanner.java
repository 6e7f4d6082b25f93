package com.example.xunchewei.model;

/**
 * 首页BANNER 数据
 */

public class IndexBanner {

    /*
    Url = "/image/index_banner/3.jpg";
            */

    public String Url;
}
