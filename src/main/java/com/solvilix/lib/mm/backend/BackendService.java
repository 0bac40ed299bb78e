package com.solvilix.lib.mm.backend;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;

import androidx.annotation.RestrictTo;

import app.schedule.MainThreadSchedulers;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.solvilix.lib.mm.Issue;
import com.solvilix.lib.mm.MemoryMonitor;
import com.solvilix.lib.mm.NativeLoader;
import com.solvilix.lib.mm.hprof.Hprof;

import java.io.File;

import process.ProcessUtils;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * Receives dump commands and post-processes heap dumps on one background thread. Nothing runs
 * unless the native library loads first.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class BackendService extends BroadcastReceiver {
    private static HandlerThread thread;
    private static Handler handler;

    private static native void nativeSetMaxFd(int fd);

    private static native String nativeGetMemInfo();

    private static native void nativeSetMaxThread(int thread);

    private static native int nativeCheck(long max, long total, long free, boolean oom);

    /**
     * Runs nativeCheck off the main thread and passes its result to handleCheckResult on the main
     * thread. Errors are swallowed, so a failed check reports nothing.
     */
    public static void reportMemoryUsage(final Context context) {
        Observable.create(
            new Observable.OnSubscribe<Integer>() {
                @Override
                public void call(Subscriber<? super Integer> subscriber) {
                    try {
                        subscriber.onStart();
                        Runtime rt = Runtime.getRuntime();
                        subscriber.onNext(nativeCheck(rt.maxMemory(), rt.totalMemory(), rt.freeMemory(), MemoryMonitor.isDebug()));
                        subscriber.onCompleted();
                    } catch (Throwable e) {
                        subscriber.onError(e);
                    }
                }
            }
        ).subscribeOn(Schedulers.io()).observeOn(MainThreadSchedulers.mainThread())
            .subscribe(new Subscriber<Integer>() {
                @Override
                public void onNext(Integer value) {
                    MemoryMonitor.handleCheckResult(context, ProcessUtils.getProcessName(), value);
                }

                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable t) {

                }
            });
    }

    private static final int CMD_DUMP_HEAP = 1;

    public static String actionName(String packageName) {
        return packageName + ".action.mm.cmd";
    }

    /**
     * Each stage continues only if its output file exists. The primary hprof is deleted only once
     * the shrunk copy exists, so a failed shrink leaves the original in place.
     */
    private void processDump(final Context context, final Intent in) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                long start = SystemClock.elapsedRealtime();
                String primary = in.getStringExtra("hprof");
                File primaryFile = new File(primary);
                if (!primaryFile.exists()) {
                    return;
                }

                int code = in.getIntExtra("code", 0);
                // Negative codes are dropped without processing; a missing code extra counts as 0.
                if (code < 0) {
                    return;
                }

                String reason = in.getStringExtra("reason");
                String ws = in.getStringExtra("ws");

                Issue.Builder builder = new Issue.Builder(code, reason);

                builder.setRawSize(primaryFile.length());
                File shrank = new File(ws, "shrank.hprof");
                Hprof.shrinkHprofFile(primary, shrank.getAbsolutePath());
                if (!shrank.exists()) {
                    return;
                }
                builder.setShrinkSize(shrank.length());

                primaryFile.delete();

                File detail = new File(ws, "detail.json");
                // Analysis must run before compression, because the shrunk file is deleted right
                // after compress.
                Hprof.parseHprofReport(shrank.getAbsolutePath(), detail.getAbsolutePath());
                if (!detail.exists()) {
                    shrank.delete();
                    return;
                }
                builder.setDetailPath(detail.getAbsolutePath());

                File shrankZip = new File(ws, "hprof.zz");
                Hprof.zipHprofFile(shrank.getAbsolutePath(), shrankZip.getAbsolutePath());
                // The shrunk file is removed whether or not compression produced a zip; the issue
                // refers only to detail.json and hprof.zz.
                shrank.delete();
                if (!shrankZip.exists()) {
                    detail.delete();
                    return;
                }
                builder.setHprofPath(shrankZip.getAbsolutePath());
                builder.setZipSize(shrankZip.length());
                builder.setUsedMs(SystemClock.elapsedRealtime() - start);

                MemoryMonitor.reportIssue(context, in.getStringExtra("process"), builder.build());
            }
        });
    }

    /**
     * Synchronized so that concurrent broadcasts start a single worker thread. If the native
     * library fails to load, no thread is created and false tells the caller not to post to the
     * null handler.
     */
    private static synchronized boolean ensureWorker(Context context) {

        if (!NativeLoader.load(context)) {
            return false;
        }

        if (thread == null) {
            thread = new HandlerThread("mm_backend");
            thread.start();
            handler = new Handler(thread.getLooper());
        }

        return true;
    }

    public static void sendDumpRequest(Context context, String hprof, int code, String ws) {
        Intent intent = new Intent(context, BackendService.class);
        intent.putExtra("action", CMD_DUMP_HEAP);
        intent.putExtra("hprof", hprof);
        intent.putExtra("code", code);
        intent.putExtra("ws", ws);
        intent.putExtra("process", ProcessUtils.getProcessName());
        // Codes 3 and 4 call nativeGetMemInfo, so the native library must already be loaded in the
        // sending process.
        intent.putExtra("reason", code == 1 ? "内存占用率过高" :
            code == 2 ? "内存上涨太快" :
            code == 3 ? "持续的分配过多线程: " + nativeGetMemInfo() :
            code == 4 ? "持续的分配过多fd: " + nativeGetMemInfo() :
            code == 5 ? "设备内存紧张" :
            code == 0 ? "主动dump内存" :
            "未知问题");

        context.sendBroadcast(intent);
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        if (intent == null) {
            return;
        }

        if (!ensureWorker(context)) {
            return;
        }

        // An intent without an action extra yields -1 and is ignored.
        int cmd = intent.getIntExtra("action", -1);
        switch (cmd) {
            case CMD_DUMP_HEAP:
                processDump(context.getApplicationContext(), intent);
                break;
            default:
                break;
        }
    }

}
