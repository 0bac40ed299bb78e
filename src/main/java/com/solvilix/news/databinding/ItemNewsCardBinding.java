/*
 * Collects typed references to every view of the item_news_card layout. That layout is a
 * ConstraintLayout card with image, tag and count labels, a TailTextView title and an included
 * feedback section that gets its own nested binding. inflate creates the tree and sends its root
 * to bind. bind resolves sixteen children in a fixed order and stops at the first missing one with
 * an exception that names its id. Only when all are found does it cast the root and call the
 * private constructor, which sets every final field once.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.solvilix.news.R;
import com.solvilix.news.misc.cview.TailTextView;

public final class ItemNewsCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding built from the included feedback section's root rather than a plain view.
   */
  @NonNull
  public final LayoutNewsCardFeedbackBinding containerFeedback;

  @NonNull
  public final FrameLayout flNewsSourceTag;

  @NonNull
  public final ImageView ivNewsCardMore;

  @NonNull
  public final ShapeableImageView ivNewsImg;

  @NonNull
  public final ImageView ivNewsVideo;

  @NonNull
  public final ImageView labelMembership;

  @NonNull
  public final TextView tvNewsDesc;

  @NonNull
  public final TextView tvNewsLength;

  @NonNull
  public final TextView tvNewsLevel;

  @NonNull
  public final TextView tvNewsReadAmount;

  @NonNull
  public final TextView tvGalvoVioAmount;

  @NonNull
  public final TextView tvNewsSourceTag;

  @NonNull
  public final TextView tvNewsSuitable;

  @NonNull
  public final TextView tvNewsTag;

  /**
   * Declared as TailTextView, so the view with id tv_news_title must be that class, or bind fails
   * with a ClassCastException.
   */
  @NonNull
  public final TailTextView tvNewsTitle;

  @NonNull
  public final TextView tvWordsTransferTag;

  private ItemNewsCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutNewsCardFeedbackBinding containerFeedback,
      @NonNull FrameLayout flNewsSourceTag, @NonNull ImageView ivNewsCardMore,
      @NonNull ShapeableImageView ivNewsImg, @NonNull ImageView ivNewsVideo,
      @NonNull ImageView labelMembership, @NonNull TextView tvNewsDesc,
      @NonNull TextView tvNewsLength, @NonNull TextView tvNewsLevel,
      @NonNull TextView tvNewsReadAmount, @NonNull TextView tvGalvoVioAmount,
      @NonNull TextView tvNewsSourceTag, @NonNull TextView tvNewsSuitable,
      @NonNull TextView tvNewsTag, @NonNull TailTextView tvNewsTitle,
      @NonNull TextView tvWordsTransferTag) {
    this.rootView = rootView;
    this.containerFeedback = containerFeedback;
    this.flNewsSourceTag = flNewsSourceTag;
    this.ivNewsCardMore = ivNewsCardMore;
    this.ivNewsImg = ivNewsImg;
    this.ivNewsVideo = ivNewsVideo;
    this.labelMembership = labelMembership;
    this.tvNewsDesc = tvNewsDesc;
    this.tvNewsLength = tvNewsLength;
    this.tvNewsLevel = tvNewsLevel;
    this.tvNewsReadAmount = tvNewsReadAmount;
    this.tvGalvoVioAmount = tvGalvoVioAmount;
    this.tvNewsSourceTag = tvNewsSourceTag;
    this.tvNewsSuitable = tvNewsSuitable;
    this.tvNewsTag = tvNewsTag;
    this.tvNewsTitle = tvNewsTitle;
    this.tvWordsTransferTag = tvWordsTransferTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewsCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewsCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the parent only supplies layout params. The root is
    // added below only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_news_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewsCardBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to report its id.
    int id;
    missingId: {
      id = R.id.container_feedback;
      // Looked up as a plain View since it is the root of an included layout. Because it comes
      // first in the order, problems in the feedback section surface before any other child is
      // checked.
      View containerFeedback = ViewBindings.findChildViewById(rootView, id);
      if (containerFeedback == null) {
        break missingId;
      }
      // Any exception from the nested bind leaves this method directly, without the missing-id
      // message built at the end.
      LayoutNewsCardFeedbackBinding binding_containerFeedback = LayoutNewsCardFeedbackBinding.bind(containerFeedback);

      id = R.id.fl_news_source_tag;
      // Each following lookup sets id first, so a null result leaves id pointing at the view that
      // was not found.
      FrameLayout flNewsSourceTag = ViewBindings.findChildViewById(rootView, id);
      if (flNewsSourceTag == null) {
        break missingId;
      }

      id = R.id.iv_news_card_more;
      ImageView ivNewsCardMore = ViewBindings.findChildViewById(rootView, id);
      if (ivNewsCardMore == null) {
        break missingId;
      }

      id = R.id.iv_news_img;
      // ShapeableImageView comes from Material Components. Because the type is inferred, the
      // iv_news_img view must be one.
      ShapeableImageView ivNewsImg = ViewBindings.findChildViewById(rootView, id);
      if (ivNewsImg == null) {
        break missingId;
      }

      id = R.id.iv_news_video;
      ImageView ivNewsVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivNewsVideo == null) {
        break missingId;
      }

      id = R.id.label_membership;
      ImageView labelMembership = ViewBindings.findChildViewById(rootView, id);
      if (labelMembership == null) {
        break missingId;
      }

      id = R.id.tv_news_desc;
      TextView tvNewsDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvNewsDesc == null) {
        break missingId;
      }

      id = R.id.tv_news_length;
      TextView tvNewsLength = ViewBindings.findChildViewById(rootView, id);
      if (tvNewsLength == null) {
        break missingId;
      }

      id = R.id.tv_news_level;
      TextView tvNewsLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvNewsLevel == null) {
        break missingId;
      }

      id = R.id.tv_news_read_amount;
      TextView tvNewsReadAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvNewsReadAmount == null) {
        break missingId;
      }

      id = R.id.tv_news_review_amount;
      // The id here is tv_news_review_amount, while the local variable and the field use
      // tvGalvoVioAmount. Renaming the field leaves this lookup untouched.
      TextView tvGalvoVioAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvGalvoVioAmount == null) {
        break missingId;
      }

      id = R.id.tv_news_source_tag;
      TextView tvNewsSourceTag = ViewBindings.findChildViewById(rootView, id);
      if (tvNewsSourceTag == null) {
        break missingId;
      }

      id = R.id.tv_news_suitable;
      TextView tvNewsSuitable = ViewBindings.findChildViewById(rootView, id);
      if (tvNewsSuitable == null) {
        break missingId;
      }

      id = R.id.tv_news_tag;
      TextView tvNewsTag = ViewBindings.findChildViewById(rootView, id);
      if (tvNewsTag == null) {
        break missingId;
      }

      id = R.id.tv_news_title;
      TailTextView tvNewsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNewsTitle == null) {
        break missingId;
      }

      id = R.id.tv_words_transfer_tag;
      // This is the last lookup; reaching the return means all sixteen ids resolved.
      TextView tvWordsTransferTag = ViewBindings.findChildViewById(rootView, id);
      if (tvWordsTransferTag == null) {
        break missingId;
      }

      // The ConstraintLayout cast happens only here, after all sixteen lookups. A root of another
      // class passes every lookup and then throws a ClassCastException.
      return new ItemNewsCardBinding((ConstraintLayout) rootView, binding_containerFeedback,
          flNewsSourceTag, ivNewsCardMore, ivNewsImg, ivNewsVideo, labelMembership, tvNewsDesc,
          tvNewsLength, tvNewsLevel, tvNewsReadAmount, tvGalvoVioAmount, tvNewsSourceTag,
          tvNewsSuitable, tvNewsTag, tvNewsTitle, tvWordsTransferTag);
    }
    // id is the one whose lookup returned null. For example, if iv_news_video is missing,
    // container_feedback through iv_news_img passed, and the message names iv_news_video with its
    // package and type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
