package com.solvilix.lib.runtime.ui;

import android.content.Context;
import android.content.Intent;

/**
 * Something on screen that can start activities, show messages and tie work to its own lifecycle.
 */
public interface Renderable {

    Context getContext();

    void showToast(String text);

    void showProgressDialog(String message);

    void showProgressDialog();

    void dismissProgressDialog();

    void close();

    void startActivity(Intent intent);

    /**
     * The listener runs once when this reaches the given state.
     */
    void bindState(State state, Listener listener);

    enum State {
        DESTROY
    }

    interface Listener {
        void onState(State state);
    }

    /**
     * Unsubscribes the subscription when the bound state comes.
     */
    class SubscriptionBinding implements Listener {
        private final rx.Subscription subscription;

        public SubscriptionBinding(rx.Subscription subscription) {
            this.subscription = subscription;
        }

        @Override
        public void onState(State state) {
            if (subscription != null && !subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
        }
    }
}
