/*
 * Runs a once-a-second countdown on an Android Handler and reports it to a TimerListener.
 * setTargetSeconds stores the total in elapsedSeconds, each tick adds the seconds that passed to
 * targetSeconds, and the listener gets the difference. stop clears the counters, flags, Handler
 * and Runnable, and start rebuilds them.
 */
package app.broadcast;

import android.os.Handler;

public class StudyTimer {
    private Handler handler;
    private Runnable tickTask;
    private Long startTime = System.currentTimeMillis();
    private int elapsedSeconds;
    private int warnSeconds;
    private int targetSeconds;
    private boolean active = true;
    private boolean paused = false;
    private boolean warned;
    private boolean completed = false;
    private TimerListener listener;

    public StudyTimer(TimerListener listener)
    {
        this.listener = listener;
        // The no-argument Handler attaches to the calling thread's Looper, so the timer must be
        // built on a Looper thread.
        handler = new Handler();
        ensureTickTask();
    }

    private void ensureTickTask()
    {
        if (tickTask == null)
        {
            tickTask = new Runnable()
            {
                public void run()
                {
                    if (!paused)
                    {
                        // Whole seconds since the last post: a tick that runs 3 s late adds 3,
                        // while 0 or 1 still adds exactly 1.
                        int dif = (int)(System.currentTimeMillis() - startTime) / 1000;
                        if (dif > 1)
                        {
                            targetSeconds += dif;
                        } else
                        {
                            targetSeconds++;
                        }

                        // Fires only when the remaining seconds equal warnSeconds exactly, and
                        // only once until stop clears warned.
                        if (elapsedSeconds - targetSeconds == warnSeconds && !warned && listener != null)
                        {
                            warned = true;
                            listener.onWarn();
                        }

                        // The completed flag limits onFinish to one call, because ticks keep
                        // coming after the count is reached.
                        if (targetSeconds >= elapsedSeconds && !completed && listener != null)
                        {
                            completed = true;
                            listener.onFinish();
                        }

                        // With a total of 60, the first tick reports 59; once the count passes
                        // zero, nothing is reported.
                        if (listener != null && elapsedSeconds - targetSeconds>=0)
                        {
                            listener.onTick(elapsedSeconds - targetSeconds);
                        }
                    }

                    // stop sets tickTask to null, so a run already in progress sees a mismatch and
                    // does not reschedule.
                    if (tickTask == this)
                    {
                        startTime = System.currentTimeMillis();
                        start();
                    }
                }
            };
        }
    }

    public void stop()
    {
        if (handler != null && tickTask != null)
        {
            handler.removeCallbacks(tickTask);
            elapsedSeconds = 0;
            targetSeconds = 0;
            warned = false;
            completed = false;
            handler = null;
            tickTask = null;
        }
    }
    /**
     * Sets the countdown total; call it again after stop, which resets it to 0.
     */
    public void setTargetSeconds(int _targetSeconds)
    {
        elapsedSeconds = _targetSeconds;
    }

    public void start()
    {
        if (handler == null)
        {
            handler = new Handler();
        }
        ensureTickTask();

        startTime = System.currentTimeMillis();
        handler.postDelayed(tickTask, 1000L);
    }

    public interface TimerListener {
        void onTick(int seconds);

        void onWarn();

        void onFinish();
    }
}
