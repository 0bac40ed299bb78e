package com.solvilix.tools.downloader;

/**
 * Events of one download task, delivered on the main thread by DownloadDispatcher. onComplete or
 * onFail is the last event of a task; onCancel ends a cancelled one.
 */
public interface DownloadListener {
	void onWaiting(DownloadTask task);

	void onStart(DownloadTask task, Boolean reDownload, long downloadLength, String eTag);

	void onProgress(DownloadTask task, long progress);

	void onPause(DownloadTask task);

	void onSuccess(DownloadTask task, String md5);

	void onError(DownloadTask task, String msg, Throwable e);

	void onCancel(DownloadTask task);

	default void onComplete(DownloadTask task) {
	}

	default void onFail(DownloadTask task, Throwable e) {
	}
}
