/*
 * Connects the activity's input field and send view to the layout, and sends clicks on the send
 * view to onViewClicked through a debouncing listener. unbind undoes this and may run only once.
 */
package com.solvilix.news.review.reader.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvilix.news.R;

public class WriteReaderReviewActivity_ViewBinding implements Unbinder {
  private WriteReaderReviewActivity target;

  private View tvSendView;

  @UiThread
  public WriteReaderReviewActivity_ViewBinding(final WriteReaderReviewActivity target,
      View source) {
    this.target = target;

    View view;
    target.mEtReviewInput = Utils.findRequiredViewAsType(source, R.id.write_review_record_input, "field 'mEtReviewInput'", EditText.class);
    // The same view is kept in tvSendView so that unbind can detach its listener after the
    // target's fields are nulled.
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'mSendView' and method 'onViewClicked'");
    target.mSendView = view;
    tvSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WriteReaderReviewActivity target = this.target;
    // target is nulled below, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtReviewInput = null;
    target.mSendView = null;

    // Removing the listener drops the view's reference to the activity held by the click callback.
    tvSendView.setOnClickListener(null);
    tvSendView = null;
  }
}
