/*
 * Holds typed references to the sticker image and the two text views of the
 * marked_header_sticker_item layout, whose root is a CardView. Both inflate overloads end in bind,
 * which looks up each child by id in a fixed order and throws a NullPointerException naming the
 * first one it cannot find. The constructor is private and is called only from bind after all
 * three lookups succeed, so every public field of an instance is non-null.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.news.R;

public final class MarkedHeaderStickerItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView markedIvSticker;

  @NonNull
  public final TextView markedTvAmountInner;

  @NonNull
  public final TextView markedTvStatus;

  private MarkedHeaderStickerItemBinding(@NonNull CardView rootView,
      @NonNull ImageView markedIvSticker, @NonNull TextView markedTvAmountInner,
      @NonNull TextView markedTvStatus) {
    this.rootView = rootView;
    this.markedIvSticker = markedIvSticker;
    this.markedTvAmountInner = markedTvAmountInner;
    this.markedTvStatus = markedTvStatus;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MarkedHeaderStickerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MarkedHeaderStickerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached, and parent is passed only so the root gets layout
    // params suited to it. Attaching happens through addView, so passing attachToParent true with
    // a null parent fails on that call.
    View root = inflater.inflate(R.layout.marked_header_sticker_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MarkedHeaderStickerItemBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.marked_iv_sticker;
      ImageView markedIvSticker = ViewBindings.findChildViewById(rootView, id);
      if (markedIvSticker == null) {
        break missingId;
      }

      id = R.id.marked_tv_amount_inner;
      TextView markedTvAmountInner = ViewBindings.findChildViewById(rootView, id);
      if (markedTvAmountInner == null) {
        break missingId;
      }

      id = R.id.marked_tv_status;
      TextView markedTvStatus = ViewBindings.findChildViewById(rootView, id);
      if (markedTvStatus == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a CardView, and any other root type fails here with
      // a ClassCastException.
      return new MarkedHeaderStickerItemBinding((CardView) rootView, markedIvSticker,
          markedTvAmountInner, markedTvStatus);
    }
    // id still holds the lookup that failed. For example, a missing status text leaves
    // R.id.marked_tv_status, and getResourceName turns it into its package-qualified name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
