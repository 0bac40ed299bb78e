/*
 * Confirms a suspected ANR on the main thread and hands at most one issue per 200000 ms to the
 * listener. onAnrCaught schedules a 5-second timer, and onAnrTraceLogWrote cancels that pending
 * timer and submits at once; otherwise the timer submits when it fires. Both paths share
 * delayedTask and lastSubmitTime and end in submitAnrIssue, which re-checks the throttle under the
 * instance lock. It then works on the RxJava computation scheduler: it confirms the ANR through
 * the main queue or the activity manager, gathers trace files and runtime stats, and delivers the
 * issue to the listener on that same thread.
 */
package anr;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.os.Process;
import android.os.SystemClock;

import androidx.annotation.Nullable;

import com.solvilix.lib.anr.Anr;
import com.solvilix.lib.anr.ApplicationNotResponding;
import com.solvilix.lib.anr.dumper.AnrDumper;

import logging.Logger;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.schedulers.Schedulers;

public class AnrWatcher {

    /**
     * Timeout in ms used when no activity of the process is resumed; it feeds both the main-queue
     * wait check and the fallback error message.
     */
    private static final long ANR_WITHOUT_FULL_TRACE = TimeUnit.SECONDS.toMillis(10L);
    /**
     * Shorter 2000 ms timeout that getAnrTimeout chooses when some activity is resumed.
     */
    private static final long ANR_WITH_FULL_TRACE = TimeUnit.SECONDS.toMillis(2L);

    private final Context context;
    private final Anr.IssueListener listener;
    private final Thread mainThread;
    /**
     * The start value lies 200000 ms before zero so the first throttle check passes: with
     * elapsedRealtime at 0, 0 - (-200000) = 200000, which is not below the 200000 limit.
     */
    private volatile long lastSubmitTime = -200000L;
    /**
     * Pending 5-second timer from onAnrCaught; non-null means a submission is scheduled, and it is
     * cleared before each submit so a later ANR can schedule again.
     */
    private volatile Subscription delayedTask;

    public AnrWatcher(Context context, Anr.IssueListener listener, Thread mainThread) {
        this.context = context;
        this.listener = listener;
        this.mainThread = mainThread;
    }

    static void log(String text) {
        logDebug(text);
    }

    private static Throwable buildAnrError(long timeout, Thread thread) {
        // A non-null error from the native dumper takes precedence over the built-in message.
        Throwable anrError = AnrDumper.nativeGetAnrError(timeout);
        if (anrError != null) {
            return anrError;
        } else {
            // With a 2000 ms timeout this reads "Application Not Response At Least 2000ms Without
            // Any Reason".
            String error = new StringBuilder(64).append("Application Not Response")
                    .append(" At Least ").append(timeout).append("ms")
                    .append(" Without Any Reason").toString();
            return new ApplicationNotResponding(error, thread);
        }
    }

    private static boolean isNotResponding(Context context) {
        ActivityManager.ProcessErrorStateInfo info = findErrorState(context);
        if (info == null) {
            return false;
        }
        // Only a NOT_RESPONDING entry counts; any other error state for this process returns
        // false.
        return info.condition == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING;
    }

    private static boolean isAnrDetected(Context context, long timeout) {
        // When the native flag is false, the ANR is taken as confirmed without inspecting the
        // queue or the activity manager.
        if (!AnrDumper.nativeGetIgnoreMyQuitSig()) {
            return true;
        }
        // Check message of the main thread
        int result = checkMainQueueStuck(timeout);
        // A result of 0 (recent head message) or -1 (empty queue or reflection failure) falls
        // through to polling.
        if (result > 0) {
            // obviously stuck
            return true;
        }
        // Fall back to the error state reported by the activity manager
        int retry = 0;
        // Five polls at most; retry is incremented before the sleep, so the waits are 500, 250,
        // 166, 125 and 100 ms, about 1.1 s in total. Any throwable, including an interrupt during
        // sleep, stops polling and reports no ANR.
        while (retry++ < 5) {
            try {
                if (isNotResponding(context)) {
                    return true;
                }
                Thread.sleep(500 / retry);
            } catch (Throwable ignored) {
                break;
            }
        }
        return false;
    }

    private static long getAnrTimeout() {
        // The chosen value is shared by isAnrDetected and buildAnrError, so the queue check and
        // the error text use the same threshold.
        return hasResumedActivity() ? ANR_WITH_FULL_TRACE : ANR_WITHOUT_FULL_TRACE;
    }

    private static ActivityManager.ProcessErrorStateInfo findErrorState(Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am == null) {
                return null;
            }
            List<ActivityManager.ProcessErrorStateInfo> procs = am.getProcessesInErrorState();
            if (procs == null || procs.isEmpty()) {
                return null;
            }
            int pid = Process.myPid();
            int uid = Process.myUid();
            for (ActivityManager.ProcessErrorStateInfo info : procs) {
                // Both uid and pid must match, so an entry for another process with the same uid
                // is skipped.
                if (info.uid == uid && info.pid == pid) {
                    return info;
                }
            }
        } catch (Throwable error) {
            // Errors from the system service are logged and treated as no error state.
            Logger.error("SkeletonAnr", error);
        }
        return null;
    }

    @Nullable
    private static Map<String, String> runtimeStats() {
        // The result goes straight into Anr.Issue; the Nullable annotation tells callers to expect
        // null.
        return Debug.getRuntimeStats();
    }

    private static void logDebug(String text) {
        Logger.log("SkeletonAnrJava", text);
    }

    /**
     * Whether any activity of this process is not paused.
     */
    @SuppressLint({"DiscouragedPrivateApi", "PrivateApi"})
    private static boolean hasResumedActivity() {
        try {
            // Reads the framework's ActivityThread by reflection; any failure is caught below and
            // yields false, which selects the 10000 ms timeout.
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Method currentActivityThreadMethod = activityThreadClass.getMethod("currentActivityThread");
            Object currentActivityThread = currentActivityThreadMethod.invoke(null);

            Field mActivitiesField = activityThreadClass.getDeclaredField("mActivities");
            mActivitiesField.setAccessible(true);
            Map mActivities = (Map) mActivitiesField.get(currentActivityThread);
            if (mActivities.size() < 1) {
                return false;
            }
            for (Object activityRecord : mActivities.values()) {
                Class activityRecordClass = activityRecord.getClass();
                // The first record whose paused flag is false decides true; a missing field on any
                // record aborts the scan through the catch and yields false.
                Field pausedField = activityRecordClass.getDeclaredField("paused");
                pausedField.setAccessible(true);
                boolean paused = pausedField.getBoolean(activityRecord);
                if (!paused) {
                    return true;
                }
            }
        } catch (Throwable error) {
            error.printStackTrace();
        }
        return false;
    }

    /**
     * @return 1 if the head message of the main queue has waited at least {@code timeout},
     * 0 if it has not, -1 if there is no message or reflection failed
     */
    private static int checkMainQueueStuck(long timeout) {
        try {
            MessageQueue msgQueue = Looper.getMainLooper().getQueue();
            // Reads the head of the main queue by reflection; a failure is logged and gives -1.
            Field mMessagesField = msgQueue.getClass().getDeclaredField("mMessages");
            mMessagesField.setAccessible(true);
            Message msg = (Message) mMessagesField.get(msgQueue);
            if (msg != null) {
                // getWhen uses the uptime clock, so the same clock is read here; e.g. a head
                // message due 3000 ms ago against a 2000 ms timeout gives 1. A message scheduled
                // for the future gives a negative duration and thus 0.
                long duration = SystemClock.uptimeMillis() - msg.getWhen();
                return duration < timeout ? 0 : 1;
            }
        } catch (Throwable error) {
            Logger.error("SkeletonAnr", error);
        }
        return -1;
    }

    /**
     * Synchronized so that the timer and onAnrTraceLogWrote cannot both pass the throttle before
     * lastSubmitTime is updated.
     */
    private synchronized void submitAnrIssue() {
        if (this.listener == null) {
            return;
        }

        final long now = SystemClock.elapsedRealtime();
        if (now - lastSubmitTime < 200000L) {
            // An issue was submitted recently
            return;
        }
        // The throttle window starts before the ANR is confirmed, so a check that finds no ANR
        // still blocks further submissions for 200000 ms.
        lastSubmitTime = now;

        // The work runs on the computation scheduler because confirming the ANR can sleep for
        // about a second.
        Observable.create(new Observable.OnSubscribe<Anr.Issue>() {
            @Override
            public void call(Subscriber<? super Anr.Issue> subscriber) {
                try {
                    subscriber.onStart();
                    long timeout = getAnrTimeout();
                    if (!isAnrDetected(context, timeout)) {
                        log("submit anr issue: anr hasn't happen");
                        subscriber.onCompleted();
                        return;
                    }

                    log("collect runtime info");
                    List<String> logFiles = new ArrayList<>();
                    // The method trace file is listed first and only when writeMethodTraceLog
                    // returns true; the system trace file is always added.
                    if (Anr.writeMethodTraceLog()) {
                        logFiles.add(Anr.getMethodTraceFile());
                    }
                    logFiles.add(Anr.getSystemTraceFile());

                    log("ready to submit");
                    Anr.Issue issue = new Anr.Issue(
                            logFiles, mainThread, buildAnrError(timeout, mainThread), runtimeStats()
                    );
                    subscriber.onNext(issue);
                    subscriber.onCompleted();
                } catch (Throwable error) {
                    // Any failure above ends the stream with an error that the subscriber below
                    // ignores, so the listener gets nothing for that attempt.
                    subscriber.onError(error);
                }
            }
        })
                .subscribeOn(Schedulers.computation())
                .subscribe(new Subscriber<Anr.Issue>() {
                    @Override
                    public void onNext(Anr.Issue issue) {
                        // The listener is called on the computation thread, not the main thread.
                        listener.onIssue(issue);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    public void onAnrCaught() {
        // This is the same 200000 ms throttle as in submitAnrIssue, checked early so that no timer
        // is scheduled when its submission would be rejected anyway.
        if (SystemClock.elapsedRealtime() - lastSubmitTime < 200000L) {
            return;
        }

        if (delayedTask != null) {
            // This is an exceptional case
            logDebug("invalid state, task isn't null when anr caught");
            return;
        }

        logDebug("onAnrCaught, submit issue after x seconds");

        // Delay the submission so that a trace log written in the meantime can replace this task
        delayedTask = Observable
                .timer(5L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onNext(Long time) {
                    }

                    @Override
                    public void onCompleted() {
                        log("submit issue from delay task");
                        // Cleared before submitting so that a new onAnrCaught can schedule again
                        // and a late onAnrTraceLogWrote finds no task to cancel.
                        delayedTask = null;
                        submitAnrIssue();
                    }

                    @Override
                    public void onError(Throwable error) {
                    }
                });
    }

    public void onAnrTraceLogWrote() {
        // Copied to a local because the timer's completion may set delayedTask to null at the same
        // time.
        Subscription task = delayedTask;
        if (task == null) {
            // This is an exceptional case
            logDebug("onAnrTraceLogWrote, invalid state");
            return;
        }
        logDebug("onAnrTraceLogWrote, cancel previous delay task, because current has more info");
        // Unsubscribing stops the timer so it does not call submitAnrIssue a second time for the
        // same ANR.
        task.unsubscribe();
        delayedTask = null;
        submitAnrIssue();
    }
}
