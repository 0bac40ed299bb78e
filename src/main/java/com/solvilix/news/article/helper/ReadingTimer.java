package com.solvilix.news.article.helper;

import android.os.SystemClock;

/**
 * Counts the time spent reading an article: the clock runs from start() until pause(), and
 * restore() puts back a saved total and runs on from there.
 */
public class ReadingTimer {

    private long elapsed;
    private long runningSince;
    private boolean running;
    private int contentHeight;
    private int viewportHeight;

    public void setElapsed(long elapsed) {
        this.elapsed = elapsed;
        if (running) {
            runningSince = SystemClock.elapsedRealtime();
        }
    }

    /**
     * The article's and the visible area's height; reading counts once the content is laid out.
     */
    public void setContentHeights(int contentHeight, int viewportHeight) {
        this.contentHeight = contentHeight;
        this.viewportHeight = viewportHeight;
    }

    public void start() {
        if (!running && contentHeight > 0 && viewportHeight > 0) {
            running = true;
            runningSince = SystemClock.elapsedRealtime();
        }
    }

    public void restore(long elapsed) {
        setElapsed(elapsed);
    }

    public void pause() {
        if (running) {
            elapsed = getElapsedMillis();
            running = false;
        }
    }

    public boolean isRunning() {
        return running;
    }

    public long getElapsedMillis() {
        return running ? elapsed + SystemClock.elapsedRealtime() - runningSince : elapsed;
    }
}
