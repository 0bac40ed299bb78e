/*
 * Runnable that, when run, calls a static method of WordRecordPopup$mDismissTask$2 with null; the
 * popup passed to the constructor is not stored.
 */
package com.solvilix.biz.reading.ws.view;

public final class DismissTaskRunnable implements Runnable {
    public DismissTaskRunnable(WordRecordPopup popup) {
    }

    @Override
    public final void run() {
        WordRecordPopup$mDismissTask$2.a(null);
    }
}
