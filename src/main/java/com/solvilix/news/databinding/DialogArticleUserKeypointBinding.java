/*
 * Binds the article user keypoint dialog layout, a FrameLayout root with one required ImageView.
 * inflate passes the new tree to bind, which finds that view by id or throws naming it.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.news.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogArticleUserKeypointBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnOk;

  /**
   * Invoked only by bind after btn_ok has been found, so btnOk is non-null.
   */
  private DialogArticleUserKeypointBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnOk) {
    this.rootView = rootView;
    this.btnOk = btnOk;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogArticleUserKeypointBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params at inflation time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogArticleUserKeypointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returning the layout's own root depends on attachToRoot being false. Any attaching is done
    // by addView, which needs parent non-null.
    View root = inflater.inflate(R.layout.dialog_article_user_keypoint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogArticleUserKeypointBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.btn_ok;
      // btn_ok is typed as ImageView, so a view under that id that is not an ImageView throws
      // ClassCastException here.
      ImageView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails this cast with ClassCastException.
      return new DialogArticleUserKeypointBinding((FrameLayout) rootView, btnOk);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
