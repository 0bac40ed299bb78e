/*
 * Wraps the view tree of R.layout.activity_news_review, rooted in a LinearLayout, and exposes the
 * included check-in bar binding, a LoadingRecyclerView and a write-review LinearLayout as final
 * fields. The inflate overloads build the tree and pass it to bind. bind is the only place that
 * looks up children and constructs the instance, so every instance has all three references set.
 * When a required ID is not found, bind throws a NullPointerException that names it.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.news.R;
import com.solvilix.ui.cview.rv.LoadingRecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityGalvoVioBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutGalvoVioAutoCheckinBarBinding autoCheckinBar;

  @NonNull
  public final LoadingRecyclerView reviewList;

  @NonNull
  public final LinearLayout writeReview;

  private ActivityGalvoVioBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutGalvoVioAutoCheckinBarBinding autoCheckinBar,
      @NonNull LoadingRecyclerView reviewList, @NonNull LinearLayout writeReview) {
    this.rootView = rootView;
    this.autoCheckinBar = autoCheckinBar;
    this.reviewList = reviewList;
    this.writeReview = writeReview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGalvoVioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGalvoVioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so parent only supplies layout parameters; when attachToParent
    // is true the view is added below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_news_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGalvoVioBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its ID.
    int id;
    missingId: {
      id = R.id.auto_checkin_bar;
      View autoCheckinBar = ViewBindings.findChildViewById(rootView, id);
      if (autoCheckinBar == null) {
        break missingId;
      }
      // The nested binding is built before review_list is checked, so an exception from it comes
      // before any missing-ID error for the later views.
      LayoutGalvoVioAutoCheckinBarBinding binding_autoCheckinBar = LayoutGalvoVioAutoCheckinBarBinding.bind(autoCheckinBar);

      id = R.id.review_list;
      LoadingRecyclerView reviewList = ViewBindings.findChildViewById(rootView, id);
      if (reviewList == null) {
        break missingId;
      }

      id = R.id.write_review;
      LinearLayout writeReview = ViewBindings.findChildViewById(rootView, id);
      if (writeReview == null) {
        break missingId;
      }

      return new ActivityGalvoVioBinding((LinearLayout) rootView, binding_autoCheckinBar,
          reviewList, writeReview);
    }
    // id still holds the last ID tried, so if review_list and write_review are both absent the
    // message names review_list, in getResourceName's package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
