/*
 * Keeps the search radius in the private "zealnearby" SharedPreferences, returning 3 when none was
 * saved. A single editor is made in the constructor and reused, and commit writes synchronously.
 */
package place.zeal.nearbyplacefinder.storage;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingsStore {
    private static final String KEY_RADIUS = "KEY_RADIUS";

    private final SharedPreferences prefs;
    private final SharedPreferences.Editor editor;


    public SettingsStore(Context context) {
        prefs = context.getSharedPreferences(
                "zealnearby", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public int getRadius() {
        return prefs.getInt(KEY_RADIUS, 3);
    }

    public void setRadius(int radius) {
        editor.putInt(KEY_RADIUS, radius);
        // commit returns whether the write succeeded; that result is ignored here.
        editor.commit();
    }


}
