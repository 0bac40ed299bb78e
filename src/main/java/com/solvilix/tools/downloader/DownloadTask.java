package com.solvilix.tools.downloader;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * One file to fetch: the urls are tried in order until one succeeds, and the file is written to
 * path. The uid (the key when one is given) names the task to listeners and to cancel.
 */
public class DownloadTask {
	private final String uid;
	private final String path;
	private final List<String> urls;
	private final int priority;

	private DownloadTask(Builder builder) {
		this.uid = builder.key != null ? builder.key : UUID.randomUUID().toString();
		this.path = builder.path;
		this.urls = builder.urls != null ? new ArrayList<>(builder.urls) : new ArrayList<String>();
		this.priority = builder.priority;
	}

	public String getUid() {
		return uid;
	}

	public String getPath() {
		return path;
	}

	public List<String> getUrls() {
		return urls;
	}

	public int getPriority() {
		return priority;
	}

	public static class Builder {
		private String key;
		private String path;
		private List<String> urls;
		private int priority;

		public Builder setKey(String key) {
			this.key = key;
			return this;
		}

		public Builder setPath(String path) {
			this.path = path;
			return this;
		}

		public Builder setUrls(List<String> urls) {
			this.urls = urls;
			return this;
		}

		public Builder setPriority(int priority) {
			this.priority = priority;
			return this;
		}

		public DownloadTask build() {
			return new DownloadTask(this);
		}
	}
}
