/*
 * Binds the article review dialog layout: a LinearLayout root holding one required TextView. bind
 * resolves the TextView by id and exposes it, and throws with the resource name when it is
 * missing.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.news.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogArticleReviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvArticleMenuCopy;

  /**
   * Private, so the only path to an instance is bind with a found text view.
   */
  private DialogArticleReviewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvArticleMenuCopy) {
    this.rootView = rootView;
    this.tvArticleMenuCopy = tvArticleMenuCopy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogArticleReviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: with a null parent, no layout params are built for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogArticleReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the dialog's root for bind to search. The
    // manual attach needs a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.dialog_article_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogArticleReviewBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.tv_article_menu_copy;
      // The id is the same one the article report dialog binding uses, resolved here only among
      // this root's views.
      TextView tvArticleMenuCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvArticleMenuCopy == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other type throws ClassCastException.
      return new DialogArticleReviewBinding((LinearLayout) rootView, tvArticleMenuCopy);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
