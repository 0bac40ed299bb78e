package com.solvilix.lib.texas.utils.concurrency;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A background thread that runs Texas jobs (layout, typesetting) one after another, in the order
 * they were submitted.
 */
public class Worker {
    private final ExecutorService executor;

    public Worker(String name) {
        executor = Executors.newSingleThreadExecutor(r -> {
            Thread thread = new Thread(r, name);
            thread.setDaemon(true);
            return thread;
        });
    }

    public void submit(Job job) {
        executor.execute(job);
    }

    /**
     * A unit of work. Every job gets its own id, which message channels key their pending
     * messages by.
     */
    public abstract static class Job implements Runnable {
        private static final AtomicInteger NEXT_ID = new AtomicInteger();
        private final int id = NEXT_ID.incrementAndGet();

        public int getId() {
            return id;
        }
    }
}
