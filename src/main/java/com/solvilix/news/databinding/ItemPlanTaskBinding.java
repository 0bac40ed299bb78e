/*
 * Gives typed access to the five child views of the item_plan_task layout. inflate builds the tree
 * from the layout and passes the root to bind. bind finds each child by id in a fixed order and
 * wraps them, together with the ConstraintLayout root, in a binding whose fields never change. A
 * missing child stops binding with a NullPointerException naming that view's resource.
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

public final class ItemPlanTaskBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivFinished;

  @NonNull
  public final TextView tvLength;

  @NonNull
  public final TextView tvStart;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  private ItemPlanTaskBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivFinished,
      @NonNull TextView tvLength, @NonNull TextView tvStart, @NonNull TextView tvTime,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivFinished = ivFinished;
    this.tvLength = tvLength;
    this.tvStart = tvStart;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlanTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container from which to build the root's layout params.
    // The caller's container must supply them when it adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlanTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_plan_task, parent, false);
    // Attachment happens only after inflation, and before bind checks the children. So with
    // attachToParent true, a layout missing a child is already added to parent when bind throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlanTaskBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.iv_finished;
      // findChildViewById returns null when no view carries the id. A view of another class under
      // the id would instead fail with a ClassCastException on this assignment.
      ImageView ivFinished = ViewBindings.findChildViewById(rootView, id);
      if (ivFinished == null) {
        break missingId;
      }

      id = R.id.tv_length;
      TextView tvLength = ViewBindings.findChildViewById(rootView, id);
      if (tvLength == null) {
        break missingId;
      }

      id = R.id.tv_start;
      TextView tvStart = ViewBindings.findChildViewById(rootView, id);
      if (tvStart == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemPlanTaskBinding((ConstraintLayout) rootView, ivFinished, tvLength, tvStart,
          tvTime, tvTitle);
    }
    // For example, if tv_length and tv_start were found but tv_time was not, id equals
    // R.id.tv_time, and the message is the fixed prefix followed by that full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
