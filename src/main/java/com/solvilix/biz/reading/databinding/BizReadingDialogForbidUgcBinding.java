/*
 * Gives typed access to the five children of the biz_reading_dialog_forbid_ugc layout, whose root
 * is a ConstraintLayout. inflate creates the layout and hands its root to bind. bind resolves each
 * forbid_dialog_ id in declaration order and either returns a binding with every field set or
 * throws naming the first id it could not find. The binding holds only these final references and
 * leaves text, images and clicks to its callers.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reading.res.ReadingResourceIds2;
import app.reading.res.ViewIds;

public final class BizReadingDialogForbidUgcBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView forbidDialogBtn;

  @NonNull
  public final ImageView forbidDialogIvRing;

  @NonNull
  public final TextView forbidDialogTvProtocol;

  @NonNull
  public final TextView forbidDialogTvReason;

  @NonNull
  public final TextView forbidDialogTvTitle;

  /**
   * Four of the five parameters are TextView, so argument position alone maps each view to its
   * field; keep it aligned with the call in bind.
   */
  private BizReadingDialogForbidUgcBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView forbidDialogBtn, @NonNull ImageView forbidDialogIvRing,
      @NonNull TextView forbidDialogTvProtocol, @NonNull TextView forbidDialogTvReason,
      @NonNull TextView forbidDialogTvTitle) {
    this.rootView = rootView;
    this.forbidDialogBtn = forbidDialogBtn;
    this.forbidDialogIvRing = forbidDialogIvRing;
    this.forbidDialogTvProtocol = forbidDialogTvProtocol;
    this.forbidDialogTvReason = forbidDialogTvReason;
    this.forbidDialogTvTitle = forbidDialogTvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * view must be the ConstraintLayout root; children are searched below it. Example: if only
   * forbid_dialog_tv_title is absent, the first four lookups succeed and the exception names that
   * id's full resource name.
   */
  @NonNull
  public static BizReadingDialogForbidUgcBinding bind(@NonNull View view) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = ViewIds.forbid_dialog_btn;
      TextView forbidDialogBtn = ViewBindings.findChildViewById(view, id);
      if (forbidDialogBtn == null) {
        break missingId;
      }

      id = ViewIds.forbid_dialog_iv_ring;
      ImageView forbidDialogIvRing = ViewBindings.findChildViewById(view, id);
      if (forbidDialogIvRing == null) {
        break missingId;
      }

      id = ViewIds.forbid_dialog_tv_protocol;
      TextView forbidDialogTvProtocol = ViewBindings.findChildViewById(view, id);
      if (forbidDialogTvProtocol == null) {
        break missingId;
      }

      id = ViewIds.forbid_dialog_tv_reason;
      TextView forbidDialogTvReason = ViewBindings.findChildViewById(view, id);
      if (forbidDialogTvReason == null) {
        break missingId;
      }

      id = ViewIds.forbid_dialog_tv_title;
      TextView forbidDialogTvTitle = ViewBindings.findChildViewById(view, id);
      if (forbidDialogTvTitle == null) {
        break missingId;
      }

      // The cast is reached only after all five lookups succeed and throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new BizReadingDialogForbidUgcBinding((ConstraintLayout) view, forbidDialogBtn,
          forbidDialogIvRing, forbidDialogTvProtocol, forbidDialogTvReason, forbidDialogTvTitle);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static BizReadingDialogForbidUgcBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root's layout_ attributes are not applied, so the caller
    // provides layout parameters when it adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizReadingDialogForbidUgcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the layout root rather than parent, so bind
    // receives the view it expects; with attachToParent true, parent must be non-null.
    View root = inflater.inflate(ReadingResourceIds2.biz_reading_dialog_forbid_ugc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
