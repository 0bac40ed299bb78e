package app.login.ui;

/**
 * Hooks typed to the configurator subclass, so each callback receives the concrete configurator.
 */
public interface AuthUiCallback<R extends AuthUiConfigurator> extends auth.AuthRequest.Listener<R> {

    void onConfigure(R ui);

    void onTitleSet(R ui, String title);

    void onPrivacyLabelSet(R ui, int which, String text);
}
