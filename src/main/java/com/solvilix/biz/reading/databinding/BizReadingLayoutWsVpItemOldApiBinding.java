/*
 * Binds a LinearLayout-rooted page layout to typed references so callers can reach its views
 * without repeated lookups. Both inflate overloads create the tree from
 * ReadingResourceIds2.biz_reading_layout_ws_vp_item_old_api and pass its root to bind. bind finds
 * each required child by its ViewIds entry and wraps the seven included sub-layouts in their own
 * binding classes. It then hands everything to the private constructor. Every field is non-null
 * once an instance exists, because bind throws instead of returning a partial binding. The object
 * keeps no other state.
 */
package com.solvilix.biz.reading.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reading.res.ViewIds;
import app.reading.res.ReadingResourceIds2;

public final class BizReadingLayoutWsVpItemOldApiBinding implements ViewBinding {
  /**
   * Root of the inflated tree. bind casts whatever view it receives to LinearLayout, so a layout
   * with another root type fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each container field is the binding of an included sub-layout, built by passing the included
   * view to that class's own bind. Reach the sub-layout's children through these objects.
   */
  @NonNull
  public final BizReadingLayoutWsNewsExamplePanelBinding containerExamplePanel;

  @NonNull
  public final BizReadingLayoutWsNewsWordPanelIssueBinding containerIssue;

  @NonNull
  public final BizReadingLayoutWsNewsScenesCardBinding containerScenes;

  @NonNull
  public final BizReadingLayoutWsNewsWordPanelSearchBinding containerSearch;

  @NonNull
  public final BizReadingLayoutWsNewsWordPanelBinding containerWordPanel;

  @NonNull
  public final BizReadingLayoutWsNewsWordRecordBinding containerWordRecordCollapsed;

  @NonNull
  public final BizReadingLayoutWsNewsWordRootBinding containerWordRoot;

  /**
   * The remaining fields are plain views found directly by id. Each declared type must match the
   * view in the layout, because the generic result of findChildViewById is cast on assignment and
   * fails at runtime otherwise.
   */
  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final ConstraintLayout llTopContainer;

  @NonNull
  public final NestedScrollView scrollLayout;

  @NonNull
  public final AppCompatTextView tvAddToNotebook;

  @NonNull
  public final AppCompatTextView tvDescripe;

  /**
   * Only bind calls this constructor, and only after all twelve lookups succeed, so no argument is
   * null here.
   */
  private BizReadingLayoutWsVpItemOldApiBinding(@NonNull LinearLayout rootView,
      @NonNull BizReadingLayoutWsNewsExamplePanelBinding containerExamplePanel,
      @NonNull BizReadingLayoutWsNewsWordPanelIssueBinding containerIssue,
      @NonNull BizReadingLayoutWsNewsScenesCardBinding containerScenes,
      @NonNull BizReadingLayoutWsNewsWordPanelSearchBinding containerSearch,
      @NonNull BizReadingLayoutWsNewsWordPanelBinding containerWordPanel,
      @NonNull BizReadingLayoutWsNewsWordRecordBinding containerWordRecordCollapsed,
      @NonNull BizReadingLayoutWsNewsWordRootBinding containerWordRoot,
      @NonNull LinearLayout llContainer, @NonNull ConstraintLayout llTopContainer,
      @NonNull NestedScrollView scrollLayout, @NonNull AppCompatTextView tvAddToNotebook,
      @NonNull AppCompatTextView tvDescripe) {
    this.rootView = rootView;
    this.containerExamplePanel = containerExamplePanel;
    this.containerIssue = containerIssue;
    this.containerScenes = containerScenes;
    this.containerSearch = containerSearch;
    this.containerWordPanel = containerWordPanel;
    this.containerWordRecordCollapsed = containerWordRecordCollapsed;
    this.containerWordRoot = containerWordRoot;
    this.llContainer = llContainer;
    this.llTopContainer = llTopContainer;
    this.scrollLayout = scrollLayout;
    this.tvAddToNotebook = tvAddToNotebook;
    this.tvDescripe = tvDescripe;
  }

  /**
   * Returns the same root for the whole life of the binding, typed as LinearLayout so callers need
   * no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container; use the
   * three-argument overload when the target ViewGroup is known.
   */
  @NonNull
  public static BizReadingLayoutWsVpItemOldApiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating against parent with attach set to false lets LayoutInflater build layout params from
   * parent while deferring the add. addView then runs only when attachToParent is true, and in
   * that case parent must be non-null.
   */
  @NonNull
  public static BizReadingLayoutWsVpItemOldApiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ReadingResourceIds2.biz_reading_layout_ws_vp_item_old_api, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any add, on the same root either way, so the result does not depend on
    // attachToParent.
    return bind(root);
  }

  /**
   * Builds a binding over a tree that is already inflated, such as a reused view, without
   * inflating anything.
   */
  @NonNull
  public static BizReadingLayoutWsVpItemOldApiBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id in id before searching. On the first miss, break leaves the labeled
    // block with that id still set, so the code after the block names exactly that view. For
    // example, if both the issue and search containers are absent, only container_issue is
    // reported, because it is checked first.
    missingId: {
      id = ViewIds.container_example_panel;
      View containerExamplePanel = ViewBindings.findChildViewById(rootView, id);
      if (containerExamplePanel == null) {
        break missingId;
      }
      // The included view's own children are bound here, before the next lookup in this method
      // runs.
      BizReadingLayoutWsNewsExamplePanelBinding binding_containerExamplePanel = BizReadingLayoutWsNewsExamplePanelBinding.bind(containerExamplePanel);

      id = ViewIds.container_issue;
      View containerIssue = ViewBindings.findChildViewById(rootView, id);
      if (containerIssue == null) {
        break missingId;
      }
      BizReadingLayoutWsNewsWordPanelIssueBinding binding_containerIssue = BizReadingLayoutWsNewsWordPanelIssueBinding.bind(containerIssue);

      id = ViewIds.container_scenes;
      View containerScenes = ViewBindings.findChildViewById(rootView, id);
      if (containerScenes == null) {
        break missingId;
      }
      BizReadingLayoutWsNewsScenesCardBinding binding_containerScenes = BizReadingLayoutWsNewsScenesCardBinding.bind(containerScenes);

      id = ViewIds.container_search;
      View containerSearch = ViewBindings.findChildViewById(rootView, id);
      if (containerSearch == null) {
        break missingId;
      }
      BizReadingLayoutWsNewsWordPanelSearchBinding binding_containerSearch = BizReadingLayoutWsNewsWordPanelSearchBinding.bind(containerSearch);

      id = ViewIds.container_word_panel;
      View containerWordPanel = ViewBindings.findChildViewById(rootView, id);
      if (containerWordPanel == null) {
        break missingId;
      }
      BizReadingLayoutWsNewsWordPanelBinding binding_containerWordPanel = BizReadingLayoutWsNewsWordPanelBinding.bind(containerWordPanel);

      id = ViewIds.container_word_record_collapsed;
      View containerWordRecordCollapsed = ViewBindings.findChildViewById(rootView, id);
      if (containerWordRecordCollapsed == null) {
        break missingId;
      }
      BizReadingLayoutWsNewsWordRecordBinding binding_containerWordRecordCollapsed = BizReadingLayoutWsNewsWordRecordBinding.bind(containerWordRecordCollapsed);

      id = ViewIds.container_word_root;
      View containerWordRoot = ViewBindings.findChildViewById(rootView, id);
      if (containerWordRoot == null) {
        break missingId;
      }
      BizReadingLayoutWsNewsWordRootBinding binding_containerWordRoot = BizReadingLayoutWsNewsWordRootBinding.bind(containerWordRoot);

      // Views that are not includes need no wrapping and go straight to the constructor.
      id = ViewIds.ll_container;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = ViewIds.ll_top_container;
      ConstraintLayout llTopContainer = ViewBindings.findChildViewById(rootView, id);
      if (llTopContainer == null) {
        break missingId;
      }

      id = ViewIds.scroll_layout;
      NestedScrollView scrollLayout = ViewBindings.findChildViewById(rootView, id);
      if (scrollLayout == null) {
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

      // Reached only when every lookup above found its view.
      return new BizReadingLayoutWsVpItemOldApiBinding((LinearLayout) rootView,
          binding_containerExamplePanel, binding_containerIssue, binding_containerScenes,
          binding_containerSearch, binding_containerWordPanel, binding_containerWordRecordCollapsed,
          binding_containerWordRoot, llContainer, llTopContainer, scrollLayout, tvAddToNotebook,
          tvDescripe);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message shows
    // a readable resource name rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
