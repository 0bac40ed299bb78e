/*
 * Binds the review record writing layout, a LinearLayout root with one required EditText. inflate
 * creates the tree and hands it to bind, which looks the field up by id, builds the holder, and
 * throws if the input is absent.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.news.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityWriteReviewRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText writeReviewRecordInput;

  /**
   * Private; bind reaches it only once the input has been found, so writeReviewRecordInput is
   * never null.
   */
  private ActivityWriteReviewRecordBinding(@NonNull LinearLayout rootView,
      @NonNull EditText writeReviewRecordInput) {
    this.rootView = rootView;
    this.writeReviewRecordInput = writeReviewRecordInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWriteReviewRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWriteReviewRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here makes inflate return the layout's LinearLayout root rather than the parent, which
    // bind needs. The parent still provides layout params, and addView afterwards fails if parent
    // is null.
    View root = inflater.inflate(R.layout.activity_write_review_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWriteReviewRecordBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.write_review_record_input;
      // The sole lookup, so a missing view always yields an error naming
      // write_review_record_input.
      EditText writeReviewRecordInput = ViewBindings.findChildViewById(rootView, id);
      if (writeReviewRecordInput == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other view type passed to bind throws
      // ClassCastException at this cast.
      return new ActivityWriteReviewRecordBinding((LinearLayout) rootView, writeReviewRecordInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
