/*
 * Checked exception for a failed download. It carries one of the error codes below and the task it
 * concerns. The message is built from the code before the fields are set.
 */
package com.solvilix.tools.downloader;

import com.solvilix.lib.anr.mt.MethodTrace;

/**
 * 下载异常对象。
 */
public class DownloadException extends Exception {
    /**
     * 没有有效链接。
     */
    public static final int ERR_NO_VALID_URL = 1;
    /**
     * 文件写入失败。
     */
    public static final int ERR_FILE_WRITE_FAILED = 2;
    /**
     * 无WiFi链接。
     */
    public static final int ERR_NO_WIFI_CONNECTION = 3;

    private int mErrCode;
    private DownloadTask mTask;

    public DownloadException(int errCode, DownloadTask task) {
        // The message is computed statically because super must run before any field is assigned.
        super(generateMsg(errCode));
        MethodTrace.enter(58684);
        mErrCode = errCode;
        mTask = task;
        MethodTrace.exit(58684);
    }

    /**
     * Maps codes 1 to 3 to fixed texts. Any other code, such as 7, yields "INVALID ERROR CODE 7"
     * instead of failing.
     */
    private static String generateMsg(int errCode) {
        MethodTrace.enter(58687);
        String msg = null;
        switch (errCode) {
            case ERR_NO_WIFI_CONNECTION:
                msg = "No Wi-Fi connection.";
                break;

            case ERR_NO_VALID_URL:
                msg = "No valid url in this task.";
                break;

            case ERR_FILE_WRITE_FAILED:
                msg = "File write failed.";
                break;

            default:
                msg = "INVALID ERROR CODE " + errCode;
                break;
        }
        MethodTrace.exit(58687);
        return msg;
    }

    public int getErrorCode() {
        MethodTrace.enter(58685);
        int i = mErrCode;
        MethodTrace.exit(58685);
        return i;
    }

    public DownloadTask getTask() {
        MethodTrace.enter(58686);
        DownloadTask downloadTask = mTask;
        MethodTrace.exit(58686);
        return downloadTask;
    }
}
