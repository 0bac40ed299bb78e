package com.solvilix.biz.reading.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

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

  /** Whether the screen follows the app's night mode; such a screen sets it up in initNightMode. */
  protected boolean isNightModeEnable() {
    return false;
  }

  /** Runs before the base creation, so it may install the inflater factory first. */
  protected void initNightMode() {
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    if (isNightModeEnable()) {
      initNightMode();
    }
    super.onCreate(savedInstanceState);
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
