/*
 * Binds the item_membership_page_category_books layout, a LinearLayout root holding one
 * RecyclerView exposed as rvCategoryBook. Both inflate overloads end in bind, which finds that
 * list among the root's descendants or throws, naming its id.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.news.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemMembershipPageCategoryBooksBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvCategoryBook;

  private ItemMembershipPageCategoryBooksBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvCategoryBook) {
    this.rootView = rootView;
    this.rvCategoryBook = rvCategoryBook;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMembershipPageCategoryBooksBinding inflate(@NonNull LayoutInflater inflater) {
    // A shortcut for a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMembershipPageCategoryBooksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. It must be non-null when attachToParent is true,
    // because addView is then called on it.
    View root = inflater.inflate(R.layout.item_membership_page_category_books, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMembershipPageCategoryBooksBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    // The block exits early only if rv_category_book is missing. Otherwise the return inside it is
    // taken.
    missingId: {
      id = R.id.rv_category_book;
      RecyclerView rvCategoryBook = ViewBindings.findChildViewById(rootView, id);
      if (rvCategoryBook == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ItemMembershipPageCategoryBooksBinding((LinearLayout) rootView, rvCategoryBook);
    }
    // Reached only through the break, with id set to R.id.rv_category_book.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
