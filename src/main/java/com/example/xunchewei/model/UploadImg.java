/*
 * Upload result holding the stored image path and an accessUrl.
 */
package com.example.xunchewei.model;

public class UploadImg {

    /** "imgUrl": "/test/test/dn.png" */

    public String imgUrl;
    public String accessUrl;
}
