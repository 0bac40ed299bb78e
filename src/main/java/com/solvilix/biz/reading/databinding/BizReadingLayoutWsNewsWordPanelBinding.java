/*
 * Composes a word panel from a ConstraintLayout root, two direct child views and four included
 * sub-layouts, each wrapped in its own binding class. bind looks up every child by id and, for
 * each include, hands the found view to that class's bind, so a panel instance holds fully bound
 * nested panels. Binding stops at the first missing view, whether it is a direct child here or a
 * view inside one of the includes.
 */
package com.solvilix.biz.reading.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reading.res.ViewIds;
import app.reading.res.ReadingResourceIds2;

public final class BizReadingLayoutWsNewsWordPanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Uses the same id as the card binding's AppCompatTextView field but is typed TextView here, so
   * any TextView subclass is accepted.
   */
  @NonNull
  public final TextView collinsDefMore;

  @NonNull
  public final BizReadingLayoutWsNewsWordPanelNormalBinding containerCnDef;

  /**
   * Its bind treats the included view itself as a ConstraintLayout root, so the view found under
   * this field's id must be a ConstraintLayout.
   */
  @NonNull
  public final BizReadingLayoutWsNewsWordPanelCollinsBinding containerCollinsDef;

  @NonNull
  public final BizReadingLayoutWsNewsWordPanelInfoBinding containerWordInfo;

  /**
   * Plain View; bind only checks that it exists.
   */
  @NonNull
  public final View extraMargin;

  @NonNull
  public final BizReadingLayoutWsNewsCollinsLabelBinding newsCollinsLabelContainer;

  private BizReadingLayoutWsNewsWordPanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView collinsDefMore,
      @NonNull BizReadingLayoutWsNewsWordPanelNormalBinding containerCnDef,
      @NonNull BizReadingLayoutWsNewsWordPanelCollinsBinding containerCollinsDef,
      @NonNull BizReadingLayoutWsNewsWordPanelInfoBinding containerWordInfo,
      @NonNull View extraMargin,
      @NonNull BizReadingLayoutWsNewsCollinsLabelBinding newsCollinsLabelContainer) {
    this.rootView = rootView;
    this.collinsDefMore = collinsDefMore;
    this.containerCnDef = containerCnDef;
    this.containerCollinsDef = containerCollinsDef;
    this.containerWordInfo = containerWordInfo;
    this.extraMargin = extraMargin;
    this.newsCollinsLabelContainer = newsCollinsLabelContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizReadingLayoutWsNewsWordPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizReadingLayoutWsNewsWordPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching means parent only supplies layout params for the root, and
    // bind receives the panel root rather than parent.
    View root = inflater.inflate(ReadingResourceIds2.biz_reading_layout_ws_news_word_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizReadingLayoutWsNewsWordPanelBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be named in the exception.
    int id;
    missingId: {
      id = ViewIds.collins_def_more;
      TextView collinsDefMore = ViewBindings.findChildViewById(rootView, id);
      if (collinsDefMore == null) {
        break missingId;
      }

      id = ViewIds.container_cn_def;
      View containerCnDef = ViewBindings.findChildViewById(rootView, id);
      if (containerCnDef == null) {
        break missingId;
      }
      // The nested bind runs before the remaining outer lookups, so a missing view inside this
      // include throws its own NullPointerException naming the inner id, even if later outer views
      // are also missing.
      BizReadingLayoutWsNewsWordPanelNormalBinding binding_containerCnDef = BizReadingLayoutWsNewsWordPanelNormalBinding.bind(containerCnDef);

      id = ViewIds.container_collins_def;
      View containerCollinsDef = ViewBindings.findChildViewById(rootView, id);
      if (containerCollinsDef == null) {
        break missingId;
      }
      // This nested bind casts the found view to ConstraintLayout and searches its children for
      // six more ids.
      BizReadingLayoutWsNewsWordPanelCollinsBinding binding_containerCollinsDef = BizReadingLayoutWsNewsWordPanelCollinsBinding.bind(containerCollinsDef);

      id = ViewIds.container_word_info;
      View containerWordInfo = ViewBindings.findChildViewById(rootView, id);
      if (containerWordInfo == null) {
        break missingId;
      }
      BizReadingLayoutWsNewsWordPanelInfoBinding binding_containerWordInfo = BizReadingLayoutWsNewsWordPanelInfoBinding.bind(containerWordInfo);

      id = ViewIds.extra_margin;
      View extraMargin = ViewBindings.findChildViewById(rootView, id);
      if (extraMargin == null) {
        break missingId;
      }

      // Last lookup; if only this view is absent, the three nested bindings above have already
      // been built and are dropped when the exception is thrown.
      id = ViewIds.news_collins_label_container;
      View newsCollinsLabelContainer = ViewBindings.findChildViewById(rootView, id);
      if (newsCollinsLabelContainer == null) {
        break missingId;
      }
      BizReadingLayoutWsNewsCollinsLabelBinding binding_newsCollinsLabelContainer = BizReadingLayoutWsNewsCollinsLabelBinding.bind(newsCollinsLabelContainer);

      return new BizReadingLayoutWsNewsWordPanelBinding((ConstraintLayout) rootView, collinsDefMore,
          binding_containerCnDef, binding_containerCollinsDef, binding_containerWordInfo,
          extraMargin, binding_newsCollinsLabelContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
