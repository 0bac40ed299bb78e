/*
 * Builds the ordinary and read-mode page views for the activity and wires the read-mode entry,
 * whose taps go to the presenter's enterReadMode. The presenter drives the rest through the
 * getters and setReadModeEntryVisible.
 */
package com.solvilix.news.pioneer.readmode.view.impl;

import android.app.Activity;
import android.view.View;

import com.solvilix.biz.common.mvp3.SBMvpView;
import com.solvilix.news.R;
import com.solvilix.news.pioneer.readmode.presenter.impl.ReadWrapperPresenter;

/**
 * The read-mode screen: the ordinary page, the read-mode page over it, and the toolbar's read-mode
 * entry, shown while the page is readable.
 */
public class ReadWrapperViewImpl extends SBMvpView<ReadWrapperPresenter> {

  private final NormalViewImpl normalView;
  private final ReadModeViewImpl readModeView;
  private final View readModeEntry;

  public ReadWrapperViewImpl(Activity activity) {
    super(activity);
    normalView = new NormalViewImpl(activity);
    readModeView = new ReadModeViewImpl(activity);
    readModeEntry = activity.findViewById(R.id.id_tv_read_mode);
    readModeEntry.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // A tap before a presenter is attached is ignored.
        if (getPresenter() != null) {
          getPresenter().enterReadMode();
        }
      }
    });
  }

  public NormalViewImpl getNormalView() {
    return normalView;
  }

  public ReadModeViewImpl getReadModeView() {
    return readModeView;
  }

  public void setReadModeEntryVisible(boolean visible) {
    // GONE rather than INVISIBLE, so a hidden entry takes no room in the toolbar.
    readModeEntry.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  @Override
  public void showToast(String message) {
    super.showToast(message);
  }
}
