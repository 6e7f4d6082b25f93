/*
 * Serializable response wrapper: result code, messages and a list of Comment records.
 */
package com.example.xunchewei.model;

import java.io.Serializable;
import java.util.List;

public class CommentModel implements Serializable {

    public int result; // 0,
    public List<Comment> data;
    public String msg;// "",
    public String success;// ""
}
