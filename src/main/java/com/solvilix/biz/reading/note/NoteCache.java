/*
 * Stores note drafts as one text file per user and paragraph, with paths supplied by NoteFiles. A
 * single shared instance holds a read/write lock, so reads run together while saves and deletes
 * run one at a time.
 */
package com.solvilix.biz.reading.note;

import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.apache.commons.lang.StringUtils;

import tinting.FileHelper;

public class NoteCache {

    /**
     * Created eagerly, so every caller shares the same lock.
     */
    private static NoteCache instance = new NoteCache();
    private ReadWriteLock lock = new ReentrantReadWriteLock();

    private NoteCache() {
    }

    public static NoteCache getInstance() {
        return instance;
    }

    /**
     * Ignored when the user id is 0 or below or the paragraph id is blank.
     */
    public void removeNote(long userId, String paragraphId) {
        if (userId <= 0 || StringUtils.isBlank(paragraphId)) {
            return;
        }

        lock.writeLock().lock();
        try {
            NoteFiles.deleteNote(userId, paragraphId);
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * Returns "" rather than null when no file exists, and trims the stored text.
     */
    public String readNote(long userId, String paragraphId) {
        String notes = null;
        lock.readLock().lock();
        try {
            notes = NoteFiles.exists(userId, paragraphId) ? FileHelper.read(NoteFiles.getNotePath(userId, paragraphId)) : null;
        } finally {
            lock.readLock().unlock();
        }
        return StringUtils.trimToEmpty(notes);
    }

    public void saveNote(long userId, String paragraphId, String content) {
        // Blank content is not written; removeNote clears a draft instead.
        if (userId <= 0 || StringUtils.isBlank(paragraphId) || StringUtils.isBlank(content)) {
            return;
        }

        lock.writeLock().lock();
        try {
            // The text is trimmed before writing, so stored drafts carry no surrounding
            // whitespace.
            FileHelper.write(NoteFiles.getNotePath(userId, paragraphId), StringUtils.trimToEmpty(content));
        } finally {
            lock.writeLock().unlock();
        }
    }
}
