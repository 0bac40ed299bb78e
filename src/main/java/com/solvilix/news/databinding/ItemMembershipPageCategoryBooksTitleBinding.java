/*
 * Binds the item_membership_page_category_books_title layout, a FrameLayout root with two
 * TextViews for a category name and a books total. The inflate overloads inflate the layout and
 * then call bind. bind finds the total before the name and throws, naming the first missing id.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.news.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemMembershipPageCategoryBooksTitleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds the total only as a TextView. Turning the count into text is left to the caller.
   */
  @NonNull
  public final TextView tvCategoryBooksTotal;

  @NonNull
  public final TextView tvCategoryName;

  private ItemMembershipPageCategoryBooksTitleBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tvCategoryBooksTotal, @NonNull TextView tvCategoryName) {
    this.rootView = rootView;
    this.tvCategoryBooksTotal = tvCategoryBooksTotal;
    this.tvCategoryName = tvCategoryName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMembershipPageCategoryBooksTitleBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMembershipPageCategoryBooksTitleBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the add is done below. parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_membership_page_category_books_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMembershipPageCategoryBooksTitleBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    // The order matters only for the message. If both views are missing, tv_category_books_total
    // is the one named.
    missingId: {
      id = R.id.tv_category_books_total;
      TextView tvCategoryBooksTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryBooksTotal == null) {
        break missingId;
      }

      id = R.id.tv_category_name;
      TextView tvCategoryName = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout.
      return new ItemMembershipPageCategoryBooksTitleBinding((FrameLayout) rootView,
          tvCategoryBooksTotal, tvCategoryName);
    }
    // getResourceName turns the id left by the break into a resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
