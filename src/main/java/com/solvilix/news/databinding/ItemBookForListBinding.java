/*
 * Binds the item_book_for_list layout, a LinearLayout row with cover and language-label
 * ShapeableImageViews, an audio label ImageView, and TextViews for author, description, name,
 * tv_join_desk and tv_read_num. inflate builds the view tree, and bind resolves the eight children
 * by ID into public final fields. bind either returns a binding with every field set or throws, so
 * callers need no null checks on the fields.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.solvilix.news.R;

public final class ItemBookForListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * ShapeableImageView extends ImageView, so the view found under this ID must be of that class or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ShapeableImageView ivBookCover;

  @NonNull
  public final ShapeableImageView ivBookLanguageLabel;

  @NonNull
  public final ImageView labelBookAudio;

  @NonNull
  public final TextView tvBookAuthor;

  @NonNull
  public final TextView tvBookDesc;

  @NonNull
  public final TextView tvBookName;

  @NonNull
  public final TextView tvJoinDesk;

  @NonNull
  public final TextView tvReadNum;

  private ItemBookForListBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeableImageView ivBookCover, @NonNull ShapeableImageView ivBookLanguageLabel,
      @NonNull ImageView labelBookAudio, @NonNull TextView tvBookAuthor,
      @NonNull TextView tvBookDesc, @NonNull TextView tvBookName, @NonNull TextView tvJoinDesk,
      @NonNull TextView tvReadNum) {
    this.rootView = rootView;
    this.ivBookCover = ivBookCover;
    this.ivBookLanguageLabel = ivBookLanguageLabel;
    this.labelBookAudio = labelBookAudio;
    this.tvBookAuthor = tvBookAuthor;
    this.tvBookDesc = tvBookDesc;
    this.tvBookName = tvBookName;
    this.tvJoinDesk = tvJoinDesk;
    this.tvReadNum = tvReadNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes from the XML get no parent to apply
   * to, and nothing is attached.
   */
  @NonNull
  public static ItemBookForListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookForListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_book_for_list, parent, false);
    if (attachToParent) {
      // Done by hand after inflating with attachToParent false, so root stays the LinearLayout
      // rather than parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookForListBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.iv_book_cover;
      // ViewBindings.findChildViewById searches below rootView and returns null when no view has
      // this ID.
      ShapeableImageView ivBookCover = ViewBindings.findChildViewById(rootView, id);
      if (ivBookCover == null) {
        break missingId;
      }

      id = R.id.iv_book_language_label;
      ShapeableImageView ivBookLanguageLabel = ViewBindings.findChildViewById(rootView, id);
      if (ivBookLanguageLabel == null) {
        break missingId;
      }

      // The audio label is a plain ImageView, unlike the two ShapeableImageViews above, and the
      // layout must match each declared type.
      id = R.id.label_book_audio;
      ImageView labelBookAudio = ViewBindings.findChildViewById(rootView, id);
      if (labelBookAudio == null) {
        break missingId;
      }

      id = R.id.tv_book_author;
      TextView tvBookAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvBookAuthor == null) {
        break missingId;
      }

      id = R.id.tv_book_desc;
      TextView tvBookDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvBookDesc == null) {
        break missingId;
      }

      id = R.id.tv_book_name;
      TextView tvBookName = ViewBindings.findChildViewById(rootView, id);
      if (tvBookName == null) {
        break missingId;
      }

      id = R.id.tv_join_desk;
      TextView tvJoinDesk = ViewBindings.findChildViewById(rootView, id);
      if (tvJoinDesk == null) {
        break missingId;
      }

      // Eighth and final lookup; a missing view at any of the eight stops the chain at that view.
      id = R.id.tv_read_num;
      TextView tvReadNum = ViewBindings.findChildViewById(rootView, id);
      if (tvReadNum == null) {
        break missingId;
      }

      return new ItemBookForListBinding((LinearLayout) rootView, ivBookCover, ivBookLanguageLabel,
          labelBookAudio, tvBookAuthor, tvBookDesc, tvBookName, tvJoinDesk, tvReadNum);
    }
    // The NullPointerException names the missing view and is raised before any binding exists.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
