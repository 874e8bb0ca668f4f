/*
 * Declares a NONE constant of zero and a static initializer that pairs four-character element
 * codes with data names for time, date, activity, battery and weather fields.
 */
package widget;

import java.util.HashMap;

public final class ComplicationNames extends ElementUtils {
    public static final int NONE = 0;

    static {
        // Element codes to data names; the map is built here but not kept
        HashMap<String, String> utilNames = new HashMap<>();
        // Each key is a code string and each value a name; keys must differ, because a repeated
        // put replaces the earlier name.
        utilNames.put("0811", "Hour");
        utilNames.put("0911", "HourLow");
        utilNames.put("0A11", "HourHigh");

        utilNames.put("1011", "Minute");
        utilNames.put("1111", "MinuteLow");
        utilNames.put("1211", "MinuteHigh");

        utilNames.put("1811", "Second");
        utilNames.put("1911", "SecondLow");
        utilNames.put("1A11", "SecondHigh");

        utilNames.put("1012", "Month");
        utilNames.put("1812", "Day");
        utilNames.put("1912", "DayLow");
        utilNames.put("1A12", "DayHigh");
        utilNames.put("2012", "Weekday");

        utilNames.put("0821", "Steps");
        utilNames.put("0822", "Hrm");
        utilNames.put("0823", "Calories");
        utilNames.put("0851", "DistanceMeters");
        utilNames.put("0951", "DistanceMetersD1");
        utilNames.put("0A51", "DistanceMetersD2");
        utilNames.put("0B51", "DistanceMetersD3");
        utilNames.put("1051", "DistanceKm");
        utilNames.put("0824", "ActivityCount");
        utilNames.put("0826", "Stress");
        utilNames.put("0828", "Sleep");

        // Battery sits between the activity group and the weather group only in reading order,
        // since a HashMap keeps no insertion order.
        utilNames.put("0841", "Battery");

        utilNames.put("2031", "WeatherTemp");
        utilNames.put("3031", "WeatherType");
        utilNames.put("5031", "WeatherAir");
    }
}
