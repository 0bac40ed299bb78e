/*
 * Downloads an offline audio zip package at most once per calendar day, only on Wi-Fi and only
 * when offline audio is enabled for the category, then unpacks its .aac entries into app storage.
 * cache() runs the guards and startDownload() drives one Rx pipeline: createDownloadChain() pairs
 * the address response with a level from check-in data, selectAddress() picks the package for the
 * user's level, Downloader fetches it, and extractZip() writes the entries. The pipeline and its
 * subscriber share the downloading flag, pendingAddress and selectedLevel, and the level is saved
 * only when the run completes. One instance serves the whole process; it is built through Builder,
 * and later builds return the first instance with its first audio type and category.
 */
package com.solvilix.biz.offlineaudio;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.alibaba.sdk.android.oss.common.utils.IOUtils;
import com.solvilix.bay.lib.core.ServiceRegistry;
import com.solvilix.biz.checkin.sdk.CheckinService;
import com.solvilix.biz.checkin.sdk.v3.Checkin;
import com.solvilix.biz.common.constant.AudioType;
import com.solvilix.biz.common.utils.AudioPathUtils;
import com.solvilix.biz.common.utils.StorageUtils;
import com.solvilix.biz.offlineaudio.api.AudioAddressApi;
import com.solvilix.biz.offlineaudio.api.AudioAddressApiResp;
import com.solvilix.tools.downloader.DownloadTask;
import com.solvilix.tools.downloader.Downloader;
import com.tencent.mars.xlog.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import rx.functions.Func2;
import rx.Observable;
import rx.schedulers.Schedulers;
import rx.Subscriber;

public class OfflineAudioDownloader {

    /**
     * Volatile so the double-checked locking in getInstance sees a fully built instance.
     */
    private static volatile OfflineAudioDownloader instance;
    /**
     * Group 1 is a numeric directory with its slash, group 2 the bare name and group 3 the
     * extension. For "12/apple.aac", group 2 is "apple". find() searches anywhere in the name, so
     * "pkg/12/apple.aac" matches too.
     */
    private static final Pattern audioPathPattern = Pattern.compile("(\\d+/)(\\S+)(\\.aac)");

    private Context context;
    private AudioType audioType;
    /**
     * Stops a second pipeline from starting while one runs; it is set in startDownload and cleared
     * in both terminal callbacks.
     */
    private boolean downloading = false;
    private @App int category;
    /**
     * Written by selectAddress while the pipeline runs and saved to prefs only in onCompleted.
     */
    private int selectedLevel;
    /**
     * Non-null once a package has been chosen; onCompleted uses it to decide whether selectedLevel
     * is stored.
     */
    private AudioAddressApiResp.SingleAudioAddress pendingAddress;

    private OfflineAudioDownloader(Context context, AudioType audioType, int category) {
        this.context = context;
        this.audioType = audioType;
        this.category = category;
    }

    /**
     * The guards run in order and the first failing one logs its reason and returns, so at most
     * one pipeline is started per call.
     */
    public void cache() {
        if (!isWifiConnected()) {
            log("ignore: wifi");
            return;
        }
        if (isDownloadedToday()) {
            log("ignore: downloaded");
            return;
        }
        if (!isOfflineEnabled()) {
            log("ignore: disable");
            return;
        }
        if (downloading) {
            log("ignore: downloading");
            return;
        }
        log("start cache");
        startDownload();
    }

    private boolean isWifiConnected() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null && ni.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * Compares year, month and day in the default time zone, not a 24-hour window. A cache at
     * 23:50 yesterday and a call at 00:10 today differ in day of month, so this returns false and
     * a new download is allowed.
     */
    private boolean isDownloadedToday() {
        long time = OfflineAudioPrefs.getLastCacheTime(context, category);
        Calendar prevDay = Calendar.getInstance();
        prevDay.setTime(new Date(time));
        Calendar nextDay = Calendar.getInstance();
        nextDay.setTime(new Date(System.currentTimeMillis()));
        return prevDay.get(Calendar.YEAR) == nextDay.get(Calendar.YEAR)
                && prevDay.get(Calendar.MONTH) == nextDay.get(Calendar.MONTH)
                && prevDay.get(Calendar.DAY_OF_MONTH) == nextDay.get(Calendar.DAY_OF_MONTH);
    }

    private boolean isOfflineEnabled() {
        return OfflineAudioPrefs.isEnabled(context, category);
    }

    /**
     * The flag is raised before the chain is built so a cache() call made while this run is active
     * is ignored.
     */
    private void startDownload() {
        downloading = true;
        createDownloadChain()
                .flatMap(new rx.functions.Func1<String, Observable<List<String>>>() {
                    @Override
                    public Observable<List<String>> call(String s) {
                        return extractZip(s);
                    }
                })
                .subscribeOn(Schedulers.d())
                .b(new Subscriber<List<String>>() {

                    @Override
                    public void onCompleted() {
                        log("completed");
                        // Completion also happens when selectAddress returned null and the chain
                        // emitted nothing, so today's time is stored even when no package was
                        // downloaded.
                        downloading = false;
                        Downloader.release(context, "OfflineAudioDownloader");
                        OfflineAudioPrefs.setLastCacheTime(context, System.currentTimeMillis(), category);
                        // The level is saved only if an address passed the filter, so a run that
                        // chose nothing leaves the stored level unchanged.
                        if (pendingAddress != null) {
                            OfflineAudioPrefs.setLevel(context, selectedLevel, category);
                        }
                        pendingAddress = null;
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        log("error " + throwable.toString());
                        // No cache time is stored on error, so a later cache() on the same day can
                        // try again.
                        downloading = false;
                        Downloader.release(context, "OfflineAudioDownloader");
                        pendingAddress = null;
                    }

                    @Override
                    public void onNext(List<String> strings) {
                        logCachedFiles(strings);
                    }

                    // The pipeline ends in toList, so this sees one list holding every extracted
                    // path, not one call per file.
                    private void logCachedFiles(List<String> pathFiles) {
                        log("cacheOfflineAudio next: len" + pathFiles.size());
                    }
                });
    }

    /**
     * Reads the zip in sequence and writes each matching entry under the storage directory,
     * emitting its absolute path. toList collects them into a single list. Entries whose target
     * file already exists are skipped, are not overwritten and are not emitted.
     */
    private Observable<List<String>> extractZip(final String zipPath) {
        return Observable.create(new Observable.OnSubscribe<String>() {

            @Override
            public void call(Subscriber<? super String> subscriber) {
                ZipInputStream zin = null;
                try {
                    zin = new ZipInputStream(new BufferedInputStream(new FileInputStream(new File(zipPath))));
                    File destDir = new File(StorageUtils.getStoragePath(context, 1));
                    // zin.read returns -1 at the end of the current entry, not at the end of the
                    // archive, so the copy loop below copies exactly one entry.
                    byte[] buffer = new byte[256];
                    ZipEntry ze;
                    while ((ze = zin.getNextEntry()) != null) {
                        if (ze.isDirectory()) {
                            log("directory " + ze.getName());
                        }
                        else {
                            String entryName = ze.getName();
                            Matcher matcher = audioPathPattern.matcher(entryName);
                            // The pattern has three groups, so groupCount() is always 3 and only
                            // find() decides.
                            if (matcher.find() && matcher.groupCount() == 3) {
                                File file = new File(destDir, AudioPathUtils.getAudioPath(matcher.group(2), audioType));
                                // Entries whose resolved path falls outside destDir, such as names
                                // containing "..", are logged and skipped.
                                if (!isInsideDir(destDir, file)) {
                                    log("ignore entry: " + entryName);
                                } else if (!file.exists()) {
                                    File parentDir = file.getParentFile();
                                    if (!parentDir.exists()) {
                                        parentDir.mkdirs();
                                    }
                                    FileOutputStream fout = new FileOutputStream(file);
                                    try {
                                        int read;
                                        while ((read = zin.read(buffer)) != -1) {
                                            fout.write(buffer, 0, read);
                                        }
                                        // A path is emitted only after its entry has been copied
                                        // in full.
                                        subscriber.onNext(file.getAbsolutePath());
                                    } finally {
                                        IOUtils.safeClose(fout);
                                    }
                                }
                            } else {
                                log("ignore entry: " + entryName);
                            }
                        }
                    }
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                } finally {
                    IOUtils.safeClose(zin);
                }
            }
        }).toList();
    }

    /**
     * The trailing separator stops a sibling with the same prefix from passing: with dir
     * "/data/audio", "/data/audio2/x.aac" fails while "/data/audio/x.aac" passes.
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath();
        if (!base.endsWith(File.separator)) {
            base = base + File.separator;
        }
        return file.getCanonicalPath().startsWith(base);
    }

    /**
     * zip pairs the first emission of each source, so the address and the check-in level are both
     * needed before selection. A null selection is filtered out and ends the chain empty. A chosen
     * address becomes one DownloadTask, whose result is turned back into the local path of the
     * zip.
     */
    private Observable<String> createDownloadChain() {
        return Observable.zip(requestAudioAddress(), fetchCheckinDaysIndex(),
                new Func2<AudioAddressApiResp, Integer, AudioAddressApiResp.SingleAudioAddress>() {
                    @Override
                    public AudioAddressApiResp.SingleAudioAddress call(AudioAddressApiResp resp, Integer idx) {
                        return selectAddress(resp.objects, idx);
                    }
                }).filter(new rx.functions.Func1<AudioAddressApiResp.SingleAudioAddress, Boolean>() {
            @Override
            public Boolean call(AudioAddressApiResp.SingleAudioAddress singleAudioAddress) {
                return singleAudioAddress != null;
            }
        }).doOnNext(new rx.functions.Action1<AudioAddressApiResp.SingleAudioAddress>() {
            @Override
            public void call(AudioAddressApiResp.SingleAudioAddress address) {
                pendingAddress = address;
            }
        }).map(new rx.functions.Func1<AudioAddressApiResp.SingleAudioAddress, DownloadTask>() {
            @Override
            public DownloadTask call(AudioAddressApiResp.SingleAudioAddress singleAudioAddress) {
                // The zip is saved in the app cache directory under the package's fileName.
                return new DownloadTask.Builder().setFilePath(getCacheFilePath(singleAudioAddress.fileName))
                        .setUrls(singleAudioAddress.fileUrls)
                        .setPriority(2)
                        .build();
            }
        }).map(new rx.functions.Func1<DownloadTask, List<DownloadTask>>() {
            @Override
            public List<DownloadTask> call(DownloadTask downloadTask) {
                // Downloader.download takes a list, so the single task is wrapped in a one-element
                // list.
                List<DownloadTask> taskList = new ArrayList<>();
                taskList.add(downloadTask);
                return taskList;
            }
        }).flatMap(new rx.functions.Func1<List<DownloadTask>, Observable<Map<String, Downloader.Result>>>() {
            @Override
            public Observable<Map<String, Downloader.Result>> call(List<DownloadTask> downloadTasks) {
                return Downloader.download(context, downloadTasks, null, 0, "OfflineAudioDownloader");
            }
        }).flatMap(new rx.functions.Func1<Map<String, Downloader.Result>, Observable<Downloader.Result>>() {
            @Override
            public Observable<Downloader.Result> call(Map<String, Downloader.Result> resultMap) {
                // Each result in the map is emitted separately for the check and mapping below.
                return Observable.from(resultMap.values());
            }
        }).filter(new rx.functions.Func1<Downloader.Result, Boolean>() {
            @Override
            public Boolean call(Downloader.Result result) {
                // Throwing here turns a failed download into onError for the whole pipeline
                // instead of silently dropping it.
                if (!result.success) {
                    throw new IllegalStateException("download failed");
                }
                return true;
            }
        }).map(new rx.functions.Func1<Downloader.Result, String>() {
            @Override
            public String call(Downloader.Result result) {
                return result.file.getPath();
            }
        });
    }

    private String getCacheFilePath(String fileName) {
        File file = new File(context.getCacheDir(), fileName);
        log("zip file: " + file.getAbsolutePath());
        return file.getAbsolutePath();
    }

    private Observable<AudioAddressApiResp> requestAudioAddress() {
        String at = audioType.type.toUpperCase();
        // Category 2 requests "NEWS"; every other value requests "WORDS".
        String c = category == 2 ? "NEWS" : "WORDS";
        return AudioAddressApi.getInstance(context).fetchAudioAddress(at, c);
    }

    private AudioAddressApiResp.SingleAudioAddress selectAddress(List<AudioAddressApiResp.SingleAudioAddress> items,
                                                                 int idx) {
        // The check-in level idx must reach the configured level, and level 0 disables selection.
        // With a configured level of 3, idx 2 gives null, while idx 4 searches for the first item
        // whose level equals 3.
        int level = AudioLevels.toLevel(OfflineAudioPrefs.getLevelSetting(context, category));
        if (idx < level || level == 0) {
            log("ignore filter offline audio package");
            return null;
        }
        for (AudioAddressApiResp.SingleAudioAddress item : items) {
            int preItemLvl = AudioLevels.levelOf(items, item);
            if (preItemLvl == level) {
                log("choose level: " + level);
                // Held until onCompleted so the level is stored only when the whole run succeeds.
                selectedLevel = level;
                return item;
            }
        }
        return null;
    }

    /**
     * Turns the check-in day index into a level with the same meaning as the configured level, for
     * comparison in selectAddress.
     */
    private Observable<Integer> fetchCheckinDaysIndex() {
        return ServiceRegistry.getInstance().getService(CheckinService.class)
                .fetchCheckin(context)
                .map(new rx.functions.Func1<Checkin, Integer>() {
                    @Override
                    public Integer call(Checkin checkin) {
                        return checkin.checkinDaysIndex;
                    }
                }).map(new rx.functions.Func1<Integer, Integer>() {
                    @Override
                    public Integer call(Integer index) {
                        return AudioLevels.levelForCheckinDays(index);
                    }
                });
    }

    private static void log(String msg) {
        Log.d("OfflineAudio", msg);
    }

    /**
     * The arguments are used only when the instance is first created; later calls return that
     * instance unchanged.
     */
    private static OfflineAudioDownloader getInstance(Context context,
                                                      AudioType audioType,
                                                      @App int cate) {
        if (instance == null) {
            synchronized (OfflineAudioDownloader.class) {
                if (instance == null) {
                    instance = new OfflineAudioDownloader(context, audioType, cate);
                }
            }
        }
        return instance;
    }

    /**
     * Audio type defaults to AudioType.US when setAudioType is not called.
     */
    public static class Builder {

        private Context context;
        private AudioType audioType = AudioType.US;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setAudioType(AudioType audioType) {
            this.audioType = audioType;
            return this;
        }

        public OfflineAudioDownloader build(@App int cate) {
            if (context == null) {
                throw new IllegalArgumentException("context is null");
            }
            // The application context is passed so the singleton does not keep the caller's own
            // context alive.
            return OfflineAudioDownloader.getInstance(context.getApplicationContext(), audioType, cate);
        }
    }

    public @interface Level {
    }

    public @interface App {
    }
}
