package login;

import android.app.Activity;
import android.content.Context;

import oneclick.ShanyanProvider;

/**
 * A carrier one-click sign-in provider: opens its page to sign in or to verify a number, and tells
 * its success and cancel codes apart. The ShanyanProvider page is the sign-in page with the
 * "use another number" link.
 */
public interface ScoreLevelCalculator extends ShanyanProvider {

    /** Code of a provider that was not set up or did not open its page in time. */
    int CODE_UNAVAILABLE = 1;

    interface ProviderCallback {
        void onSuccess(String token);

        void onFailure(int code, String reason);

        void onCancel();

        /** The user left the page for another way of signing in. */
        void onComplete();
    }

    interface PhoneCallback {
        void onSuccess(String token);

        void onFailure(int code, String reason);

        void onCancel();

        /** The user chose to change the number. */
        void onComplete();
    }

    void oneKeyLogin(Context showingContext, boolean checkPrivacyProtocol, ProviderCallback callback);

    void oneKeyLogin(Context showingContext, boolean checkAuthPageList, boolean checkPrivacyProtocol,
                     ProviderCallback callback);

    void bindPhone(Context showingContext, String fullNumber, PhoneCallback callback);

    void preLogin();

    void finishAuthPage();

    boolean isSuccessCode(int code);

    boolean isCancelCode(int code);

    @Override
    default void openLoginPage(Activity activity, String switchText, Callback callback) {
        oneKeyLogin(activity, false, new ProviderCallback() {
            @Override
            public void onSuccess(String token) {
                callback.onSuccess(token);
            }

            @Override
            public void onFailure(int code, String reason) {
                callback.onFailure(code, reason);
            }

            @Override
            public void onCancel() {
                callback.onFailure(3, "cancel");
            }

            @Override
            public void onComplete() {
                callback.onSwitchNumber();
            }
        });
    }

    @Override
    default boolean isServiceUnavailable(int errorCode) {
        return errorCode == CODE_UNAVAILABLE;
    }

    @Override
    default boolean isUserCancelled(int errorCode) {
        return isCancelCode(errorCode);
    }
}
