/*
 * Logging entry points whose bodies are empty, so every call does nothing.
 */
package place.zeal.nearbyplacefinder.location;

public class Logger {
    public static void logError(String tag, String msg) {
    }
    public static void logDebug(String tag, String msg) {
    }
}
