// Stand-in for OkGo's upload progress (com.lzy.okgo.model).
package com.lzy.okgo.model;

public class Progress {
    /** Share of the request body sent so far, 0 to 1. */
    public float fraction;
}
