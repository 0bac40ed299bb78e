/*
 * Holds typed references to the 22 id'd views of the share-sentence dialog layout, whose root is a
 * ConstraintLayout. Both inflate overloads inflate that layout without attaching it through the
 * inflater and hand the root to bind. bind looks up every child in a fixed order and builds the
 * binding through the private constructor, or throws naming the first id that is not found. Every
 * field is final, public and non-null once bind returns, and the class keeps no other state and
 * never updates the views itself.
 */
package com.solvilix.biz.reading.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.biz.reading.cview.MaxHeightScrollView;

import app.reading.res.ReadingResourceIds2;
import app.reading.res.ViewIds;

/**
 * Fields are declared, passed to the constructor and looked up in bind in the same alphabetical
 * order. Adding a view means editing all three places in that order.
 */
public final class BizReadingDialogBookShareSentenceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomBanner;

  @NonNull
  public final ConstraintLayout cardContainer;

  @NonNull
  public final View dataLine;

  @NonNull
  public final AppCompatTextView day;

  @NonNull
  public final ImageView detailPrefix;

  /**
   * Fully qualified because android.widget.ImageView is imported under the same simple name; this
   * field is the com.solvilix.ui.cview.iv class, and the two are not interchangeable.
   */
  @NonNull
  public final com.solvilix.ui.cview.iv.ImageView ivBookCover;

  @NonNull
  public final ImageView ivIconNews;

  @NonNull
  public final AppCompatImageView ivQq;

  @NonNull
  public final AppCompatImageView ivSave;

  @NonNull
  public final AppCompatImageView ivWechatFriend;

  @NonNull
  public final AppCompatImageView ivWechatMoment;

  @NonNull
  public final AppCompatImageView ivWeibo;

  @NonNull
  public final AppCompatImageView ivXhs;

  @NonNull
  public final ImageView quotation;

  /**
   * The view at scroll_view must be a MaxHeightScrollView or subclass; findChildViewById returns a
   * generic type, so a different class there fails with ClassCastException at the assignment in
   * bind.
   */
  @NonNull
  public final MaxHeightScrollView scrollView;

  @NonNull
  public final AppCompatTextView tvAppName;

  @NonNull
  public final AppCompatTextView tvBookDetail;

  @NonNull
  public final AppCompatTextView tvBookName;

  @NonNull
  public final AppCompatTextView tvSentenceContent;

  @NonNull
  public final AppCompatTextView tvSentenceTranslate;

  @NonNull
  public final View viewLine;

  @NonNull
  public final AppCompatTextView yearMonth;

  /**
   * Several consecutive parameters share a type, such as the six AppCompatImageView ones from ivQq
   * to ivXhs, so argument order alone ties each view to its field. The compiler cannot catch a
   * swap, and the call in bind must match this order.
   */
  private BizReadingDialogBookShareSentenceBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomBanner, @NonNull ConstraintLayout cardContainer, @NonNull View dataLine,
      @NonNull AppCompatTextView day, @NonNull ImageView detailPrefix,
      @NonNull com.solvilix.ui.cview.iv.ImageView ivBookCover, @NonNull ImageView ivIconNews,
      @NonNull AppCompatImageView ivQq, @NonNull AppCompatImageView ivSave,
      @NonNull AppCompatImageView ivWechatFriend, @NonNull AppCompatImageView ivWechatMoment,
      @NonNull AppCompatImageView ivWeibo, @NonNull AppCompatImageView ivXhs,
      @NonNull ImageView quotation, @NonNull MaxHeightScrollView scrollView,
      @NonNull AppCompatTextView tvAppName, @NonNull AppCompatTextView tvBookDetail,
      @NonNull AppCompatTextView tvBookName, @NonNull AppCompatTextView tvSentenceContent,
      @NonNull AppCompatTextView tvSentenceTranslate, @NonNull View viewLine,
      @NonNull AppCompatTextView yearMonth) {
    this.rootView = rootView;
    this.bottomBanner = bottomBanner;
    this.cardContainer = cardContainer;
    this.dataLine = dataLine;
    this.day = day;
    this.detailPrefix = detailPrefix;
    this.ivBookCover = ivBookCover;
    this.ivIconNews = ivIconNews;
    this.ivQq = ivQq;
    this.ivSave = ivSave;
    this.ivWechatFriend = ivWechatFriend;
    this.ivWechatMoment = ivWechatMoment;
    this.ivWeibo = ivWeibo;
    this.ivXhs = ivXhs;
    this.quotation = quotation;
    this.scrollView = scrollView;
    this.tvAppName = tvAppName;
    this.tvBookDetail = tvBookDetail;
    this.tvBookName = tvBookName;
    this.tvSentenceContent = tvSentenceContent;
    this.tvSentenceTranslate = tvSentenceTranslate;
    this.viewLine = viewLine;
    this.yearMonth = yearMonth;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * view must be the ConstraintLayout root; the 22 children are looked up beneath it, never on
   * view itself, in the order the fields are declared.
   */
  @NonNull
  public static BizReadingDialogBookShareSentenceBinding bind(@NonNull View view) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = ViewIds.bottom_banner;
      View bottomBanner = ViewBindings.findChildViewById(view, id);
      if (bottomBanner == null) {
        break missingId;
      }

      id = ViewIds.card_container;
      ConstraintLayout cardContainer = ViewBindings.findChildViewById(view, id);
      if (cardContainer == null) {
        break missingId;
      }

      id = ViewIds.data_line;
      View dataLine = ViewBindings.findChildViewById(view, id);
      if (dataLine == null) {
        break missingId;
      }

      id = ViewIds.day;
      AppCompatTextView day = ViewBindings.findChildViewById(view, id);
      if (day == null) {
        break missingId;
      }

      id = ViewIds.detail_prefix;
      ImageView detailPrefix = ViewBindings.findChildViewById(view, id);
      if (detailPrefix == null) {
        break missingId;
      }

      // Example: if both iv_book_cover and iv_xhs are absent, id still holds iv_book_cover when
      // the block exits, so only that name reaches the exception.
      id = ViewIds.iv_book_cover;
      com.solvilix.ui.cview.iv.ImageView ivBookCover = ViewBindings.findChildViewById(view, id);
      if (ivBookCover == null) {
        break missingId;
      }

      id = ViewIds.iv_icon_news;
      ImageView ivIconNews = ViewBindings.findChildViewById(view, id);
      if (ivIconNews == null) {
        break missingId;
      }

      id = ViewIds.iv_qq;
      AppCompatImageView ivQq = ViewBindings.findChildViewById(view, id);
      if (ivQq == null) {
        break missingId;
      }

      id = ViewIds.iv_save;
      AppCompatImageView ivSave = ViewBindings.findChildViewById(view, id);
      if (ivSave == null) {
        break missingId;
      }

      id = ViewIds.iv_wechat_friend;
      AppCompatImageView ivWechatFriend = ViewBindings.findChildViewById(view, id);
      if (ivWechatFriend == null) {
        break missingId;
      }

      id = ViewIds.iv_wechat_moment;
      AppCompatImageView ivWechatMoment = ViewBindings.findChildViewById(view, id);
      if (ivWechatMoment == null) {
        break missingId;
      }

      id = ViewIds.iv_weibo;
      AppCompatImageView ivWeibo = ViewBindings.findChildViewById(view, id);
      if (ivWeibo == null) {
        break missingId;
      }

      id = ViewIds.iv_xhs;
      AppCompatImageView ivXhs = ViewBindings.findChildViewById(view, id);
      if (ivXhs == null) {
        break missingId;
      }

      id = ViewIds.quotation;
      ImageView quotation = ViewBindings.findChildViewById(view, id);
      if (quotation == null) {
        break missingId;
      }

      id = ViewIds.scroll_view;
      MaxHeightScrollView scrollView = ViewBindings.findChildViewById(view, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds.tv_app_name;
      AppCompatTextView tvAppName = ViewBindings.findChildViewById(view, id);
      if (tvAppName == null) {
        break missingId;
      }

      id = ViewIds.tv_book_detail;
      AppCompatTextView tvBookDetail = ViewBindings.findChildViewById(view, id);
      if (tvBookDetail == null) {
        break missingId;
      }

      id = ViewIds.tv_book_name;
      AppCompatTextView tvBookName = ViewBindings.findChildViewById(view, id);
      if (tvBookName == null) {
        break missingId;
      }

      id = ViewIds.tv_sentence_content;
      AppCompatTextView tvSentenceContent = ViewBindings.findChildViewById(view, id);
      if (tvSentenceContent == null) {
        break missingId;
      }

      id = ViewIds.tv_sentence_translate;
      AppCompatTextView tvSentenceTranslate = ViewBindings.findChildViewById(view, id);
      if (tvSentenceTranslate == null) {
        break missingId;
      }

      id = ViewIds.view_line;
      View viewLine = ViewBindings.findChildViewById(view, id);
      if (viewLine == null) {
        break missingId;
      }

      id = ViewIds.year_month;
      AppCompatTextView yearMonth = ViewBindings.findChildViewById(view, id);
      if (yearMonth == null) {
        break missingId;
      }

      // All 22 lookups succeeded; the cast is the last check and throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new BizReadingDialogBookShareSentenceBinding((ConstraintLayout) view, bottomBanner,
          cardContainer, dataLine, day, detailPrefix, ivBookCover, ivIconNews, ivQq, ivSave,
          ivWechatFriend, ivWechatMoment, ivWeibo, ivXhs, quotation, scrollView, tvAppName,
          tvBookDetail, tvBookName, tvSentenceContent, tvSentenceTranslate, viewLine, yearMonth);
    }
    // getResourceName gives the package:type/entry form, so a missing day view is reported with
    // its full name ending in id/day.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static BizReadingDialogBookShareSentenceBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent, the layout_ attributes on the root element are not turned into
    // LayoutParams; the caller supplies them when it adds the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizReadingDialogBookShareSentenceBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the inflater returns the layout root instead of parent, which
    // is what bind needs. parent is still passed so the root's layout_ attributes resolve against
    // its LayoutParams.
    View root = inflater.inflate(ReadingResourceIds2.biz_reading_dialog_book_share_sentence, parent, false);
    // Requires a non-null parent; the view is attached before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
