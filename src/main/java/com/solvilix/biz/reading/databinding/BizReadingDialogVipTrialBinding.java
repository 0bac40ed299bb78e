/*
 * Holds typed references to the views of the VIP trial dialog layout, so callers reach them
 * without repeated lookups. Either inflate overload parses the layout and hands the new root to
 * bind. bind looks up each of the fifteen child views by id and only then calls the private
 * constructor, so any instance it returns has every field filled. A lookup that comes back null
 * aborts the whole bind with a NullPointerException naming the missing id. A root that is not a
 * FrameLayout fails the cast instead.
 */
package com.solvilix.biz.reading.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reading.res.ViewIds;
import app.reading.res.ReadingResourceIds2;

public final class BizReadingDialogVipTrialBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it as FrameLayout rather than
   * plain View so callers can use FrameLayout methods without a cast.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnTryAndOpen;

  @NonNull
  public final ImageView ivReadTag;

  /**
   * Typed as the ImageView class from com.solvilix.ui.cview.iv and spelled out in full, because
   * android.widget.ImageView already holds the short name in this file's imports.
   */
  @NonNull
  public final com.solvilix.ui.cview.iv.ImageView ivReadVip;

  @NonNull
  public final ImageView ivRights;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView tvNotWantTry;

  @NonNull
  public final TextView tvOpenVipNoticeContent;

  @NonNull
  public final TextView tvOpenVipNoticeTitle;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final TextView tvRightsAll;

  @NonNull
  public final TextView tvRightsTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleTip;

  /**
   * viewBg and viewLineHorizontal are kept as plain View, so bind stores them without any cast.
   */
  @NonNull
  public final View viewBg;

  @NonNull
  public final View viewLineHorizontal;

  /**
   * Private, so bind is the only way to build an instance, and bind passes only views it has
   * already checked are non-null.
   */
  private BizReadingDialogVipTrialBinding(@NonNull FrameLayout rootView,
      @NonNull Button btnTryAndOpen, @NonNull ImageView ivReadTag,
      @NonNull com.solvilix.ui.cview.iv.ImageView ivReadVip,
      @NonNull ImageView ivRights, @NonNull ScrollView scrollView,
      @NonNull TextView tvNotWantTry, @NonNull TextView tvOpenVipNoticeContent,
      @NonNull TextView tvOpenVipNoticeTitle, @NonNull TextView tvPrivacy,
      @NonNull TextView tvRightsAll, @NonNull TextView tvRightsTitle, @NonNull TextView tvTitle,
      @NonNull TextView tvTitleTip, @NonNull View viewBg, @NonNull View viewLineHorizontal) {
    this.rootView = rootView;
    this.btnTryAndOpen = btnTryAndOpen;
    this.ivReadTag = ivReadTag;
    this.ivReadVip = ivReadVip;
    this.ivRights = ivRights;
    this.scrollView = scrollView;
    this.tvNotWantTry = tvNotWantTry;
    this.tvOpenVipNoticeContent = tvOpenVipNoticeContent;
    this.tvOpenVipNoticeTitle = tvOpenVipNoticeTitle;
    this.tvPrivacy = tvPrivacy;
    this.tvRightsAll = tvRightsAll;
    this.tvRightsTitle = tvRightsTitle;
    this.tvTitle = tvTitle;
    this.tvTitleTip = tvTitleTip;
    this.viewBg = viewBg;
    this.viewLineHorizontal = viewLineHorizontal;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static BizReadingDialogVipTrialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to inflate only so the root receives layout params that fit that parent.
   * Attaching happens separately below; passing true to inflate would make it return the parent
   * instead of the layout root.
   */
  @NonNull
  public static BizReadingDialogVipTrialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ReadingResourceIds2.biz_reading_dialog_vip_trial, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Views are looked up in declaration order, and the first one absent decides the reported id. If
   * both tv_privacy and tv_title were missing, id would still hold tv_privacy when the block is
   * left, because tv_title is never reached.
   */
  @NonNull
  public static BizReadingDialogVipTrialBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = ViewIds.btn_try_and_open;
      // The cast throws ClassCastException if a view with this id exists but is not a Button.
      Button btnTryAndOpen = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnTryAndOpen == null) {
        break missingId;
      }

      id = ViewIds.iv_read_tag;
      ImageView ivReadTag = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivReadTag == null) {
        break missingId;
      }

      id = ViewIds.iv_read_vip;
      com.solvilix.ui.cview.iv.ImageView ivReadVip =
          (com.solvilix.ui.cview.iv.ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivReadVip == null) {
        break missingId;
      }

      id = ViewIds.iv_rights;
      ImageView ivRights = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivRights == null) {
        break missingId;
      }

      id = ViewIds.scroll_view;
      ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds.tv_not_want_try;
      TextView tvNotWantTry = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNotWantTry == null) {
        break missingId;
      }

      id = ViewIds.tv_open_vip_notice_content;
      TextView tvOpenVipNoticeContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOpenVipNoticeContent == null) {
        break missingId;
      }

      id = ViewIds.tv_open_vip_notice_title;
      TextView tvOpenVipNoticeTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOpenVipNoticeTitle == null) {
        break missingId;
      }

      id = ViewIds.tv_privacy;
      TextView tvPrivacy = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      id = ViewIds.tv_rights_all;
      TextView tvRightsAll = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRightsAll == null) {
        break missingId;
      }

      id = ViewIds.tv_rights_title;
      TextView tvRightsTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRightsTitle == null) {
        break missingId;
      }

      id = ViewIds.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = ViewIds.tv_title_tip;
      TextView tvTitleTip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitleTip == null) {
        break missingId;
      }

      id = ViewIds.view_bg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      id = ViewIds.view_line_horizontal;
      View viewLineHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (viewLineHorizontal == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeed; casting rootView to FrameLayout here ties
      // bind to this layout's root type.
      return new BizReadingDialogVipTrialBinding((FrameLayout) rootView, btnTryAndOpen, ivReadTag,
          ivReadVip, ivRights, scrollView, tvNotWantTry, tvOpenVipNoticeContent,
          tvOpenVipNoticeTitle, tvPrivacy, tvRightsAll, tvRightsTitle, tvTitle, tvTitleTip, viewBg,
          viewLineHorizontal);
    }
    // Reachable only after a break, so id holds the lookup that failed. getResourceName turns that
    // number into a readable name of the form package:type/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
