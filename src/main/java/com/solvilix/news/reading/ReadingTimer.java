package com.solvilix.news.reading;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

/**
 * Counts the time spent reading one article, from start() to stop(); the total is kept under the
 * article's key, so reopening the article counts on from it until reset().
 */
public class ReadingTimer {

    private final SharedPreferences prefs;
    private final String key;
    private long elapsed;
    private long startedAt = -1;

    public ReadingTimer(Context context, String key) {
        this.prefs = context.getSharedPreferences("reading_timer", Context.MODE_PRIVATE);
        this.key = key;
        this.elapsed = prefs.getLong(key, 0);
    }

    public void start() {
        if (startedAt < 0) {
            startedAt = SystemClock.elapsedRealtime();
        }
    }

    public void stop() {
        elapsed = getElapsedMillis();
        startedAt = -1;
        prefs.edit().putLong(key, elapsed).apply();
    }

    /** Counts from zero again; a running timer keeps running. */
    public void reset() {
        elapsed = 0;
        if (startedAt >= 0) {
            startedAt = SystemClock.elapsedRealtime();
        }
        prefs.edit().remove(key).apply();
    }

    public long getElapsedMillis() {
        return startedAt < 0 ? elapsed : elapsed + SystemClock.elapsedRealtime() - startedAt;
    }
}
