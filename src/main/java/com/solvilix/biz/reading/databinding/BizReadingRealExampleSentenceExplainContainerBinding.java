/*
 * Binds the example-sentence explanation container. After the layout is inflated, bind fetches the
 * grade icon, the explanation container, the label and the title by id. It stores them in a
 * binding whose root is a ConstraintLayout. Lookups run in a fixed order and stop at the first
 * absent view, whose resource name goes into the thrown NullPointerException.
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

import com.solvilix.biz.reading.cview.GradeTintImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reading.res.ViewIds;
import app.reading.res.ReadingResourceIds2;

public final class BizReadingRealExampleSentenceExplainContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The found view is cast to this type, so a view of a different class under iv_grade fails with
   * ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final GradeTintImageView ivGrade;

  @NonNull
  public final LinearLayoutCompat llExplainContainer;

  @NonNull
  public final AppCompatTextView tvLabel;

  @NonNull
  public final AppCompatTextView tvTitle;

  private BizReadingRealExampleSentenceExplainContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull GradeTintImageView ivGrade, @NonNull LinearLayoutCompat llExplainContainer,
      @NonNull AppCompatTextView tvLabel, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.ivGrade = ivGrade;
    this.llExplainContainer = llExplainContainer;
    this.tvLabel = tvLabel;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizReadingRealExampleSentenceExplainContainerBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the inflated view gets no layout params from a container and stays detached,
    // so callers must add it themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizReadingRealExampleSentenceExplainContainerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ReadingResourceIds2.biz_reading_real_example_sentence_explain_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizReadingRealExampleSentenceExplainContainerBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id set for the error below.
    int id;
    // Lookup order decides which id is reported. If both the label and the title are missing, the
    // message names tv_label, because its check runs first.
    missingId: {
      id = ViewIds.iv_grade;
      GradeTintImageView ivGrade = ViewBindings.findChildViewById(rootView, id);
      if (ivGrade == null) {
        break missingId;
      }

      id = ViewIds.ll_explain_container;
      LinearLayoutCompat llExplainContainer = ViewBindings.findChildViewById(rootView, id);
      if (llExplainContainer == null) {
        break missingId;
      }

      id = ViewIds.tv_label;
      AppCompatTextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = ViewIds.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast is unchecked, so a root that is not a ConstraintLayout throws
      // ClassCastException only after all four lookups succeed.
      return new BizReadingRealExampleSentenceExplainContainerBinding((ConstraintLayout) rootView,
          ivGrade, llExplainContainer, tvLabel, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
