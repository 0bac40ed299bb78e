/*
 * Binds the activity_read_result layout, which has a LinearLayout root, to eleven typed child
 * views held in public final fields. Callers get an instance from either inflate overload or by
 * calling bind on an existing view, and every path runs the same eleven lookups in bind. The first
 * absent id stops construction with a NullPointerException that names it. Two image fields use the
 * imported custom ImageView and one uses the platform class, so each cast in bind must match the
 * actual element in the layout.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.solvilix.news.R;
import com.solvilix.ui.cview.iv.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityReadResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * ImageView here is the imported com.solvilix.ui.cview.iv type, not the platform class.
   */
  @NonNull
  public final ImageView ivAvatar;

  /**
   * This field has the same imported type as ivAvatar, so the cast in bind expects that class
   * under iv_avatar_mask.
   */
  @NonNull
  public final ImageView ivAvatarMask;

  /**
   * Written out in full because the simple name ImageView in this class already refers to the
   * imported type; this field holds the platform widget.
   */
  @NonNull
  public final android.widget.ImageView ivUserRecordStatus;

  /**
   * bind casts loading_view to LottieAnimationView, so the layout must declare that class or a
   * subclass under this id.
   */
  @NonNull
  public final LottieAnimationView loadingView;

  @NonNull
  public final TextView tvLabelRecordSentenceAmount;

  @NonNull
  public final TextView tvLabelRecordUsedTime;

  @NonNull
  public final TextView tvRecordAgain;

  @NonNull
  public final TextView tvRecordSentenceAmount;

  @NonNull
  public final TextView tvRecordUsedTime;

  @NonNull
  public final TextView tvTitleCn;

  @NonNull
  public final TextView tvTitleEn;

  /**
   * The parameter order matches the argument order in bind; several parameters are TextViews, so
   * swapping two of them would still compile but connect fields to the wrong views.
   */
  private ActivityReadResultBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAvatar,
      @NonNull ImageView ivAvatarMask, @NonNull android.widget.ImageView ivUserRecordStatus,
      @NonNull LottieAnimationView loadingView,
      @NonNull TextView tvLabelRecordSentenceAmount, @NonNull TextView tvLabelRecordUsedTime,
      @NonNull TextView tvRecordAgain, @NonNull TextView tvRecordSentenceAmount,
      @NonNull TextView tvRecordUsedTime, @NonNull TextView tvTitleCn,
      @NonNull TextView tvTitleEn) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivAvatarMask = ivAvatarMask;
    this.ivUserRecordStatus = ivUserRecordStatus;
    this.loadingView = loadingView;
    this.tvLabelRecordSentenceAmount = tvLabelRecordSentenceAmount;
    this.tvLabelRecordUsedTime = tvLabelRecordUsedTime;
    this.tvRecordAgain = tvRecordAgain;
    this.tvRecordSentenceAmount = tvRecordSentenceAmount;
    this.tvRecordUsedTime = tvRecordUsedTime;
    this.tvTitleCn = tvTitleCn;
    this.tvTitleEn = tvTitleEn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReadResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReadResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attachment happens by hand below, so the view
    // returned and bound is the layout root.
    View root = inflater.inflate(R.layout.activity_read_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReadResultBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_avatar;
      // This casts to the imported custom ImageView, so a view of an unrelated class under
      // iv_avatar fails the cast.
      ImageView ivAvatar = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_avatar_mask;
      ImageView ivAvatarMask = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarMask == null) {
        break missingId;
      }

      id = R.id.iv_user_record_status;
      // The cast names the platform class explicitly, so any android.widget.ImageView or subclass
      // passes.
      android.widget.ImageView ivUserRecordStatus = (android.widget.ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivUserRecordStatus == null) {
        break missingId;
      }

      // id is reset before each lookup; if loading_view is absent, the block exits with id equal
      // to R.id.loading_view and the seven later lookups never run.
      id = R.id.loading_view;
      LottieAnimationView loadingView = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.tv_label_record_sentence_amount;
      TextView tvLabelRecordSentenceAmount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLabelRecordSentenceAmount == null) {
        break missingId;
      }

      id = R.id.tv_label_record_used_time;
      TextView tvLabelRecordUsedTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLabelRecordUsedTime == null) {
        break missingId;
      }

      id = R.id.tv_record_again;
      TextView tvRecordAgain = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRecordAgain == null) {
        break missingId;
      }

      id = R.id.tv_record_sentence_amount;
      TextView tvRecordSentenceAmount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRecordSentenceAmount == null) {
        break missingId;
      }

      id = R.id.tv_record_used_time;
      TextView tvRecordUsedTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRecordUsedTime == null) {
        break missingId;
      }

      id = R.id.tv_title_cn;
      TextView tvTitleCn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitleCn == null) {
        break missingId;
      }

      id = R.id.tv_title_en;
      TextView tvTitleEn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitleEn == null) {
        break missingId;
      }

      // Reached only after all eleven lookups return non-null; the cast of the root to
      // LinearLayout is the final check.
      return new ActivityReadResultBinding((LinearLayout) rootView, ivAvatar, ivAvatarMask,
          ivUserRecordStatus, loadingView, tvLabelRecordSentenceAmount, tvLabelRecordUsedTime,
          tvRecordAgain, tvRecordSentenceAmount, tvRecordUsedTime, tvTitleCn, tvTitleEn);
    }
    // Giving the local the same name as the label is legal because labels have their own
    // namespace; for the example above, the message ends with a name such as
    // package:id/loading_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
