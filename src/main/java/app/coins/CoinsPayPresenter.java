/*
 * Combines the CoinsView callbacks with hooks for the view's creation and destruction.
 */
package app.coins;

public interface CoinsPayPresenter extends CoinsView.Callback {
    void onViewCreated();

    void onViewDestroyed();
}
