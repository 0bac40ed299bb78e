// Stand-in for the Aria downloader SDK (com.arialyy.aria:core), which no registry serves: only the members the app calls.
package com.arialyy.aria.core;

import com.arialyy.aria.core.download.DownloadEntity;
import com.arialyy.aria.core.download.DownloadReceiver;

public class Aria {

    private Aria() {
    }

    /** The download receiver for a registering object (activity, service ...). */
    public static DownloadReceiver download(Object obj) {
        return new DownloadReceiver(obj);
    }

    /** Tasks known to this process; the stand-in downloads nothing itself. */
    static final java.util.List<DownloadEntity> TASKS = new java.util.ArrayList<>();

    public static java.util.List<DownloadEntity> tasks() {
        return TASKS;
    }
}
