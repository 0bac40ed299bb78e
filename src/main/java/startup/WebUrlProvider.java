/*
 * Serves the two legal page urls both as static getters for callers without an instance and as the
 * AgreementProvider implementation.
 */
package startup;

import android.content.Context;

import agreement.AgreementProvider;

/**
 * The app's own legal pages: the privacy policy and the user agreement.
 */
public class WebUrlProvider implements AgreementProvider {

    private static final String PRIVACY_POLICY_URL =
            "https://web.vendor.example/account/privacy/content?app=news&platform=android";
    private static final String USER_AGREEMENT_URL =
            "https://web.vendor.example/account/agreement?app=news&platform=android";

    /** The privacy policy page. */
    public static String get() {
        return PRIVACY_POLICY_URL;
    }

    public static String getUserAgreementUrl() {
        return USER_AGREEMENT_URL;
    }

    /**
     * Ignores context; returns the same constant as the static getter.
     */
    @Override
    public String getUserAgreementUrl(Context context) {
        return USER_AGREEMENT_URL;
    }

    @Override
    public String getPrivacyPolicyUrl(Context context) {
        // Ignores context; returns the same url as the static get().
        return PRIVACY_POLICY_URL;
    }
}
