/*
 * Binds the item_reader_review_header layout, a LinearLayout root, to a BookCoverView, two image
 * views and four text views. The inflate overloads inflate the layout and pass the root to bind.
 * bind finds the seven children in a fixed order and throws with the first missing view's resource
 * name. Otherwise the private constructor stores them in final fields that callers read directly.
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
import com.solvilix.news.misc.cview.BookCoverView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemReaderReviewHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * BookCoverView comes from com.solvilix.news.misc.cview; bind casts the view at id_iv_cover to
   * it, so that view must be of that class.
   */
  @NonNull
  public final BookCoverView idIvCover;

  @NonNull
  public final ImageView idIvCoverTop;

  @NonNull
  public final ImageView idIvShareBtn;

  @NonNull
  public final TextView idReviewTitle;

  @NonNull
  public final TextView idTvArticleLength;

  @NonNull
  public final TextView idTvArticleName;

  /**
   * The id name id_tv_used_time is also bound by ItemReaderReviewBinding; each binding searches
   * only within its own root, so the two find different views.
   */
  @NonNull
  public final TextView idTvUsedTime;

  private ItemReaderReviewHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull BookCoverView idIvCover, @NonNull ImageView idIvCoverTop,
      @NonNull ImageView idIvShareBtn, @NonNull TextView idReviewTitle,
      @NonNull TextView idTvArticleLength, @NonNull TextView idTvArticleName,
      @NonNull TextView idTvUsedTime) {
    this.rootView = rootView;
    this.idIvCover = idIvCover;
    this.idIvCoverTop = idIvCoverTop;
    this.idIvShareBtn = idIvShareBtn;
    this.idReviewTitle = idReviewTitle;
    this.idTvArticleLength = idTvArticleLength;
    this.idTvArticleName = idTvArticleName;
    this.idTvUsedTime = idTvUsedTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReaderReviewHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, returning a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReaderReviewHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; parent only provides layout params, and attaching follows
    // below when requested.
    View root = inflater.inflate(R.layout.item_reader_review_header, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null when attachToParent is true, or a NullPointerException is
      // thrown.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReaderReviewHeaderBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Order matters for the error: if id_iv_share_btn and id_tv_used_time are both absent, id
      // stops at id_iv_share_btn, and that is the view reported.
      id = R.id.id_iv_cover;
      // A view of another class at this id makes the cast throw ClassCastException instead of
      // breaking out.
      BookCoverView idIvCover = (BookCoverView) ViewBindings.findChildViewById(rootView, id);
      if (idIvCover == null) {
        break missingId;
      }

      id = R.id.id_iv_cover_top;
      ImageView idIvCoverTop = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (idIvCoverTop == null) {
        break missingId;
      }

      id = R.id.id_iv_share_btn;
      ImageView idIvShareBtn = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (idIvShareBtn == null) {
        break missingId;
      }

      id = R.id.id_review_title;
      TextView idReviewTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (idReviewTitle == null) {
        break missingId;
      }

      id = R.id.id_tv_article_length;
      TextView idTvArticleLength = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (idTvArticleLength == null) {
        break missingId;
      }

      id = R.id.id_tv_article_name;
      TextView idTvArticleName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (idTvArticleName == null) {
        break missingId;
      }

      id = R.id.id_tv_used_time;
      TextView idTvUsedTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (idTvUsedTime == null) {
        break missingId;
      }

      // Reached only when all seven lookups are non-null; the root must be a LinearLayout for the
      // cast to succeed.
      return new ItemReaderReviewHeaderBinding((LinearLayout) rootView, idIvCover, idIvCoverTop,
          idIvShareBtn, idReviewTitle, idTvArticleLength, idTvArticleName, idTvUsedTime);
    }
    // Looks up the resource name for the id where the lookup chain stopped, so the message
    // identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
