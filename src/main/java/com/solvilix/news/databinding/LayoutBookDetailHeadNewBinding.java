/*
 * Turns the book-detail header layout into one object that holds its views. inflate creates
 * R.layout.layout_book_detail_head_new, optionally adds it to a parent, and hands the root to
 * bind. bind looks up every required child by id in a fixed order. It then either builds the
 * object through the private constructor or throws naming the first id it could not find, so a
 * caller never receives a binding with a null view. The root and each child are stored once in
 * final fields, and the object keeps no other state.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.news.R;
import com.solvilix.news.misc.cview.BookCoverView;
import com.solvilix.news.misc.cview.expandable.ExpandableTextView2;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutBookDetailHeadNewBinding implements ViewBinding {
  /**
   * The view given to bind, cast to ConstraintLayout; a root of any other type makes bind throw
   * ClassCastException at that cast, after all child lookups have succeeded.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bgBookDetailReadInfo;

  @NonNull
  public final LinearLayout bgBookDetailServices;

  @NonNull
  public final ConstraintLayout clBookCoverContainer;

  @NonNull
  public final ConstraintLayout clBookDetailLawTip;

  @NonNull
  public final BookCoverView ivBookDetailBookCover;

  @NonNull
  public final ImageView ivBookDetailFreeForMembership;

  @NonNull
  public final ImageView ivBookDetailHeader;

  /**
   * Typed as plain View although its name starts with iv, so bind accepts any view class for this
   * id and callers need a cast to use ImageView methods.
   */
  @NonNull
  public final View ivBookDetailHeaderCover;

  @NonNull
  public final ImageView ivBookDetailLawTipDownArrow;

  /**
   * A TextView despite the iv prefix; bind looks it up and checks it as TextView.
   */
  @NonNull
  public final TextView ivWordIssue;

  @NonNull
  public final LinearLayout layoutBookDetailCategory;

  @NonNull
  public final LinearLayout llAuthorNameContainer;

  @NonNull
  public final LinearLayout llBookDetailBayLevel;

  @NonNull
  public final LinearLayout llBookDetailChapterAndWords;

  @NonNull
  public final LinearLayout llBookDetailReadAmount;

  @NonNull
  public final RecyclerView rvBookDetailService;

  @NonNull
  public final TextView tvBookDeatilContentDeclare;

  @NonNull
  public final TextView tvBookDetailAuthorName;

  @NonNull
  public final TextView tvBookDetailBayLevel;

  @NonNull
  public final TextView tvBookDetailBayLevelLabel;

  @NonNull
  public final ExpandableTextView2 tvBookDetailBookDesc;

  @NonNull
  public final TextView tvBookDetailBookNameCn;

  @NonNull
  public final TextView tvBookDetailBookNameEn;

  @NonNull
  public final TextView tvBookDetailBookPrice;

  @NonNull
  public final TextView tvBookDetailChapterAndWordsLabel;

  @NonNull
  public final TextView tvBookDetailDetailInfo;

  @NonNull
  public final TextView tvBookDetailLawTip;

  @NonNull
  public final TextView tvBookDetailLevel;

  @NonNull
  public final TextView tvBookDetailPurchase;

  @NonNull
  public final TextView tvBookDetailReadAmount;

  @NonNull
  public final TextView tvBookDetailReadAmountLabel;

  @NonNull
  public final TextView tvBookDetailReadAmountSuffix;

  @NonNull
  public final TextView tvBookDetailServiceLabel;

  @NonNull
  public final TextView tvBookDetailWords;

  @NonNull
  public final TextView tvBookDetailWordsUnit;

  @NonNull
  public final TextView tvPublisher;

  /**
   * Plain View, so its lookup checks only that the id is present.
   */
  @NonNull
  public final View vBookDetailReadInfoDivider;

  /**
   * Private, so bind is the only way to get an instance; it only stores references and does no
   * lookup or null check of its own, relying on bind having checked each one.
   */
  private LayoutBookDetailHeadNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bgBookDetailReadInfo, @NonNull LinearLayout bgBookDetailServices,
      @NonNull ConstraintLayout clBookCoverContainer, @NonNull ConstraintLayout clBookDetailLawTip,
      @NonNull BookCoverView ivBookDetailBookCover,
      @NonNull ImageView ivBookDetailFreeForMembership, @NonNull ImageView ivBookDetailHeader,
      @NonNull View ivBookDetailHeaderCover, @NonNull ImageView ivBookDetailLawTipDownArrow,
      @NonNull TextView ivWordIssue, @NonNull LinearLayout layoutBookDetailCategory,
      @NonNull LinearLayout llAuthorNameContainer, @NonNull LinearLayout llBookDetailBayLevel,
      @NonNull LinearLayout llBookDetailChapterAndWords,
      @NonNull LinearLayout llBookDetailReadAmount, @NonNull RecyclerView rvBookDetailService,
      @NonNull TextView tvBookDeatilContentDeclare, @NonNull TextView tvBookDetailAuthorName,
      @NonNull TextView tvBookDetailBayLevel, @NonNull TextView tvBookDetailBayLevelLabel,
      @NonNull ExpandableTextView2 tvBookDetailBookDesc, @NonNull TextView tvBookDetailBookNameCn,
      @NonNull TextView tvBookDetailBookNameEn, @NonNull TextView tvBookDetailBookPrice,
      @NonNull TextView tvBookDetailChapterAndWordsLabel,
      @NonNull TextView tvBookDetailDetailInfo, @NonNull TextView tvBookDetailLawTip,
      @NonNull TextView tvBookDetailLevel, @NonNull TextView tvBookDetailPurchase,
      @NonNull TextView tvBookDetailReadAmount, @NonNull TextView tvBookDetailReadAmountLabel,
      @NonNull TextView tvBookDetailReadAmountSuffix, @NonNull TextView tvBookDetailServiceLabel,
      @NonNull TextView tvBookDetailWords, @NonNull TextView tvBookDetailWordsUnit,
      @NonNull TextView tvPublisher, @NonNull View vBookDetailReadInfoDivider) {
    // Plain assignments; no view is inspected or changed here, so constructing the binding has no
    // visible effect on the layout.
    this.rootView = rootView;
    this.bgBookDetailReadInfo = bgBookDetailReadInfo;
    this.bgBookDetailServices = bgBookDetailServices;
    this.clBookCoverContainer = clBookCoverContainer;
    this.clBookDetailLawTip = clBookDetailLawTip;
    this.ivBookDetailBookCover = ivBookDetailBookCover;
    this.ivBookDetailFreeForMembership = ivBookDetailFreeForMembership;
    this.ivBookDetailHeader = ivBookDetailHeader;
    this.ivBookDetailHeaderCover = ivBookDetailHeaderCover;
    this.ivBookDetailLawTipDownArrow = ivBookDetailLawTipDownArrow;
    this.ivWordIssue = ivWordIssue;
    this.layoutBookDetailCategory = layoutBookDetailCategory;
    this.llAuthorNameContainer = llAuthorNameContainer;
    this.llBookDetailBayLevel = llBookDetailBayLevel;
    this.llBookDetailChapterAndWords = llBookDetailChapterAndWords;
    this.llBookDetailReadAmount = llBookDetailReadAmount;
    this.rvBookDetailService = rvBookDetailService;
    this.tvBookDeatilContentDeclare = tvBookDeatilContentDeclare;
    this.tvBookDetailAuthorName = tvBookDetailAuthorName;
    this.tvBookDetailBayLevel = tvBookDetailBayLevel;
    this.tvBookDetailBayLevelLabel = tvBookDetailBayLevelLabel;
    this.tvBookDetailBookDesc = tvBookDetailBookDesc;
    this.tvBookDetailBookNameCn = tvBookDetailBookNameCn;
    this.tvBookDetailBookNameEn = tvBookDetailBookNameEn;
    this.tvBookDetailBookPrice = tvBookDetailBookPrice;
    this.tvBookDetailChapterAndWordsLabel = tvBookDetailChapterAndWordsLabel;
    this.tvBookDetailDetailInfo = tvBookDetailDetailInfo;
    this.tvBookDetailLawTip = tvBookDetailLawTip;
    this.tvBookDetailLevel = tvBookDetailLevel;
    this.tvBookDetailPurchase = tvBookDetailPurchase;
    this.tvBookDetailReadAmount = tvBookDetailReadAmount;
    this.tvBookDetailReadAmountLabel = tvBookDetailReadAmountLabel;
    this.tvBookDetailReadAmountSuffix = tvBookDetailReadAmountSuffix;
    this.tvBookDetailServiceLabel = tvBookDetailServiceLabel;
    this.tvBookDetailWords = tvBookDetailWords;
    this.tvBookDetailWordsUnit = tvBookDetailWordsUnit;
    this.tvPublisher = tvPublisher;
    this.vBookDetailReadInfoDivider = vBookDetailReadInfoDivider;
  }

  /**
   * Returns the same root that bind received; for objects made by inflate that is the newly
   * inflated layout, whether or not it was added to a parent.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the inflater has no parent to build layout params from, and the
   * root's XML width and height are not applied until the caller attaches it with params of its
   * own.
   */
  @NonNull
  public static LayoutBookDetailHeadNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, or addView throws
   * NullPointerException. A non-null parent with attachToParent false still lets the inflater
   * build layout params for the root without adding it.
   */
  @NonNull
  public static LayoutBookDetailHeadNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed to the inflater so it returns the layout root itself; with true it
    // would return parent, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.layout_book_detail_head_new, parent, false);
    // Adding happens before bind; bind searches only below root, so being attached does not change
    // what it finds.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind is applied to the inflated root, never to parent, so lookups stay within this layout's
    // own views even when parent holds others with the same ids.
    return bind(root);
  }

  /**
   * Each required view is found with ViewBindings.findChildViewById, which searches the
   * descendants of rootView but not rootView itself. Lookups run in the order shown, so if several
   * views are absent only the first in this order is reported. A view found under the right id but
   * of a different class makes its assignment throw ClassCastException rather than this method's
   * NullPointerException.
   */
  @NonNull
  public static LayoutBookDetailHeadNewBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id for the error below.
    int id;
    missingId: {
      // Example: if this first view is absent, id still holds R.id.bg_book_detail_read_info when
      // the block exits, and the exception message ends with id/bg_book_detail_read_info.
      id = R.id.bg_book_detail_read_info;
      LinearLayout bgBookDetailReadInfo = ViewBindings.findChildViewById(rootView, id);
      if (bgBookDetailReadInfo == null) {
        break missingId;
      }

      id = R.id.bg_book_detail_services;
      LinearLayout bgBookDetailServices = ViewBindings.findChildViewById(rootView, id);
      if (bgBookDetailServices == null) {
        break missingId;
      }

      id = R.id.cl_book_cover_container;
      ConstraintLayout clBookCoverContainer = ViewBindings.findChildViewById(rootView, id);
      if (clBookCoverContainer == null) {
        break missingId;
      }

      id = R.id.cl_book_detail_law_tip;
      ConstraintLayout clBookDetailLawTip = ViewBindings.findChildViewById(rootView, id);
      if (clBookDetailLawTip == null) {
        break missingId;
      }

      // BookCoverView is a custom view, so the layout must declare this id with that class or a
      // subclass for the assignment to succeed.
      id = R.id.iv_book_detail_book_cover;
      BookCoverView ivBookDetailBookCover = ViewBindings.findChildViewById(rootView, id);
      if (ivBookDetailBookCover == null) {
        break missingId;
      }

      id = R.id.iv_book_detail_free_for_membership;
      ImageView ivBookDetailFreeForMembership = ViewBindings.findChildViewById(rootView, id);
      if (ivBookDetailFreeForMembership == null) {
        break missingId;
      }

      id = R.id.iv_book_detail_header;
      ImageView ivBookDetailHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivBookDetailHeader == null) {
        break missingId;
      }

      id = R.id.iv_book_detail_header_cover;
      // Assigned to View, so this lookup accepts any view class and can only fail on a missing id.
      View ivBookDetailHeaderCover = ViewBindings.findChildViewById(rootView, id);
      if (ivBookDetailHeaderCover == null) {
        break missingId;
      }

      id = R.id.iv_book_detail_law_tip_down_arrow;
      ImageView ivBookDetailLawTipDownArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivBookDetailLawTipDownArrow == null) {
        break missingId;
      }

      id = R.id.iv_word_issue;
      TextView ivWordIssue = ViewBindings.findChildViewById(rootView, id);
      if (ivWordIssue == null) {
        break missingId;
      }

      id = R.id.layout_book_detail_category;
      LinearLayout layoutBookDetailCategory = ViewBindings.findChildViewById(rootView, id);
      if (layoutBookDetailCategory == null) {
        break missingId;
      }

      id = R.id.ll_author_name_container;
      LinearLayout llAuthorNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (llAuthorNameContainer == null) {
        break missingId;
      }

      id = R.id.ll_book_detail_bay_level;
      LinearLayout llBookDetailBayLevel = ViewBindings.findChildViewById(rootView, id);
      if (llBookDetailBayLevel == null) {
        break missingId;
      }

      id = R.id.ll_book_detail_chapter_and_words;
      LinearLayout llBookDetailChapterAndWords = ViewBindings.findChildViewById(rootView, id);
      if (llBookDetailChapterAndWords == null) {
        break missingId;
      }

      id = R.id.ll_book_detail_read_amount;
      LinearLayout llBookDetailReadAmount = ViewBindings.findChildViewById(rootView, id);
      if (llBookDetailReadAmount == null) {
        break missingId;
      }

      id = R.id.rv_book_detail_service;
      // This class sets neither an adapter nor a layout manager on the RecyclerView; callers must
      // supply both before it shows items.
      RecyclerView rvBookDetailService = ViewBindings.findChildViewById(rootView, id);
      if (rvBookDetailService == null) {
        break missingId;
      }

      id = R.id.tv_book_deatil_content_declare;
      TextView tvBookDeatilContentDeclare = ViewBindings.findChildViewById(rootView, id);
      if (tvBookDeatilContentDeclare == null) {
        break missingId;
      }

      id = R.id.tv_book_detail_author_name;
      TextView tvBookDetailAuthorName = ViewBindings.findChildViewById(rootView, id);
      if (tvBookDetailAuthorName == null) {
        break missingId;
      }

      id = R.id.tv_book_detail_bay_level;
      TextView tvBookDetailBayLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvBookDetailBayLevel == null) {
        break missingId;
      }

      id = R.id.tv_book_detail_bay_level_label;
      TextView tvBookDetailBayLevelLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvBookDetailBayLevelLabel == null) {
        break missingId;
      }

      id = R.id.tv_book_detail_book_desc;
      // Assigned to the custom ExpandableTextView2, so a plain TextView with this id would fail
      // the type check at this line.
      ExpandableTextView2 tvBookDetailBookDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvBookDetailBookDesc == null) {
        break missingId;
      }

      id = R.id.tv_book_detail_book_name_cn;
      TextView tvBookDetailBookNameCn = ViewBindings.findChildViewById(rootView, id);
      if (tvBookDetailBookNameCn == null) {
        break missingId;
      }

      id = R.id.tv_book_detail_book_name_en;
      TextView tvBookDetailBookNameEn = ViewBindings.findChildViewById(rootView, id);
      if (tvBookDetailBookNameEn == null) {
        break missingId;
      }

      id = R.id.tv_book_detail_book_price;
      TextView tvBookDetailBookPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvBookDetailBookPrice == null) {
        break missingId;
      }

      id = R.id.tv_book_detail_chapter_and_words_label;
      TextView tvBookDetailChapterAndWordsLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvBookDetailChapterAndWordsLabel == null) {
        break missingId;
      }

      id = R.id.tv_book_detail_detail_info;
      TextView tvBookDetailDetailInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvBookDetailDetailInfo == null) {
        break missingId;
      }

      id = R.id.tv_book_detail_law_tip;
      TextView tvBookDetailLawTip = ViewBindings.findChildViewById(rootView, id);
      if (tvBookDetailLawTip == null) {
        break missingId;
      }

      id = R.id.tv_book_detail_level;
      TextView tvBookDetailLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvBookDetailLevel == null) {
        break missingId;
      }

      id = R.id.tv_book_detail_purchase;
      TextView tvBookDetailPurchase = ViewBindings.findChildViewById(rootView, id);
      if (tvBookDetailPurchase == null) {
        break missingId;
      }

      id = R.id.tv_book_detail_read_amount;
      TextView tvBookDetailReadAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvBookDetailReadAmount == null) {
        break missingId;
      }

      id = R.id.tv_book_detail_read_amount_label;
      TextView tvBookDetailReadAmountLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvBookDetailReadAmountLabel == null) {
        break missingId;
      }

      id = R.id.tv_book_detail_read_amount_suffix;
      TextView tvBookDetailReadAmountSuffix = ViewBindings.findChildViewById(rootView, id);
      if (tvBookDetailReadAmountSuffix == null) {
        break missingId;
      }

      id = R.id.tv_book_detail_service_label;
      TextView tvBookDetailServiceLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvBookDetailServiceLabel == null) {
        break missingId;
      }

      id = R.id.tv_book_detail_words;
      TextView tvBookDetailWords = ViewBindings.findChildViewById(rootView, id);
      if (tvBookDetailWords == null) {
        break missingId;
      }

      id = R.id.tv_book_detail_words_unit;
      TextView tvBookDetailWordsUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvBookDetailWordsUnit == null) {
        break missingId;
      }

      id = R.id.tv_publisher;
      TextView tvPublisher = ViewBindings.findChildViewById(rootView, id);
      if (tvPublisher == null) {
        break missingId;
      }

      // Last lookup; control reaches the constructor call only when every check above has passed.
      id = R.id.v_book_detail_read_info_divider;
      View vBookDetailReadInfoDivider = ViewBindings.findChildViewById(rootView, id);
      if (vBookDetailReadInfoDivider == null) {
        break missingId;
      }

      // Arguments are positional and many share the type TextView, so they must stay in the
      // constructor's parameter order; swapping two still compiles but wires each field to the
      // other's view.
      return new LayoutBookDetailHeadNewBinding((ConstraintLayout) rootView, bgBookDetailReadInfo,
          bgBookDetailServices, clBookCoverContainer, clBookDetailLawTip, ivBookDetailBookCover,
          ivBookDetailFreeForMembership, ivBookDetailHeader, ivBookDetailHeaderCover,
          ivBookDetailLawTipDownArrow, ivWordIssue, layoutBookDetailCategory, llAuthorNameContainer,
          llBookDetailBayLevel, llBookDetailChapterAndWords, llBookDetailReadAmount,
          rvBookDetailService, tvBookDeatilContentDeclare, tvBookDetailAuthorName,
          tvBookDetailBayLevel, tvBookDetailBayLevelLabel, tvBookDetailBookDesc,
          tvBookDetailBookNameCn, tvBookDetailBookNameEn, tvBookDetailBookPrice,
          tvBookDetailChapterAndWordsLabel, tvBookDetailDetailInfo, tvBookDetailLawTip,
          tvBookDetailLevel, tvBookDetailPurchase, tvBookDetailReadAmount,
          tvBookDetailReadAmountLabel, tvBookDetailReadAmountSuffix, tvBookDetailServiceLabel,
          tvBookDetailWords, tvBookDetailWordsUnit, tvPublisher, vBookDetailReadInfoDivider);
    }
    // Reached only through a break. getResourceName turns the int id into a package:type/entry
    // string, so the message names the view by its layout id rather than by a number.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view stops binding here instead of leaving null in a @NonNull field; inflate does
    // not catch it, so the exception reaches inflate's caller unchanged.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
