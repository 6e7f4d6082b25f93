// Stand-in for AMap's navigation types (com.amap.api.navi.enums).
package com.amap.api.navi.enums;

public class NaviType {
    public static final int GPS = 1;
}
