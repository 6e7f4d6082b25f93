/*
 * Response for an image upload: result code, message, success text and one UploadImg with the
 * path.
 */
package com.example.xunchewei.model;

public class UploadImgModel {

    /**{"data":{"imgUrl":"/test/test/dn.png","accessUrl":"..."},"success":"true","result":0,"msg":"文件上传成功！"} */

    public int result; // 0,
    public UploadImg data;
    public String msg;// ""
    public String success; // ""
}
