/*
 * Binds the real-example-sentence card layout to typed fields. This covers a tip Group, a content
 * container, several text views, two background views and one included layout wrapped in its own
 * binding. inflate creates the tree and calls bind. bind finds each view under the root in field
 * order, binds the included layout, and passes the results to the private constructor. The first
 * view that cannot be found ends bind with an exception naming its id.
 */
package com.solvilix.biz.reading.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reading.res.ViewIds;
import app.reading.res.LayoutIds;

public final class BizReadingCardRealExampleSentenceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group, which applies its visibility to the views it references, so showing
   * or hiding the tip area can go through this one field.
   */
  @NonNull
  public final Group groupTip;

  /**
   * Container for the card body, as a LinearLayoutCompat found by id under the root.
   */
  @NonNull
  public final LinearLayoutCompat llContent;

  @NonNull
  public final AppCompatTextView tvMore;

  /**
   * Despite its name, this is the binding of an included core-words layout, not a text view; its
   * children are reached through it.
   */
  @NonNull
  public final BizReadingLayoutCoreWordsBinding tvTag;

  @NonNull
  public final AppCompatTextView tvTipLeft;

  @NonNull
  public final AppCompatTextView tvTipRight;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Plain Views; callers can change their background or visibility, but no text.
   */
  @NonNull
  public final View viewBgTip;

  @NonNull
  public final View viewTopBg;

  private BizReadingCardRealExampleSentenceBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group groupTip, @NonNull LinearLayoutCompat llContent,
      @NonNull AppCompatTextView tvMore, @NonNull BizReadingLayoutCoreWordsBinding tvTag,
      @NonNull AppCompatTextView tvTipLeft, @NonNull AppCompatTextView tvTipRight,
      @NonNull AppCompatTextView tvTitle, @NonNull View viewBgTip, @NonNull View viewTopBg) {
    this.rootView = rootView;
    this.groupTip = groupTip;
    this.llContent = llContent;
    this.tvMore = tvMore;
    this.tvTag = tvTag;
    this.tvTipLeft = tvTipLeft;
    this.tvTipRight = tvTipRight;
    this.tvTitle = tvTitle;
    this.viewBgTip = viewBgTip;
    this.viewTopBg = viewTopBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizReadingCardRealExampleSentenceBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Short form for callers that want a detached view to add to a container themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizReadingCardRealExampleSentenceBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout root even when parent is given, which bind then needs as
    // its search root.
    View root = inflater.inflate(LayoutIds.biz_reading_card_real_example_sentence, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizReadingCardRealExampleSentenceBinding bind(@NonNull View rootView) {
    // id is set before every lookup, so after a break it still holds the id that came back null,
    // and the code after the block can name it.
    int id;
    missingId: {
      id = ViewIds.group_tip;
      Group groupTip = ViewBindings.findChildViewById(rootView, id);
      if (groupTip == null) {
        break missingId;
      }

      id = ViewIds.ll_content;
      LinearLayoutCompat llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = ViewIds.tv_more;
      AppCompatTextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = ViewIds.tv_tag;
      // The include's root is first found as a plain View, because its type belongs to the
      // included layout.
      View tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }
      // Wraps the included layout in its own binding class, which resolves that layout's children
      // from this view.
      BizReadingLayoutCoreWordsBinding tvTag_ = BizReadingLayoutCoreWordsBinding.bind(tvTag);

      id = ViewIds.tv_tip_left;
      AppCompatTextView tvTipLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvTipLeft == null) {
        break missingId;
      }

      id = ViewIds.tv_tip_right;
      AppCompatTextView tvTipRight = ViewBindings.findChildViewById(rootView, id);
      if (tvTipRight == null) {
        break missingId;
      }

      id = ViewIds.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = ViewIds.view_bg_tip;
      View viewBgTip = ViewBindings.findChildViewById(rootView, id);
      if (viewBgTip == null) {
        break missingId;
      }

      id = ViewIds.view_top_bg;
      View viewTopBg = ViewBindings.findChildViewById(rootView, id);
      if (viewTopBg == null) {
        break missingId;
      }

      // The constructor stores tvTag_, the nested binding, rather than the raw tvTag view.
      return new BizReadingCardRealExampleSentenceBinding((ConstraintLayout) rootView, groupTip,
          llContent, tvMore, tvTag_, tvTipLeft, tvTipRight, tvTitle, viewBgTip, viewTopBg);
    }
    // Reached only through a break, so id always refers to a view that was looked up and missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
