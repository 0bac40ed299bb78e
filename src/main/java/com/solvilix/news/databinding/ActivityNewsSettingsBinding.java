/*
 * Wraps the view tree of R.layout.activity_news_settings, a ScrollView whose single required child
 * is the LinearLayout container id_layout_container. inflate builds the tree and bind checks for
 * that container, returning a binding or throwing a NullPointerException with the container's
 * resource name.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.news.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityNewsSettingsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout idLayoutContainer;

  private ActivityNewsSettingsBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout idLayoutContainer) {
    this.rootView = rootView;
    this.idLayoutContainer = idLayoutContainer;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewsSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewsSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false limits parent to layout parameters; a true attachToParent adds the view
    // afterwards, so parent must not be null then.
    View root = inflater.inflate(R.layout.activity_news_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewsSettingsBinding bind(@NonNull View rootView) {
    // A missing required child leaves the block with its ID.
    int id;
    missingId: {
      id = R.id.id_layout_container;
      LinearLayout idLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (idLayoutContainer == null) {
        break missingId;
      }

      // A root that is not a ScrollView fails this cast with ClassCastException.
      return new ActivityNewsSettingsBinding((ScrollView) rootView, idLayoutContainer);
    }
    // Only reached when the container lookup returns null, so the message always names
    // id_layout_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
