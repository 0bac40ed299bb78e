/*
 * Maps the activity_review_word layout to typed fields, one per view with an id, under a
 * ConstraintLayout root. Callers obtain an instance through inflate, which inflates detached and
 * then calls bind, or by calling bind on an existing root. bind checks eleven ids in sequence and
 * either returns a fully populated binding or throws NullPointerException naming the first absent
 * id. Fields are final and set once in the private constructor, so the instance never changes
 * after bind returns.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.news.R;

public final class ActivityReviewWordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Barrier is a ConstraintLayout helper view with its own id, so it is found and stored like
   * the visible views.
   */
  @NonNull
  public final Barrier barrierReview;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Found by id independently of recycler_view; nothing here checks how the two views are nested
   * in the layout.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final Toolbar toolbarWhite;

  /**
   * All text views are typed as AppCompatTextView, so each matching element must be that class or
   * a subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatTextView tvDelete;

  @NonNull
  public final AppCompatTextView tvFinishReview;

  @NonNull
  public final AppCompatTextView tvKnown;

  @NonNull
  public final AppCompatTextView tvSentenceReview;

  @NonNull
  public final AppCompatTextView tvSentenceReviewAgain;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvUnknown;

  /**
   * Receives the eleven views in field order from bind, which has already rejected any null
   * lookup, so no checks are repeated here.
   */
  private ActivityReviewWordBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrierReview, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull Toolbar toolbarWhite,
      @NonNull AppCompatTextView tvDelete, @NonNull AppCompatTextView tvFinishReview,
      @NonNull AppCompatTextView tvKnown, @NonNull AppCompatTextView tvSentenceReview,
      @NonNull AppCompatTextView tvSentenceReviewAgain, @NonNull AppCompatTextView tvTitle,
      @NonNull AppCompatTextView tvUnknown) {
    this.rootView = rootView;
    this.barrierReview = barrierReview;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
    this.toolbarWhite = toolbarWhite;
    this.tvDelete = tvDelete;
    this.tvFinishReview = tvFinishReview;
    this.tvKnown = tvKnown;
    this.tvSentenceReview = tvSentenceReview;
    this.tvSentenceReviewAgain = tvSentenceReviewAgain;
    this.tvTitle = tvTitle;
    this.tvUnknown = tvUnknown;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReviewWordBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the inflated root stays detached until the caller adds
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReviewWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and calling addView afterwards keeps the returned root
    // equal to the layout's own root. When attachToParent is true, a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_review_word, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReviewWordBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported.
    int id;
    // Eleven lookups run in field order. If only tv_unknown, the last, is missing, ten succeed and
    // the exception names tv_unknown.
    missingId: {
      id = R.id.barrier_review;
      Barrier barrierReview = ViewBindings.findChildViewById(rootView, id);
      if (barrierReview == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.toolbar_white;
      Toolbar toolbarWhite = ViewBindings.findChildViewById(rootView, id);
      if (toolbarWhite == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      AppCompatTextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_finish_review;
      AppCompatTextView tvFinishReview = ViewBindings.findChildViewById(rootView, id);
      if (tvFinishReview == null) {
        break missingId;
      }

      id = R.id.tv_known;
      AppCompatTextView tvKnown = ViewBindings.findChildViewById(rootView, id);
      if (tvKnown == null) {
        break missingId;
      }

      id = R.id.tv_sentence_review;
      AppCompatTextView tvSentenceReview = ViewBindings.findChildViewById(rootView, id);
      if (tvSentenceReview == null) {
        break missingId;
      }

      id = R.id.tv_sentence_review_again;
      AppCompatTextView tvSentenceReviewAgain = ViewBindings.findChildViewById(rootView, id);
      if (tvSentenceReviewAgain == null) {
        break missingId;
      }

      // tv_title also appears in the recommend plan layout. The lookup searches only beneath this
      // root, so the shared id name finds this layout's own view.
      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_unknown;
      AppCompatTextView tvUnknown = ViewBindings.findChildViewById(rootView, id);
      if (tvUnknown == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type fails here
      // with ClassCastException.
      return new ActivityReviewWordBinding((ConstraintLayout) rootView, barrierReview, recyclerView,
          swipeRefresh, toolbarWhite, tvDelete, tvFinishReview, tvKnown, tvSentenceReview,
          tvSentenceReviewAgain, tvTitle, tvUnknown);
    }
    // Builds the message from the id of the lookup that failed, which is still held in id after
    // the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
