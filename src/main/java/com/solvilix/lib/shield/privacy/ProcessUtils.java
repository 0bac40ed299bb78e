/*
 * Builds a snapshot of processes by scanning /proc. Each all-digit directory is taken as a pid,
 * its cmdline file gives the process name and its status file gives the uid. Results are keyed by
 * pid in a SparseArrayCompat, so callers can look up one process directly. Every read is guarded,
 * so a failure leaves out an entry, gives a zero uid or returns a partial map; it does not throw.
 */
package com.solvilix.lib.shield.privacy;

import android.util.Log;

import androidx.collection.SparseArrayCompat;

import com.solvilix.lib.anr.mt.MethodTrace;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;

public class ProcessUtils {

    private static final String TAG = "ProcessUtils";

    /**
     * Get app process list
     *
     * @return ProcessInfo list with uid
     */
    public static SparseArrayCompat<ProcessInfo> getAppProcesses() {
        MethodTrace.enter(73671);
        // Entries are added as the scan goes, so a Throwable midway returns the processes found so
        // far, not an empty map.
        SparseArrayCompat<ProcessInfo> allProcesses = new SparseArrayCompat<>();
        try {
            File procDir = new File("/proc");
            File[] listFiles = procDir.listFiles();
            for (int i = 0; i < listFiles.length; i++) {
                File procSubDir = listFiles[i];
                if (procSubDir.isDirectory() && isNumeric(procSubDir.getName())) {
                    //here for justified numbered directories (comprising exclusively of digits)
                    int pid = Integer.parseInt(procSubDir.getName());

                    final String processNameFromCmdlineFile = getProcessNameFromCmdlineFile(pid);
                    final int uid = getCidFromPid(pid);

                    // A process with an unreadable or empty cmdline gets no entry, but a failed
                    // uid read still adds an entry with uid 0.
                    if (processNameFromCmdlineFile != null) {
                        ProcessInfo processInfo = new ProcessInfo(processNameFromCmdlineFile, pid, uid);
                        allProcesses.put(pid,processInfo);
                    }
                }
            }
        } catch (Throwable e) {
            Log.e(TAG, "error with getAppProcesses");
            Log.e(TAG, e.toString());
        }
        MethodTrace.exit(73671);
        return allProcesses;
    }

    /**
     * Returns the first field of the status file's first line starting with "Uid", which is the
     * real uid, or 0 when there is no such line or anything fails.
     */
    private static int getCidFromPid(int pid) {
        MethodTrace.enter(73672);
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/" + pid + "/status"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("Uid")) {
                    Log.d(TAG, line);
                    //Uid:    11683   11683   11683   11683
                    int uid = Integer.parseInt(line.split("\t")[1]);
                    MethodTrace.exit(73672);
                    return uid;
                }
            }
            reader.close();
        } catch (Throwable e) {
            e.printStackTrace();
            Log.e(TAG, e.toString());
        }
        MethodTrace.exit(73672);
        return 0;
    }

    private static String getProcessNameFromCmdlineFile(int pid) {
        MethodTrace.enter(73673);
        FileInputStream fileInputStream = null;
        // Stays null when the file cannot be opened or read, or when the first read returns no
        // bytes.
        String s = null;
        try {
            fileInputStream = new FileInputStream("/proc/" + pid + "/cmdline");

            // The name comes from a single read of at most 256 bytes, so a longer cmdline is cut
            // to that length.
            byte[] buffer = new byte[256];

            int len = fileInputStream.read(buffer);
            if (len > 0) {
                // cut the name at the first NUL or non-ASCII byte
                for (int i = 0; i < len; i++) {
                    byte b = buffer[i];
                    // For a signed byte, b <= 0 catches NUL and every byte from 0x80 up. For
                    // "app.name\0arg" the loop stops at index 8, so the name is "app.name".
                    if ((b & 0xff) > 128 || b <= 0) {
                        len = i;
                        break;
                    }
                }
                s = new String(buffer, 0, len);
            }
        } catch (Throwable t) {
            Log.w(TAG, t);
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (Throwable e) {
                    Log.w(TAG, e);
                }
            }
        }
        MethodTrace.exit(73673);
        return s;
    }

    private static boolean isNumeric(String str) {
        MethodTrace.enter(73674);
        // Walks from the last character to the first and stops at the first non-digit: "1234"
        // passes, and "self" fails at 'f'.
        for (int i = str.length(); --i >= 0; ) {
            if (!Character.isDigit(str.charAt(i))) {
                MethodTrace.exit(73674);
                return false;
            }
        }
        MethodTrace.exit(73674);
        return true;
    }

    public ProcessUtils() {
        MethodTrace.enter(73670);
        MethodTrace.exit(73670);
    }

    /**
     * One row of the scan: the name from cmdline, the pid from the directory name, and the uid
     * from the status file, or 0.
     */
    public static class ProcessInfo {
        public String name;
        public int pid;
        public int uid;

        public ProcessInfo(String name, int pid, int uid) {
            MethodTrace.enter(73669);
            this.name = name;
            this.pid = pid;
            this.uid = uid;
            MethodTrace.exit(73669);
        }
    }
}
