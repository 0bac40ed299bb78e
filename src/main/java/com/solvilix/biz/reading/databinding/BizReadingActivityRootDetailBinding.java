/*
 * Maps the root-detail screen layout to typed fields: a top container, a RecyclerView, a toolbar
 * and two text views. inflate builds the tree and calls bind. bind resolves each view by id in the
 * order the fields are declared, then constructs the binding. A missing view stops the process
 * with an exception that names its id.
 */
package com.solvilix.biz.reading.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reading.res.ViewIds;
import app.reading.res.LayoutIds;

public final class BizReadingActivityRootDetailBinding implements ViewBinding {
  /**
   * Returned by getRoot and used as the root for every lookup; its type comes from the cast in
   * bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout llTopContainer;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final Toolbar toolbarWhite;

  /**
   * Bound as AppCompatTextView, so the layout's element for this id must be that class or a
   * subclass, or the assignment from findChildViewById fails at runtime.
   */
  @NonNull
  public final AppCompatTextView tvAddToNotebook;

  /**
   * The field keeps the id's spelling, tv_descripe, because binding names are derived from ids.
   */
  @NonNull
  public final AppCompatTextView tvDescripe;

  private BizReadingActivityRootDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout llTopContainer, @NonNull RecyclerView rv,
      @NonNull Toolbar toolbarWhite, @NonNull AppCompatTextView tvAddToNotebook,
      @NonNull AppCompatTextView tvDescripe) {
    this.rootView = rootView;
    this.llTopContainer = llTopContainer;
    this.rv = rv;
    this.toolbarWhite = toolbarWhite;
    this.tvAddToNotebook = tvAddToNotebook;
    this.tvDescripe = tvDescripe;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizReadingActivityRootDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the view is neither attached nor given a
    // container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizReadingActivityRootDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.biz_reading_activity_root_detail, parent, false);
    // Attaching by hand after inflate keeps the return value as the layout root in both cases.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizReadingActivityRootDetailBinding bind(@NonNull View rootView) {
    // The lookup order decides which id gets reported. If both rv and tv_add_to_notebook are
    // missing, only rv is named, because the block breaks at the first null.
    int id;
    missingId: {
      id = ViewIds.ll_top_container;
      ConstraintLayout llTopContainer = ViewBindings.findChildViewById(rootView, id);
      if (llTopContainer == null) {
        break missingId;
      }

      id = ViewIds.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = ViewIds.toolbar_white;
      Toolbar toolbarWhite = ViewBindings.findChildViewById(rootView, id);
      if (toolbarWhite == null) {
        break missingId;
      }

      id = ViewIds.tv_add_to_notebook;
      AppCompatTextView tvAddToNotebook = ViewBindings.findChildViewById(rootView, id);
      if (tvAddToNotebook == null) {
        break missingId;
      }

      id = ViewIds.tv_descripe;
      AppCompatTextView tvDescripe = ViewBindings.findChildViewById(rootView, id);
      if (tvDescripe == null) {
        break missingId;
      }

      // All five views are present, so the cast root and the found views are stored together.
      return new BizReadingActivityRootDetailBinding((ConstraintLayout) rootView, llTopContainer, rv,
          toolbarWhite, tvAddToNotebook, tvDescripe);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException carries the missing id's name rather than bind returning null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
