/*
 * Gives typed access to the views of the item_plan_step layout. Either inflate overload builds the
 * view tree from that layout and hands its root to bind. bind looks up the four required children
 * by id and returns a binding only if every one is found; otherwise it throws with the missing
 * view's resource name. All fields are final, so a binding keeps pointing at the views it was
 * first bound to.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.news.R;
import com.solvilix.news.misc.cview.DividerView;

public final class ItemPlanStepBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivStep;

  @NonNull
  public final DividerView line;

  @NonNull
  public final TextView tvSummary;

  @NonNull
  public final TextView tvTitle;

  private ItemPlanStepBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivStep,
      @NonNull DividerView line, @NonNull TextView tvSummary, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivStep = ivStep;
    this.line = line;
    this.tvSummary = tvSummary;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlanStepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlanStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root, with attach
    // set to false. Attaching is done by hand just below, so a true attachToParent with a null
    // parent fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.item_plan_step, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlanStepBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.iv_step;
      ImageView ivStep = ViewBindings.findChildViewById(rootView, id);
      if (ivStep == null) {
        break missingId;
      }

      id = R.id.line;
      DividerView line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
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

      // The cast runs only after all four lookups succeed, so a root that is not a
      // ConstraintLayout fails here with a ClassCastException rather than with the missing-view
      // message.
      return new ItemPlanStepBinding((ConstraintLayout) rootView, ivStep, line, tvSummary,
          tvTitle);
    }
    // id still holds the lookup that broke out of the block. For example, if ivStep was found but
    // line was not, it is R.id.line, and getResourceName turns it into the full package:type/entry
    // name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
