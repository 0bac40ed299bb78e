/*
 * Binds the activity_category_news layout to typed fields for a loading list and a hint text view,
 * with a LinearLayout root. inflate creates the tree and delegates to bind, which looks up the
 * list first and the hint second and returns a binding only when both exist.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.news.R;
import com.solvilix.ui.cview.rv.LoadingRecyclerView;

public final class ActivityCategoryNewsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LoadingRecyclerView rvNewsContainer;

  @NonNull
  public final TextView tvSourceTagHint;

  /**
   * Private; reached only from bind after both views are checked non-null.
   */
  private ActivityCategoryNewsBinding(@NonNull LinearLayout rootView,
      @NonNull LoadingRecyclerView rvNewsContainer, @NonNull TextView tvSourceTagHint) {
    this.rootView = rootView;
    this.rvNewsContainer = rvNewsContainer;
    this.tvSourceTagHint = tvSourceTagHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCategoryNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCategoryNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so parent only supplies layout params; when attachToParent is true the
    // view is added by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_category_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCategoryNewsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in source order, so if both views are absent the error names rv_news_container,
    // the first one tried.
    missingId: {
      id = R.id.rv_news_container;
      LoadingRecyclerView rvNewsContainer = ViewBindings.findChildViewById(rootView, id);
      if (rvNewsContainer == null) {
        break missingId;
      }

      id = R.id.tv_source_tag_hint;
      TextView tvSourceTagHint = ViewBindings.findChildViewById(rootView, id);
      if (tvSourceTagHint == null) {
        break missingId;
      }

      return new ActivityCategoryNewsBinding((LinearLayout) rootView, rvNewsContainer,
          tvSourceTagHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
