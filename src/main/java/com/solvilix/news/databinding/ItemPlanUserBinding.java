/*
 * Gives typed access to the sixteen child views of the item_plan_user layout, from the book cover
 * and name to the progress bar, task container and delete icon. inflate builds the tree from that
 * layout and passes its root to bind. bind fetches each child by id, one at a time and in a fixed
 * order. Only when all sixteen are found does it create a binding around the ConstraintLayout
 * root; the first missing child ends binding with a NullPointerException carrying that child's
 * resource name. The binding's fields are final, so it keeps pointing at the views found at bind
 * time.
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

public final class ItemPlanUserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  /**
   * Typed as the custom HorizontalProgressView, so the view under hp_plan_task_progress must be
   * that class or a subclass for bind to succeed.
   */
  @NonNull
  public final HorizontalProgressView hpPlanTaskProgress;

  @NonNull
  public final ShapeableImageView ivBookCover;

  @NonNull
  public final ShapeableImageView ivBookLanguageLabel;

  @NonNull
  public final ImageView ivMoreArrow;

  @NonNull
  public final ImageView ivPlanDelete;

  /**
   * Declared as a plain View rather than an ImageView, so any view class under iv_step is
   * accepted.
   */
  @NonNull
  public final View ivStep;

  @NonNull
  public final ImageView ivTaskFinished;

  @NonNull
  public final ImageView ivTrialLabel;

  @NonNull
  public final DividerView line;

  /**
   * Held as a LinearLayout; the view under ll_task_container must be one or a subclass, or bind
   * throws a ClassCastException.
   */
  @NonNull
  public final LinearLayout llTaskContainer;

  @NonNull
  public final TextView tvBookName;

  @NonNull
  public final TextView tvExpandBtn;

  @NonNull
  public final TextView tvLeftDays;

  @NonNull
  public final TextView tvPlanTaskProgress;

  @NonNull
  public final TextView tvTaskFinished;

  /**
   * Private, and called only from bind after every lookup has succeeded, so no instance holds a
   * null view.
   */
  private ItemPlanUserBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView,
      @NonNull HorizontalProgressView hpPlanTaskProgress,
      @NonNull ShapeableImageView ivBookCover,
      @NonNull ShapeableImageView ivBookLanguageLabel, @NonNull ImageView ivMoreArrow,
      @NonNull ImageView ivPlanDelete, @NonNull View ivStep, @NonNull ImageView ivTaskFinished,
      @NonNull ImageView ivTrialLabel, @NonNull DividerView line,
      @NonNull LinearLayout llTaskContainer, @NonNull TextView tvBookName,
      @NonNull TextView tvExpandBtn, @NonNull TextView tvLeftDays,
      @NonNull TextView tvPlanTaskProgress, @NonNull TextView tvTaskFinished) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.hpPlanTaskProgress = hpPlanTaskProgress;
    this.ivBookCover = ivBookCover;
    this.ivBookLanguageLabel = ivBookLanguageLabel;
    this.ivMoreArrow = ivMoreArrow;
    this.ivPlanDelete = ivPlanDelete;
    this.ivStep = ivStep;
    this.ivTaskFinished = ivTaskFinished;
    this.ivTrialLabel = ivTrialLabel;
    this.line = line;
    this.llTaskContainer = llTaskContainer;
    this.tvBookName = tvBookName;
    this.tvExpandBtn = tvExpandBtn;
    this.tvLeftDays = tvLeftDays;
    this.tvPlanTaskProgress = tvPlanTaskProgress;
    this.tvTaskFinished = tvTaskFinished;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlanUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching. The root then gets no layout params from a
    // container until a caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlanUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater create layout params suited to
    // parent without adding the view. The addView below does the adding, and needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_plan_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlanUserBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // id is left unassigned at declaration; each break follows an assignment, so it is always set
    // when the code after the block reads it.
    missingId: {
      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.hp_plan_task_progress;
      // findChildViewById gives null for a missing id. A view of the wrong class instead throws a
      // ClassCastException on this assignment rather than taking the break.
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

      id = R.id.iv_more_arrow;
      ImageView ivMoreArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivMoreArrow == null) {
        break missingId;
      }

      id = R.id.iv_plan_delete;
      ImageView ivPlanDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivPlanDelete == null) {
        break missingId;
      }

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

      id = R.id.iv_trial_label;
      ImageView ivTrialLabel = ViewBindings.findChildViewById(rootView, id);
      if (ivTrialLabel == null) {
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

      id = R.id.tv_book_name;
      TextView tvBookName = ViewBindings.findChildViewById(rootView, id);
      if (tvBookName == null) {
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

      id = R.id.tv_task_finished;
      TextView tvTaskFinished = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskFinished == null) {
        break missingId;
      }

      // Runs only after all sixteen lookups pass. The root itself must also be a ConstraintLayout,
      // or this cast throws a ClassCastException.
      return new ItemPlanUserBinding((ConstraintLayout) rootView, cardView, hpPlanTaskProgress,
          ivBookCover, ivBookLanguageLabel, ivMoreArrow, ivPlanDelete, ivStep, ivTaskFinished,
          ivTrialLabel, line, llTaskContainer, tvBookName, tvExpandBtn, tvLeftDays,
          tvPlanTaskProgress, tvTaskFinished);
    }
    // id names the lookup that failed. For example, if the first twelve children were found but
    // tv_expand_btn was not, the message ends with that view's full package:type/entry resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
