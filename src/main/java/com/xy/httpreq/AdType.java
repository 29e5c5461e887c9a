/*
 * String values that the ad code sends to the server as the adType, action and source of a record.
 */
package com.xy.httpreq;

public class AdType {
    public static final String templatebanner = "templatebanner";
    public static final String template = "template";
    public static final String request = "request";
    public static final String show = "show";
    public static final String onclick = "onclick";
    public static final String unknown = "unknown";
}
