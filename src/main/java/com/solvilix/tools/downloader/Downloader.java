/*
 * Fetches files on RxJava's io scheduler with one shared OkHttp client. Both start() and
 * download() register a task through prepare(), which adds its listener to the dispatcher and its
 * id under the caller's tag in running. They then call run(), which tries the urls through fetch()
 * and ends the task through completeAndRemove, stopAndRemove or failAndRemove. Cancelling only
 * sets a flag: cancel() and release() put ids in cancelled, and run() and fetch() check it before
 * each url and after each chunk read.
 */
package com.solvilix.tools.downloader;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;

import download.util.DownloadLog;
import download.util.TempFiles;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;
import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * Fetches download tasks on the io scheduler. Each task tries its urls in order, writes to a temp
 * file beside the target and renames it when the body is complete; events go through
 * DownloadDispatcher to the listener registered for the task. Tasks are grouped by the caller's
 * tag so that release(tag) cancels all of them.
 */
public class Downloader {

	/**
	 * Outcome of one task of download(): the target file, and whether it is there.
	 */
	public static class Result {
		/**
		 * The target path is filled in even when success is false, so the file may not exist.
		 */
		public final File file;
		public final boolean success;

		Result(File file, boolean success) {
			this.file = file;
			this.success = success;
		}
	}

	private static final OkHttpClient client = new OkHttpClient();
	private static final DownloadDispatcher dispatcher = new DownloadDispatcher();
	/**
	 * Maps each tag to the ids of its tasks that were prepared and have not ended yet; every
	 * access synchronizes on this map.
	 */
	private static final Map<String, Set<String>> running = new HashMap<>();
	/**
	 * A synchronized set, because io threads read it without holding the running lock.
	 */
	private static final Set<String> cancelled = Collections.synchronizedSet(new HashSet<String>());

	/**
	 * Starts one task in the background; returns its id for cancel().
	 */
	public static String start(Context context, final DownloadTask task, final String tag, DownloadListener listener) {
		// prepare runs on the caller's thread, so cancel() can find the id as soon as start
		// returns. Passing 0 retries means each url is tried once.
		final DownloadRecord record = prepare(task, tag, listener, 0);
		Observable.fromCallable(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// run catches its own exceptions, so the subscription only ever receives a
				// boolean.
				return run(record, tag);
			}
		}).subscribeOn(Schedulers.io()).subscribe();
		return task.getUid();
	}

	/**
	 * Runs the tasks one after another when subscribed; emits their results keyed by task id.
	 * retries is the number of extra rounds over a task's urls.
	 */
	public static Observable<Map<String, Result>> download(Context context, final List<DownloadTask> tasks, final DownloadListener listener, final int retries, final String tag) {
		// The observable is cold, so nothing runs until it is subscribed. The tasks then run one
		// after another on a single io thread, so a slow task delays the ones after it.
		return Observable.fromCallable(new Callable<Map<String, Result>>() {
			@Override
			public Map<String, Result> call() {
				Map<String, Result> results = new LinkedHashMap<>();
				for (DownloadTask task : tasks) {
					boolean success = run(prepare(task, tag, listener, retries), tag);
					// The LinkedHashMap keeps the order of the tasks; a second task with the same
					// uid overwrites the first one's entry.
					results.put(task.getUid(), new Result(new File(task.getPath()), success));
				}
				return results;
			}
		}).subscribeOn(Schedulers.io());
	}

	public static void cancel(Context context, String id, String tag) {
		synchronized (running) {
			for (Set<String> ids : running.values()) {
				// The id is marked only while some tag's set holds it, so an id that has already
				// ended, or was never prepared, is ignored. The task stops at its next check, not
				// at once.
				if (ids.contains(id)) {
					cancelled.add(id);
					return;
				}
			}
		}
	}

	/**
	 * Cancels every task started under the tag that has not ended yet.
	 */
	public static void release(Context context, String tag) {
		synchronized (running) {
			Set<String> ids = running.get(tag);
			if (ids != null) {
				// Ids are only marked here. run() removes each id from running when its task ends.
				cancelled.addAll(ids);
			}
		}
	}

	private static DownloadRecord prepare(DownloadTask task, String tag, DownloadListener listener, int retries) {
		DownloadRecord record = new DownloadRecord(task);
		// For example, retries 2 gives 3 rounds, so a task with 2 urls makes up to 6 fetches.
		record.setAttempts(retries + 1);
		if (listener != null) {
			dispatcher.addListener(listener, task.getUid());
		}
		synchronized (running) {
			Set<String> ids = running.get(tag);
			if (ids == null) {
				ids = new HashSet<>();
				running.put(tag, ids);
			}
			ids.add(task.getUid());
		}
		return record;
	}

	private static boolean run(DownloadRecord record, String tag) {
		DownloadTask task = record.getTask();
		try {
			dispatcher.dispatchWaiting(record);
			// A file already at the path counts as a success without touching the network.
			if (record.existsOnDisk()) {
				dispatcher.dispatchSuccess(record, task.getPath());
				dispatcher.completeAndRemove(record);
				return true;
			}
			if (task.getUrls().isEmpty()) {
				throw new DownloadException(DownloadException.ERR_NO_VALID_URL, task);
			}
			if (!record.ensureDirectory()) {
				throw new DownloadException(DownloadException.ERR_FILE_WRITE_FAILED, task);
			}
			IOException last = null;
			// Each round walks every url in order, so a failing url passes to the next url before
			// the first one is tried again.
			for (int round = 0; round < record.getAttempts(); round++) {
				for (String url : task.getUrls()) {
					try {
						if (cancelled.contains(task.getUid())) {
							// CancellationException is unchecked, so the IOException catch below
							// lets it through to the outer handler.
							throw new CancellationException();
						}
						fetch(record, url);
						dispatcher.dispatchSuccess(record, task.getPath());
						dispatcher.completeAndRemove(record);
						return true;
					} catch (IOException e) {
						DownloadLog.logDebug("download " + url + " failed: " + e.getMessage());
						last = e;
						// An error event goes out for each failed url while the task carries on.
						// failAndRemove comes only after the last round.
						dispatcher.dispatchError(record, e.getMessage(), e);
					}
				}
			}
			// last holds the failure of the final url tried.
			throw last;
		} catch (CancellationException e) {
			dispatcher.stopAndRemove(record);
			return false;
		} catch (Exception e) {
			dispatcher.failAndRemove(record, e);
			return false;
		} finally {
			// Whatever the outcome, the id and its cancel flag are cleared, so a later task with
			// the same key starts uncancelled.
			synchronized (running) {
				Set<String> ids = running.get(tag);
				if (ids != null) {
					ids.remove(task.getUid());
				}
			}
			cancelled.remove(task.getUid());
		}
	}

	private static void fetch(DownloadRecord record, String url) throws IOException {
		DownloadTask task = record.getTask();
		File target = new File(task.getPath());
		// The body is written to a temp file in the target's folder and only renamed onto the path
		// at the end, so a partial body never sits at the path.
		File temp = new File(target.getParentFile(), TempFiles.generateTempName());
		Response response = client.newCall(new Request.Builder().url(url).build()).execute();
		try {
			ResponseBody body = response.body();
			if (!response.isSuccessful() || body == null) {
				throw new IOException("HTTP " + response.code());
			}
			// The ETag falls back to "" when the header is absent. OkHttp reports -1 when the
			// length is unknown.
			record.setLengthAndEtag(body.contentLength(), response.header("ETag", ""));
			dispatcher.dispatchStart(record, true);
			BufferedSource source = body.source();
			BufferedSink sink = Okio.buffer(Okio.sink(temp));
			try {
				long total = 0;
				long read;
				// Each read moves at most 8192 bytes into the sink's buffer, and
				// emitCompleteSegments writes the full segments to the file. Progress is the
				// running byte total.
				while ((read = source.read(sink.getBuffer(), 8192)) != -1) {
					sink.emitCompleteSegments();
					total += read;
					dispatcher.dispatchProgress(record, total);
					if (cancelled.contains(task.getUid())) {
						throw new CancellationException();
					}
				}
			} finally {
				// The sink is closed, which writes the remaining bytes, before the rename.
				sink.close();
			}
			if (!TempFiles.renameFile(temp, target)) {
				throw new IOException("rename to " + target + " failed");
			}
		} finally {
			response.close();
			// After a successful rename the temp file is gone and delete does nothing. After a
			// failure or cancel, delete removes the partial file.
			temp.delete();
		}
	}
}
