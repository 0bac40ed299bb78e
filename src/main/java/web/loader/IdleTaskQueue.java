/*
 * Runs enqueued tasks one per idle pass of the main looper, in enqueue order. scheduleFirst
 * registers a one-shot IdleHandler for the first task. Each DelayTask, after running, registers
 * one for the task at its own index, so the chain hands off task by task. release sets a flag that
 * makes the next task return without running or scheduling its successor, which ends the chain.
 */
package web.loader;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;
import android.os.SystemClock;

import androidx.annotation.UiThread;

import logging.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 在主线程空闲时依次执行队列中的任务, 每次空闲只执行一个.
 */
public class IdleTaskQueue {

    private final List<Runnable> tasks = new ArrayList<>(4);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int maxQueueSize;
    private boolean released;

    public IdleTaskQueue() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            maxQueueSize = 128;
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P || Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
            maxQueueSize = 32;
        } else {
            maxQueueSize = 16;
        }
    }

    /**
     * Must be called on the main thread, since Looper.myQueue() returns the caller's queue. Does
     * nothing if no task has been enqueued yet.
     */
    @UiThread
    public void scheduleFirst() {
        if (tasks.isEmpty()) return;
        // hook 第一个放入空闲队列
        final Runnable first = tasks.get(0);
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                first.run();
                // Returning false removes the handler, so each registration runs its task once.
                return false;
            }
        });
    }

    @UiThread
    public void release() {
        released = true;
    }

    @UiThread
    public void enqueue(String unique, Runnable task) {
        // index is this task's 1-based position, which equals the 0-based position of the next
        // one: the first task gets 1 and hands off to tasks.get(1).
        tasks.add(new DelayTask(unique, tasks.size() + 1, task));
    }

    private class DelayTask implements Runnable {
        private final String name;

        // 下一个任务在队列中的位置
        private final int index;
        private final Runnable task;

        public DelayTask(String name, int index, Runnable task) {
            this.name = name;
            this.index = index;
            this.task = task;
        }

        @Override
        public void run() {
            if (released) {
                Logger.debug("DelayTask", "released, ignore run: " + name);
                return;
            }
            long startTime = SystemClock.elapsedRealtime();
            Logger.debug("DelayTask", "start run: " + name);
            task.run();
            Logger.debug("DelayTask", "end run: " + name + ", used time: " + (SystemClock.elapsedRealtime() - startTime));
            // Hands off only when a later task exists; the last task enqueued so far ends the
            // chain.
            if (index < tasks.size()) {
                Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                    @Override
                    public boolean queueIdle() {
                        tasks.get(index).run();
                        return false;
                    }
                });
            }
        }
    }
}
