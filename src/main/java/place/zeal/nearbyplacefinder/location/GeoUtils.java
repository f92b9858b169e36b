/*
 * Helpers for place distances and navigation: a text check, the straight-line distance between two
 * coordinates rendered as readable text, and a launch of maps directions. calculateDistanceText
 * measures in metres, rounds to kilometres with two decimals, then hands the number to
 * formatDistance, which picks the unit.
 */
package place.zeal.nearbyplacefinder.location;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.text.TextUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class GeoUtils {
    /**
     * False for null, for empty or whitespace-only text, and for "null" in any letter case; true
     * otherwise.
     */
    public static boolean isNotEmpty(String arg) {
        if (TextUtils.isEmpty(arg) || arg.trim().length() == 0
                || arg.equalsIgnoreCase("null"))
            return false;
        else
            return true;
    }

    public static String calculateDistanceText(double slat,
                                               double slong, double elat, double elong) {


        // A fixed locale keeps the point that parseDouble reads, whatever the device locale.
        DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
        // The provider names only label these objects; distanceTo uses their coordinates alone.
        Location startPoint = new Location("1");
        startPoint.setLatitude(slat);
        startPoint.setLongitude(slong);

        Location endPoint = new Location("2");
        endPoint.setLatitude(elat);
        endPoint.setLongitude(elong);

        // distanceTo gives metres as a float; dividing by 1000 gives kilometres, e.g. 1234.5 m
        // becomes 1.2345, which is formatted to "1.23" and parsed back to 1.23, and formatDistance
        // then renders "1.23 kms".
        double distance = ((startPoint.distanceTo(endPoint) / 1000));
        double distKM = Double.parseDouble(df.format(distance));

        return formatDistance(distKM);
    }


    public static void openDirections(Context context, double currentLat,
                                      double currentLong, double destinationLat, double destinationLong) {

        // Joining a double to a string always writes the decimal point as a dot, so the saddr and
        // daddr values do not depend on the device locale.
        context.startActivity(new Intent(android.content.Intent.ACTION_VIEW, Uri
                .parse("http://maps.google.com/maps?saddr=" + currentLat + ","
                        + currentLong + "&daddr=" + destinationLat + ","
                        + destinationLong)));
    }

    public static String formatDistance(double distKM) {
        DecimalFormat df = new DecimalFormat("0.##");
        // Below one kilometre the value is shown in metres, e.g. 0.5 gives "500 meters"; from 1
        // upward it stays in kilometres with at most two decimals, e.g. 2.0 gives "2 kms".
        return distKM < 1 ? df.format(distKM * 1000) + " meters" : df.format(distKM) + " kms";
    }
}
