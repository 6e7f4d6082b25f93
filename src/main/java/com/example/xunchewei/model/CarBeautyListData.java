/*
 * Wrapper holding the nested shop list, a record count and an accessUrl.
 */
package com.example.xunchewei.model;

public class CarBeautyListData {

    public CarBeautyListModel data;
    public int count;

    public String accessUrl;

}
