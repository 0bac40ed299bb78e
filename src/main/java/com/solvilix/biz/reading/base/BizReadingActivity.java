package com.solvilix.biz.reading.base;

import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.reading.utils.ReadingIntents;

import reading.floating.NamedToken;

public class BizReadingActivity extends BizActivity implements NamedToken {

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
    super.onDestroy();
  }
}
