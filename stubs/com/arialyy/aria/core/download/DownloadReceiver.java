// Stand-in for the Aria downloader SDK (com.arialyy.aria:core), which no registry serves: only the members the app calls.
package com.arialyy.aria.core.download;

import com.arialyy.aria.core.Aria;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class DownloadReceiver {

    private static final Set<Object> REGISTERED = new LinkedHashSet<>();

    private final Object obj;

    public DownloadReceiver(Object obj) {
        this.obj = obj;
    }

    public void register() {
        REGISTERED.add(obj);
    }

    public void unRegister() {
        REGISTERED.remove(obj);
    }

    public static boolean isRegistered(Object obj) {
        return REGISTERED.contains(obj);
    }

    public DownloadTarget load(DownloadEntity entity) {
        return new DownloadTarget(entity);
    }

    /** A new task for url; create() adds it to the task list. */
    public DownloadTarget load(String url) {
        DownloadEntity entity = new DownloadEntity();
        entity.setUrl(url);
        entity.setKey(url);
        return new DownloadTarget(entity);
    }

    public List<DownloadEntity> getTotalTaskList() {
        return new ArrayList<>(Aria.tasks());
    }
}
