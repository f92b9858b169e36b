package place.zeal.nearbyplacefinder.application;

import android.app.Application;
import android.content.Context;

/**
 * The app's Application; getContext() gives its context to code that has none of its own.
 */
public class GlobalApplication extends Application {

    private static GlobalApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static Context getContext() {
        return instance;
    }
}
