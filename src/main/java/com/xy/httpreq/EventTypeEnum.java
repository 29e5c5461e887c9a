/*
 * Event types, each carrying the string sent as its type; START gives "start".
 */
package com.xy.httpreq;

public enum EventTypeEnum {
    START("start");

    private String type;

    EventTypeEnum(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
