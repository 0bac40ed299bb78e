/*
 * Keeps each user's unsent paragraph notes as plain files, one per user id and paragraph id,
 * behind one read-write lock for the whole process. Reads may run together, while writes and
 * deletes run alone, so a read through this store does not overlap a write through it.
 */
package com.solvilix.news.common.draft;

import app.widget.util.CachePaths;

import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.apache.commons.lang.StringUtils;

import tinting.FileHelper;

/**
 * Unsent note drafts, one file per user and paragraph under the user's reading_note directory.
 */
public class NoteDraftStore {

    /**
     * The instance is built eagerly when the class loads, so getInstance needs no locking.
     */
    private static NoteDraftStore instance = new NoteDraftStore();

    private ReadWriteLock lock = new ReentrantReadWriteLock();

    private NoteDraftStore() {

    }

    public static NoteDraftStore getInstance() {
        return instance;
    }

    /**
     * For example, user 42 and paragraph "p9" map to that user's readingNotePath plus "/p9"; the
     * paragraph id is used as the file name unchanged.
     */
    private static String draftPath(long userId, String paraId) {
        return CachePaths.readingNotePath(userId) + "/" + paraId;
    }

    /**
     * A missing draft comes back as "", never null.
     */
    public String getDraft(long userId, String paraId) {
        // A user id of zero or below, or a blank paragraph id, returns "" at once without taking
        // the lock or touching the disk.
        if (userId <= 0 || StringUtils.isBlank(paraId)) {
            return "";
        }
        lock.readLock().lock();
        try {
            String strData = null;
            if (FileHelper.exists(draftPath(userId, paraId))) {
                strData = FileHelper.readFile(draftPath(userId, paraId));
            }
            return (strData == null) ? "" : strData;
        } finally {
            lock.readLock().unlock();
        }
    }

    public void saveDraft(long userId, String paraId, String content) {
        // Blank content is not written, so saving an emptied draft leaves any earlier file in
        // place; removeDraft is what clears one.
        if (userId <= 0 || StringUtils.isBlank(paraId) || StringUtils.isBlank(content)) {
            return;
        }
        lock.writeLock().lock();
        try {
            FileHelper.writeFile(draftPath(userId, paraId), content);
        } finally {
            lock.writeLock().unlock();
        }
    }

    public void removeDraft(long userId, String paraId) {
        if (userId <= 0 || StringUtils.isBlank(paraId)) {
            return;
        }
        lock.writeLock().lock();
        try {
            FileHelper.deleteFile(draftPath(userId, paraId));
        } finally {
            lock.writeLock().unlock();
        }
    }
}
