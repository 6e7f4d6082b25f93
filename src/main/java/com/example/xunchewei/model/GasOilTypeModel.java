package com.example.xunchewei.model;

import java.io.Serializable;
import java.util.List;

/**
 * 油品信息
 */
public class GasOilTypeModel implements Serializable {

    /*
{
    "result": 0,
    "data": [
        {
            "id": "ZqI7RPtmxDB7vpQ",
            "typeid": "01",
            "dictname": "92",
            "remark": null
        },
        {
            "id": "a4YZxWaDbPh5r1r",
            "typeid": "00",
            "dictname": "95",
            "remark": null
        },
        {
            "id": "osdRGrdgFCm229g",
            "typeid": "00",
            "dictname": "98",
            "remark": null
        },
        {
            "id": "FYb8v2sqQP3kxAC",
            "typeid": "0",
            "dictname": "0",
            "remark": null
        }
    ],
    "msg": "",
    "success": ""
}
     */

    public int result; // 0,
    /**
     * Entries carry a grade label in dictname; the sample also holds a "0" entry and typeid values
     * of differing width ("01", "0"), so compare them as text.
     */
    public List<GasOilType> data;
    public String msg;// "",
    public String success;// ""
}
