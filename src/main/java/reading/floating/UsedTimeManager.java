/*
 * Shares one TimeKeeper per key among several callers and counts time while any of them has
 * started. forKey and fromSession return a Session2 pairing the key's TimerGroup with a new token
 * numbered from one process-wide counter. The group starts its TimeKeeper when its first token
 * starts and stops it, saving the total, when the last started token pauses; finish also clears
 * the stored total.
 */
package reading.floating;

import androidx.annotation.NonNull;

import com.solvilix.base.android.AppHolder;

import logging.Logger;

import java.util.HashMap;
import java.util.Map;

import androidx.collection.SparseArrayCompat;

public class UsedTimeManager {
    /**
     * Groups are made on first request and kept for the life of the single instance.
     */
    private final Map<String, TimerGroup> groups = new HashMap<>();
    private int tokenCount = 0;
    private final static UsedTimeManager instance = new UsedTimeManager();
    public static class Session2 {
        @NonNull
        private final TimerGroup group;
        @NonNull
        private final Token2 token;

        public void finish(String msg) {
            group.finish(msg, token);
        }

        /**
         * Returns the saved total only; the interval running now counts once the last token
         * pauses.
         */
        public long getUsedTime() {
            return group.timer.loadUsedTime();
        }

        public void start(String reason) {
            group.start(reason, token);
        }

        public void pause(String reason) {
            group.pause(reason, token);
        }

        private Session2(@NonNull TimerGroup group, @NonNull Token2 token) {
            this.group = group;
            this.token = token;
        }
    }

    private static class Token2 {
        private final int sequence;
        private final NamedToken owner;

        private Token2(int sequence, NamedToken owner) {
            this.sequence = sequence;
            this.owner = owner;
        }
    }

    private static class TimerGroup {
        private final TimeKeeper timer;
        /**
         * Started, not yet paused tokens by sequence; an empty array means this group's TimeKeeper
         * is stopped.
         */
        private final SparseArrayCompat<NamedToken> tokens = new SparseArrayCompat<>();


        private TimerGroup(TimeKeeper timer) {
            this.timer = timer;
        }

        public void finish(String msg, Token2 usedTimeToken) {
            // Pause first so the total is saved if this token was the last one, then clear wipes
            // it; other active tokens keep the timer running.
            pause(msg, usedTimeToken);
            timer.clear();
        }

        public synchronized void start(String reason, Token2 token) {
            Logger.info("UsedTimeSyncSystem", "call start: " + reason + ", token: " + token.sequence + ", name: " + token.owner.getName());
            // A dead owner is only logged; the start still goes ahead.
            if (!token.owner.isAlive()) {
                Logger.warn("UsedTimeSyncSystem", "start warning: [" + reason + "], token: " + token.sequence + " is dead");
            }
            if (tokens.containsKey(token.sequence)) {
                Logger.warn("UsedTimeSyncSystem",  "start ignore this: [" + reason + "], token: " + token.sequence + " has started");
                return;
            }
            tokens.put(token.sequence, token.owner);
            // Only the first active token starts the timer: tokens 3 then 5 call timer.start()
            // once.
            if (tokens.size() > 1) {
                Logger.info("UsedTimeSyncSystem", "start ignore this: [" + reason + "], someone has called start");
                return;
            }
            Logger.info("UsedTimeSyncSystem", "start: " + reason);
            timer.start();
        }

        public synchronized void pause(String reason, Token2 usedTimeToken) {
            // A token that never started, or has already paused, cannot stop the timer for others.
            if (!tokens.containsKey(usedTimeToken.sequence)) {
                Logger.warn("UsedTimeSyncSystem", "stop ignore this: [" + reason + "], token: " + usedTimeToken.sequence + " no permission");
                return;
            }
            tokens.remove(usedTimeToken.sequence);
            // With tokens 3 and 5 active, pausing 3 leaves time running; pausing 5 then stops the
            // timer and saves the total.
            if (tokens.isEmpty()) {
                timer.stop();
                Logger.info("UsedTimeSyncSystem", "remove delay task, because I am the last one, reason: [" + reason + "]");
            } else {
                Logger.info("UsedTimeSyncSystem", "stop: [" + reason + "] do nothing");
            }
        }
    }

    /**
     * Uses the same group as the given session, found by its key, with a fresh token.
     */
    public static Session2 fromSession(Session2 session, NamedToken name) {
        TimerGroup group = instance.groupFor(session.group.timer.getKey());
        int sequence = ++instance.tokenCount;
        return new Session2(group, new Token2(sequence, name));
    }

    public static Session2 forKey(String key, NamedToken name) {
        TimerGroup group = instance.groupFor(key);
        int sequence = ++instance.tokenCount;
        return new Session2(group, new Token2(sequence, name));
    }

    private TimerGroup groupFor(String key) {
        TimerGroup group = groups.get(key);
        if (group == null) {
            group = new TimerGroup(new TimeKeeper(AppHolder.getApp(), key));
            groups.put(key, group);
        }
        return group;
    }
}
