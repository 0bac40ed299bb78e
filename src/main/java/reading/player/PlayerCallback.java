package reading.player;

/**
 * Presenter contract paired with the player view: attach the view, init, start; stop and detach
 * the view when the screen goes.
 */
public interface PlayerCallback<V> {

  void attachView(V view);

  void detachView();

  void init();

  void start();

  public void stop();

}
