/*
 * inflate builds the item_book_detail_marked tree without attaching it, adds it to the parent when
 * asked, and calls bind. bind checks the list, the tabs and the button in that order, keeping the
 * id being tried in a local. It throws a NullPointerException naming the first absent id, or
 * passes all three views to the private constructor.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.news.R;
import com.solvilix.ui.cview.tl.TabLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for item_book_detail_marked, with a TabLayout, a RecyclerView and a button TextView
 * under a LinearLayout root. The TabLayout is com.solvilix.ui.cview.tl.TabLayout, not the Material
 * class.
 */
public final class ItemBookDetailMarkedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvBookDetailItemMarked;

  @NonNull
  public final TabLayout tabBookDetailItemMarkedStickers;

  @NonNull
  public final TextView tvBookDetailItemMarkedBtn;

  /**
   * Private, so bind is the only source of instances and every field is a view it found.
   */
  private ItemBookDetailMarkedBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvBookDetailItemMarked,
      @NonNull TabLayout tabBookDetailItemMarkedStickers,
      @NonNull TextView tvBookDetailItemMarkedBtn) {
    this.rootView = rootView;
    this.rvBookDetailItemMarked = rvBookDetailItemMarked;
    this.tabBookDetailItemMarkedStickers = tabBookDetailItemMarkedStickers;
    this.tvBookDetailItemMarkedBtn = tvBookDetailItemMarkedBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookDetailMarkedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookDetailMarkedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so layout params fit it; attaching is done separately below so it
    // happens once.
    View root = inflater.inflate(R.layout.item_book_detail_marked, parent, false);
    // A true flag with a null parent fails at addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookDetailMarkedBinding bind(@NonNull View rootView) {
    // Assigned before each lookup, so after a break it identifies the view that was not found.
    int id;
    missingId: {
      id = R.id.rv_book_detail_item_marked;
      RecyclerView rvBookDetailItemMarked = ViewBindings.findChildViewById(rootView, id);
      if (rvBookDetailItemMarked == null) {
        break missingId;
      }

      id = R.id.tab_book_detail_item_marked_stickers;
      // The lookup's return type follows this variable, so a view with this id of another class
      // throws ClassCastException here instead of reaching the null check.
      TabLayout tabBookDetailItemMarkedStickers = ViewBindings.findChildViewById(rootView, id);
      if (tabBookDetailItemMarkedStickers == null) {
        break missingId;
      }

      id = R.id.tv_book_detail_item_marked_btn;
      TextView tvBookDetailItemMarkedBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvBookDetailItemMarkedBtn == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded. The cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new ItemBookDetailMarkedBinding((LinearLayout) rootView, rvBookDetailItemMarked,
          tabBookDetailItemMarkedStickers, tvBookDetailItemMarkedBtn);
    }
    // For example, a layout lacking rv_book_detail_item_marked fails at the first check, so the
    // message ends with ":id/rv_book_detail_item_marked".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
