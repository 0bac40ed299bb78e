/*
 * Binds the activity_people_reading_list layout: inflate builds the tree and bind fetches its
 * single required child, returning a binding or throwing when that child is absent.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.news.R;
import com.solvilix.ui.cview.rv.LoadingRecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of activity_people_reading_list. Its only child field is the LoadingRecyclerView
 * from com.solvilix.ui.cview.rv, so the layout must use that class.
 */
public final class ActivityPeopleReadingListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LoadingRecyclerView loadingRecyclerView;

  private ActivityPeopleReadingListBinding(@NonNull LinearLayout rootView,
      @NonNull LoadingRecyclerView loadingRecyclerView) {
    this.rootView = rootView;
    this.loadingRecyclerView = loadingRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPeopleReadingListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPeopleReadingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and only then added by addView when attachToParent is set, so
    // a null parent is accepted only when attachToParent is false.
    View root = inflater.inflate(R.layout.activity_people_reading_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPeopleReadingListBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.loading_recycler_view;
      // Only descendants of rootView are searched, so an id of loading_recycler_view on the root
      // itself would not be found here; a view of another class under the id fails the assignment
      // with ClassCastException.
      LoadingRecyclerView loadingRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (loadingRecyclerView == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type fails this cast.
      return new ActivityPeopleReadingListBinding((LinearLayout) rootView, loadingRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
