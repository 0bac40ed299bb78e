/*
 * Resolves per-uid media cache files, removes cache directories marked by .uid files, and tracks a
 * per-device compatibility check. Cleanup walks the tree one level at a time, collects every .uid
 * file, and then deletes each marker's parent directory as a media3 SimpleCache. Two static flags
 * hold the compatibility state. checkCompatWithCallback sets the done flag when MediaConfig
 * already records the check for this device; otherwise it only starts CompatCheckService. Both
 * flags can also be set from outside through their setters.
 */
package app.media;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.annotation.WorkerThread;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.database.StandaloneDatabaseProvider;
import androidx.media3.datasource.cache.SimpleCache;

import app.media2.MediaLog;

import com.solvilix.tools.media.compat.CompatCheckService;

import java.io.File;
import java.util.LinkedList;
import java.util.Stack;

public class MediaCacheUtils {

    /**
     * Starts false in every new process, and only a setter or a recorded check in MediaConfig
     * turns it true.
     */
    private static boolean compatDone = false;
    private static boolean compatRunning = false;

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static File getCacheFile(String uid, String filename) {
        // The uid string is used as the parent path, so getCacheFile("/data/x", "a") resolves to
        // /data/x/media_cache_v2/a.
        File dir = getCacheDir(uid);
        return new File(dir, filename);
    }

    private static File getCacheDir(String uid) {
        return new File(uid, "media_cache_v2");
    }

    /*
     * 删除缓存目录下所有含有 .uid 文件的缓存目录
     * */
    @WorkerThread
    @UnstableApi
    public static void cleanOrphanCaches(Context context, File cacheDir) {

        // A missing root means there is nothing to clean.
        if (!cacheDir.exists()) {
            return;
        }

        // 广度优先遍历
        Stack<File> stack = new Stack<>();
        // Each pass of the outer loop drains only the directories queued when that pass began, so
        // subdirectories found now are visited on the next level.
        LinkedList<File> queue = new LinkedList<>();
        queue.offer(cacheDir);
        while (!queue.isEmpty()) {

            int lvlSize = queue.size();
            for (int i = 0; i < lvlSize; i++) {
                File dir = queue.poll();

                File[] files = dir.listFiles();
                // listFiles returns null for unreadable directories or on I/O errors, and such
                // directories are skipped.
                for (int j = 0; files != null && j < files.length; j++) {
                    File file = files[j];

                    if (file.isDirectory()) {
                        MediaLog.logDebug("push " + file.getAbsolutePath());
                        queue.offer(file);
                    } else if (file.isFile()) {
                        if (file.getName() != null && file.getName().endsWith(".uid")) {
                            MediaLog.logDebug("found uid: " + file.getAbsolutePath());
                            // Markers are stacked, so deletion runs in reverse discovery order,
                            // with the deepest levels handled first.
                            stack.push(file);
                        }
                    }
                }
            }
        }

        while (!stack.isEmpty()) {
            File uid = stack.pop();
            File cacheUIDDir = uid.getParentFile();
            // A parent that is already gone is skipped, for example when two .uid files shared one
            // directory and it was deleted on the first pop.
            if (cacheUIDDir == null || !cacheUIDDir.exists()) {
                continue;
            }
            MediaLog.logDebug("clean: " + cacheUIDDir.getAbsolutePath());
            // A new database provider for each directory lets SimpleCache.delete remove the
            // cache's index records along with its files. The finally block closes it even when
            // deletion throws, and such an exception ends the whole cleanup.
            StandaloneDatabaseProvider databaseProvider = new StandaloneDatabaseProvider(context);
            try {
                SimpleCache.delete(cacheUIDDir, databaseProvider);
            } finally {
                databaseProvider.close();
            }
        }
    }


    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static boolean isCompatDone() {
        return compatDone;
    }

    public static void checkCompat(@NonNull Context context) {
        checkCompatWithCallback(context, null);
    }

    public static void checkCompatWithCallback(@NonNull Context context, @Nullable CompatCallback callback) {
        MediaLog.logVerbose("start compat check if need, media version: 8.6.0");

        // The flag is keyed by device fingerprint in MediaConfig, so a check recorded earlier
        // returns here without starting the service.
        if (MediaConfig.isCompatChecked(context)) {
            compatDone = true;
            MediaLog.logVerbose("has checked");
            return;
        }

        MediaLog.logVerbose("check by start service");
        try {
            // startService can throw, for instance when the app may not start services from the
            // background. The failure is only logged, and compatDone keeps its value.
            context.startService(CompatCheckService.newIntent(context));
        } catch (Exception e) {
            MediaLog.logError("start compat service failed", e);
        }
    }

    public static void setCompatDone(boolean done) {
        MediaCacheUtils.compatDone = done;
    }

    public static boolean isCompatRunning() {
        return compatRunning;
    }

    public static void setCompatRunning(boolean running) {
        MediaCacheUtils.compatRunning = running;
    }

    public interface CompatCallback {
    }
}
