/*
 * Hands out one shared Options whose getters return fixed sizes; get and options return that same
 * instance.
 */
package config;

/**
 * Sizes of the pools and lists of the Texas layout.
 */
public final class LayoutConfig {
    private static final Options OPTIONS = new Options();

    private LayoutConfig() {
    }

    public static Options get() {
        return OPTIONS;
    }

    public static Options options() {
        return OPTIONS;
    }

    public static final class Options {
        /**
         * These are constants, not settings: changing a size means editing the getter itself.
         */
        public int getTextBoxPoolSize() {
            return 4096;
        }

        public int getLinePoolSize() {
            return 512;
        }

        public int getLineCapacity() {
            return 32;
        }

        public int getPoolSize() {
            return 128;
        }
    }
}
