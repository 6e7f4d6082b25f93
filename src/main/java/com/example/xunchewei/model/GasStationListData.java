/*
 * Paging layer of the station response: the GasStation list plus page size, current page, total
 * pages and record count.
 */
package com.example.xunchewei.model;

import java.io.Serializable;
import java.util.List;

public class GasStationListData  implements Serializable {

    public List<GasStation> data;
    public String accessUrl;

    public int totalPage; //总页数
    public int pageSize;
    public int currentPage;  //第几页
    public int count; //总记录数
}
