/*
 * Binds the activity_cn_book_marked_list layout to a typed field for its single loading list,
 * under a LinearLayout root. inflate builds the view tree and passes it to bind, which returns a
 * binding only when that list is present and throws otherwise.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.news.R;
import com.solvilix.ui.cview.rv.LoadingRecyclerView;

public final class ActivityCnBookMarkedListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LoadingRecyclerView rvCnBookMarkedSentence;

  /**
   * Private, so every instance comes from bind with its list already verified.
   */
  private ActivityCnBookMarkedListBinding(@NonNull LinearLayout rootView,
      @NonNull LoadingRecyclerView rvCnBookMarkedSentence) {
    this.rootView = rootView;
    this.rvCnBookMarkedSentence = rvCnBookMarkedSentence;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCnBookMarkedListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCnBookMarkedListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; attaching is done by hand when asked, so attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_cn_book_marked_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCnBookMarkedListBinding bind(@NonNull View rootView) {
    int id;
    // One required view: if rv_cn_book_marked_sentence is not under the root, id keeps that value
    // and the code after the block throws NullPointerException naming it.
    missingId: {
      id = R.id.rv_cn_book_marked_sentence;
      LoadingRecyclerView rvCnBookMarkedSentence = ViewBindings.findChildViewById(rootView, id);
      if (rvCnBookMarkedSentence == null) {
        break missingId;
      }

      return new ActivityCnBookMarkedListBinding((LinearLayout) rootView,
          rvCnBookMarkedSentence);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
