/*
 * Binds the views of one inflated popup layout to typed fields, so callers reach them without
 * repeated lookups. Both inflate overloads inflate the layout resource and pass its root to bind.
 * bind looks up each required child by id and stops at the first one that is absent, throwing a
 * NullPointerException that names it. When every lookup succeeds, bind hands all the views to the
 * private constructor, so every public field of a returned instance holds a view. The root must be
 * a DragContainerLayout, because bind casts it to that type.
 */
package com.solvilix.biz.reading.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.biz.reading.bilingual.DragContainerLayout;
import com.solvilix.biz.reading.cview.BubbleLayout;

import app.reading.res.ViewIds;
import app.reading.res.ReadingResourceIds2;

public final class BizReadingLayoutWidgetPopupSmartTranslateV2Binding implements ViewBinding {
  /**
   * Root of the inflated layout, exposed through getRoot. bind fills it by casting the view it
   * receives, so a root of any other type fails with a ClassCastException.
   */
  @NonNull
  private final DragContainerLayout rootView;

  /**
   * The public fields are final and assigned once in the constructor. The binding holds references
   * into the view tree, so keeping the binding keeps the whole tree reachable.
   */
  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final ConstraintLayout clUserContainer;

  @NonNull
  public final View divider;

  @NonNull
  public final View dividerUser;

  @NonNull
  public final FrameLayout flPlay;

  @NonNull
  public final ImageView ivUser1;

  @NonNull
  public final ImageView ivUser2;

  /**
   * Written with its fully qualified name because the simple name ImageView already refers to the
   * imported android.widget.ImageView. The lookup in bind returns the view as this type.
   */
  @NonNull
  public final com.solvilix.ui.cview.iv.ImageView ivUser3;

  @NonNull
  public final BubbleLayout layoutTranslate;

  @NonNull
  public final LinearLayout llActionBtnContainer;

  @NonNull
  public final LinearLayout llContentContainer;

  @NonNull
  public final LinearLayout llStickerContainer;

  @NonNull
  public final LinearLayout llTranslateContainer;

  /**
   * Only the RecyclerView instance is captured. No adapter or layout manager is attached here, so
   * the caller must set both before any items can show.
   */
  @NonNull
  public final RecyclerView rvSticker;

  @NonNull
  public final TextView tvAiHint;

  @NonNull
  public final TextView tvCopy;

  @NonNull
  public final TextView tvHighlight;

  @NonNull
  public final TextView tvHighlightTotal;

  @NonNull
  public final TextView tvImportantWords;

  @NonNull
  public final TextView tvNote;

  @NonNull
  public final TextView tvPlay;

  @NonNull
  public final TextView tvReportBtn;

  @NonNull
  public final TextView tvSentenceStructure;

  @NonNull
  public final TextView tvShareBtn;

  @NonNull
  public final TextView tvStickerCancel;

  @NonNull
  public final TextView tvStickerTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTranslate;

  @NonNull
  public final TextView tvTrialInfo;

  @NonNull
  public final TextView tvViewpointAnalysis;

  /**
   * Private, so instances come only from bind, after each argument has been checked for null. The
   * parameter order must match the argument order of the call at the end of bind.
   */
  private BizReadingLayoutWidgetPopupSmartTranslateV2Binding(@NonNull DragContainerLayout rootView,
      @NonNull ConstraintLayout clContainer, @NonNull ConstraintLayout clUserContainer,
      @NonNull View divider, @NonNull View dividerUser, @NonNull FrameLayout flPlay,
      @NonNull ImageView ivUser1, @NonNull ImageView ivUser2,
      @NonNull com.solvilix.ui.cview.iv.ImageView ivUser3, @NonNull BubbleLayout layoutTranslate,
      @NonNull LinearLayout llActionBtnContainer, @NonNull LinearLayout llContentContainer,
      @NonNull LinearLayout llStickerContainer, @NonNull LinearLayout llTranslateContainer,
      @NonNull RecyclerView rvSticker, @NonNull TextView tvAiHint, @NonNull TextView tvCopy,
      @NonNull TextView tvHighlight, @NonNull TextView tvHighlightTotal,
      @NonNull TextView tvImportantWords, @NonNull TextView tvNote, @NonNull TextView tvPlay,
      @NonNull TextView tvReportBtn, @NonNull TextView tvSentenceStructure,
      @NonNull TextView tvShareBtn, @NonNull TextView tvStickerCancel,
      @NonNull TextView tvStickerTitle, @NonNull TextView tvTitle, @NonNull TextView tvTranslate,
      @NonNull TextView tvTrialInfo, @NonNull TextView tvViewpointAnalysis) {
    this.rootView = rootView;
    this.clContainer = clContainer;
    this.clUserContainer = clUserContainer;
    this.divider = divider;
    this.dividerUser = dividerUser;
    this.flPlay = flPlay;
    this.ivUser1 = ivUser1;
    this.ivUser2 = ivUser2;
    this.ivUser3 = ivUser3;
    this.layoutTranslate = layoutTranslate;
    this.llActionBtnContainer = llActionBtnContainer;
    this.llContentContainer = llContentContainer;
    this.llStickerContainer = llStickerContainer;
    this.llTranslateContainer = llTranslateContainer;
    this.rvSticker = rvSticker;
    this.tvAiHint = tvAiHint;
    this.tvCopy = tvCopy;
    this.tvHighlight = tvHighlight;
    this.tvHighlightTotal = tvHighlightTotal;
    this.tvImportantWords = tvImportantWords;
    this.tvNote = tvNote;
    this.tvPlay = tvPlay;
    this.tvReportBtn = tvReportBtn;
    this.tvSentenceStructure = tvSentenceStructure;
    this.tvShareBtn = tvShareBtn;
    this.tvStickerCancel = tvStickerCancel;
    this.tvStickerTitle = tvStickerTitle;
    this.tvTitle = tvTitle;
    this.tvTranslate = tvTranslate;
    this.tvTrialInfo = tvTrialInfo;
    this.tvViewpointAnalysis = tvViewpointAnalysis;
  }

  /**
   * Narrows the return type from View to DragContainerLayout, which the ViewBinding interface
   * allows as a covariant return.
   */
  @Override
  @NonNull
  public DragContainerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizReadingLayoutWidgetPopupSmartTranslateV2Binding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the inflater does not build layout params from the root's layout_
    // attributes, and the caller must attach the returned root itself.
    return BizReadingLayoutWidgetPopupSmartTranslateV2Binding.inflate(inflater, null, false);
  }

  @NonNull
  public static BizReadingLayoutWidgetPopupSmartTranslateV2Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the root's layout params from its layout_ attributes.
    // attachToRoot false keeps the returned view as the inflated root rather than parent, which is
    // the view bind needs.
    View root = inflater.inflate(ReadingResourceIds2.biz_reading_layout_widget_popup_smart_translate_v2, parent, false);
    // Adding the view here gives the same tree as inflating with attachToRoot true. Passing
    // attachToParent true requires a non-null parent, because parent is dereferenced on the next
    // line.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end here, so a layout missing any required id throws from bind instead of
    // returning a partial binding.
    return BizReadingLayoutWidgetPopupSmartTranslateV2Binding.bind(root);
  }

  @NonNull
  public static BizReadingLayoutWidgetPopupSmartTranslateV2Binding bind(@NonNull View rootView) {
    // Every child view is required; the id of the first missing one is reported.
    int id;
    // The labeled block lets each failed lookup jump straight to the error path after it. id
    // always holds the id last tried, which is the missing one. For example, if tv_copy is absent,
    // the lookups from cl_container through tv_ai_hint succeed, id becomes ViewIds.tv_copy, the
    // break fires, and the message names that resource.
    missingId: {
      id = ViewIds.cl_container;
      // findChildViewById searches only the root's descendants, not the root itself. The result is
      // cast to the declared variable type, so a view with the right id but an incompatible class
      // throws a ClassCastException.
      ConstraintLayout clContainer = ViewBindings.findChildViewById(rootView, id);
      if (clContainer == null) {
        break missingId;
      }

      // Lookups run in this fixed order, so when several views are missing only the first in the
      // sequence is reported. Once that one is added, the next missing view shows up.
      id = ViewIds.cl_user_container;
      ConstraintLayout clUserContainer = ViewBindings.findChildViewById(rootView, id);
      if (clUserContainer == null) {
        break missingId;
      }

      id = ViewIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.divider_user;
      View dividerUser = ViewBindings.findChildViewById(rootView, id);
      if (dividerUser == null) {
        break missingId;
      }

      id = ViewIds.fl_play;
      FrameLayout flPlay = ViewBindings.findChildViewById(rootView, id);
      if (flPlay == null) {
        break missingId;
      }

      id = ViewIds.iv_user_1;
      ImageView ivUser1 = ViewBindings.findChildViewById(rootView, id);
      if (ivUser1 == null) {
        break missingId;
      }

      id = ViewIds.iv_user_2;
      ImageView ivUser2 = ViewBindings.findChildViewById(rootView, id);
      if (ivUser2 == null) {
        break missingId;
      }

      id = ViewIds.iv_user_3;
      com.solvilix.ui.cview.iv.ImageView ivUser3 = ViewBindings.findChildViewById(rootView, id);
      if (ivUser3 == null) {
        break missingId;
      }

      id = ViewIds.layout_translate;
      BubbleLayout layoutTranslate = ViewBindings.findChildViewById(rootView, id);
      if (layoutTranslate == null) {
        break missingId;
      }

      id = ViewIds.ll_action_btn_container;
      LinearLayout llActionBtnContainer = ViewBindings.findChildViewById(rootView, id);
      if (llActionBtnContainer == null) {
        break missingId;
      }

      id = ViewIds.ll_content_container;
      LinearLayout llContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContentContainer == null) {
        break missingId;
      }

      id = ViewIds.ll_sticker_container;
      LinearLayout llStickerContainer = ViewBindings.findChildViewById(rootView, id);
      if (llStickerContainer == null) {
        break missingId;
      }

      id = ViewIds.ll_translate_container;
      LinearLayout llTranslateContainer = ViewBindings.findChildViewById(rootView, id);
      if (llTranslateContainer == null) {
        break missingId;
      }

      id = ViewIds.rv_sticker;
      RecyclerView rvSticker = ViewBindings.findChildViewById(rootView, id);
      if (rvSticker == null) {
        break missingId;
      }

      id = ViewIds.tv_ai_hint;
      TextView tvAiHint = ViewBindings.findChildViewById(rootView, id);
      if (tvAiHint == null) {
        break missingId;
      }

      id = ViewIds.tv_copy;
      TextView tvCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvCopy == null) {
        break missingId;
      }

      id = ViewIds.tv_highlight;
      TextView tvHighlight = ViewBindings.findChildViewById(rootView, id);
      if (tvHighlight == null) {
        break missingId;
      }

      id = ViewIds.tv_highlight_total;
      TextView tvHighlightTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvHighlightTotal == null) {
        break missingId;
      }

      id = ViewIds.tv_important_words;
      TextView tvImportantWords = ViewBindings.findChildViewById(rootView, id);
      if (tvImportantWords == null) {
        break missingId;
      }

      id = ViewIds.tv_note;
      TextView tvNote = ViewBindings.findChildViewById(rootView, id);
      if (tvNote == null) {
        break missingId;
      }

      id = ViewIds.tv_play;
      TextView tvPlay = ViewBindings.findChildViewById(rootView, id);
      if (tvPlay == null) {
        break missingId;
      }

      id = ViewIds.tv_report_btn;
      TextView tvReportBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvReportBtn == null) {
        break missingId;
      }

      id = ViewIds.tv_sentence_structure;
      TextView tvSentenceStructure = ViewBindings.findChildViewById(rootView, id);
      if (tvSentenceStructure == null) {
        break missingId;
      }

      id = ViewIds.tv_share_btn;
      TextView tvShareBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvShareBtn == null) {
        break missingId;
      }

      id = ViewIds.tv_sticker_cancel;
      TextView tvStickerCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvStickerCancel == null) {
        break missingId;
      }

      id = ViewIds.tv_sticker_title;
      TextView tvStickerTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStickerTitle == null) {
        break missingId;
      }

      id = ViewIds.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = ViewIds.tv_translate;
      TextView tvTranslate = ViewBindings.findChildViewById(rootView, id);
      if (tvTranslate == null) {
        break missingId;
      }

      id = ViewIds.tv_trial_info;
      TextView tvTrialInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvTrialInfo == null) {
        break missingId;
      }

      id = ViewIds.tv_viewpoint_analysis;
      TextView tvViewpointAnalysis = ViewBindings.findChildViewById(rootView, id);
      if (tvViewpointAnalysis == null) {
        break missingId;
      }

      // Reached only after all 30 lookups have found a view. The root is cast here, so a root that
      // is not a DragContainerLayout throws a ClassCastException even when every child exists.
      return new BizReadingLayoutWidgetPopupSmartTranslateV2Binding((DragContainerLayout) rootView,
          clContainer, clUserContainer, divider, dividerUser, flPlay, ivUser1, ivUser2, ivUser3,
          layoutTranslate, llActionBtnContainer, llContentContainer, llStickerContainer,
          llTranslateContainer, rvSticker, tvAiHint, tvCopy, tvHighlight, tvHighlightTotal,
          tvImportantWords, tvNote, tvPlay, tvReportBtn, tvSentenceStructure, tvShareBtn,
          tvStickerCancel, tvStickerTitle, tvTitle, tvTranslate, tvTrialInfo, tvViewpointAnalysis);
    }
    // getResourceName turns the numeric id into its package:type/name string for the message. Only
    // the break paths reach this line.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, so a caller that wants to handle a missing view must catch
    // that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
