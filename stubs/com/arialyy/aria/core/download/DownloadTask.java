// Stand-in for the Aria downloader SDK (com.arialyy.aria:core), which no registry serves: only the members the app calls.
package com.arialyy.aria.core.download;

public class DownloadTask {
    private final DownloadEntity downloadEntity;

    public DownloadTask(DownloadEntity downloadEntity) {
        this.downloadEntity = downloadEntity;
    }

    public DownloadEntity getDownloadEntity() {
        return downloadEntity;
    }
}
