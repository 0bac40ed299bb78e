package app.identity;

/**
 * The device's advertising id (OAID). The SDK that reads it isn't part of this build, so there is
 * none to report.
 */
public class IdentityUtils {
    private static volatile String sOaid = "";

    public static void setOaid(String oaid) {
        sOaid = oaid == null ? "" : oaid;
    }

    public static String getOaid() {
        return sOaid;
    }
}
