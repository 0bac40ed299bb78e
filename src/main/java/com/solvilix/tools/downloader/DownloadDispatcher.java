/*
 * Routes download lifecycle events to per-task listeners kept in a map keyed by task uid. Each
 * dispatch call schedules an action on one scheduler worker, so callbacks run in the order they
 * were scheduled and on the worker's thread, not the caller's. The plain dispatch methods look the
 * listener up when the action runs. The AndRemove methods look it up and unregister it at call
 * time, then deliver one last callback to the captured listener. A read-write lock guards the map
 * against concurrent registration and lookup.
 */
package com.solvilix.tools.downloader;

import rx.functions.Action0;

import rx.Scheduler;

import app.schedule.MainThreadSchedulers;

import java.util.HashMap;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

class DownloadDispatcher {
	/**
	 * Lookups take the read lock so several can proceed together; add, remove and clear take the
	 * write lock.
	 */
	private ReadWriteLock lock = new ReentrantReadWriteLock();
	/**
	 * Every callback goes through this single worker, and a worker runs its actions one at a time
	 * in scheduling order, so a start scheduled before a progress is delivered first.
	 */
	private Scheduler.Worker worker = MainThreadSchedulers.mainThread().createWorker();
	/**
	 * One listener per uid: adding a second listener under the same uid replaces the first.
	 */
	private HashMap<String, DownloadListener> listeners = new HashMap<>();

	void dispatchStart(final DownloadRecord record, final Boolean isNew) {
		if (worker == null) return;
		worker.schedule(new Action0() {
			@Override
			public void call() {
				lock.readLock().lock();
				try {
					// Looked up when the action runs, not when it was scheduled: a listener
					// removed in between misses the event, and one added in between receives it.
					DownloadListener listener = listeners.get(record.getTask().getUid());
					if (listener != null)
						listener.onStart(record.getTask(), isNew, record.getLength(), record.getEtag());
				} finally {
					lock.readLock().unlock();
				}
			}
		});
	}

	void dispatchError(final DownloadRecord record, final String errMessage, final Throwable error) {
		if (worker == null) return;
		worker.schedule(new Action0() {
			@Override
			public void call() {
				lock.readLock().lock();
				try {
					DownloadListener listener = listeners.get(record.getTask().getUid());
					if (listener != null)
						listener.onError(record.getTask(), errMessage, error);
				} finally {
					lock.readLock().unlock();
				}
			}
		});
	}

	void dispatchSuccess(final DownloadRecord record, final String path) {
		if (worker == null) return;
		worker.schedule(new Action0() {
			@Override
			public void call() {
				lock.readLock().lock();
				try {
					DownloadListener listener = listeners.get(record.getTask().getUid());
					if (listener != null)
						listener.onSuccess(record.getTask(), path);
				} finally {
					lock.readLock().unlock();
				}
			}
		});
	}

	void dispatchWaiting(final DownloadRecord record) {
		if (worker == null) return;
		worker.schedule(new Action0() {
			@Override
			public void call() {
				lock.readLock().lock();
				try {
					DownloadListener listener = listeners.get(record.getTask().getUid());
					if (listener != null) listener.onWaiting(record.getTask());
				} finally {
					lock.readLock().unlock();
				}
			}
		});
	}

	void stopAndRemove(final DownloadRecord record) {
		if (worker == null) return;
		// Captured before removal so onCancel still reaches the listener after it is unregistered;
		// any dispatch scheduled later for this uid finds no listener.
		final DownloadListener listener = getListener(record.getTask().getUid());
		removeListener(record.getTask().getUid());
		worker.schedule(new Action0() {
			@Override
			public void call() {
				lock.readLock().lock();
				try {
					if (listener != null) listener.onCancel(record.getTask());
				} finally {
					lock.readLock().unlock();
				}
			}
		});
	}

	void completeAndRemove(final DownloadRecord record) {
		if (worker == null) return;
		// Same capture-then-remove order as stopAndRemove, so onComplete is the last event this
		// listener gets.
		final DownloadListener listener = getListener(record.getTask().getUid());
		removeListener(record.getTask().getUid());
		worker.schedule(new Action0() {
			@Override
			public void call() {
				lock.readLock().lock();
				try {
					if (listener != null) listener.onComplete(record.getTask());
				} finally {
					lock.readLock().unlock();
				}
			}
		});
	}

	void failAndRemove(final DownloadRecord record, final Throwable t) {
		if (worker == null) return;
		// Same capture-then-remove order, delivering onFail with the given throwable as the final
		// event.
		final DownloadListener listener = getListener(record.getTask().getUid());
		removeListener(record.getTask().getUid());
		worker.schedule(new Action0() {
			@Override
			public void call() {
				lock.readLock().lock();
				try {
					if (listener != null) listener.onFail(record.getTask(), t);
				} finally {
					lock.readLock().unlock();
				}
			}
		});
	}

	/**
	 * No throttling: each progress value schedules its own action and is delivered unchanged.
	 */
	void dispatchProgress(final DownloadRecord record, final long progress) {
		if (worker == null) return;
		worker.schedule(new Action0() {
			@Override
			public void call() {
				lock.readLock().lock();
				try {
					DownloadListener listener = listeners.get(record.getTask().getUid());
					if (listener != null)
						listener.onProgress(record.getTask(), progress);
				} finally {
					lock.readLock().unlock();
				}
			}
		});
	}

	void dispatchPaused(final DownloadRecord record) {
		if (worker == null) return;
		worker.schedule(new Action0() {
			@Override
			public void call() {
				lock.readLock().lock();
				try {
					DownloadListener listener = listeners.get(record.getTask().getUid());
					if (listener != null)
						listener.onPause(record.getTask());
				} finally {
					lock.readLock().unlock();
				}
			}
		});
	}

	/**
	 * Actions that look up at run time then find nothing, while listeners already captured by
	 * AndRemove actions still fire.
	 */
	void clearListeners() {
		lock.writeLock().lock();
		try {
			listeners.clear();
		} finally {
			lock.writeLock().unlock();
		}
	}

	private DownloadListener getListener(String id) {
		lock.readLock().lock();
		try {
			return listeners.get(id);
		} finally {
			lock.readLock().unlock();
		}
	}

	void removeListener(String id) {
		lock.writeLock().lock();
		try {
			listeners.remove(id);
		} finally {
			lock.writeLock().unlock();
		}
	}

	void addListener(DownloadListener listener, String id) {
		lock.writeLock().lock();
		try {
			listeners.put(id, listener);
		} finally {
			lock.writeLock().unlock();
		}
	}
}
