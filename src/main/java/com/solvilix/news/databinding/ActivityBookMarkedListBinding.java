/*
 * Gives typed access to the bookmarked list screen: a LinearLayout root with a header background,
 * book cover, titles, author, a sticker tab row and a ViewPager2. Both inflate overloads inflate
 * detached and then call bind, which resolves nine ids in fixed order and throws on the first that
 * is absent, so no field of a returned binding is null.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import com.solvilix.news.R;
import com.solvilix.news.misc.cview.BookCoverView;
import com.solvilix.ui.cview.tl.TabLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityBookMarkedListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so any view class at this id satisfies the lookup.
   */
  @NonNull
  public final View bgHeader;

  /**
   * BookCoverView is a project view class; the layout element at this id must be of that class.
   */
  @NonNull
  public final BookCoverView ivBookCover;

  @NonNull
  public final TabLayout tabBookMarkedStickers;

  @NonNull
  public final Toolbar toolbarWhite;

  @NonNull
  public final TextView tvAuthor;

  @NonNull
  public final TextView tvBookNameCn;

  @NonNull
  public final TextView tvBookNameEn;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewPager2 vpBookMarked;

  /**
   * Private; only bind constructs it, after each argument has been found.
   */
  private ActivityBookMarkedListBinding(@NonNull LinearLayout rootView, @NonNull View bgHeader,
      @NonNull BookCoverView ivBookCover, @NonNull TabLayout tabBookMarkedStickers,
      @NonNull Toolbar toolbarWhite, @NonNull TextView tvAuthor, @NonNull TextView tvBookNameCn,
      @NonNull TextView tvBookNameEn, @NonNull TextView tvTitle, @NonNull ViewPager2 vpBookMarked) {
    this.rootView = rootView;
    this.bgHeader = bgHeader;
    this.ivBookCover = ivBookCover;
    this.tabBookMarkedStickers = tabBookMarkedStickers;
    this.toolbarWhite = toolbarWhite;
    this.tvAuthor = tvAuthor;
    this.tvBookNameCn = tvBookNameCn;
    this.tvBookNameEn = tvBookNameEn;
    this.tvTitle = tvTitle;
    this.vpBookMarked = vpBookMarked;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBookMarkedListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBookMarkedListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so parent only supplies layout params; attachToParent then adds
    // it explicitly, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_book_marked_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBookMarkedListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in this order; with several views missing, only the earliest in the sequence
      // appears in the exception.
      id = R.id.bg_header;
      View bgHeader = ViewBindings.findChildViewById(rootView, id);
      if (bgHeader == null) {
        break missingId;
      }

      id = R.id.iv_book_cover;
      BookCoverView ivBookCover = ViewBindings.findChildViewById(rootView, id);
      if (ivBookCover == null) {
        break missingId;
      }

      id = R.id.tab_book_marked_stickers;
      TabLayout tabBookMarkedStickers = ViewBindings.findChildViewById(rootView, id);
      if (tabBookMarkedStickers == null) {
        break missingId;
      }

      id = R.id.toolbar_white;
      // The lookup's result is cast to the declared type, so a framework Toolbar here instead of
      // the AppCompat one would throw ClassCastException rather than the missing-view error.
      Toolbar toolbarWhite = ViewBindings.findChildViewById(rootView, id);
      if (toolbarWhite == null) {
        break missingId;
      }

      id = R.id.tv_author;
      TextView tvAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthor == null) {
        break missingId;
      }

      id = R.id.tv_book_name_cn;
      TextView tvBookNameCn = ViewBindings.findChildViewById(rootView, id);
      if (tvBookNameCn == null) {
        break missingId;
      }

      id = R.id.tv_book_name_en;
      TextView tvBookNameEn = ViewBindings.findChildViewById(rootView, id);
      if (tvBookNameEn == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vp_book_marked;
      ViewPager2 vpBookMarked = ViewBindings.findChildViewById(rootView, id);
      if (vpBookMarked == null) {
        break missingId;
      }

      // Casting the root assumes the layout keeps a LinearLayout at its top.
      return new ActivityBookMarkedListBinding((LinearLayout) rootView, bgHeader, ivBookCover,
          tabBookMarkedStickers, toolbarWhite, tvAuthor, tvBookNameCn, tvBookNameEn, tvTitle,
          vpBookMarked);
    }
    // Reached only via break; id is the missing view's resource, converted to its name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
