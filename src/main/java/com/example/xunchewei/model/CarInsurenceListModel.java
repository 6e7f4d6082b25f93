/*
 * Outer insurer response. data is itself an object whose own data field holds the CarInsurence
 * list, so the list sits two levels down.
 */
package com.example.xunchewei.model;

public class CarInsurenceListModel {

    public int result; // 0,
    /**
     * "data":{"data":[{"id":3,"companyName":"中国平安保险","companyIntro":"股份有限...","companyImg":"/companyimg/201710/041f8a6668959e300d105118f2bf596d.png","mobile":4008302213,"website":"http://www.pingan.com","companyDetail":""}]},
     msg -> ""
     */
    public CarInsurenceListData data;
    public String msg;// ""
    public String success; // ""
}
