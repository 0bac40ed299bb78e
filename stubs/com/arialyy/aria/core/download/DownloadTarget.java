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

    public DownloadTarget setFilePath(String path) {
        entity.setDownloadPath(path);
        return this;
    }

    public DownloadTarget setExtendField(String str) {
        entity.setStr(str);
        return this;
    }

    /** Adds the task to the task list and marks it running. */
    public long create() {
        entity.update();
        entity.setState(com.arialyy.aria.core.inf.IEntity.STATE_RUNNING);
        return Aria.tasks().indexOf(entity);
    }

    public void start() {
        entity.setState(com.arialyy.aria.core.inf.IEntity.STATE_RUNNING);
    }

    public void stop() {
        entity.setState(com.arialyy.aria.core.inf.IEntity.STATE_STOP);
    }
}
