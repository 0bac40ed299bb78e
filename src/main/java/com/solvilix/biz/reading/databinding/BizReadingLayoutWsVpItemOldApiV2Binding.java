/*
 * Binds the LinearLayout-rooted layout
 * ReadingResourceIds2.biz_reading_layout_ws_vp_item_old_api_v2 to typed fields. Both inflate
 * overloads end in bind. bind resolves seven included sub-layouts into their own binding objects,
 * plus one LinearLayout and one NestedScrollView, and throws at the first id it cannot find. The
 * word panel is bound through BizReadingLayoutWsNewsWordPanelV2Binding. bind requires only these
 * nine ids and holds no top container or text views.
 */
package com.solvilix.biz.reading.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reading.res.ViewIds;
import app.reading.res.ReadingResourceIds2;

public final class BizReadingLayoutWsVpItemOldApiV2Binding implements ViewBinding {
  /**
   * The root cast by bind; a non-LinearLayout root makes bind throw ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BizReadingLayoutWsNewsExamplePanelBinding containerExamplePanel;

  @NonNull
  public final BizReadingLayoutWsNewsWordPanelIssueBinding containerIssue;

  @NonNull
  public final BizReadingLayoutWsNewsScenesCardBinding containerScenes;

  @NonNull
  public final BizReadingLayoutWsNewsWordPanelSearchBinding containerSearch;

  /**
   * Typed as the V2 panel binding, so the view under container_word_panel is handed to that
   * class's bind, not to BizReadingLayoutWsNewsWordPanelBinding.
   */
  @NonNull
  public final BizReadingLayoutWsNewsWordPanelV2Binding containerWordPanel;

  @NonNull
  public final BizReadingLayoutWsNewsWordRecordBinding containerWordRecordCollapsed;

  @NonNull
  public final BizReadingLayoutWsNewsWordRootBinding containerWordRoot;

  /**
   * Direct children are stored as found; their types must match the layout or the assignment in
   * bind fails.
   */
  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final NestedScrollView scrollLayout;

  /**
   * Called only from bind, once all nine references have been resolved.
   */
  private BizReadingLayoutWsVpItemOldApiV2Binding(@NonNull LinearLayout rootView,
      @NonNull BizReadingLayoutWsNewsExamplePanelBinding containerExamplePanel,
      @NonNull BizReadingLayoutWsNewsWordPanelIssueBinding containerIssue,
      @NonNull BizReadingLayoutWsNewsScenesCardBinding containerScenes,
      @NonNull BizReadingLayoutWsNewsWordPanelSearchBinding containerSearch,
      @NonNull BizReadingLayoutWsNewsWordPanelV2Binding containerWordPanel,
      @NonNull BizReadingLayoutWsNewsWordRecordBinding containerWordRecordCollapsed,
      @NonNull BizReadingLayoutWsNewsWordRootBinding containerWordRoot,
      @NonNull LinearLayout llContainer, @NonNull NestedScrollView scrollLayout) {
    this.rootView = rootView;
    this.containerExamplePanel = containerExamplePanel;
    this.containerIssue = containerIssue;
    this.containerScenes = containerScenes;
    this.containerSearch = containerSearch;
    this.containerWordPanel = containerWordPanel;
    this.containerWordRecordCollapsed = containerWordRecordCollapsed;
    this.containerWordRoot = containerWordRoot;
    this.llContainer = llContainer;
    this.scrollLayout = scrollLayout;
  }

  /**
   * Always the root this binding was built on.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Null parent and no attach, so the root is left detached and without container layout params.
   */
  @NonNull
  public static BizReadingLayoutWsVpItemOldApiV2Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent lets LayoutInflater derive layout params while attach stays false. The add is
   * done separately, and only when attachToParent is true, which requires a non-null parent.
   */
  @NonNull
  public static BizReadingLayoutWsVpItemOldApiV2Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ReadingResourceIds2.biz_reading_layout_ws_vp_item_old_api_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Usable on any tree inflated from this layout, for instance a reused view, as long as all nine
   * ids are present under the root.
   */
  @NonNull
  public static BizReadingLayoutWsVpItemOldApiV2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the id being looked up, so a break from any check below leaves the block
    // with the missing view's id. Because lookups run in the listed order, the earliest absent
    // view is the one reported.
    missingId: {
      id = ViewIds.container_example_panel;
      View containerExamplePanel = ViewBindings.findChildViewById(rootView, id);
      if (containerExamplePanel == null) {
        break missingId;
      }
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
      // The nested bind resolves the panel's own children before this method continues.
      BizReadingLayoutWsNewsWordPanelV2Binding binding_containerWordPanel = BizReadingLayoutWsNewsWordPanelV2Binding.bind(containerWordPanel);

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

      id = ViewIds.ll_container;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = ViewIds.scroll_layout;
      NestedScrollView scrollLayout = ViewBindings.findChildViewById(rootView, id);
      if (scrollLayout == null) {
        break missingId;
      }

      // Reached only after every check above passed.
      return new BizReadingLayoutWsVpItemOldApiV2Binding((LinearLayout) rootView,
          binding_containerExamplePanel, binding_containerIssue, binding_containerScenes,
          binding_containerSearch, binding_containerWordPanel,
          binding_containerWordRecordCollapsed, binding_containerWordRoot, llContainer,
          scrollLayout);
    }
    // The numeric id becomes its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
