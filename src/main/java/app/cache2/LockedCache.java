/*
 * Keeps string values in per-review files, keyed by review id and image URL, behind one
 * process-wide instance whose read-write lock lets several get calls read at once while put and
 * remove run alone. get returns an empty string instead of null, put stores the trimmed value, and
 * put and remove do nothing for a non-positive id or a blank key.
 */
package app.cache2;

import app.widget.util.CachePaths;

import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.apache.commons.lang.StringUtils;

import tinting.FileHelper;

public class LockedCache {

    private static LockedCache instance = new LockedCache();

    private ReadWriteLock lock = new ReentrantReadWriteLock();

    private LockedCache() {

    }

    public static LockedCache getInstance() {
        return instance;
    }

    public void remove(long reviewId, String imgUrl) {
        if (reviewId <= 0 || StringUtils.isBlank(imgUrl)) {
            return;
        }
        lock.writeLock().lock();
        try {
            CachePaths.deleteReviewFile(reviewId, imgUrl);
        } finally {
            lock.writeLock().unlock();
        }
    }

    public String get(long reviewId, String imgUrl) {
        lock.readLock().lock();
        try {
            String strData = null;

            // The existence check and the read share one read lock, so a remove cannot delete the
            // file between them.
            if (CachePaths.hasReviewFile(reviewId, imgUrl)) {
                strData = FileHelper.readFile(CachePaths.reviewFilePath(reviewId, imgUrl));
            }
            return (strData == null) ? "" : strData;
        } finally {
            lock.readLock().unlock();
        }
    }

    public void put(long reviewId, String imgUrl, String url) {
        if (reviewId <= 0 || StringUtils.isBlank(imgUrl) || StringUtils.isBlank(url)) {
            return;
        }
        lock.writeLock().lock();
        try {
            FileHelper.writeFile(CachePaths.reviewFilePath(reviewId, imgUrl), StringUtils.trim( url));
        } finally {
            lock.writeLock().unlock();
        }
    }
}
