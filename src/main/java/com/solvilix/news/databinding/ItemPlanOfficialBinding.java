/*
 * Holds typed references to seventeen child views of the item_plan_official layout and to its
 * ConstraintLayout root. inflate builds the tree from that layout and passes the root to bind,
 * which also accepts a tree inflated elsewhere. bind looks up each id in a fixed order. It stops
 * at the first absent view and throws with its resource name, and otherwise passes every view to
 * the private constructor. That constructor is only reached after all lookups succeed, so every
 * public field of a built binding is non-null and stays tied to one tree.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.solvilix.news.R;
import com.solvilix.news.misc.cview.DividerView;
import com.solvilix.ui.cview.HorizontalProgressView;

public final class ItemPlanOfficialBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, like ivStep, so only View methods are reachable on it without a cast.
   */
  @NonNull
  public final View bgPlanInfo;

  @NonNull
  public final CardView cardView;

  /**
   * Comes from com.solvilix.ui.cview. The view at hp_plan_task_progress must be this class or a
   * subclass, or the typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final HorizontalProgressView hpPlanTaskProgress;

  @NonNull
  public final ShapeableImageView ivBookCover;

  @NonNull
  public final ShapeableImageView ivBookLanguageLabel;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivPlanDelete;

  @NonNull
  public final View ivStep;

  @NonNull
  public final ImageView ivTaskFinished;

  @NonNull
  public final ImageView ivTitleArrow;

  @NonNull
  public final DividerView line;

  /**
   * Only the container is bound. Views that callers add into it at runtime have no fields here and
   * must be found or kept by the caller.
   */
  @NonNull
  public final LinearLayout llTaskContainer;

  @NonNull
  public final TextView tvExpandBtn;

  @NonNull
  public final TextView tvLeftDays;

  @NonNull
  public final TextView tvPlanTaskProgress;

  @NonNull
  public final TextView tvPlanTitle;

  @NonNull
  public final TextView tvTaskFinished;

  /**
   * Private, so bind is the only way to get an instance, and it calls this only once every lookup
   * has returned a view.
   */
  private ItemPlanOfficialBinding(@NonNull ConstraintLayout rootView, @NonNull View bgPlanInfo,
      @NonNull CardView cardView, @NonNull HorizontalProgressView hpPlanTaskProgress,
      @NonNull ShapeableImageView ivBookCover, @NonNull ShapeableImageView ivBookLanguageLabel,
      @NonNull ImageView ivCover, @NonNull ImageView ivPlanDelete, @NonNull View ivStep,
      @NonNull ImageView ivTaskFinished, @NonNull ImageView ivTitleArrow, @NonNull DividerView line,
      @NonNull LinearLayout llTaskContainer, @NonNull TextView tvExpandBtn,
      @NonNull TextView tvLeftDays, @NonNull TextView tvPlanTaskProgress,
      @NonNull TextView tvPlanTitle, @NonNull TextView tvTaskFinished) {
    this.rootView = rootView;
    this.bgPlanInfo = bgPlanInfo;
    this.cardView = cardView;
    this.hpPlanTaskProgress = hpPlanTaskProgress;
    this.ivBookCover = ivBookCover;
    this.ivBookLanguageLabel = ivBookLanguageLabel;
    this.ivCover = ivCover;
    this.ivPlanDelete = ivPlanDelete;
    this.ivStep = ivStep;
    this.ivTaskFinished = ivTaskFinished;
    this.ivTitleArrow = ivTitleArrow;
    this.line = line;
    this.llTaskContainer = llTaskContainer;
    this.tvExpandBtn = tvExpandBtn;
    this.tvLeftDays = tvLeftDays;
    this.tvPlanTaskProgress = tvPlanTaskProgress;
    this.tvPlanTitle = tvPlanTitle;
    this.tvTaskFinished = tvTaskFinished;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlanOfficialBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has no container for the root's layout attributes, and the new
    // view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlanOfficialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root, not parent; attaching is
    // done by hand below. attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_plan_official, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlanOfficialBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Each assignment to a typed local casts the found view. A view of the wrong class at a known
    // id therefore throws ClassCastException here rather than the missing-view exception below.
    missingId: {
      id = R.id.bg_plan_info;
      View bgPlanInfo = ViewBindings.findChildViewById(rootView, id);
      if (bgPlanInfo == null) {
        break missingId;
      }

      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.hp_plan_task_progress;
      HorizontalProgressView hpPlanTaskProgress = ViewBindings.findChildViewById(rootView, id);
      if (hpPlanTaskProgress == null) {
        break missingId;
      }

      id = R.id.iv_book_cover;
      ShapeableImageView ivBookCover = ViewBindings.findChildViewById(rootView, id);
      if (ivBookCover == null) {
        break missingId;
      }

      id = R.id.iv_book_language_label;
      ShapeableImageView ivBookLanguageLabel = ViewBindings.findChildViewById(rootView, id);
      if (ivBookLanguageLabel == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_plan_delete;
      ImageView ivPlanDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivPlanDelete == null) {
        break missingId;
      }

      // iv_step and line are also looked up by ItemPlanLoadFailureBinding. The search is confined
      // to rootView's tree, so the shared ids do not clash between the two layouts.
      id = R.id.iv_step;
      View ivStep = ViewBindings.findChildViewById(rootView, id);
      if (ivStep == null) {
        break missingId;
      }

      id = R.id.iv_task_finished;
      ImageView ivTaskFinished = ViewBindings.findChildViewById(rootView, id);
      if (ivTaskFinished == null) {
        break missingId;
      }

      id = R.id.iv_title_arrow;
      ImageView ivTitleArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleArrow == null) {
        break missingId;
      }

      id = R.id.line;
      DividerView line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.ll_task_container;
      LinearLayout llTaskContainer = ViewBindings.findChildViewById(rootView, id);
      if (llTaskContainer == null) {
        break missingId;
      }

      id = R.id.tv_expand_btn;
      TextView tvExpandBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvExpandBtn == null) {
        break missingId;
      }

      id = R.id.tv_left_days;
      TextView tvLeftDays = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftDays == null) {
        break missingId;
      }

      id = R.id.tv_plan_task_progress;
      TextView tvPlanTaskProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanTaskProgress == null) {
        break missingId;
      }

      id = R.id.tv_plan_title;
      TextView tvPlanTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanTitle == null) {
        break missingId;
      }

      id = R.id.tv_task_finished;
      TextView tvTaskFinished = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskFinished == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order exactly. Many share a type, such
      // as the five TextViews, so a swap would still compile but bind the wrong views. The cast
      // throws if the root is not a ConstraintLayout.
      return new ItemPlanOfficialBinding((ConstraintLayout) rootView, bgPlanInfo, cardView,
          hpPlanTaskProgress, ivBookCover, ivBookLanguageLabel, ivCover, ivPlanDelete, ivStep,
          ivTaskFinished, ivTitleArrow, line, llTaskContainer, tvExpandBtn, tvLeftDays,
          tvPlanTaskProgress, tvPlanTitle, tvTaskFinished);
    }
    // getResourceName turns the int id into its package:type/entry name. An example is a message
    // that ends with the name of tv_left_days when that view is the first one absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
