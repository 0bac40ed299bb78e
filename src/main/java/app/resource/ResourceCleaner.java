package app.resource;

/**
 * Run after a player is released: asks the VM to collect the buffers the released player dropped.
 */
public final class ResourceCleaner {

    private ResourceCleaner() {
    }

    public static void clean() {
        Runtime.getRuntime().gc();
    }
}
