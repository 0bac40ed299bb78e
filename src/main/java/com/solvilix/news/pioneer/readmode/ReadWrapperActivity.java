/*
 * Hosts the read-mode screen. It builds a presenter, gives it a view, a model and the lifecycle
 * provider, and starts it. It then passes any URL in the "intent_key_url" extra to the presenter
 * for loading, both when the activity is created and on each later intent. Pause, destroy and back
 * presses are forwarded to the presenter, so those callbacks expect onCreate to have set it.
 */
package com.solvilix.news.pioneer.readmode;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solvilix.news.common.BaseActivity;
import com.solvilix.news.pioneer.readmode.presenter.impl.ReadWrapperPresenter;
import com.solvilix.news.pioneer.readmode.model.ReadModelImpl;
import com.solvilix.news.pioneer.readmode.view.impl.ReadWrapperViewImpl;

import org.apache.commons.lang.StringUtils;

public class ReadWrapperActivity extends BaseActivity {

  private ReadWrapperPresenter presenter;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(com.solvilix.news.R.layout.activity_read_mode);

    Intent intent = getIntent();
    String url = intent.getStringExtra("intent_key_url");

    presenter = new ReadWrapperPresenter();
    presenter.attachView(new ReadWrapperViewImpl(this));
    presenter.attachModel(new ReadModelImpl(this));
    // The view, model and lifecycle are attached before start(), and loadUrl runs only after
    // start(); keep this order when changing the setup.
    presenter.bindLifecycle(getLifecycleProvider());
    presenter.start();

    // A missing or blank URL skips loading, so the screen opens with no page requested.
    if (StringUtils.isNotBlank(url)) {
      presenter.loadUrl(url);
    }
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    if (intent != null) {
      String url = intent.getStringExtra("intent_key_url");
      // A new intent with a blank URL leaves the current page as it is.
      if (presenter != null && StringUtils.isNotBlank(url)) {
        presenter.loadUrl(url);
      }
    }
  }

  /**
   * Stores the URL under the same extra key that onCreate and onNewIntent read.
   */
  public static Intent newIntent(Context context, String url) {
    Intent intent = new Intent(context, ReadWrapperActivity.class);
    intent.putExtra("intent_key_url", url);
    return intent;
  }

  @Override
  protected void onPause() {
    super.onPause();
    presenter.pause();
  }

  @Override
  public void onBackPressed() {
    // The activity's default back handling runs only when the presenter reports it did not consume
    // the press.
    if (!presenter.handleBackPressed()) {
      super.onBackPressed();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    presenter.destroy();
  }
}
