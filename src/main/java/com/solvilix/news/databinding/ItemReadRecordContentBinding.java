/*
 * Binds the item_read_record_content layout, whose root is a CardView, to nine typed child views:
 * two avatar images, three platform image views, an actions container, two text views and a Lottie
 * animation view. Both inflate overloads create the layout and forward its root to bind. bind
 * finds each child in a fixed order and builds the binding only once all nine are found. The
 * fields are public and final and are set once by the private constructor, so a binding keeps
 * pointing at the same views for its whole life.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.airbnb.lottie.LottieAnimationView;
import com.solvilix.news.R;
import com.solvilix.ui.cview.iv.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemReadRecordContentBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * This ImageView is the class imported from com.solvilix.ui.cview.iv, not the platform one,
   * which is why the plain image fields below spell out android.widget.ImageView.
   */
  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivAvatarMask;

  /**
   * Fully qualified because the simple name ImageView in this file already refers to the imported
   * class.
   */
  @NonNull
  public final android.widget.ImageView ivRecordStart;

  @NonNull
  public final android.widget.ImageView ivUserRecordStatus;

  @NonNull
  public final android.widget.ImageView labelFinished;

  @NonNull
  public final FrameLayout llActionsContainer;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvRecord;

  /**
   * Typed as Lottie's LottieAnimationView, so bind casts the view found at wave_line to that
   * class.
   */
  @NonNull
  public final LottieAnimationView waveLine;

  private ItemReadRecordContentBinding(@NonNull CardView rootView, @NonNull ImageView ivAvatar,
      @NonNull ImageView ivAvatarMask, @NonNull android.widget.ImageView ivRecordStart,
      @NonNull android.widget.ImageView ivUserRecordStatus,
      @NonNull android.widget.ImageView labelFinished,
      @NonNull FrameLayout llActionsContainer, @NonNull TextView tvContent,
      @NonNull TextView tvRecord, @NonNull LottieAnimationView waveLine) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivAvatarMask = ivAvatarMask;
    this.ivRecordStart = ivRecordStart;
    this.ivUserRecordStatus = ivUserRecordStatus;
    this.labelFinished = labelFinished;
    this.llActionsContainer = llActionsContainer;
    this.tvContent = tvContent;
    this.tvRecord = tvRecord;
    this.waveLine = waveLine;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReadRecordContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller must place getRoot() into a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReadRecordContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false here and never attaches the view; parent only supplies layout
    // params, and attaching is decided by attachToParent below.
    View root = inflater.inflate(R.layout.item_read_record_content, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, otherwise this throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReadRecordContentBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in a fixed order from iv_avatar to wave_line. If both iv_avatar_mask and
      // tv_record were absent, id would stop at iv_avatar_mask, and only that view would be
      // reported.
      id = R.id.iv_avatar;
      ImageView ivAvatar = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_avatar_mask;
      ImageView ivAvatarMask = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarMask == null) {
        break missingId;
      }

      id = R.id.iv_record_start;
      // If a view exists under this id but has another class, the cast throws ClassCastException
      // instead of taking the missing-view path.
      android.widget.ImageView ivRecordStart = (android.widget.ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivRecordStart == null) {
        break missingId;
      }

      id = R.id.iv_user_record_status;
      android.widget.ImageView ivUserRecordStatus = (android.widget.ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivUserRecordStatus == null) {
        break missingId;
      }

      id = R.id.label_finished;
      android.widget.ImageView labelFinished = (android.widget.ImageView) ViewBindings.findChildViewById(rootView, id);
      if (labelFinished == null) {
        break missingId;
      }

      id = R.id.ll_actions_container;
      FrameLayout llActionsContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (llActionsContainer == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_record;
      TextView tvRecord = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRecord == null) {
        break missingId;
      }

      id = R.id.wave_line;
      LottieAnimationView waveLine = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (waveLine == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null; the cast assumes the layout's root
      // is a CardView.
      return new ItemReadRecordContentBinding((CardView) rootView, ivAvatar, ivAvatarMask,
          ivRecordStart, ivUserRecordStatus, labelFinished, llActionsContainer, tvContent, tvRecord,
          waveLine);
    }
    // getResourceName turns the id into its full resource name, so the exception message
    // identifies which view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
