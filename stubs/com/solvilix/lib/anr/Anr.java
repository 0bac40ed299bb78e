// Stand-in for the ANR library's front (its native method-trace writer is not in the tree): no method trace log
// is written; the system's own ANR trace file is the one attached.
package com.solvilix.lib.anr;

import java.util.List;
import java.util.Map;

public class Anr {
    public static boolean writeMethodTraceLog() {
        return false;
    }

    public static String getMethodTraceFile() {
        return null;
    }

    public static String getSystemTraceFile() {
        return "/data/anr/traces.txt";
    }

    public interface IssueListener {
        void onIssue(Issue issue);
    }

    public static class Issue {
        public final List<String> logFiles;
        public final Thread thread;
        public final Throwable error;
        public final Map<String, String> runtimeStats;

        public Issue(List<String> logFiles, Thread thread, Throwable error, Map<String, String> runtimeStats) {
            this.logFiles = logFiles;
            this.thread = thread;
            this.error = error;
            this.runtimeStats = runtimeStats;
        }
    }
}
