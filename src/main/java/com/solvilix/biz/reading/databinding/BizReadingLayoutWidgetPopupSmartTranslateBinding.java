/*
 * Binds the views of the smart-translate popup layout to typed, non-null fields so callers can
 * reach them without repeated id lookups. Callers either use an inflate overload, which inflates
 * the layout resource and hands the new root to bind, or pass an already inflated root straight to
 * bind. bind looks up each required child by id in a fixed order and throws on the first one that
 * is absent. As a result, a binding exists only when every field refers to a real view. The root
 * view must be a DragContainerLayout, because bind casts it before building the binding.
 */
package com.solvilix.biz.reading.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.biz.reading.bilingual.DragContainerLayout;
import com.solvilix.biz.reading.cview.BubbleLayout;
import com.solvilix.biz.reading.cview.NewsHorizontalScrollView;

import app.reading.res.ReadingResourceIds2;
import app.reading.res.ViewIds;

/**
 * Holds only references into one inflated view tree. It creates no views of its own and keeps no
 * state beyond those references, so each binding stays tied to the root it was built from.
 */
public final class BizReadingLayoutWidgetPopupSmartTranslateBinding implements ViewBinding {
  /**
   * The inflated root, returned by getRoot. It is kept as DragContainerLayout rather than View so
   * callers can use that type without casting.
   */
  @NonNull
  private final DragContainerLayout rootView;

  @NonNull
  public final View bgTab;

  @NonNull
  public final View bgTranslateBtn;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final View dividerUser;

  /**
   * Despite its prefix, this view is declared and looked up as a TextView. A layout that used
   * another view type under this id would fail at the assignment in bind.
   */
  @NonNull
  public final TextView ivAiExplain;

  @NonNull
  public final ImageView ivUser1;

  @NonNull
  public final ImageView ivUser2;

  /**
   * Uses the ImageView class from the ui.cview.iv package, not android.widget.ImageView like
   * ivUser1 and ivUser2. The layout must declare that exact class for this id, or the typed
   * assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final com.solvilix.ui.cview.iv.ImageView ivUser3;

  @NonNull
  public final ConstraintLayout layoutActionBar;

  /**
   * A BubbleLayout, so the layout must declare that class (or a subclass) for this id.
   */
  @NonNull
  public final BubbleLayout layoutTranslate;

  @NonNull
  public final RecyclerView rvSticker;

  /**
   * A NewsHorizontalScrollView. It is held with its own type so callers can use its specific
   * methods directly.
   */
  @NonNull
  public final NewsHorizontalScrollView scrollLayout;

  @NonNull
  public final TextView tabBilingual;

  @NonNull
  public final TextView tabMt;

  @NonNull
  public final TextView tvAiHint;

  @NonNull
  public final TextView tvBilingualLabel;

  @NonNull
  public final TextView tvCopy;

  @NonNull
  public final TextView tvHighlight;

  @NonNull
  public final TextView tvHighlightTotal;

  @NonNull
  public final TextView tvNote;

  @NonNull
  public final TextView tvPlay;

  @NonNull
  public final TextView tvReportBtn;

  @NonNull
  public final TextView tvShareBtn;

  @NonNull
  public final TextView tvStickerBtn;

  @NonNull
  public final TextView tvStickerCancel;

  @NonNull
  public final TextView tvStickerTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTranslate;

  @NonNull
  public final TextView tvTranslateBtn;

  private BizReadingLayoutWidgetPopupSmartTranslateBinding(@NonNull DragContainerLayout rootView,
      @NonNull View bgTab, @NonNull View bgTranslateBtn, @NonNull ConstraintLayout contentLayout,
      @NonNull View divider, @NonNull View dividerUser, @NonNull TextView ivAiExplain,
      @NonNull ImageView ivUser1, @NonNull ImageView ivUser2,
      @NonNull com.solvilix.ui.cview.iv.ImageView ivUser3,
      @NonNull ConstraintLayout layoutActionBar, @NonNull BubbleLayout layoutTranslate,
      @NonNull RecyclerView rvSticker, @NonNull NewsHorizontalScrollView scrollLayout,
      @NonNull TextView tabBilingual, @NonNull TextView tabMt, @NonNull TextView tvAiHint,
      @NonNull TextView tvBilingualLabel, @NonNull TextView tvCopy, @NonNull TextView tvHighlight,
      @NonNull TextView tvHighlightTotal, @NonNull TextView tvNote, @NonNull TextView tvPlay,
      @NonNull TextView tvReportBtn, @NonNull TextView tvShareBtn, @NonNull TextView tvStickerBtn,
      @NonNull TextView tvStickerCancel, @NonNull TextView tvStickerTitle,
      @NonNull TextView tvTitle, @NonNull TextView tvTranslate, @NonNull TextView tvTranslateBtn) {
    this.rootView = rootView;
    this.bgTab = bgTab;
    this.bgTranslateBtn = bgTranslateBtn;
    this.contentLayout = contentLayout;
    this.divider = divider;
    this.dividerUser = dividerUser;
    this.ivAiExplain = ivAiExplain;
    this.ivUser1 = ivUser1;
    this.ivUser2 = ivUser2;
    this.ivUser3 = ivUser3;
    this.layoutActionBar = layoutActionBar;
    this.layoutTranslate = layoutTranslate;
    this.rvSticker = rvSticker;
    this.scrollLayout = scrollLayout;
    this.tabBilingual = tabBilingual;
    this.tabMt = tabMt;
    this.tvAiHint = tvAiHint;
    this.tvBilingualLabel = tvBilingualLabel;
    this.tvCopy = tvCopy;
    this.tvHighlight = tvHighlight;
    this.tvHighlightTotal = tvHighlightTotal;
    this.tvNote = tvNote;
    this.tvPlay = tvPlay;
    this.tvReportBtn = tvReportBtn;
    this.tvShareBtn = tvShareBtn;
    this.tvStickerBtn = tvStickerBtn;
    this.tvStickerCancel = tvStickerCancel;
    this.tvStickerTitle = tvStickerTitle;
    this.tvTitle = tvTitle;
    this.tvTranslate = tvTranslate;
    this.tvTranslateBtn = tvTranslateBtn;
  }

  @Override
  @NonNull
  public DragContainerLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching. The new root therefore gets no layout params
   * derived from a parent, and the caller must add it to a hierarchy itself.
   */
  @NonNull
  public static BizReadingLayoutWidgetPopupSmartTranslateBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizReadingLayoutWidgetPopupSmartTranslateBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the view by hand afterwards. This way root
    // is the inflated layout's own root rather than the parent, which bind needs for its lookups
    // and its cast. When attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(ReadingResourceIds2.biz_reading_layout_widget_popup_smart_translate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Attaching happens before binding, so an attached view stays in the parent even if bind then
    // throws for a missing child.
    return bind(root);
  }

  /**
   * Also usable on a root that was inflated elsewhere, for example through an include or another
   * inflater. The same checks apply either way: every id below must resolve beneath rootView, and
   * rootView itself must be a DragContainerLayout.
   */
  @NonNull
  public static BizReadingLayoutWidgetPopupSmartTranslateBinding bind(@NonNull View rootView) {
    // The id of the current lookup is kept so a missing view can be named in the error.
    int id;
    // Any failed lookup breaks out of this labeled block. Control then skips the return and
    // reaches the error path, where id still holds the id that failed.
    missingId: {
      // Lookups run in a fixed order and stop at the first null. If, say, both divider and tv_copy
      // were missing, only divider would be reported, since it is checked first.
      id = ViewIds.bg_tab;
      // findChildViewById searches the views beneath rootView, not rootView itself. A required id
      // placed on the root would therefore never be found here.
      View bgTab = ViewBindings.findChildViewById(rootView, id);
      if (bgTab == null) {
        break missingId;
      }

      id = ViewIds.bg_translate_btn;
      View bgTranslateBtn = ViewBindings.findChildViewById(rootView, id);
      if (bgTranslateBtn == null) {
        break missingId;
      }

      id = ViewIds.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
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

      id = ViewIds.iv_ai_explain;
      TextView ivAiExplain = ViewBindings.findChildViewById(rootView, id);
      if (ivAiExplain == null) {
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
      // The generic lookup returns whatever view carries the id. Assigning it to this specific
      // class is what enforces the expected type.
      com.solvilix.ui.cview.iv.ImageView ivUser3 = ViewBindings.findChildViewById(rootView, id);
      if (ivUser3 == null) {
        break missingId;
      }

      id = ViewIds.layout_action_bar;
      ConstraintLayout layoutActionBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutActionBar == null) {
        break missingId;
      }

      id = ViewIds.layout_translate;
      BubbleLayout layoutTranslate = ViewBindings.findChildViewById(rootView, id);
      if (layoutTranslate == null) {
        break missingId;
      }

      id = ViewIds.rv_sticker;
      RecyclerView rvSticker = ViewBindings.findChildViewById(rootView, id);
      if (rvSticker == null) {
        break missingId;
      }

      id = ViewIds.scroll_layout;
      NewsHorizontalScrollView scrollLayout = ViewBindings.findChildViewById(rootView, id);
      if (scrollLayout == null) {
        break missingId;
      }

      id = ViewIds.tab_bilingual;
      TextView tabBilingual = ViewBindings.findChildViewById(rootView, id);
      if (tabBilingual == null) {
        break missingId;
      }

      id = ViewIds.tab_mt;
      TextView tabMt = ViewBindings.findChildViewById(rootView, id);
      if (tabMt == null) {
        break missingId;
      }

      id = ViewIds.tv_ai_hint;
      TextView tvAiHint = ViewBindings.findChildViewById(rootView, id);
      if (tvAiHint == null) {
        break missingId;
      }

      id = ViewIds.tv_bilingual_label;
      TextView tvBilingualLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvBilingualLabel == null) {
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

      id = ViewIds.tv_share_btn;
      TextView tvShareBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvShareBtn == null) {
        break missingId;
      }

      id = ViewIds.tv_sticker_btn;
      TextView tvStickerBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvStickerBtn == null) {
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

      id = ViewIds.tv_translate_btn;
      TextView tvTranslateBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvTranslateBtn == null) {
        break missingId;
      }

      // Reached only when all the lookups above succeeded. The cast throws a ClassCastException if
      // the root was inflated from a layout whose top element is not a DragContainerLayout.
      return new BizReadingLayoutWidgetPopupSmartTranslateBinding((DragContainerLayout) rootView,
          bgTab, bgTranslateBtn, contentLayout, divider, dividerUser, ivAiExplain, ivUser1,
          ivUser2, ivUser3, layoutActionBar, layoutTranslate, rvSticker, scrollLayout, tabBilingual,
          tabMt, tvAiHint, tvBilingualLabel, tvCopy, tvHighlight, tvHighlightTotal, tvNote, tvPlay,
          tvReportBtn, tvShareBtn, tvStickerBtn, tvStickerCancel, tvStickerTitle, tvTitle,
          tvTranslate, tvTranslateBtn);
    }
    // Turns the failing numeric id back into its full resource name, of the form
    // package:type/entry. The error then names the missing view instead of showing only a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException carrying that resource name. Callers see one consistent
    // exception type for any required view that is absent, whichever id it was.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
