/*
 * Binds the item_reading_book layout, a ConstraintLayout holding a cover image, a language label,
 * an audio label and four text views. inflate inflates the layout unattached, adds the root to the
 * parent only on request, and passes it to bind. bind looks up all seven children by id in a fixed
 * order and stops at the first one missing, which it reports in a NullPointerException. A root
 * that is not a ConstraintLayout fails the final cast.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.solvilix.news.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemReadingBookBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The cover and the language label are both Material ShapeableImageView, so shape and corner
   * styling can be set on them through that type.
   */
  @NonNull
  public final ShapeableImageView ivBookCover;

  @NonNull
  public final ShapeableImageView ivBookLanguageLabel;

  /**
   * Typed as AppCompatImageView rather than ShapeableImageView, unlike the two images above.
   */
  @NonNull
  public final AppCompatImageView labelBookAudio;

  @NonNull
  public final TextView tvBookAuthor;

  @NonNull
  public final TextView tvBookDesc;

  @NonNull
  public final TextView tvBookName;

  @NonNull
  public final TextView tvReadNum;

  private ItemReadingBookBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView ivBookCover,
      @NonNull ShapeableImageView ivBookLanguageLabel, @NonNull AppCompatImageView labelBookAudio,
      @NonNull TextView tvBookAuthor, @NonNull TextView tvBookDesc, @NonNull TextView tvBookName,
      @NonNull TextView tvReadNum) {
    this.rootView = rootView;
    this.ivBookCover = ivBookCover;
    this.ivBookLanguageLabel = ivBookLanguageLabel;
    this.labelBookAudio = labelBookAudio;
    this.tvBookAuthor = tvBookAuthor;
    this.tvBookDesc = tvBookDesc;
    this.tvBookName = tvBookName;
    this.tvReadNum = tvReadNum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReadingBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReadingBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_reading_book, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReadingBookBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the order cover, language label, audio label, author, desc, name, read
    // count. For example, if the first four succeed but tv_book_desc is absent, id is
    // R.id.tv_book_desc on exit, and tv_book_name and tv_read_num are never looked up.
    missingId: {
      id = R.id.iv_book_cover;
      // ViewBindings.findChildViewById returns the view already typed to the declared variable, so
      // a view of another class under this id fails at this assignment.
      ShapeableImageView ivBookCover = ViewBindings.findChildViewById(rootView, id);
      if (ivBookCover == null) {
        break missingId;
      }

      id = R.id.iv_book_language_label;
      ShapeableImageView ivBookLanguageLabel = ViewBindings.findChildViewById(rootView, id);
      if (ivBookLanguageLabel == null) {
        break missingId;
      }

      id = R.id.label_book_audio;
      AppCompatImageView labelBookAudio = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.tv_read_num;
      TextView tvReadNum = ViewBindings.findChildViewById(rootView, id);
      if (tvReadNum == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after all seven children are found, so a wrong root
      // type shows up as ClassCastException rather than as a missing-view error.
      return new ItemReadingBookBinding((ConstraintLayout) rootView, ivBookCover,
          ivBookLanguageLabel, labelBookAudio, tvBookAuthor, tvBookDesc, tvBookName, tvReadNum);
    }
    // id still holds the failed lookup's id; getResourceName gives its package:type/name text for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
