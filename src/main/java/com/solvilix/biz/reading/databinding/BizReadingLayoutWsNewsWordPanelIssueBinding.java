/*
 * Binds the word-issue panel layout, whose ConstraintLayout root holds two text views and an
 * included block that gets its own nested binding. inflate creates the tree from the layout
 * resource and hands it to bind. bind resolves the children in a fixed order and throws on the
 * first one missing. The nested binding is built only after its host view is found, so it is never
 * given null.
 */
package com.solvilix.biz.reading.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reading.res.ViewIds;
import app.reading.res.ReadingResourceIds2;

public final class BizReadingLayoutWsNewsWordPanelIssueBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView ivWordIssue;

  @NonNull
  public final AppCompatTextView tvWsSetting;

  @NonNull
  public final BizReadingLayoutWsImportantRootBinding wsLayoutImportant;

  private BizReadingLayoutWsNewsWordPanelIssueBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView ivWordIssue, @NonNull AppCompatTextView tvWsSetting,
      @NonNull BizReadingLayoutWsImportantRootBinding wsLayoutImportant) {
    this.rootView = rootView;
    this.ivWordIssue = ivWordIssue;
    this.tvWsSetting = tvWsSetting;
    this.wsLayoutImportant = wsLayoutImportant;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizReadingLayoutWsNewsWordPanelIssueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizReadingLayoutWsNewsWordPanelIssueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself does not attach; attaching is done by hand only when requested, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(ReadingResourceIds2.biz_reading_layout_ws_news_word_panel_issue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizReadingLayoutWsNewsWordPanelIssueBinding bind(@NonNull View rootView) {
    // The first missing child view leaves the block; its id is reported below.
    int id;
    missingId: {
      id = ViewIds.iv_word_issue;
      AppCompatTextView ivWordIssue = ViewBindings.findChildViewById(rootView, id);
      if (ivWordIssue == null) {
        break missingId;
      }

      id = ViewIds.tv_ws_setting;
      AppCompatTextView tvWsSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvWsSetting == null) {
        break missingId;
      }

      id = ViewIds.ws_layout_important;
      // Looked up as a plain View because its typed children are resolved by the nested bind call,
      // not here.
      View wsLayoutImportant = ViewBindings.findChildViewById(rootView, id);
      if (wsLayoutImportant == null) {
        break missingId;
      }
      // If a view inside the included block is missing, the nested bind throws its own exception
      // naming that inner id, and this method's report below is never reached.
      BizReadingLayoutWsImportantRootBinding binding_wsLayoutImportant = BizReadingLayoutWsImportantRootBinding.bind(wsLayoutImportant);

      return new BizReadingLayoutWsNewsWordPanelIssueBinding((ConstraintLayout) rootView, ivWordIssue,
          tvWsSetting, binding_wsLayoutImportant);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
