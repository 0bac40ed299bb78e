/*
 * Log record made of a type, a copy of an info map, its creation time in milliseconds and a
 * process-wide sequence number. getUniqueId joins time and sequence number, and equals and
 * hashCode rely only on it. Two messages created in the same millisecond therefore stay distinct,
 * while type and info play no part in equality. A mutable sent counter travels with the message.
 */
package com.solvilix.tools.logger.common.model;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.solvilix.lib.anr.mt.MethodTrace;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

@Keep
public class LogMessage {

    private String type;

    /**
     * The constructor copies the caller's entries, but getInfoData returns this map itself, so
     * edits made through it change the message.
     */
    private Map<String, Object> info = new HashMap<>();

    private long createTime;

    private int mSentTimes = 0;

    /**
     * Created on first use in getSequenceId.
     */
    private static AtomicInteger sSequenceGenerator;

    /**
     * 生成自增序号，保证同一时刻的消息不被覆盖
     */
    private static int getSequenceId() {
        MethodTrace.enter(60624);
        // Created under the class lock on first use; incrementAndGet is atomic, so the first
        // message gets 1 and each later one a distinct higher number.
        if (sSequenceGenerator == null) {
            synchronized (LogMessage.class) {
                if (sSequenceGenerator == null) {
                    sSequenceGenerator = new AtomicInteger();
                }
            }
        }
        int increaseId = sSequenceGenerator.incrementAndGet();
        MethodTrace.exit(60624);
        return increaseId;
    }

    private long increaseId;

    public LogMessage(String type, Map<String, Object> info) {
        MethodTrace.enter(60618);
        createTime = System.currentTimeMillis();
        this.type = type;
        // HashMap.putAll throws NullPointerException when info is null, so a null map aborts
        // construction.
        this.info.putAll(info);
        this.increaseId = getSequenceId();
        MethodTrace.exit(60618);
    }

    public String getType() {
        MethodTrace.enter(60619);
        String str = type;
        MethodTrace.exit(60619);
        return str;
    }

    public Map<String, Object> getInfoData() {
        MethodTrace.enter(60620);
        Map<String, Object> map = info;
        MethodTrace.exit(60620);
        return map;
    }

    public long getCreateTime() {
        MethodTrace.enter(60621);
        long j = createTime;
        MethodTrace.exit(60621);
        return j;
    }


    public String getUniqueId() {
        MethodTrace.enter(60622);
        // For example, createTime 1000 and increaseId 5 give "1000_5".
        String str = createTime + "_" + increaseId;
        MethodTrace.exit(60622);
        return str;
    }

    public long getIncreaseId() {
        MethodTrace.enter(60623);
        long j = increaseId;
        MethodTrace.exit(60623);
        return j;
    }

    @Override
    public boolean equals(Object obj) {
        MethodTrace.enter(60627);
        // TextUtils.equals compares the two id strings; messages with different types or info
        // still count as equal when their ids match.
        boolean equals = obj instanceof LogMessage && TextUtils.equals(getUniqueId(), ((LogMessage) obj).getUniqueId());
        MethodTrace.exit(60627);
        return equals;
    }

    @Override
    public int hashCode() {
        // Hashes the same string equals compares, keeping the two consistent for hash-based
        // collections.
        return getUniqueId().hashCode();
    }

    public int getSentTimes() {
        MethodTrace.enter(60625);
        int i = mSentTimes;
        MethodTrace.exit(60625);
        return i;
    }

    public void increaseSentTimes() {
        MethodTrace.enter(60626);
        // Adds one per call with no upper bound.
        mSentTimes += 1;
        MethodTrace.exit(60626);
    }
}
