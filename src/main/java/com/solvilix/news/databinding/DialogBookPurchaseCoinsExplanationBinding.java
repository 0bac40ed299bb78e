/*
 * Binds the coins explanation dialog layout, whose root is a LinearLayout holding a single
 * required TextView, confirm_button. inflate builds the tree from
 * R.layout.dialog_book_purchase_coins_explanation and passes it to bind. bind finds
 * confirm_button, casts it and returns the binding, or throws a NullPointerException naming the ID
 * when it is absent.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.news.R;

/**
 * A view binding class for the layout dialog_book_purchase_coins_explanation.xml.
 */
public final class DialogBookPurchaseCoinsExplanationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The view with ID confirm_button.
   */
  @NonNull
  public final TextView confirmButton;

  private DialogBookPurchaseCoinsExplanationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView confirmButton) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates DialogBookPurchaseCoinsExplanationBinding from layout dialog_book_purchase_coins_explanation.xml.
   */
  @NonNull
  public static DialogBookPurchaseCoinsExplanationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates DialogBookPurchaseCoinsExplanationBinding from layout dialog_book_purchase_coins_explanation.xml.
   */
  @NonNull
  public static DialogBookPurchaseCoinsExplanationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with false and attaches by hand afterwards, so bind receives the inflated
    // LinearLayout and not parent. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_book_purchase_coins_explanation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds DialogBookPurchaseCoinsExplanationBinding to root view.
   */
  @NonNull
  public static DialogBookPurchaseCoinsExplanationBinding bind(@NonNull View root) {
    int id;
    missingId: {
      id = R.id.confirm_button;
      TextView confirmButton = (TextView) ViewBindings.findChildViewById(root, id);
      if (confirmButton == null) {
        break missingId;
      }

      // root is cast to LinearLayout only after confirm_button is found, so a root of another
      // class throws ClassCastException rather than the missing-view error.
      return new DialogBookPurchaseCoinsExplanationBinding((LinearLayout) root, confirmButton);
    }
    String resourceName = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
