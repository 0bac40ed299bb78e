/*
 * Binds the item_book_catalog_trail layout, a LinearLayout with two images and two text views, to
 * typed fields. Each inflate overload passes its root into bind, which finds the four children in
 * turn and throws naming the first one absent.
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

import com.solvilix.news.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemBookCatalogTrailBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, whose LinearLayout return type spares callers a
   * cast.
   */
  @NonNull private final LinearLayout rootView;

  @NonNull public final ImageView ivCurrentread;

  @NonNull public final ImageView ivTick;

  @NonNull public final TextView tvChapter;

  @NonNull public final TextView tvLength;

  private ItemBookCatalogTrailBinding(
      @NonNull LinearLayout rootView,
      @NonNull ImageView ivCurrentread,
      @NonNull ImageView ivTick,
      @NonNull TextView tvChapter,
      @NonNull TextView tvLength) {
    this.rootView = rootView;
    this.ivCurrentread = ivCurrentread;
    this.ivTick = ivTick;
    this.tvChapter = tvChapter;
    this.tvLength = tvLength;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the caller must place the detached root.
   */
  @NonNull
  public static ItemBookCatalogTrailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookCatalogTrailBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so inflate returns the item root. Attaching happens by hand below and
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_book_catalog_trail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookCatalogTrailBinding bind(@NonNull View rootView) {
    // Resolve each required child view; the first missing one is reported by its resource name.
    int id;
    // Lookup order decides which ID is reported; e.g. if iv_currentread and tv_length are both
    // absent, id still holds R.id.iv_currentread when the break fires.
    missingId:
    {
      id = R.id.iv_currentread;
      ImageView ivCurrentread = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivCurrentread == null) {
        break missingId;
      }

      id = R.id.iv_tick;
      ImageView ivTick = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivTick == null) {
        break missingId;
      }

      id = R.id.tv_chapter;
      TextView tvChapter = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvChapter == null) {
        break missingId;
      }

      id = R.id.tv_length;
      TextView tvLength = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLength == null) {
        break missingId;
      }

      return new ItemBookCatalogTrailBinding(
          (LinearLayout) rootView, ivCurrentread, ivTick, tvChapter, tvLength);
    }
    // getResourceName gives the package:id/entry form, so the message ends with the missing entry,
    // e.g. id/iv_tick.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
