// Stand-in for the Aria downloader SDK (com.arialyy.aria:core), which no registry serves: only the members the app calls.
package com.arialyy.aria.core.download;

import com.arialyy.aria.core.inf.AbsNormalEntity;

public class DownloadEntity extends AbsNormalEntity {
    private String downloadPath = "";

    public String getDownloadPath() { return downloadPath; }
    public void setDownloadPath(String downloadPath) { this.downloadPath = downloadPath; }

    /** Keeps the entity in the task list (the real SDK saves it to its database). */
    public void update() {
        if (!com.arialyy.aria.core.Aria.tasks().contains(this)) {
            com.arialyy.aria.core.Aria.tasks().add(this);
        }
    }
}
