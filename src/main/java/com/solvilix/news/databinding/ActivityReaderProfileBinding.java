/*
 * Binds the activity_reader_profile layout, whose root is a ConstraintLayout, to nine typed child
 * views: four ImageViews, a RecyclerView, a Toolbar and three TextViews. The inflate overloads
 * inflate the layout and pass its root to bind. bind looks up each id in a fixed order, stores the
 * results through the private constructor and throws a NullPointerException naming the first id it
 * cannot find. The fields are final and set once, so an instance stays tied to the tree it was
 * bound to.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.news.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityReaderProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivContinueBtn;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivNewProfileTip;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final RecyclerView rvAnswers;

  /**
   * This is the androidx.appcompat Toolbar, not android.widget.Toolbar; the element under
   * toolbar_white must match that class for the cast in bind.
   */
  @NonNull
  public final Toolbar toolbarWhite;

  @NonNull
  public final TextView tvQuestionContent;

  @NonNull
  public final TextView tvQuestionIndex;

  @NonNull
  public final TextView tvSkip;

  /**
   * Takes the root plus nine views in the same order bind passes them; four are ImageViews, so
   * reordering those would still compile but swap the fields.
   */
  private ActivityReaderProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivContinueBtn, @NonNull ImageView ivLeft,
      @NonNull ImageView ivNewProfileTip, @NonNull ImageView ivRight,
      @NonNull RecyclerView rvAnswers, @NonNull Toolbar toolbarWhite,
      @NonNull TextView tvQuestionContent, @NonNull TextView tvQuestionIndex,
      @NonNull TextView tvSkip) {
    this.rootView = rootView;
    this.ivContinueBtn = ivContinueBtn;
    this.ivLeft = ivLeft;
    this.ivNewProfileTip = ivNewProfileTip;
    this.ivRight = ivRight;
    this.rvAnswers = rvAnswers;
    this.toolbarWhite = toolbarWhite;
    this.tvQuestionContent = tvQuestionContent;
    this.tvQuestionIndex = tvQuestionIndex;
    this.tvSkip = tvSkip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReaderProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReaderProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is off so the returned view is this layout's root, which bind requires; the
    // parent is used only for layout params, and an attachToParent of true needs it non-null.
    View root = inflater.inflate(R.layout.activity_reader_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReaderProfileBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id tracks the lookup in progress; for example, if iv_continue_btn is found but iv_left is
      // not, the block exits with id set to R.id.iv_left, and the remaining seven ids are never
      // looked up.
      id = R.id.iv_continue_btn;
      ImageView ivContinueBtn = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivContinueBtn == null) {
        break missingId;
      }

      id = R.id.iv_left;
      ImageView ivLeft = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.iv_new_profile_tip;
      ImageView ivNewProfileTip = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivNewProfileTip == null) {
        break missingId;
      }

      id = R.id.iv_right;
      ImageView ivRight = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.rv_answers;
      RecyclerView rvAnswers = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvAnswers == null) {
        break missingId;
      }

      // This is the same id constant the plan-detail binding uses for its toolbar, but the lookup
      // is limited to this root.
      id = R.id.toolbar_white;
      Toolbar toolbarWhite = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbarWhite == null) {
        break missingId;
      }

      id = R.id.tv_question_content;
      TextView tvQuestionContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvQuestionContent == null) {
        break missingId;
      }

      id = R.id.tv_question_index;
      TextView tvQuestionIndex = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvQuestionIndex == null) {
        break missingId;
      }

      id = R.id.tv_skip;
      TextView tvSkip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSkip == null) {
        break missingId;
      }

      // Runs only when none of the nine lookups returned null; the cast of the root throws
      // ClassCastException if the layout's top element is not a ConstraintLayout.
      return new ActivityReaderProfileBinding((ConstraintLayout) rootView, ivContinueBtn, ivLeft,
          ivNewProfileTip, ivRight, rvAnswers, toolbarWhite, tvQuestionContent, tvQuestionIndex,
          tvSkip);
    }
    // getResourceName turns the failing id into a readable entry, such as package:id/iv_left for
    // the example above, which goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
