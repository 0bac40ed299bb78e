/*
 * Binds the root detail page header layout, collecting two nested ConstraintLayouts, a set of text
 * views and one sub-layout into a single binding. inflate produces the view tree and hands it to
 * bind, which checks each id in turn and stops at the first missing one. The label sub-layout is
 * wrapped in its own binding type through that type's bind, so callers reach its views through
 * rootImportantLabel rather than directly.
 */
package com.solvilix.biz.reading.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reading.res.ViewIds;
import app.reading.res.ReadingResourceIds2;

public final class BizReadingRootDetailPageLayoutHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ConstraintLayout llTopContainer;

  /**
   * Holds a nested binding, not a View. It is built by passing the view found under
   * root_important_label to that binding's bind.
   */
  @NonNull
  public final BizReadingLayoutWsImportantRootBinding rootImportantLabel;

  @NonNull
  public final TextView rootTvCgcz;

  @NonNull
  public final TextView rootTvContent;

  @NonNull
  public final TextView rootTvMean;

  @NonNull
  public final TextView rootTvVocabs;

  @NonNull
  public final AppCompatTextView tvAddToNotebook;

  @NonNull
  public final AppCompatTextView tvDescripe;

  @NonNull
  public final AppCompatTextView tvSmartRoot;

  /**
   * Private, so the only caller is bind, which passes views it has already checked for null.
   */
  private BizReadingRootDetailPageLayoutHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull ConstraintLayout llTopContainer,
      @NonNull BizReadingLayoutWsImportantRootBinding rootImportantLabel,
      @NonNull TextView rootTvCgcz, @NonNull TextView rootTvContent, @NonNull TextView rootTvMean,
      @NonNull TextView rootTvVocabs, @NonNull AppCompatTextView tvAddToNotebook,
      @NonNull AppCompatTextView tvDescripe, @NonNull AppCompatTextView tvSmartRoot) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.llTopContainer = llTopContainer;
    this.rootImportantLabel = rootImportantLabel;
    this.rootTvCgcz = rootTvCgcz;
    this.rootTvContent = rootTvContent;
    this.rootTvMean = rootTvMean;
    this.rootTvVocabs = rootTvVocabs;
    this.tvAddToNotebook = tvAddToNotebook;
    this.tvDescripe = tvDescripe;
    this.tvSmartRoot = tvSmartRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizReadingRootDetailPageLayoutHeaderBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizReadingRootDetailPageLayoutHeaderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so a given parent only provides layout params. attachToParent then
    // adds the view once through addView, which needs a non-null parent.
    View root = inflater.inflate(ReadingResourceIds2.biz_reading_root_detail_page_layout_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizReadingRootDetailPageLayoutHeaderBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id set for the error below.
    int id;
    missingId: {
      id = ViewIds.cl_content;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = ViewIds.ll_top_container;
      ConstraintLayout llTopContainer = ViewBindings.findChildViewById(rootView, id);
      if (llTopContainer == null) {
        break missingId;
      }

      // This id is checked like the others first. The found view is then handed to the nested
      // binding's bind, and anything that bind throws propagates unchanged and skips the remaining
      // lookups.
      id = ViewIds.root_important_label;
      View rootImportantLabel = ViewBindings.findChildViewById(rootView, id);
      if (rootImportantLabel == null) {
        break missingId;
      }
      BizReadingLayoutWsImportantRootBinding binding_rootImportantLabel = BizReadingLayoutWsImportantRootBinding.bind(rootImportantLabel);

      // Lookups after the nested bind continue in field order. If root_tv_cgcz and tv_smart_root
      // are both absent, only root_tv_cgcz appears in the error, because the block is left at the
      // first miss.
      id = ViewIds.root_tv_cgcz;
      TextView rootTvCgcz = ViewBindings.findChildViewById(rootView, id);
      if (rootTvCgcz == null) {
        break missingId;
      }

      id = ViewIds.root_tv_content;
      TextView rootTvContent = ViewBindings.findChildViewById(rootView, id);
      if (rootTvContent == null) {
        break missingId;
      }

      id = ViewIds.root_tv_mean;
      TextView rootTvMean = ViewBindings.findChildViewById(rootView, id);
      if (rootTvMean == null) {
        break missingId;
      }

      id = ViewIds.root_tv_vocabs;
      TextView rootTvVocabs = ViewBindings.findChildViewById(rootView, id);
      if (rootTvVocabs == null) {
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

      id = ViewIds.tv_smart_root;
      AppCompatTextView tvSmartRoot = ViewBindings.findChildViewById(rootView, id);
      if (tvSmartRoot == null) {
        break missingId;
      }

      // The root cast is unchecked, so a root that is not a ConstraintLayout throws
      // ClassCastException only after all ten lookups succeed.
      return new BizReadingRootDetailPageLayoutHeaderBinding((ConstraintLayout) rootView, clContent,
          llTopContainer, binding_rootImportantLabel, rootTvCgcz, rootTvContent, rootTvMean,
          rootTvVocabs, tvAddToNotebook, tvDescripe, tvSmartRoot);
    }
    // getResourceName turns the numeric id back into its package-qualified resource name, so the
    // message shows the readable id name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
