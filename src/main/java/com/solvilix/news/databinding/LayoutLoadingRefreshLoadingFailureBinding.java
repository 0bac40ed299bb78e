/*
 * Binds layout_loading_refresh_loading_failure. Its RelativeLayout root is itself the reload
 * container, and beneath it sit a reload button text, a content text and a no-network image. bind
 * resolves the three children in a fixed order and stops at the first one that is absent, so a
 * returned instance never has a null field. The inflate overloads only create the view tree and
 * pass it to bind; they do no lookups themselves.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.news.R;

public final class LayoutLoadingRefreshLoadingFailureBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout loadingFooterReload;

  @NonNull
  public final TextView loadingFooterReloadBtn;

  @NonNull
  public final TextView loadingFooterReloadContent;

  @NonNull
  public final ImageView loadingFooterReloadNoNetwork;

  private LayoutLoadingRefreshLoadingFailureBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout loadingFooterReload, @NonNull TextView loadingFooterReloadBtn,
      @NonNull TextView loadingFooterReloadContent,
      @NonNull ImageView loadingFooterReloadNoNetwork) {
    this.rootView = rootView;
    this.loadingFooterReload = loadingFooterReload;
    this.loadingFooterReloadBtn = loadingFooterReloadBtn;
    this.loadingFooterReloadContent = loadingFooterReloadContent;
    this.loadingFooterReloadNoNetwork = loadingFooterReloadNoNetwork;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoadingRefreshLoadingFailureBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, which leaves the caller to add getRoot() to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLoadingRefreshLoadingFailureBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root gets layout params; whether it is added to parent is
    // decided by the next step.
    View root = inflater.inflate(R.layout.layout_loading_refresh_loading_failure, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoadingRefreshLoadingFailureBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the error.
    int id;
    missingId: {
      // The reload container is the root itself, so it is cast rather than looked up.
      // ViewBindings.findChildViewById searches only the children of rootView and would not match
      // the root's own id. This field therefore holds the same object as rootView.
      RelativeLayout loadingFooterReload = (RelativeLayout) rootView;
      id = R.id.loading_footer_reload_btn;
      TextView loadingFooterReloadBtn = ViewBindings.findChildViewById(rootView, id);
      if (loadingFooterReloadBtn == null) {
        break missingId;
      }

      id = R.id.loading_footer_reload_content;
      TextView loadingFooterReloadContent = ViewBindings.findChildViewById(rootView, id);
      if (loadingFooterReloadContent == null) {
        break missingId;
      }

      id = R.id.loading_footer_reload_no_network;
      ImageView loadingFooterReloadNoNetwork = ViewBindings.findChildViewById(rootView, id);
      if (loadingFooterReloadNoNetwork == null) {
        break missingId;
      }

      // This cast and the earlier one throw ClassCastException if the root is not a
      // RelativeLayout.
      return new LayoutLoadingRefreshLoadingFailureBinding((RelativeLayout) rootView,
          loadingFooterReload, loadingFooterReloadBtn, loadingFooterReloadContent,
          loadingFooterReloadNoNetwork);
    }
    // id is the lookup that failed. For example, if the button text is found but the content text
    // is not, id is R.id.loading_footer_reload_content, and the message carries that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
