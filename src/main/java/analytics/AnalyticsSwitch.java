package analytics;

/**
 * Analytics can be switched off for the whole process, for example by a test or debug setting.
 */
public class AnalyticsSwitch {
    private static volatile boolean sDisabled;

    public static boolean isDisabled() {
        return sDisabled;
    }

    public static void setDisabled(boolean disabled) {
        sDisabled = disabled;
    }
}
