/*
 * Binds the dialog_desk_guide_study layout to typed fields: the FrameLayout root, exposed both
 * through getRoot and as guideContainer, and one ImageView child. inflate creates the tree and
 * hands it to bind, which finds the child by id and throws a NullPointerException naming that id
 * if it is absent.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.news.R;

public final class DialogDeskGuideStudyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout guideContainer;

  @NonNull
  public final ImageView ivGuideDeskTab;

  private DialogDeskGuideStudyBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout guideContainer, @NonNull ImageView ivGuideDeskTab) {
    this.rootView = rootView;
    this.guideContainer = guideContainer;
    this.ivGuideDeskTab = ivGuideDeskTab;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDeskGuideStudyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeskGuideStudyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; parent only shapes the root's layout params, and the addView
    // below attaches it when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_desk_guide_study, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeskGuideStudyBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id for the error message.
    FrameLayout guideContainer = (FrameLayout) rootView;

    // The root cast to FrameLayout runs above, before any lookup, so a root of another type fails
    // with ClassCastException even when the child exists.
    int id;
    missingId: {
      id = R.id.iv_guide_desk_tab;
      ImageView ivGuideDeskTab = ViewBindings.findChildViewById(rootView, id);
      if (ivGuideDeskTab == null) {
        break missingId;
      }

      return new DialogDeskGuideStudyBinding((FrameLayout) rootView, guideContainer, ivGuideDeskTab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
