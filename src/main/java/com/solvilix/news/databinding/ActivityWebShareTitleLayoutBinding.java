/*
 * Wraps the web share title layout, whose root is itself a Toolbar, and adds a typed reference to
 * the title text inside it. inflate builds the tree, and bind checks for the one required child
 * before constructing the holder.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.solvilix.news.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityWebShareTitleLayoutBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final Toolbar toolbarShare;

  @NonNull
  public final TextView tvShareTitle;

  private ActivityWebShareTitleLayoutBinding(@NonNull Toolbar rootView,
      @NonNull Toolbar toolbarShare, @NonNull TextView tvShareTitle) {
    this.rootView = rootView;
    this.toolbarShare = toolbarShare;
    this.tvShareTitle = tvShareTitle;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebShareTitleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebShareTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the toolbar root, not the parent. With
    // attachToParent true, a null parent makes addView throw.
    View root = inflater.inflate(R.layout.activity_web_share_title_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebShareTitleLayoutBinding bind(@NonNull View rootView) {
    // The root view itself is the share toolbar.
    Toolbar toolbarShare = (Toolbar) rootView;

    int id;
    missingId: {
      id = R.id.tv_share_title;
      // Only the title needs an id lookup; if it is absent, the error names tv_share_title.
      TextView tvShareTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvShareTitle == null) {
        break missingId;
      }

      // rootView and toolbarShare are the same Toolbar object, so getRoot() and the toolbarShare
      // field are interchangeable.
      return new ActivityWebShareTitleLayoutBinding((Toolbar) rootView, toolbarShare, tvShareTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
