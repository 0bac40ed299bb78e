package com.solvilix.biz.privacy;

/**
 * Told when the user accepts or rejects the privacy policy.
 */
public interface PrivacyListener {

    void onRejected();

    void onAccepted();
}
