// Stand-in for the Aria downloader SDK (com.arialyy.aria:core), which no registry serves: only the members the app calls.
package com.arialyy.aria.core.inf;

public abstract class AbsNormalEntity implements IEntity {
    private String key = "";
    private String url = "";
    private long fileSize;
    private long currentProgress;
    private int state = STATE_WAIT;
    private String str = "";
    private boolean complete;

    public String getKey() { return key; }
    public void setKey(String key) { this.key = key; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public long getFileSize() { return fileSize; }
    public void setFileSize(long fileSize) { this.fileSize = fileSize; }
    public long getCurrentProgress() { return currentProgress; }
    public void setCurrentProgress(long currentProgress) { this.currentProgress = currentProgress; }
    public int getState() { return state; }
    public void setState(int state) { this.state = state; }
    /** The caller's extra data (JSON) kept with the task. */
    public String getStr() { return str; }
    public void setStr(String str) { this.str = str; }
    public boolean isComplete() { return complete; }
    public void setComplete(boolean complete) { this.complete = complete; }
}
