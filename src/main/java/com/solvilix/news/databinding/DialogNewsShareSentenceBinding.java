/*
 * Inflates the dialog_news_share_sentence layout and keeps typed references to twenty-one views
 * under its ConstraintLayout root. Both inflate overloads end in bind. bind resolves every id in a
 * fixed order and builds the binding through the private constructor only when all of them are
 * present; the first absent id aborts with a NullPointerException naming it. Three different image
 * classes appear side by side: the custom ImageView, android.widget.ImageView and
 * AppCompatImageView. For each id, the class the layout uses must be assignable to the declared
 * type of the matching field.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.biz.reading.cview.MaxHeightScrollView;
import com.solvilix.news.R;
import com.solvilix.ui.cview.iv.ImageView;

public final class DialogNewsShareSentenceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as plain View, so any view class placed at bottom_banner binds, and callers get only
   * the View API; dataLine and viewLine follow the same rule.
   */
  @NonNull
  public final View bottomBanner;

  /**
   * A ConstraintLayout nested inside the ConstraintLayout root; the layout must use that class at
   * card_container, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout cardContainer;

  @NonNull
  public final View dataLine;

  @NonNull
  public final AppCompatTextView day;

  /**
   * This is the imported com.solvilix.ui.cview.iv.ImageView. ivIconNews and quotation spell out
   * android.widget.ImageView because the short name is taken by that import.
   */
  @NonNull
  public final ImageView ivBookCover;

  @NonNull
  public final android.widget.ImageView ivIconNews;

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
  public final android.widget.ImageView quotation;

  /**
   * Typed as MaxHeightScrollView from com.solvilix.biz.reading.cview; the layout must declare that
   * class, or a subclass, at scroll_view for the lookup's cast to succeed.
   */
  @NonNull
  public final MaxHeightScrollView scrollView;

  @NonNull
  public final AppCompatTextView tvAppName;

  @NonNull
  public final AppCompatTextView tvDesc;

  @NonNull
  public final AppCompatTextView tvNewsTitle;

  @NonNull
  public final AppCompatTextView tvSentenceContent;

  @NonNull
  public final AppCompatTextView tvSentenceTranslate;

  @NonNull
  public final View viewLine;

  @NonNull
  public final AppCompatTextView yearMonth;

  /**
   * Private, and bind passes the views by position. Many neighbouring parameters share
   * AppCompatImageView or AppCompatTextView, so reordering parameters without updating that call
   * still compiles but puts views into the wrong fields.
   */
  private DialogNewsShareSentenceBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomBanner, @NonNull ConstraintLayout cardContainer, @NonNull View dataLine,
      @NonNull AppCompatTextView day, @NonNull ImageView ivBookCover,
      @NonNull android.widget.ImageView ivIconNews,
      @NonNull AppCompatImageView ivQq, @NonNull AppCompatImageView ivSave,
      @NonNull AppCompatImageView ivWechatFriend, @NonNull AppCompatImageView ivWechatMoment,
      @NonNull AppCompatImageView ivWeibo, @NonNull AppCompatImageView ivXhs,
      @NonNull android.widget.ImageView quotation, @NonNull MaxHeightScrollView scrollView,
      @NonNull AppCompatTextView tvAppName, @NonNull AppCompatTextView tvDesc,
      @NonNull AppCompatTextView tvNewsTitle, @NonNull AppCompatTextView tvSentenceContent,
      @NonNull AppCompatTextView tvSentenceTranslate, @NonNull View viewLine,
      @NonNull AppCompatTextView yearMonth) {
    this.rootView = rootView;
    this.bottomBanner = bottomBanner;
    this.cardContainer = cardContainer;
    this.dataLine = dataLine;
    this.day = day;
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
    this.tvDesc = tvDesc;
    this.tvNewsTitle = tvNewsTitle;
    this.tvSentenceContent = tvSentenceContent;
    this.tvSentenceTranslate = tvSentenceTranslate;
    this.viewLine = viewLine;
    this.yearMonth = yearMonth;
  }

  /**
   * Returns the same object that bind cast to ConstraintLayout and stored, so callers can use it
   * without another cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to passing a null parent and false: nothing is attached, and the inflater builds no
   * LayoutParams for the root.
   */
  @NonNull
  public static DialogNewsShareSentenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNewsShareSentenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the inflater returns the layout root rather than parent; attaching, if asked
    // for, happens on the next lines, so bind never receives parent.
    View root = inflater.inflate(R.layout.dialog_news_share_sentence, parent, false);
    // A true flag with a null parent throws NullPointerException from addView before any binding
    // is built.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNewsShareSentenceBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // id is reassigned before each lookup, so a break leaves it pointing at the view that failed.
    // For example, with iv_weibo and iv_xhs both removed, the block exits at iv_weibo and iv_xhs
    // is never looked up.
    missingId: {
      id = R.id.bottom_banner;
      View bottomBanner = ViewBindings.findChildViewById(rootView, id);
      if (bottomBanner == null) {
        break missingId;
      }

      id = R.id.card_container;
      ConstraintLayout cardContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardContainer == null) {
        break missingId;
      }

      id = R.id.data_line;
      View dataLine = ViewBindings.findChildViewById(rootView, id);
      if (dataLine == null) {
        break missingId;
      }

      id = R.id.day;
      AppCompatTextView day = ViewBindings.findChildViewById(rootView, id);
      if (day == null) {
        break missingId;
      }

      id = R.id.iv_book_cover;
      ImageView ivBookCover = ViewBindings.findChildViewById(rootView, id);
      if (ivBookCover == null) {
        break missingId;
      }

      id = R.id.iv_icon_news;
      android.widget.ImageView ivIconNews = ViewBindings.findChildViewById(rootView, id);
      if (ivIconNews == null) {
        break missingId;
      }

      id = R.id.iv_qq;
      AppCompatImageView ivQq = ViewBindings.findChildViewById(rootView, id);
      if (ivQq == null) {
        break missingId;
      }

      id = R.id.iv_save;
      AppCompatImageView ivSave = ViewBindings.findChildViewById(rootView, id);
      if (ivSave == null) {
        break missingId;
      }

      id = R.id.iv_wechat_friend;
      AppCompatImageView ivWechatFriend = ViewBindings.findChildViewById(rootView, id);
      if (ivWechatFriend == null) {
        break missingId;
      }

      id = R.id.iv_wechat_moment;
      AppCompatImageView ivWechatMoment = ViewBindings.findChildViewById(rootView, id);
      if (ivWechatMoment == null) {
        break missingId;
      }

      id = R.id.iv_weibo;
      AppCompatImageView ivWeibo = ViewBindings.findChildViewById(rootView, id);
      if (ivWeibo == null) {
        break missingId;
      }

      id = R.id.iv_xhs;
      AppCompatImageView ivXhs = ViewBindings.findChildViewById(rootView, id);
      if (ivXhs == null) {
        break missingId;
      }

      id = R.id.quotation;
      android.widget.ImageView quotation = ViewBindings.findChildViewById(rootView, id);
      if (quotation == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      MaxHeightScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_app_name;
      AppCompatTextView tvAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      AppCompatTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_news_title;
      AppCompatTextView tvNewsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNewsTitle == null) {
        break missingId;
      }

      id = R.id.tv_sentence_content;
      AppCompatTextView tvSentenceContent = ViewBindings.findChildViewById(rootView, id);
      if (tvSentenceContent == null) {
        break missingId;
      }

      id = R.id.tv_sentence_translate;
      AppCompatTextView tvSentenceTranslate = ViewBindings.findChildViewById(rootView, id);
      if (tvSentenceTranslate == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      id = R.id.year_month;
      AppCompatTextView yearMonth = ViewBindings.findChildViewById(rootView, id);
      if (yearMonth == null) {
        break missingId;
      }

      // Runs only when all twenty-one lookups succeeded. The root cast requires the layout's top
      // element to be a ConstraintLayout.
      return new DialogNewsShareSentenceBinding((ConstraintLayout) rootView, bottomBanner,
          cardContainer, dataLine, day, ivBookCover, ivIconNews, ivQq, ivSave, ivWechatFriend,
          ivWechatMoment, ivWeibo, ivXhs, quotation, scrollView, tvAppName, tvDesc, tvNewsTitle,
          tvSentenceContent, tvSentenceTranslate, viewLine, yearMonth);
    }
    // Reported as a NullPointerException carrying the full resource name, such as
    // "com.solvilix.news:id/iv_xhs".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
