/*
 * Fields of one app version record; is_force equal to 1 marks a forced update, and down_path holds
 * the download location.
 */
package com.example.xunchewei.model;

/**
 * 新版本
 */

public class AppVersion {

    public String id;// 数据库id
    public String version_code;// 6
    public String version_name;// "0.0.6"
    public String version_text;// "我是优化版"
    public String down_path;// 下载地址
    public String release_time; // 1508229949477,
    public int is_force;// "1"  1为强制

    public int down_size;// 1

}
