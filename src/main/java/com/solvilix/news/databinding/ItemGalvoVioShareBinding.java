/*
 * Holds one inflated item_news_review_share layout: the RelativeLayout root plus sixteen required
 * child views, each kept in a final field so callers can use them without looking them up again.
 * Both inflate overloads build the view tree and pass its root to bind. bind finds each child by
 * id beneath the root and creates the object only when every child is present. The first child
 * that cannot be found stops the lookup and causes a NullPointerException naming that id, so a
 * layout that lacks a view fails when it is bound, not later when the view is used.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.solvilix.news.R;
import com.solvilix.ui.cview.iv.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemGalvoVioShareBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView idCard;

  /**
   * This field uses the project's own ImageView class, because that class owns the short name
   * ImageView through the import.
   */
  @NonNull
  public final ImageView idIvAvatar;

  /**
   * The platform class has to be written fully qualified, because the short name ImageView refers
   * to the imported custom class. bind therefore needs a platform ImageView at id_iv_share_btn.
   */
  @NonNull
  public final android.widget.ImageView idIvShareBtn;

  @NonNull
  public final ImageView idIvThumb;

  @NonNull
  public final LinearLayout idLayoutAchievement;

  @NonNull
  public final TextView idTvCheckinDays;

  @NonNull
  public final TextView idTvLabelCheckinDays;

  @NonNull
  public final TextView idTvLabelReadTotal;

  @NonNull
  public final TextView idTvLabelUsedTime;

  @NonNull
  public final TextView idTvNickname;

  @NonNull
  public final TextView idTvReadNum;

  @NonNull
  public final TextView idTvReviewNum;

  @NonNull
  public final TextView idTvSpeed;

  @NonNull
  public final TextView idTvTitle;

  @NonNull
  public final TextView idTvTitleCn;

  @NonNull
  public final TextView idTvUsedTime;

  /**
   * The constructor is private, so instances come only from bind, after each argument has been
   * checked non-null.
   */
  private ItemGalvoVioShareBinding(@NonNull RelativeLayout rootView, @NonNull CardView idCard,
      @NonNull ImageView idIvAvatar, @NonNull android.widget.ImageView idIvShareBtn,
      @NonNull ImageView idIvThumb, @NonNull LinearLayout idLayoutAchievement,
      @NonNull TextView idTvCheckinDays, @NonNull TextView idTvLabelCheckinDays,
      @NonNull TextView idTvLabelReadTotal, @NonNull TextView idTvLabelUsedTime,
      @NonNull TextView idTvNickname, @NonNull TextView idTvReadNum,
      @NonNull TextView idTvReviewNum, @NonNull TextView idTvSpeed, @NonNull TextView idTvTitle,
      @NonNull TextView idTvTitleCn, @NonNull TextView idTvUsedTime) {
    this.rootView = rootView;
    this.idCard = idCard;
    this.idIvAvatar = idIvAvatar;
    this.idIvShareBtn = idIvShareBtn;
    this.idIvThumb = idIvThumb;
    this.idLayoutAchievement = idLayoutAchievement;
    this.idTvCheckinDays = idTvCheckinDays;
    this.idTvLabelCheckinDays = idTvLabelCheckinDays;
    this.idTvLabelReadTotal = idTvLabelReadTotal;
    this.idTvLabelUsedTime = idTvLabelUsedTime;
    this.idTvNickname = idTvNickname;
    this.idTvReadNum = idTvReadNum;
    this.idTvReviewNum = idTvReviewNum;
    this.idTvSpeed = idTvSpeed;
    this.idTvTitle = idTvTitle;
    this.idTvTitleCn = idTvTitleCn;
    this.idTvUsedTime = idTvUsedTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGalvoVioShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGalvoVioShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach always false, so a given parent only supplies layout params; attaching
    // happens separately below. If attachToParent is true, parent must be non-null, or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.item_news_review_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGalvoVioShareBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.id_card;
      CardView idCard = ViewBindings.findChildViewById(rootView, id);
      if (idCard == null) {
        break missingId;
      }

      id = R.id.id_iv_avatar;
      ImageView idIvAvatar = ViewBindings.findChildViewById(rootView, id);
      if (idIvAvatar == null) {
        break missingId;
      }

      id = R.id.id_iv_share_btn;
      android.widget.ImageView idIvShareBtn = ViewBindings.findChildViewById(rootView, id);
      if (idIvShareBtn == null) {
        break missingId;
      }

      id = R.id.id_iv_thumb;
      ImageView idIvThumb = ViewBindings.findChildViewById(rootView, id);
      if (idIvThumb == null) {
        break missingId;
      }

      id = R.id.id_layout_achievement;
      LinearLayout idLayoutAchievement = ViewBindings.findChildViewById(rootView, id);
      if (idLayoutAchievement == null) {
        break missingId;
      }

      id = R.id.id_tv_checkin_days;
      TextView idTvCheckinDays = ViewBindings.findChildViewById(rootView, id);
      if (idTvCheckinDays == null) {
        break missingId;
      }

      id = R.id.id_tv_label_checkin_days;
      TextView idTvLabelCheckinDays = ViewBindings.findChildViewById(rootView, id);
      if (idTvLabelCheckinDays == null) {
        break missingId;
      }

      id = R.id.id_tv_label_read_total;
      TextView idTvLabelReadTotal = ViewBindings.findChildViewById(rootView, id);
      if (idTvLabelReadTotal == null) {
        break missingId;
      }

      id = R.id.id_tv_label_used_time;
      TextView idTvLabelUsedTime = ViewBindings.findChildViewById(rootView, id);
      if (idTvLabelUsedTime == null) {
        break missingId;
      }

      id = R.id.id_tv_nickname;
      TextView idTvNickname = ViewBindings.findChildViewById(rootView, id);
      if (idTvNickname == null) {
        break missingId;
      }

      id = R.id.id_tv_read_num;
      TextView idTvReadNum = ViewBindings.findChildViewById(rootView, id);
      if (idTvReadNum == null) {
        break missingId;
      }

      id = R.id.id_tv_reviewNum;
      TextView idTvReviewNum = ViewBindings.findChildViewById(rootView, id);
      if (idTvReviewNum == null) {
        break missingId;
      }

      id = R.id.id_tv_speed;
      TextView idTvSpeed = ViewBindings.findChildViewById(rootView, id);
      if (idTvSpeed == null) {
        break missingId;
      }

      id = R.id.id_tv_title;
      TextView idTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (idTvTitle == null) {
        break missingId;
      }

      id = R.id.id_tv_titleCn;
      TextView idTvTitleCn = ViewBindings.findChildViewById(rootView, id);
      if (idTvTitleCn == null) {
        break missingId;
      }

      id = R.id.id_tv_used_time;
      TextView idTvUsedTime = ViewBindings.findChildViewById(rootView, id);
      if (idTvUsedTime == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups have returned non-null views.
      return new ItemGalvoVioShareBinding((RelativeLayout) rootView, idCard, idIvAvatar,
          idIvShareBtn, idIvThumb, idLayoutAchievement, idTvCheckinDays, idTvLabelCheckinDays,
          idTvLabelReadTotal, idTvLabelUsedTime, idTvNickname, idTvReadNum, idTvReviewNum,
          idTvSpeed, idTvTitle, idTvTitleCn, idTvUsedTime);
    }
    // getResourceName turns the int id into its full package:type/name string for the message.
    // Throwing instead of returning null means a caller never receives a partly bound object.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
