/*
 * Buffers trace log messages and uploads them in signed batches, inside an Android service driven
 * by start intents. recordMessage and requestFlush start the service with a type extra, and
 * onStartCommand hands the intent to handleCommand. When connected, a new message is uploaded
 * together with everything pending; otherwise it is queued in pendingMessages, guarded by lock.
 * The queue is filled from LogCache in onCreate and written back to LogCache after a successful
 * upload and in onDestroy, and a failed upload puts its whole batch back in the queue.
 */
package com.solvilix.tools.logger.trace;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import app.logging.TraceLogClient;

import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;

import utils.JsonUtils;

import com.google.gson.JsonElement;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.solvilix.base.http.Model;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.tools.logger.common.model.LogMessage;

import tracelog.LogCache;
import tracelog.LogUploadHelper;

import network.NetworkUtils;

import logging.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import rx.Observable;
import rx.schedulers.Schedulers;

public class LogService extends Service {

    static void logTrace(String message) {
        logDebug(message);
    }

    /**
     * Builds the upload body, mapping each type to the info maps of its messages, after stamping
     * each info map with diff, its age in whole seconds: created 2500 ms ago gives 2500 / 1000 =
     * 2. The map is changed in place, so a retried message gets a fresh diff.
     */
    private Map<String, List<Object>> groupMessagesByType(List<LogMessage> messages) {
        Map<String, List<Object>> messagesByType = new HashMap<>();
        for (LogMessage message : messages) {
            String type = message.getType();
            message.getInfoData().put("diff", (System.currentTimeMillis() - message.getCreateTime()) / 1000L);
            List<Object> items;
            if (messagesByType.containsKey(type)) {
                items = messagesByType.get(type);
                items.add(message.getInfoData());
            } else {
                items = new ArrayList<>();
                items.add(message.getInfoData());
                messagesByType.put(message.getType(), items);
            }
        }

        return messagesByType;
    }

    private static void logDebug(String msg) {
        Logger.debug("LogService", msg);
    }

    private void handleCommand(Intent intent) {
        // A restart of the sticky service can deliver a null intent; that, a missing type and an
        // unknown type are all ignored.
        if (intent == null) return;
        String type = intent.getStringExtra("type");
        if (TextUtils.isEmpty(type)) return;
        if (TextUtils.equals(MESSAGE, type)) {
            String json = intent.getStringExtra("data");
            handleMessageData(json);
        } else if (TextUtils.equals(FLUSH, type)) {
            uploadBuffered();
        }
    }

    private static final String TYPE = "type";
    private static final String MESSAGE = "message";
    private static final String FLUSH = "flush";

    public static void requestFlush(Context context) {
        Intent intent = new Intent(context, LogService.class);
        intent.putExtra(TYPE, FLUSH);
        context.startService(intent);
    }

    private static ExecutorService executor;

    /**
     * Lazily creates one single-thread executor shared by all instances; the second null check
     * inside the class lock keeps concurrent first calls from creating two.
     */
    private static ExecutorService getExecutor() {
        if (executor == null) {
            synchronized (LogService.class) {
                if (executor == null) {
                    executor = Executors.newSingleThreadExecutor();
                }
            }
        }
        return executor;
    }

    private void handleMessageData(String json) {
        if (TextUtils.isEmpty(json)) return;
        LogMessage message = JsonUtils.fromJson(json, LogMessage.class);
        if (message == null) return;

        // Offline, the message is only queued, and it goes out with the next flush, the next
        // message arriving while connected, or the upload in onCreate after a restart.
        if (NetworkUtils.isConnected(this)) {
            logDebug("has network");
            uploadBufferedMessage(message);
        } else {
            logDebug("no network: cache " + message.getUniqueId());
            synchronized (lock) {
                // Null after onDestroy, so a message arriving then while offline is dropped.
                if (pendingMessages != null) {
                    pendingMessages.add(message);
                }
            }
        }
    }

    private static void logWarning(String msg) {
        Logger.warn("LogService", msg);
    }

    private final Object lock = new Object();
    private List<LogMessage> pendingMessages;

    private void loadCachedMessages() {
        synchronized (lock) {
            // A fresh list replaces the queue, so after a restart it holds only what LogCache.load
            // returned.
            pendingMessages = new ArrayList<>();
            List<LogMessage> cached = LogCache.load(getApplicationContext());
            if (cached != null && !cached.isEmpty()) {
                pendingMessages.addAll(cached);
            }
        }
        // Sends the cached messages right away, whether or not the network is connected.
        uploadBuffered();
    }

    /**
     * Snapshots and clears the queue under the lock, drops repeats by unique id keeping the first,
     * and saves. With no scheduler given the chain runs on the calling thread, so the save is done
     * when this returns.
     */
    private void saveBuffered() {
        List<LogMessage> toSave = new ArrayList<>();
        synchronized (lock) {
            if (pendingMessages != null) {
                toSave.addAll(pendingMessages);
                pendingMessages.clear();
            }
        }

        Observable.from(toSave)
                .distinct(new Func1<LogMessage, String>() {
                    @Override
                    public String call(LogMessage message) {
                        return message.getUniqueId();
                    }
                })
                .toList()
                .subscribe(new Action1<List<LogMessage>>() {
                    @Override
                    public void call(List<LogMessage> logMessages) {
                        LogCache.save(getApplicationContext(), logMessages);
                    }
                });
    }

    public static void recordMessage(Context context, LogMessage message) {
        Intent intent = new Intent(context, LogService.class);
        intent.putExtra(TYPE, MESSAGE);
        intent.putExtra("data", Model.toJson(message));
        context.startService(intent);
    }

    /**
     * Removes repeats by unique id, calls increaseSentTimes on each, skips any whose count now
     * exceeds 2, sorts, groups by type, signs and posts. Example: a message at count 2 becomes 3
     * and is left out of the body, yet stays in messages, so a failure re-queues it.
     */
    private void uploadMessages(final List<LogMessage> messages) {
        Observable.from(messages)
                .distinct(new Func1<LogMessage, String>() {
                    @Override
                    public String call(LogMessage message) {
                        return message.getUniqueId();
                    }
                })
                .doOnNext(new Action1<LogMessage>() {
                    @Override
                    public void call(LogMessage logMessage) {
                        logMessage.increaseSentTimes();
                    }
                })
                .filter(new Func1<LogMessage, Boolean>() {
                    @Override
                    public Boolean call(LogMessage logMessage) {
                        // messages already sent more than twice are left out of this upload
                        return logMessage.getSentTimes() <= 2;
                    }
                })
                .toSortedList(new Func2<LogMessage, LogMessage, Integer>() {
                    @Override
                    public Integer call(LogMessage a, LogMessage b) {
                        // Oldest first; equal create times fall back to increaseId, so two
                        // messages at time 1000 with ids 5 and 7 come out as 5 then 7.
                        int diff = Long.compare(a.getCreateTime(), b.getCreateTime());
                        if (diff == 0) {
                            return Long.compare(a.getIncreaseId(), b.getIncreaseId());
                        } else {
                            return diff;
                        }
                    }
                })
                .doOnNext(new Action1<List<LogMessage>>() {
                    @Override
                    public void call(List<LogMessage> logMessages) {
                        for (LogMessage lm : logMessages) {
                            logTrace("item: " + lm.getUniqueId() + " sent times: " + lm.getSentTimes());
                        }
                    }
                })
                .map(new Func1<List<LogMessage>, Map<String, List<Object>>>() {
                    @Override
                    public Map<String, List<Object>> call(List<LogMessage> logMessages) {
                        return groupMessagesByType(logMessages);
                    }
                })
                .flatMap(new Func1<Map<String, List<Object>>, Observable<JsonElement>>() {
                    @Override
                    public Observable<JsonElement> call(Map<String, List<Object>> map) {
                        String json = Model.toJson(map);
                        String sign = LogUploadHelper.sign(LogService.this, json);
                        return TraceLogClient
                                .getInstance(LogService.this)
                                .uploadLog(LogUploadHelper.getUploadUrl(LogService.this), json, sign);
                    }
                })
                .subscribeOn(Schedulers.from(getExecutor()))
                .subscribe(new SBRespHandler<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement element) {
                        logTrace("submit log success");
                        // Moves whatever is queued now into LogCache and empties the queue; the
                        // batch just uploaded is not in the queue, so it is not saved.
                        saveBuffered();
                    }

                    @Override
                    public void onFailure(RespException error) {
                        logWarning("submit log failure");
                        synchronized (lock) {
                            if (pendingMessages != null) {
                                // Re-queues the full original list, including repeats and messages
                                // filtered out by sent count; later batches drop repeats again by
                                // unique id.
                                pendingMessages.addAll(messages);
                            }
                        }
                    }
                });
    }

    private void uploadBuffered() {
        List<LogMessage> toUpload = new ArrayList<>();
        synchronized (lock) {
            if (pendingMessages != null) {
                toUpload.addAll(pendingMessages);
                pendingMessages.clear();
            }
        }
        uploadMessages(toUpload);
    }

    private void uploadBufferedMessage(LogMessage mg) {
        List<LogMessage> toUpload = new ArrayList<>();
        synchronized (lock) {
            if (pendingMessages != null) {
                toUpload.addAll(pendingMessages);
                pendingMessages.clear();
            }
        }
        // Appended after the queued messages; the order does not matter because uploadMessages
        // sorts by create time.
        toUpload.add(mg);
        uploadMessages(toUpload);
    }

    @Override
    public void onCreate() {
        logWarning("onCreate");
        super.onCreate();
        loadCachedMessages();
    }

    @Override
    public void onDestroy() {
        logWarning("onDestroy");
        synchronized (lock) {
            // saveBuffered takes this same monitor again, which Java allows for the owning thread,
            // and saves synchronously, so the cache is written before the queue becomes null.
            saveBuffered();
            pendingMessages = null;
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PushAutoTrackHelper.onServiceStartCommand(this, intent, flags, startId);
        handleCommand(intent);
        // START_STICKY has the system restart the service after it is killed, possibly with a null
        // intent, which handleCommand ignores.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; callers reach the service only through start intents.
        return null;
    }

}
