/*
 * Holds typed references to the views of the item_recommended_book layout so callers can reach
 * them without repeated lookups. Either inflate overload inflates the layout and hands the root to
 * bind. bind finds ten child views by id in a fixed order and builds the binding only when all of
 * them are present. Every field is final and set once in the private constructor, so one instance
 * serves for the life of the inflated view tree.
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
import androidx.constraintlayout.widget.ConstraintLayout;

import com.solvilix.news.R;
import com.solvilix.news.misc.cview.UpMarqueeTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemRecommendedBookBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; it has the ConstraintLayout type that bind
   * casts the root to.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAddToDesk;

  /**
   * Written fully qualified because android.widget.ImageView is already imported for ivAddToDesk,
   * and two classes with the same simple name cannot both be imported.
   */
  @NonNull
  public final com.solvilix.ui.cview.iv.ImageView ivBookCover;

  @NonNull
  public final LinearLayout llAddToDesk;

  @NonNull
  public final TextView tvAddToDesk;

  @NonNull
  public final TextView tvBookAuthor;

  @NonNull
  public final TextView tvBookName;

  @NonNull
  public final UpMarqueeTextView tvMarquee;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewBg;

  /**
   * Private, so bind is the only way to get an instance, and bind calls it only after every lookup
   * has succeeded.
   */
  private ItemRecommendedBookBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivAddToDesk, @NonNull com.solvilix.ui.cview.iv.ImageView ivBookCover,
      @NonNull LinearLayout llAddToDesk, @NonNull TextView tvAddToDesk,
      @NonNull TextView tvBookAuthor, @NonNull TextView tvBookName,
      @NonNull UpMarqueeTextView tvMarquee, @NonNull TextView tvMore, @NonNull TextView tvTitle,
      @NonNull View viewBg) {
    this.rootView = rootView;
    this.ivAddToDesk = ivAddToDesk;
    this.ivBookCover = ivBookCover;
    this.llAddToDesk = llAddToDesk;
    this.tvAddToDesk = tvAddToDesk;
    this.tvBookAuthor = tvBookAuthor;
    this.tvBookName = tvBookName;
    this.tvMarquee = tvMarquee;
    this.tvMore = tvMore;
    this.tvTitle = tvTitle;
    this.viewBg = viewBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecommendedBookBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build LayoutParams from, so the root's
    // own layout_ attributes are not applied here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecommendedBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so its LayoutParams type is used for the root, but the flag is always
    // false so that inflate returns the item root and not the parent; attaching is done separately
    // below.
    View root = inflater.inflate(R.layout.item_recommended_book, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must not be null, because it is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecommendedBookBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Each block stores its id before searching, so whichever check fails leaves the matching id
      // for the error message; reordering the blocks changes which id is reported when several
      // views are missing.
      id = R.id.iv_add_to_desk;
      // findChildViewById returns null when no view below rootView has this id; the result is cast
      // to the declared type at this assignment, so a view of another class under this id throws
      // ClassCastException instead.
      ImageView ivAddToDesk = ViewBindings.findChildViewById(rootView, id);
      if (ivAddToDesk == null) {
        break missingId;
      }

      id = R.id.iv_book_cover;
      com.solvilix.ui.cview.iv.ImageView ivBookCover = ViewBindings.findChildViewById(rootView, id);
      if (ivBookCover == null) {
        break missingId;
      }

      id = R.id.ll_add_to_desk;
      LinearLayout llAddToDesk = ViewBindings.findChildViewById(rootView, id);
      if (llAddToDesk == null) {
        break missingId;
      }

      id = R.id.tv_add_to_desk;
      TextView tvAddToDesk = ViewBindings.findChildViewById(rootView, id);
      if (tvAddToDesk == null) {
        break missingId;
      }

      id = R.id.tv_book_author;
      TextView tvBookAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvBookAuthor == null) {
        break missingId;
      }

      id = R.id.tv_book_name;
      TextView tvBookName = ViewBindings.findChildViewById(rootView, id);
      if (tvBookName == null) {
        break missingId;
      }

      id = R.id.tv_marquee;
      UpMarqueeTextView tvMarquee = ViewBindings.findChildViewById(rootView, id);
      if (tvMarquee == null) {
        break missingId;
      }

      id = R.id.tv_more;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root passes every lookup
      // and then fails here with ClassCastException.
      return new ItemRecommendedBookBinding((ConstraintLayout) rootView, ivAddToDesk, ivBookCover,
          llAddToDesk, tvAddToDesk, tvBookAuthor, tvBookName, tvMarquee, tvMore, tvTitle, viewBg);
    }
    // Reached only through a break. getResourceName gives the package:type/entry form, so a
    // missing tv_more is reported with a name ending in id/tv_more. The label and this local can
    // both be called missingId because Java keeps labels and variables apart.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
