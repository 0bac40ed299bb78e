// Stand-in for the Aria downloader SDK (com.arialyy.aria:core), which no registry serves: only the members the app calls.
package com.arialyy.aria.core.download;

import com.arialyy.aria.core.Aria;

public class DownloadTarget {

    private final DownloadEntity entity;

    DownloadTarget(DownloadEntity entity) {
        this.entity = entity;
    }

    /** Drops the task from the task list. */
    public void cancel() {
        Aria.tasks().remove(entity);
    }
}
