/*
 * Gives typed access to a layout whose root is a LinearLayout containing a RecyclerView and a
 * TextView. Either inflate overload builds the view tree and passes it to bind. bind finds both
 * children, casts the root and calls the private constructor, so an instance exists only when
 * every child was found.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.news.R;

public final class ItemBookDetailMarkedCnBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvBookDetailItemCnMarked;

  @NonNull
  public final TextView tvBookDetailItemCnMarkedBtn;

  private ItemBookDetailMarkedCnBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvBookDetailItemCnMarked,
      @NonNull TextView tvBookDetailItemCnMarkedBtn) {
    this.rootView = rootView;
    this.rvBookDetailItemCnMarked = rvBookDetailItemCnMarked;
    this.tvBookDetailItemCnMarkedBtn = tvBookDetailItemCnMarkedBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookDetailMarkedCnBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes produce no layout params at inflation
    // time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookDetailMarkedCnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, and the parent only supplies layout params. Attaching happens
    // below by hand, so attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_book_detail_marked_cn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookDetailMarkedCnBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a failed lookup reports the missing view.
    int id;
    missingId: {
      id = R.id.rv_book_detail_item_cn_marked;
      RecyclerView rvBookDetailItemCnMarked = ViewBindings.findChildViewById(rootView, id);
      if (rvBookDetailItemCnMarked == null) {
        break missingId;
      }

      id = R.id.tv_book_detail_item_cn_marked_btn;
      TextView tvBookDetailItemCnMarkedBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvBookDetailItemCnMarkedBtn == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException.
      return new ItemBookDetailMarkedCnBinding((LinearLayout) rootView, rvBookDetailItemCnMarked,
          tvBookDetailItemCnMarkedBtn);
    }
    // Reached only through a break, with id still holding the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
