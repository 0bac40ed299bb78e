/*
 * Holds typed references to the six child views of the item_bundle_book_item layout, which has a
 * RelativeLayout root. inflate builds the tree and always funnels through bind. bind checks the
 * views in declaration order: the cover, the language label, the audio label, the author, the
 * title and the read count. The first absent id aborts with a NullPointerException naming it, so a
 * binding exists only when every view was found. The cover field uses a project ImageView type,
 * not the platform widget.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.imageview.ShapeableImageView;
import com.solvilix.news.R;
import com.solvilix.ui.cview.iv.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemBundleBookItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The cover is typed as com.solvilix.ui.cview.iv.ImageView, so a platform ImageView under
   * iv_book_cover would fail the cast in bind.
   */
  @NonNull
  public final ImageView ivBookCover;

  @NonNull
  public final ShapeableImageView ivBookLanguageLabel;

  /**
   * This is fully qualified because the simple name ImageView in this file refers to
   * com.solvilix.ui.cview.iv.ImageView.
   */
  @NonNull
  public final android.widget.ImageView labelBookAudio;

  @NonNull
  public final TextView tvBookAuthor;

  @NonNull
  public final TextView tvBookTitleCn;

  @NonNull
  public final TextView tvReadNum;

  private ItemBundleBookItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivBookCover, @NonNull ShapeableImageView ivBookLanguageLabel,
      @NonNull android.widget.ImageView labelBookAudio, @NonNull TextView tvBookAuthor,
      @NonNull TextView tvBookTitleCn, @NonNull TextView tvReadNum) {
    this.rootView = rootView;
    this.ivBookCover = ivBookCover;
    this.ivBookLanguageLabel = ivBookLanguageLabel;
    this.labelBookAudio = labelBookAudio;
    this.tvBookAuthor = tvBookAuthor;
    this.tvBookTitleCn = tvBookTitleCn;
    this.tvReadNum = tvReadNum;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBundleBookItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller must add getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBundleBookItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the RelativeLayout root itself. If attachToParent is
    // true, parent must not be null, because addView is then called on it.
    View root = inflater.inflate(R.layout.item_bundle_book_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBundleBookItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_book_cover;
      // Each lookup is cast to the exact field type. A view that exists under the id but has
      // another class throws ClassCastException rather than reaching the missing-id path.
      ImageView ivBookCover = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBookCover == null) {
        break missingId;
      }

      id = R.id.iv_book_language_label;
      ShapeableImageView ivBookLanguageLabel = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBookLanguageLabel == null) {
        break missingId;
      }

      id = R.id.label_book_audio;
      // The fully qualified type is needed here too, because the simple name ImageView resolves to
      // the project class.
      android.widget.ImageView labelBookAudio = (android.widget.ImageView) ViewBindings.findChildViewById(rootView, id);
      if (labelBookAudio == null) {
        break missingId;
      }

      id = R.id.tv_book_author;
      TextView tvBookAuthor = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBookAuthor == null) {
        break missingId;
      }

      id = R.id.tv_book_title_cn;
      TextView tvBookTitleCn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBookTitleCn == null) {
        break missingId;
      }

      id = R.id.tv_read_num;
      TextView tvReadNum = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvReadNum == null) {
        break missingId;
      }

      // All six lookups succeeded at this point, so every field of the new binding is non-null, as
      // its annotations promise.
      return new ItemBundleBookItemBinding((RelativeLayout) rootView, ivBookCover,
          ivBookLanguageLabel, labelBookAudio, tvBookAuthor, tvBookTitleCn, tvReadNum);
    }
    // getResourceName turns the numeric id left from the failed step into a readable name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
