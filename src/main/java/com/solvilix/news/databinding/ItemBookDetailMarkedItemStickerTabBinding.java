/*
 * Gives typed access to a layout whose root is a LinearLayout with an ImageView and a TextView
 * beneath it. The inflate overloads create the tree and forward it to bind. bind looks up both
 * children, throws naming the first absent one, and otherwise wraps them with the root in a new
 * binding.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.news.R;

public final class ItemBookDetailMarkedItemStickerTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBookDetailStickerIcon;

  @NonNull
  public final TextView tvBookDetailStickerMarkedCount;

  private ItemBookDetailMarkedItemStickerTabBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivBookDetailStickerIcon,
      @NonNull TextView tvBookDetailStickerMarkedCount) {
    this.rootView = rootView;
    this.ivBookDetailStickerIcon = ivBookDetailStickerIcon;
    this.tvBookDetailStickerMarkedCount = tvBookDetailStickerMarkedCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the view bind was given; both child fields sit inside it.
    return rootView;
  }

  @NonNull
  public static ItemBookDetailMarkedItemStickerTabBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookDetailMarkedItemStickerTabBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout root, not the parent, only because false is passed here. The
    // caller's flag is honoured by addView below.
    View root = inflater.inflate(R.layout.item_book_detail_marked_item_sticker_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookDetailMarkedItemStickerTabBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a failed lookup reports the missing view.
    int id;
    missingId: {
      // The same id is bound by ItemBookDetailMarkedItemMarkedSentenceBinding. Each bind searches
      // only under the rootView it is given, so each binding gets the icon from its own tree.
      id = R.id.iv_book_detail_sticker_icon;
      ImageView ivBookDetailStickerIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivBookDetailStickerIcon == null) {
        break missingId;
      }

      id = R.id.tv_book_detail_sticker_marked_count;
      TextView tvBookDetailStickerMarkedCount = ViewBindings.findChildViewById(rootView, id);
      if (tvBookDetailStickerMarkedCount == null) {
        break missingId;
      }

      return new ItemBookDetailMarkedItemStickerTabBinding((LinearLayout) rootView,
          ivBookDetailStickerIcon, tvBookDetailStickerMarkedCount);
    }
    // Only reached through a break; getResourceName turns the numeric id into a readable name for
    // the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
