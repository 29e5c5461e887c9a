/*
 * Holds action names; the tests find "application" and "onelevel" as the action value of
 * eventsOther requests.
 */
package com.xy.httpreq;

public class Action {
    public static final String activity = "activity";
    public static final String application = "application";
    public static final String gameactivity = "gameactivity";
    public static final String onelevel = "onelevel";
}
