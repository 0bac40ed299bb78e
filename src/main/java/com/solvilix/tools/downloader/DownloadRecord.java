/*
 * Holds one download task with its server-reported length and etag and an attempt count, plus file
 * checks on the task's path.
 */
package com.solvilix.tools.downloader;

import download.util.PathUtils;

import java.io.File;

class DownloadRecord {
	private String etag = "";
	private long length = 0L;
	private int attempts = 1;
	private DownloadTask task;

	public DownloadRecord(DownloadTask task) {
		this.task = task;
	}

	public boolean ensureDirectory() {
		File dir = new File(PathUtils.getFullPath(task.getPath()));
		// True when the directory already exists or mkdirs created it with any missing parents;
		// the path is first resolved through PathUtils.getFullPath.
		return dir.exists() || dir.mkdirs();
	}

	public long getLength() {
		return length;
	}

	public String getEtag() {
		return etag;
	}

	public DownloadTask getTask() {
		return task;
	}

	public int getAttempts() {
		return attempts;
	}

	public boolean existsOnDisk(){
		return new File(getTask().getPath()).exists();
	}

	public void setLengthAndEtag(long length, String etag) {
		this.length = length;
		this.etag = etag;
	}

	public void setAttempts(int attempts) {
		this.attempts = attempts;
	}
}
