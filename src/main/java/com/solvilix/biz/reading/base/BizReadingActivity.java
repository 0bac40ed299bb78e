package com.solvilix.biz.reading.base;

import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.reading.utils.ReadingIntents;
import com.solvilix.tools.mvp.MvpManager;
import com.solvilix.tools.mvp.Route;

import reading.floating.NamedToken;

public class BizReadingActivity extends BizActivity implements NamedToken {

  /** Root of the screen's presenter tree; the routes the screen registers live here. */
  private final MvpManager bridgeNode = new MvpManager(null);

  protected MvpManager createBridgeNode() {
    return bridgeNode;
  }

  /** Registers a route that the screen's presenters find by its type. */
  protected void newRoute(Route<?, ?> route) {
    bridgeNode.register(route);
  }

  @Override
  public boolean isAlive() {
    // Alive means neither finishing nor destroyed, so a finishing activity already counts as dead.
    return !isFinishing() && !isDestroyed();
  }

  @Override
  public String getName() {
    return getClass().getName();
  }

  @Override
  protected void onDestroy() {
    ReadingIntents.clearParams(this);
    bridgeNode.release();
    super.onDestroy();
  }
}
