package app.login.ui;

/**
 * Hooks typed to the configurator subclass, so each callback receives the concrete configurator.
 * The hooks below are optional; outcomes come through onSuccess and onFailure.
 */
public interface AuthUiCallback<R extends AuthUiConfigurator> extends auth.AuthRequest.Listener<R> {

    default void onConfigure(R ui) {
    }

    default void onTitleSet(R ui, String title) {
    }

    default void onPrivacyLabelSet(R ui, int which, String text) {
    }

    default void onCancel(R ui) {
    }
}
