/*
 * Gives typed access to the three text views of the item_plan_task_renew layout. inflate builds
 * the layout's tree and passes its root to bind. bind finds tv_info, tv_renew_btn and tv_title by
 * id and returns a binding holding them with the ConstraintLayout root. The first child not found
 * aborts binding with a NullPointerException that carries the child's resource name.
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

public final class ItemPlanTaskRenewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvRenewBtn;

  @NonNull
  public final TextView tvTitle;

  private ItemPlanTaskRenewBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvInfo,
      @NonNull TextView tvRenewBtn, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvInfo = tvInfo;
    this.tvRenewBtn = tvRenewBtn;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlanTaskRenewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlanTaskRenewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by the explicit addView below rather than by the inflater. A true
    // value therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.item_plan_task_renew, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlanTaskRenewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // id is assigned before each lookup, so whichever break is taken, it already names the view
    // that was not found when the block is left.
    missingId: {
      id = R.id.tv_info;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tv_renew_btn;
      TextView tvRenewBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvRenewBtn == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all three lookups return non-null. The root must also be a
      // ConstraintLayout, or this cast throws.
      return new ItemPlanTaskRenewBinding((ConstraintLayout) rootView, tvInfo, tvRenewBtn, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
