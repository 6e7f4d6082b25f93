/*
 * Innermost layer of the shop response, holding the CarBeauty list itself.
 */
package com.example.xunchewei.model;

import java.util.List;

public class CarBeautyListModel {

    public List<CarBeauty> data;
}
