// Stand-in for the Aria downloader SDK (com.arialyy.aria:core), which no registry serves: only the members the app calls.
package com.arialyy.aria.core.scheduler;

public abstract class AbsSchedulerListener<TASK, ENTITY> {
    public void setListener(Object listener) {}
    public void onPre(TASK task) {}
    public void onTaskStart(TASK task) {}
    public void onTaskResume(TASK task) {}
    public void onTaskStop(TASK task) {}
    public void onTaskCancel(TASK task) {}
    public void onTaskFail(TASK task, Exception e) {}
    public void onTaskComplete(TASK task) {}
    public void onTaskRunning(TASK task) {}
}
