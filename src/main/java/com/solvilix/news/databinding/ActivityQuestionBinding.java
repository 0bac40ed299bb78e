/*
 * Binds the activity_question layout, a FrameLayout root, to ten typed child fields: a
 * RecyclerView, a nested FrameLayout, a LinearLayout, a HorizontalProgressView from the ui cview
 * package, a NestedScrollView, four TextViews and a plain View. Each inflate overload inflates the
 * layout and hands its root to bind. bind resolves the ids in declaration order and builds the
 * binding only after all ten are found; otherwise it throws with the first missing id's name.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.news.R;
import com.solvilix.ui.cview.HorizontalProgressView;

public final class ActivityQuestionBinding implements ViewBinding {

  /**
   * The outer FrameLayout passed to bind; llCover is a separate FrameLayout found among its
   * children.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as RecyclerView, so the view under ll_answers must be one, or the assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final RecyclerView llAnswers;

  @NonNull
  public final FrameLayout llCover;

  @NonNull
  public final LinearLayout llPurchaseMembership;

  @NonNull
  public final HorizontalProgressView progress;

  @NonNull
  public final NestedScrollView scrollLayout;

  @NonNull
  public final TextView tvOpenVip;

  @NonNull
  public final TextView tvProgressIndex;

  @NonNull
  public final TextView tvSentence;

  @NonNull
  public final TextView tvSkip;

  /**
   * Plain View, accepted whatever its widget class.
   */
  @NonNull
  public final View viewMask;

  /**
   * Parameters follow the same order as bind's lookups, so adding a view means changing the
   * fields, this constructor and bind together.
   */
  private ActivityQuestionBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView llAnswers,
      @NonNull FrameLayout llCover, @NonNull LinearLayout llPurchaseMembership,
      @NonNull HorizontalProgressView progress, @NonNull NestedScrollView scrollLayout,
      @NonNull TextView tvOpenVip, @NonNull TextView tvProgressIndex, @NonNull TextView tvSentence,
      @NonNull TextView tvSkip, @NonNull View viewMask) {
    this.rootView = rootView;
    this.llAnswers = llAnswers;
    this.llCover = llCover;
    this.llPurchaseMembership = llPurchaseMembership;
    this.progress = progress;
    this.scrollLayout = scrollLayout;
    this.tvOpenVip = tvOpenVip;
    this.tvProgressIndex = tvProgressIndex;
    this.tvSentence = tvSentence;
    this.tvSkip = tvSkip;
    this.viewMask = viewMask;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the layout's own root as the result; parent, when given, only supplies layout
    // params for it.
    View root = inflater.inflate(R.layout.activity_question, parent, false);
    // A true flag with a null parent fails here, since addView is called on parent directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQuestionBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out with its id for the error message.
    int id;
    // Success returns from inside this labeled block, so control reaches the throw below only
    // after a break, with id naming the failed lookup.
    missingId: {
      // With ll_answers and ll_cover present but ll_purchase_membership absent, the break leaves
      // id at R.id.ll_purchase_membership, and the message ends with that name.
      id = R.id.ll_answers;
      RecyclerView llAnswers = ViewBindings.findChildViewById(rootView, id);
      if (llAnswers == null) {
        break missingId;
      }

      id = R.id.ll_cover;
      FrameLayout llCover = ViewBindings.findChildViewById(rootView, id);
      if (llCover == null) {
        break missingId;
      }

      id = R.id.ll_purchase_membership;
      LinearLayout llPurchaseMembership = ViewBindings.findChildViewById(rootView, id);
      if (llPurchaseMembership == null) {
        break missingId;
      }

      id = R.id.progress;
      HorizontalProgressView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.scroll_layout;
      NestedScrollView scrollLayout = ViewBindings.findChildViewById(rootView, id);
      if (scrollLayout == null) {
        break missingId;
      }

      id = R.id.tv_open_vip;
      TextView tvOpenVip = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenVip == null) {
        break missingId;
      }

      id = R.id.tv_progress_index;
      TextView tvProgressIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressIndex == null) {
        break missingId;
      }

      id = R.id.tv_sentence;
      TextView tvSentence = ViewBindings.findChildViewById(rootView, id);
      if (tvSentence == null) {
        break missingId;
      }

      id = R.id.tv_skip;
      TextView tvSkip = ViewBindings.findChildViewById(rootView, id);
      if (tvSkip == null) {
        break missingId;
      }

      id = R.id.view_mask;
      View viewMask = ViewBindings.findChildViewById(rootView, id);
      if (viewMask == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only once all ten children are found, so a missing child
      // is reported before a wrong root type.
      return new ActivityQuestionBinding((FrameLayout) rootView, llAnswers, llCover,
          llPurchaseMembership, progress, scrollLayout, tvOpenVip, tvProgressIndex, tvSentence,
          tvSkip, viewMask);
    }
    // getResourceName gives the id's package:type/name form, which the message shows in place of
    // the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
