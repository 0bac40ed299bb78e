/*
 * Holds references to the reload button, step view and divider of the item_plan_load_failure
 * layout, whose root is a ConstraintLayout. Both inflate overloads build the tree and pass its
 * root to bind. bind finds each child by id. It either throws on the first one absent or hands all
 * of them to the private constructor. bind also works on a tree inflated elsewhere.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.news.R;
import com.solvilix.news.misc.cview.DividerView;

public final class ItemPlanLoadFailureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnPlanReload;

  @NonNull
  public final View ivStep;

  @NonNull
  public final DividerView line;

  private ItemPlanLoadFailureBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnPlanReload, @NonNull View ivStep, @NonNull DividerView line) {
    this.rootView = rootView;
    this.btnPlanReload = btnPlanReload;
    this.ivStep = ivStep;
    this.line = line;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlanLoadFailureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlanLoadFailureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false because with true the inflater would return parent instead
    // of the layout root, and bind would search the wrong view. The parent still supplies
    // LayoutParams. With attachToParent true, parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.item_plan_load_failure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlanLoadFailureBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.btn_plan_reload;
      TextView btnPlanReload = ViewBindings.findChildViewById(rootView, id);
      if (btnPlanReload == null) {
        break missingId;
      }

      id = R.id.iv_step;
      View ivStep = ViewBindings.findChildViewById(rootView, id);
      if (ivStep == null) {
        break missingId;
      }

      id = R.id.line;
      DividerView line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ItemPlanLoadFailureBinding((ConstraintLayout) rootView, btnPlanReload, ivStep,
          line);
    }
    // getResourceName gives the full package:type/entry name, so the message names the first
    // missing view in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
