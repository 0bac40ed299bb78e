/*
 * Finds the current process name once and caches it for later calls.
 */
package process;

import android.app.Application;
import android.os.Build;

import java.io.FileInputStream;

/**
 * The name of the process this code runs in.
 */
public class ProcessUtils {
    private static String sProcessName;

    public static synchronized String getProcessName() {
        if (sProcessName == null) {
            if (Build.VERSION.SDK_INT >= 28) {
                sProcessName = Application.getProcessName();
            } else {
                // Below API 28 the name comes from the kernel's command-line record.
                sProcessName = readCmdline();
            }
        }
        return sProcessName;
    }

    private static String readCmdline() {
        try (FileInputStream in = new FileInputStream("/proc/self/cmdline")) {
            byte[] buffer = new byte[256];
            int n = in.read(buffer);
            int len = 0;
            // cmdline separates arguments with NUL bytes, so the name ends at the first NUL or at
            // the end of what was read. A read of -1 gives an empty name, which is then cached.
            while (len < n && buffer[len] != 0) {
                len++;
            }
            return new String(buffer, 0, len);
        } catch (Exception e) {
            return "";
        }
    }
}
