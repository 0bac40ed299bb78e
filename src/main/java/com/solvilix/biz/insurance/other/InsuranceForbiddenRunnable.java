package com.solvilix.biz.insurance.other;

/**
 * Builds the forbidden message once the text view is laid out.
 */
class InsuranceForbiddenRunnable implements Runnable {

    private final InsuranceForbiddenActivity activity;

    InsuranceForbiddenRunnable(InsuranceForbiddenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showForbiddenMessage();
    }
}
