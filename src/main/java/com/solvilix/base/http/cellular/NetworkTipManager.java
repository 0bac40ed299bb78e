package com.solvilix.base.http.cellular;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the players that listen to the cellular-network tip (the notice that playback may use the
 * mobile network). init must run before getInstance; hideNetworkTip closes a tip that is showing
 * and tells the listeners it was dismissed.
 */
public class NetworkTipManager {

    private static volatile NetworkTipManager sInstance;

    private final Context context;
    private final List<OnNetworkTipListener> listeners = new CopyOnWriteArrayList<>();
    private volatile boolean tipShowing;

    private NetworkTipManager(Context context) {
        this.context = context;
    }

    public static synchronized void init(Context context) {
        if (sInstance == null) {
            sInstance = new NetworkTipManager(context.getApplicationContext());
        }
    }

    public static NetworkTipManager getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException("NetworkTipManager.init was not called");
        }
        return sInstance;
    }

    public void addListener(OnNetworkTipListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(OnNetworkTipListener listener) {
        listeners.remove(listener);
    }

    public void hideNetworkTip() {
        if (!tipShowing) {
            return;
        }
        tipShowing = false;
        for (OnNetworkTipListener listener : listeners) {
            listener.onTipDismissed();
        }
    }

    public interface OnNetworkTipListener {
        void onCellularAssistEnabled();

        void onTipDismissed();

        void onNoMoreRemindSelected();
    }
}
