/*
 * Middle layer of the insurer response, holding the insurer list and its accessUrl.
 */
package com.example.xunchewei.model;

import java.util.List;

public class CarInsurenceListData {

    public List<CarInsurence> data;

    public String accessUrl;

}
