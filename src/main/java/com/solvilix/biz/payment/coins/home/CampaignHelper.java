package com.solvilix.biz.payment.coins.home;

import java.util.HashSet;
import java.util.Set;

/**
 * Tells the listener once about each campaign item that comes into view, for as long as the
 * screen lives.
 */
class CampaignHelper {

    interface Listener {
        void onExposed(String adId);
    }

    private final Set<String> exposed = new HashSet<>();
    private Listener listener;

    void setListener(Listener listener) {
        this.listener = listener;
    }

    void onItemShown(String adId) {
        if (listener != null && exposed.add(adId)) {
            listener.onExposed(adId);
        }
    }

    void release() {
        listener = null;
        exposed.clear();
    }
}
