/*
 * Inflates the dialog_home_plan_complete layout and holds typed references to twenty-five views
 * inside it, plus its FrameLayout root. Both inflate overloads lead into bind. bind looks up every
 * id in a fixed order, casts each match to its field type and hands all of them to the private
 * constructor in one call. A binding therefore exists only when every listed view was found; a
 * missing id ends bind with a NullPointerException instead of a partly filled object. The fields
 * are final, so each reference stays tied to the view tree that was bound when the object was
 * created.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.news.R;

public final class DialogHomePlanCompleteBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView cardPlanInfo;

  @NonNull
  public final CardView dialogWindow;

  @NonNull
  public final ImageView ivBg;

  /**
   * The three book covers use com.solvilix.ui.cview.iv.ImageView, not android.widget.ImageView. If
   * the layout declares another class for these ids, the typed assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final com.solvilix.ui.cview.iv.ImageView ivBookCover1;

  @NonNull
  public final com.solvilix.ui.cview.iv.ImageView ivBookCover2;

  @NonNull
  public final com.solvilix.ui.cview.iv.ImageView ivBookCover3;

  @NonNull
  public final ImageView ivBtnLabel;

  @NonNull
  public final ImageView ivPlanCover;

  @NonNull
  public final ImageView ivPlanInfoBg;

  @NonNull
  public final LinearLayout layoutBtn;

  @NonNull
  public final TextView tvBayLevel;

  @NonNull
  public final TextView tvBookAmount;

  @NonNull
  public final TextView tvBookAmountSuffix;

  @NonNull
  public final TextView tvBtnLabel;

  @NonNull
  public final TextView tvLabel1;

  @NonNull
  public final TextView tvLabel2;

  @NonNull
  public final TextView tvLabel3;

  @NonNull
  public final TextView tvPlanTarget;

  @NonNull
  public final TextView tvPlanTitle;

  @NonNull
  public final TextView tvSummary;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUsedTime;

  @NonNull
  public final TextView tvUsedTimeSuffix;

  @NonNull
  public final TextView tvWordAmount;

  @NonNull
  public final TextView tvWordAmountSuffix;

  /**
   * Private, so instances come only from bind or inflate. The parameter order must match the
   * argument order in the return at the end of bind, because many neighbouring parameters share a
   * type (TextView, ImageView). A swapped pair would still compile but would assign the wrong
   * views to the fields.
   */
  private DialogHomePlanCompleteBinding(@NonNull FrameLayout rootView,
      @NonNull CardView cardPlanInfo, @NonNull CardView dialogWindow, @NonNull ImageView ivBg,
      @NonNull com.solvilix.ui.cview.iv.ImageView ivBookCover1,
      @NonNull com.solvilix.ui.cview.iv.ImageView ivBookCover2,
      @NonNull com.solvilix.ui.cview.iv.ImageView ivBookCover3, @NonNull ImageView ivBtnLabel,
      @NonNull ImageView ivPlanCover, @NonNull ImageView ivPlanInfoBg,
      @NonNull LinearLayout layoutBtn, @NonNull TextView tvBayLevel, @NonNull TextView tvBookAmount,
      @NonNull TextView tvBookAmountSuffix, @NonNull TextView tvBtnLabel,
      @NonNull TextView tvLabel1, @NonNull TextView tvLabel2, @NonNull TextView tvLabel3,
      @NonNull TextView tvPlanTarget, @NonNull TextView tvPlanTitle, @NonNull TextView tvSummary,
      @NonNull TextView tvTitle, @NonNull TextView tvUsedTime,
      @NonNull TextView tvUsedTimeSuffix, @NonNull TextView tvWordAmount,
      @NonNull TextView tvWordAmountSuffix) {
    this.rootView = rootView;
    this.cardPlanInfo = cardPlanInfo;
    this.dialogWindow = dialogWindow;
    this.ivBg = ivBg;
    this.ivBookCover1 = ivBookCover1;
    this.ivBookCover2 = ivBookCover2;
    this.ivBookCover3 = ivBookCover3;
    this.ivBtnLabel = ivBtnLabel;
    this.ivPlanCover = ivPlanCover;
    this.ivPlanInfoBg = ivPlanInfoBg;
    this.layoutBtn = layoutBtn;
    this.tvBayLevel = tvBayLevel;
    this.tvBookAmount = tvBookAmount;
    this.tvBookAmountSuffix = tvBookAmountSuffix;
    this.tvBtnLabel = tvBtnLabel;
    this.tvLabel1 = tvLabel1;
    this.tvLabel2 = tvLabel2;
    this.tvLabel3 = tvLabel3;
    this.tvPlanTarget = tvPlanTarget;
    this.tvPlanTitle = tvPlanTitle;
    this.tvSummary = tvSummary;
    this.tvTitle = tvTitle;
    this.tvUsedTime = tvUsedTime;
    this.tvUsedTimeSuffix = tvUsedTimeSuffix;
    this.tvWordAmount = tvWordAmount;
    this.tvWordAmountSuffix = tvWordAmountSuffix;
  }

  /**
   * Covariant override of ViewBinding.getRoot, so callers that need the FrameLayout API can use it
   * without casting.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Same as passing a null parent and false. With no parent, the inflater has nothing to build
   * LayoutParams from, so the root's layout_ attributes are not turned into LayoutParams here.
   */
  @NonNull
  public static DialogHomePlanCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHomePlanCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching, while a non-null parent still lets it build
    // matching LayoutParams for the root. When LayoutInflater attaches, it returns the parent
    // instead of the layout root, so attaching by hand below keeps bind working on the layout root
    // itself.
    View root = inflater.inflate(R.layout.dialog_home_plan_complete, parent, false);
    // A true attachToParent needs a non-null parent; with parent null, parent.addView throws
    // NullPointerException before any binding is made.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so a missing view throws only after the root has already been
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static DialogHomePlanCompleteBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // The labeled block holds the success path. Each step stores the id it is about to look up, so
    // when a lookup returns null and breaks out, id still names that view for the message after
    // the block. For example, if tv_summary and tv_title were both absent, the break at tv_summary
    // comes first, tv_title is never looked up, and only tv_summary is reported.
    missingId: {
      id = R.id.card_plan_info;
      CardView cardPlanInfo = ViewBindings.findChildViewById(rootView, id);
      if (cardPlanInfo == null) {
        break missingId;
      }

      id = R.id.dialog_window;
      CardView dialogWindow = ViewBindings.findChildViewById(rootView, id);
      if (dialogWindow == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_book_cover_1;
      com.solvilix.ui.cview.iv.ImageView ivBookCover1 = ViewBindings.findChildViewById(rootView, id);
      if (ivBookCover1 == null) {
        break missingId;
      }

      id = R.id.iv_book_cover_2;
      com.solvilix.ui.cview.iv.ImageView ivBookCover2 = ViewBindings.findChildViewById(rootView, id);
      if (ivBookCover2 == null) {
        break missingId;
      }

      id = R.id.iv_book_cover_3;
      com.solvilix.ui.cview.iv.ImageView ivBookCover3 = ViewBindings.findChildViewById(rootView, id);
      if (ivBookCover3 == null) {
        break missingId;
      }

      id = R.id.iv_btn_label;
      ImageView ivBtnLabel = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnLabel == null) {
        break missingId;
      }

      id = R.id.iv_plan_cover;
      ImageView ivPlanCover = ViewBindings.findChildViewById(rootView, id);
      if (ivPlanCover == null) {
        break missingId;
      }

      id = R.id.iv_plan_info_bg;
      ImageView ivPlanInfoBg = ViewBindings.findChildViewById(rootView, id);
      if (ivPlanInfoBg == null) {
        break missingId;
      }

      id = R.id.layout_btn;
      LinearLayout layoutBtn = ViewBindings.findChildViewById(rootView, id);
      if (layoutBtn == null) {
        break missingId;
      }

      id = R.id.tv_bay_level;
      TextView tvBayLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvBayLevel == null) {
        break missingId;
      }

      id = R.id.tv_book_amount;
      TextView tvBookAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvBookAmount == null) {
        break missingId;
      }

      id = R.id.tv_book_amount_suffix;
      TextView tvBookAmountSuffix = ViewBindings.findChildViewById(rootView, id);
      if (tvBookAmountSuffix == null) {
        break missingId;
      }

      id = R.id.tv_btn_label;
      TextView tvBtnLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnLabel == null) {
        break missingId;
      }

      id = R.id.tv_label_1;
      TextView tvLabel1 = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel1 == null) {
        break missingId;
      }

      id = R.id.tv_label_2;
      TextView tvLabel2 = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel2 == null) {
        break missingId;
      }

      id = R.id.tv_label_3;
      TextView tvLabel3 = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel3 == null) {
        break missingId;
      }

      id = R.id.tv_plan_target;
      TextView tvPlanTarget = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanTarget == null) {
        break missingId;
      }

      id = R.id.tv_plan_title;
      TextView tvPlanTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanTitle == null) {
        break missingId;
      }

      id = R.id.tv_summary;
      TextView tvSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvSummary == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_used_time;
      TextView tvUsedTime = ViewBindings.findChildViewById(rootView, id);
      if (tvUsedTime == null) {
        break missingId;
      }

      id = R.id.tv_used_time_suffix;
      TextView tvUsedTimeSuffix = ViewBindings.findChildViewById(rootView, id);
      if (tvUsedTimeSuffix == null) {
        break missingId;
      }

      id = R.id.tv_word_amount;
      TextView tvWordAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvWordAmount == null) {
        break missingId;
      }

      id = R.id.tv_word_amount_suffix;
      TextView tvWordAmountSuffix = ViewBindings.findChildViewById(rootView, id);
      if (tvWordAmountSuffix == null) {
        break missingId;
      }

      // Reached only when all twenty-five lookups succeeded. The cast assumes the layout's top
      // element is a FrameLayout; any other root type surfaces here as ClassCastException.
      return new DialogHomePlanCompleteBinding((FrameLayout) rootView, cardPlanInfo, dialogWindow,
          ivBg, ivBookCover1, ivBookCover2, ivBookCover3, ivBtnLabel, ivPlanCover, ivPlanInfoBg,
          layoutBtn, tvBayLevel, tvBookAmount, tvBookAmountSuffix, tvBtnLabel, tvLabel1, tvLabel2,
          tvLabel3, tvPlanTarget, tvPlanTitle, tvSummary, tvTitle, tvUsedTime, tvUsedTimeSuffix,
          tvWordAmount, tvWordAmountSuffix);
    }
    // getResourceName returns the "package:type/entry" form, so a missing tv_title reads as
    // "com.solvilix.news:id/tv_title". A handler for inflation errors will not catch it, because
    // the failure surfaces as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
