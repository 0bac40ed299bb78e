/*
 * Maps a fixed set of Android package names to short app names through a static lookup table
 * filled once when the class loads.
 */
package app.payment;

import java.util.HashMap;
import java.util.Map;

public class AppNameMapper {
    // define mapping between android package names and app names for different apps
    private static Map<String, String> packageNames = new HashMap<>();
    static {
        packageNames.put("com.solvilix.words", "words");
        packageNames.put("com.solvilix.listen", "listen");
        packageNames.put("com.solvilix.speak", "speak");
        packageNames.put("com.solvilix.news", "news");
        packageNames.put("com.solvilix.reader", "reader");
        packageNames.put("com.solvilix.sentence", "sentence");
    }


    /**
     * Exact-match lookup that returns null for any package name outside the six entries.
     */
    public static String getAppName(String packageName) {
        return packageNames.get(packageName);
    }
}
