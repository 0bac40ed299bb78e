/*
 * Binds the item_book_detail_words layout: a LinearLayout root holding a RecyclerView and a
 * TextView named as an expand button. inflate creates the view tree and bind looks up both
 * children by ID. Each binding instance then holds direct references that stay tied to that one
 * inflated view tree.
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

public final class ItemBookDetailWordsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvBookDetailItemWords;

  @NonNull
  public final TextView tvBookDetailItemWordsExpandBtn;

  private ItemBookDetailWordsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvBookDetailItemWords,
      @NonNull TextView tvBookDetailItemWordsExpandBtn) {
    this.rootView = rootView;
    this.rvBookDetailItemWords = rvBookDetailItemWords;
    this.tvBookDetailItemWordsExpandBtn = tvBookDetailItemWordsExpandBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookDetailWordsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookDetailWordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root take layout params from it; attaching is left to the check
    // below so the inflater returns the root itself.
    View root = inflater.inflate(R.layout.item_book_detail_words, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookDetailWordsBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.rv_book_detail_item_words;
      // If this is null, id still holds the RecyclerView's ID when the break reaches the throw, so
      // the message names it and the expand-button lookup is never tried.
      RecyclerView rvBookDetailItemWords = ViewBindings.findChildViewById(rootView, id);
      if (rvBookDetailItemWords == null) {
        break missingId;
      }

      id = R.id.tv_book_detail_item_words_expand_btn;
      TextView tvBookDetailItemWordsExpandBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvBookDetailItemWordsExpandBtn == null) {
        break missingId;
      }

      return new ItemBookDetailWordsBinding((LinearLayout) rootView, rvBookDetailItemWords,
          tvBookDetailItemWordsExpandBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name from getResourceName, for example one ending in
    // id/tv_book_detail_item_words_expand_btn when only that view is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
