/*
 * Gives typed, non-null access to the views of the activity_reader_review layout. Both inflate
 * overloads inflate the layout detached and then call bind, which can also be handed a root that
 * was inflated elsewhere. bind looks up seven ids beneath the root in a fixed order and builds the
 * object only after all of them are found. As a result, each public field is assigned once and
 * holds a found view.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.news.R;
import com.solvilix.ui.cview.rv.LoadingRecyclerView;

public final class ActivityReaderReviewBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; bind supplies it by casting the view it was given to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout idLayoutNextChapter;

  @NonNull
  public final TextView idTvNextChapter;

  @NonNull
  public final LinearLayout llPurchaseForMembership;

  @NonNull
  public final FrameLayout llPurchaseMembership;

  /**
   * Typed as the custom LoadingRecyclerView, so review_list must be that class in the layout, or
   * the typed assignment inside bind throws ClassCastException.
   */
  @NonNull
  public final LoadingRecyclerView reviewList;

  @NonNull
  public final TextView tvPurchase;

  @NonNull
  public final TextView writeReview;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private ActivityReaderReviewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout idLayoutNextChapter, @NonNull TextView idTvNextChapter,
      @NonNull LinearLayout llPurchaseForMembership, @NonNull FrameLayout llPurchaseMembership,
      @NonNull LoadingRecyclerView reviewList, @NonNull TextView tvPurchase,
      @NonNull TextView writeReview) {
    this.rootView = rootView;
    this.idLayoutNextChapter = idLayoutNextChapter;
    this.idTvNextChapter = idTvNextChapter;
    this.llPurchaseForMembership = llPurchaseForMembership;
    this.llPurchaseMembership = llPurchaseMembership;
    this.reviewList = reviewList;
    this.tvPurchase = tvPurchase;
    this.writeReview = writeReview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReaderReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReaderReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so attaching is done by the addView below. A non-null
    // parent still supplies the root's layout parameters. When attachToParent is true, parent must
    // not be null.
    View root = inflater.inflate(R.layout.activity_reader_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReaderReviewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported.
    int id;
    // Ids are checked in field order, so only the first missing one is reported. For example, with
    // both tv_purchase and write_review absent, the message names tv_purchase and the write_review
    // lookup never runs.
    missingId: {
      id = R.id.id_layout_next_chapter;
      LinearLayout idLayoutNextChapter = ViewBindings.findChildViewById(rootView, id);
      if (idLayoutNextChapter == null) {
        break missingId;
      }

      id = R.id.id_tv_next_chapter;
      TextView idTvNextChapter = ViewBindings.findChildViewById(rootView, id);
      if (idTvNextChapter == null) {
        break missingId;
      }

      id = R.id.ll_purchase_for_membership;
      LinearLayout llPurchaseForMembership = ViewBindings.findChildViewById(rootView, id);
      if (llPurchaseForMembership == null) {
        break missingId;
      }

      id = R.id.ll_purchase_membership;
      FrameLayout llPurchaseMembership = ViewBindings.findChildViewById(rootView, id);
      if (llPurchaseMembership == null) {
        break missingId;
      }

      id = R.id.review_list;
      LoadingRecyclerView reviewList = ViewBindings.findChildViewById(rootView, id);
      if (reviewList == null) {
        break missingId;
      }

      id = R.id.tv_purchase;
      TextView tvPurchase = ViewBindings.findChildViewById(rootView, id);
      if (tvPurchase == null) {
        break missingId;
      }

      id = R.id.write_review;
      TextView writeReview = ViewBindings.findChildViewById(rootView, id);
      if (writeReview == null) {
        break missingId;
      }

      // Requires the layout's root element to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityReaderReviewBinding((LinearLayout) rootView, idLayoutNextChapter,
          idTvNextChapter, llPurchaseForMembership, llPurchaseMembership, reviewList, tvPurchase,
          writeReview);
    }
    // Reached only through a break, so id still holds the value set just before the lookup that
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
