/*
 * Gives typed access to the feedback segment layout, a LinearLayout root holding three ImageViews
 * under ids f1, f2 and f3. Both inflate overloads funnel into bind. bind fetches the three views
 * in that order and either builds the binding or throws a NullPointerException naming the first id
 * it could not find.
 */
package com.solvilix.biz.reading.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reading.res.ViewIds;
import app.reading.res.ReadingResourceIds2;

public final class BizReadingFeedbackSegmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView f1;

  @NonNull
  public final ImageView f2;

  @NonNull
  public final ImageView f3;

  /**
   * Private; bind calls it only after all three lookups have returned non-null views.
   */
  private BizReadingFeedbackSegmentBinding(@NonNull LinearLayout rootView, @NonNull ImageView f1,
      @NonNull ImageView f2, @NonNull ImageView f3) {
    this.rootView = rootView;
    this.f1 = f1;
    this.f2 = f2;
    this.f3 = f3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizReadingFeedbackSegmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent supplies layout params only, and attachment is done by addView, so the returned
   * binding always wraps the inflated root. attachToParent true requires a non-null parent.
   */
  @NonNull
  public static BizReadingFeedbackSegmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ReadingResourceIds2.biz_reading_feedback_segment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizReadingFeedbackSegmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // If f1 and f3 were both absent, the exception would name f1, since the block is left before
      // f3 is looked up.
      id = ViewIds.f1;
      ImageView f1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (f1 == null) {
        break missingId;
      }

      id = ViewIds.f2;
      ImageView f2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (f2 == null) {
        break missingId;
      }

      id = ViewIds.f3;
      ImageView f3 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (f3 == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new BizReadingFeedbackSegmentBinding((LinearLayout) rootView, f1, f2, f3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
