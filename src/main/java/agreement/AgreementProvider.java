package agreement;

import android.content.Context;

/**
 * Where the app's user agreement and privacy policy pages are, for sign-in pages that link them.
 */
public interface AgreementProvider {

    String getUserAgreementUrl(Context context);

    String getPrivacyPolicyUrl(Context context);
}
