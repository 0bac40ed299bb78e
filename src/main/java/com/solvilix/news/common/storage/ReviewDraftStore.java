/*
 * Reads, writes and deletes review draft files for a user and article through one shared instance.
 * Its read-write lock lets reads run together but gives each save or remove sole access.
 */
package com.solvilix.news.common.storage;

import app.widget.util.CachePaths;

import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import tinting.FileHelper;

/**
 * Unsent review drafts, one file per user and article under the user's review/draft directory.
 */
public class ReviewDraftStore {

    private static final ReviewDraftStore instance = new ReviewDraftStore();

    private final ReadWriteLock lock = new ReentrantReadWriteLock();

    private ReviewDraftStore() {
    }

    public static ReviewDraftStore getInstance() {
        return instance;
    }

    /**
     * For user 7 and article 42, the path is CachePaths.reviewPath(7) followed by "/draft/42".
     */
    private static String draftPath(long userId, long articleId) {
        return CachePaths.reviewPath(userId) + "/draft/" + articleId;
    }

    /**
     * A missing draft comes back as "", never null.
     */
    public String getDraft(long userId, long articleId) {
        lock.readLock().lock();
        try {
            String path = draftPath(userId, articleId);
            // The existence check keeps a missing file from reaching readFile; a null read is also
            // turned into "".
            String data = FileHelper.exists(path) ? FileHelper.readFile(path) : null;
            return data == null ? "" : data;
        } finally {
            lock.readLock().unlock();
        }
    }

    public void saveDraft(long userId, long articleId, String content) {
        // The write lock waits for reads in progress, so getDraft through this store does not see
        // a file mid-write.
        lock.writeLock().lock();
        try {
            FileHelper.writeFile(draftPath(userId, articleId), content);
        } finally {
            lock.writeLock().unlock();
        }
    }

    public void removeDraft(long userId, long articleId) {
        lock.writeLock().lock();
        try {
            FileHelper.deleteFile(draftPath(userId, articleId));
        } finally {
            lock.writeLock().unlock();
        }
    }
}
