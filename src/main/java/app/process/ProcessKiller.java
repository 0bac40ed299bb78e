/*
 * Kills the current process, or any process by pid, through Android's Process API.
 */
package app.process;

public class ProcessKiller {

    public static void killSelf() {
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public static void killProcess(int pid) {
        android.os.Process.killProcess(pid);
    }
}
