// Stand-in for the ANR library's native dumper (its .so is not in the tree): it holds no native ANR error and
// doesn't ignore the process's own quit signal, so every caught ANR counts as detected.
package com.solvilix.lib.anr.dumper;

public class AnrDumper {
    public static Throwable nativeGetAnrError(long timeout) {
        return null;
    }

    public static boolean nativeGetIgnoreMyQuitSig() {
        return false;
    }
}
