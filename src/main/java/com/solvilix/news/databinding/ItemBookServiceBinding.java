/*
 * Binds item_book_service, a ConstraintLayout holding an image and a text view, to two final
 * fields plus the root. inflate creates the view and forwards it to bind, which looks up both ids
 * and builds the binding only if both exist.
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

import com.solvilix.news.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemBookServiceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivServiceLabel;

  /**
   * Looked up after ivServiceLabel, so it is named in the error only when the image view is
   * present.
   */
  @NonNull
  public final TextView tvServiceName;

  private ItemBookServiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivServiceLabel, @NonNull TextView tvServiceName) {
    this.rootView = rootView;
    this.ivServiceLabel = ivServiceLabel;
    this.tvServiceName = tvServiceName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the stored root, typed as ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static ItemBookServiceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root carries no LayoutParams from its layout attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs LayoutParams here; attachToParent decides whether it is added below.
    View root = inflater.inflate(R.layout.item_book_service, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookServiceBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.iv_service_label;
      ImageView ivServiceLabel = ViewBindings.findChildViewById(rootView, id);
      if (ivServiceLabel == null) {
        break missingId;
      }

      id = R.id.tv_service_name;
      TextView tvServiceName = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceName == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException at this cast.
      return new ItemBookServiceBinding((ConstraintLayout) rootView, ivServiceLabel, tvServiceName);
    }
    // id is the lookup that failed; getResourceName converts it into a readable name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
