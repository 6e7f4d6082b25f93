/*
 * Read-only record of one car park with nine string fields, including latitude and longitude.
 * Every value, numeric ones included, stays a string, so a caller that needs numbers, such as
 * coordinates for navigation, parses them itself and must cope with null or malformed text.
 */
package com.example.xunchewei.info;

/**
 * 附近停车场
 */
public class ParkInfo {
    private String name;
    private String price;
    private String overseat;
    private String allseat;
    private String distance;
    private String duration;
    private String where;
    private String latitude;
    private String longitude;

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getOverseat() {
        return overseat;
    }

    public String getAllseat() {
        return allseat;
    }

    public String getDistance() {
        return distance;
    }

    public String getDuration() {
        return duration;
    }

    public String getWhere() {
        return where;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
