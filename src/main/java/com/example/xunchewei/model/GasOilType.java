/*
 * Serializable oil product entry; remark holds the discount amount as a double.
 */
package com.example.xunchewei.model;

import java.io.Serializable;

/**
 * 油品信息
 */
public class GasOilType implements Serializable {

    public String id;
    public String typeid;
    public String dictname;  // 名称
    public double remark; // 优惠金额
}
