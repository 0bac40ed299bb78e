/*
 * Runs RxJava 1 actions by posting them to an Android Handler, so they execute on that handler's
 * thread. Each worker tracks its pending actions in a CompositeSubscription; unsubscribing the
 * worker unsubscribes them all, and each action's own unsubscription removes its callback from the
 * handler.
 */
package app.schedule;

import android.os.Handler;

import java.util.concurrent.TimeUnit;

import rx.functions.Action0;
import rx.Scheduler;
import rx.Subscription;
import rx.internal.schedulers.ScheduledAction;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

public final class HandlerScheduler extends Scheduler {

    private final Handler handler;

    HandlerScheduler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public Worker createWorker() {
        return new HandlerWorker(handler);
    }

    static class HandlerWorker extends Worker {

        private final Handler handler;

        private final CompositeSubscription subscriptions = new CompositeSubscription();

        HandlerWorker(Handler handler) {
            this.handler = handler;
        }

        @Override
        public Subscription schedule(Action0 action) {
            // A zero delay still posts to the handler queue rather than running the action inline.
            return schedule(action, 0, TimeUnit.MILLISECONDS);
        }

        @Override
        public Subscription schedule(final Action0 action, long delayTime, TimeUnit unit) {
            if (subscriptions.isUnsubscribed()) {
                // An unsubscribed worker posts nothing and hands back an already-unsubscribed
                // subscription.
                return Subscriptions.unsubscribed();
            }

            Action0 decorated = rx.android.plugins.RxAndroidPlugins.getInstance().getSchedulersHook().onSchedule(action);

            final ScheduledAction scheduledAction = new ScheduledAction(decorated);
            // addParent lets the action drop itself from the composite once it runs or is
            // unsubscribed, so finished actions do not pile up.
            scheduledAction.addParent(subscriptions);
            subscriptions.add(scheduledAction);

            // The delay is converted to milliseconds, for example 2 seconds becomes a 2000 ms
            // post.
            handler.postDelayed(scheduledAction, unit.toMillis(delayTime));
            // Drop the pending callback from the handler once the action is unsubscribed.
            scheduledAction.add(Subscriptions.create(new Action0() {
                @Override
                public void call() {
                    handler.removeCallbacks(scheduledAction);
                }
            }));

            return scheduledAction;
        }

        @Override
        public boolean isUnsubscribed() {
            return subscriptions.isUnsubscribed();
        }

        @Override
        public void unsubscribe() {
            subscriptions.unsubscribe();
        }
    }
}
