package reading.player;

import mvp.BasePresenter;

/**
 * Presenter contract paired with the player view, adding only stop() to BasePresenter.
 */
public interface PlayerCallback extends BasePresenter {

  public void stop();

}
