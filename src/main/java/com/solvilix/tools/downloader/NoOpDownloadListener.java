/*
 * Do-nothing DownloadListener: each callback overridden here has an empty body, so a subclass can
 * override only the events it needs, or an instance can serve where a listener is required.
 */
package com.solvilix.tools.downloader;

public class NoOpDownloadListener implements DownloadListener {
	@Override
	public void onCancel(DownloadTask task) {
	}

	@Override
	public void onPause(DownloadTask task) {
	}

	@Override
	public void onSuccess(DownloadTask task, String md5) {
	}

	@Override
	public void onWaiting(DownloadTask task) {

	}

	@Override
	public void onProgress(DownloadTask task, long progress) {

	}

	@Override
	public void onError(DownloadTask task, String msg, Throwable e) {

	}

	@Override
	public void onStart(DownloadTask task, Boolean reDownload, long downloadLength, String eTag) {

	}
}
