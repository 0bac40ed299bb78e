package crash;

/**
 * Share of traces and UI loads the crash reporter samples.
 */
public class CrashSampleRate {
    public static Double value = 0.1D;
}
