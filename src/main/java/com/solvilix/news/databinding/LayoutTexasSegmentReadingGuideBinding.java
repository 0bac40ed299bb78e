/*
 * Binds the segment reading guide layout, a ConstraintLayout root holding two AppCompatImageViews
 * and a TextView. inflate builds the tree and passes it to bind. bind finds the close icon, the
 * label icon and the tip text in that order. It builds the binding only when all three exist, and
 * otherwise throws with the first missing id's resource name.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.solvilix.news.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutTexasSegmentReadingGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivReadingGuideClose;

  @NonNull
  public final AppCompatImageView ivReadingGuideLabel;

  @NonNull
  public final TextView tvReadingGuideTip;

  private LayoutTexasSegmentReadingGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivReadingGuideClose,
      @NonNull AppCompatImageView ivReadingGuideLabel, @NonNull TextView tvReadingGuideTip) {
    this.rootView = rootView;
    this.ivReadingGuideClose = ivReadingGuideClose;
    this.ivReadingGuideLabel = ivReadingGuideLabel;
    this.tvReadingGuideTip = tvReadingGuideTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTexasSegmentReadingGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTexasSegmentReadingGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; the addView below attaches, and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_texas_segment_reading_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTexasSegmentReadingGuideBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    // id is reassigned before each lookup. For example, with iv_reading_guide_close found and
    // iv_reading_guide_label missing, the break leaves id at R.id.iv_reading_guide_label and the
    // tip is never looked up.
    missingId: {
      id = R.id.iv_reading_guide_close;
      AppCompatImageView ivReadingGuideClose = ViewBindings.findChildViewById(rootView, id);
      if (ivReadingGuideClose == null) {
        break missingId;
      }

      id = R.id.iv_reading_guide_label;
      AppCompatImageView ivReadingGuideLabel = ViewBindings.findChildViewById(rootView, id);
      if (ivReadingGuideLabel == null) {
        break missingId;
      }

      id = R.id.tv_reading_guide_tip;
      TextView tvReadingGuideTip = ViewBindings.findChildViewById(rootView, id);
      if (tvReadingGuideTip == null) {
        break missingId;
      }

      // The root is cast last, so a root that is not a ConstraintLayout passes all three lookups
      // and then throws ClassCastException.
      return new LayoutTexasSegmentReadingGuideBinding((ConstraintLayout) rootView,
          ivReadingGuideClose, ivReadingGuideLabel, tvReadingGuideTip);
    }
    // Reached only through a break; getResourceName turns the failed id into a readable resource
    // name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
