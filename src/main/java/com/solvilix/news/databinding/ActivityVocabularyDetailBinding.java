/*
 * Binds the vocabulary detail layout, whose root is an IndicatorWrapper, mixing plain views with
 * four child bindings for included sub-layouts. bind looks up each required id in turn. For an
 * included panel, it finds the panel's root view and passes it straight to that panel binding's
 * own bind, storing the resulting binding object rather than the view. The private constructor is
 * called only after every lookup succeeds, and the first absent id ends binding with an exception
 * naming it.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.biz.common.cview.IndicatorWrapper;
import com.solvilix.news.R;

public final class ActivityVocabularyDetailBinding implements ViewBinding {
  @NonNull
  private final IndicatorWrapper rootView;

  /**
   * Holds a binding object, not a View; the panel's views are reached through this nested binding.
   */
  @NonNull
  public final LayoutVocabularyNotebookDetailWordPanelBinding containerWordPanel;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final LayoutVocabularyNotebookExamplePanelBinding llExample;

  @NonNull
  public final LayoutVocabularyNotebookWordRootBinding llRoot;

  @NonNull
  public final LayoutVocabularyNotebookScenesCardBinding llSource;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView tvNextWord;

  /**
   * Same object as the root. bind gets it by casting rather than by an id lookup.
   */
  @NonNull
  public final IndicatorWrapper vocabDetailIndicatorWrapper;

  /**
   * Called only from bind, once every view and nested binding exists.
   */
  private ActivityVocabularyDetailBinding(@NonNull IndicatorWrapper rootView,
      @NonNull LayoutVocabularyNotebookDetailWordPanelBinding containerWordPanel,
      @NonNull LinearLayout llContainer, @NonNull LayoutVocabularyNotebookExamplePanelBinding llExample,
      @NonNull LayoutVocabularyNotebookWordRootBinding llRoot,
      @NonNull LayoutVocabularyNotebookScenesCardBinding llSource,
      @NonNull NestedScrollView scrollView, @NonNull TextView tvNextWord,
      @NonNull IndicatorWrapper vocabDetailIndicatorWrapper) {
    this.rootView = rootView;
    this.containerWordPanel = containerWordPanel;
    this.llContainer = llContainer;
    this.llExample = llExample;
    this.llRoot = llRoot;
    this.llSource = llSource;
    this.scrollView = scrollView;
    this.tvNextWord = tvNextWord;
    this.vocabDetailIndicatorWrapper = vocabDetailIndicatorWrapper;
  }

  @Override
  @NonNull
  public IndicatorWrapper getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVocabularyDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVocabularyDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_vocabulary_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVocabularyDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.container_word_panel;
      // Declared as a plain View because only the nested binding needs the panel's concrete type.
      // The lookup here just confirms the included panel exists before the nested bind runs.
      View containerWordPanel = ViewBindings.findChildViewById(rootView, id);
      if (containerWordPanel == null) {
        break missingId;
      }
      LayoutVocabularyNotebookDetailWordPanelBinding binding_containerWordPanel;
      // Each nested bind runs right after its lookup, before later ids are checked. Any exception
      // from this nested bind is therefore raised before ll_container is looked up.
      binding_containerWordPanel = LayoutVocabularyNotebookDetailWordPanelBinding.bind(containerWordPanel);

      id = R.id.ll_container;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.ll_example;
      View llExample = ViewBindings.findChildViewById(rootView, id);
      if (llExample == null) {
        break missingId;
      }
      LayoutVocabularyNotebookExamplePanelBinding binding_llExample;
      binding_llExample = LayoutVocabularyNotebookExamplePanelBinding.bind(llExample);

      id = R.id.ll_root;
      View llRoot = ViewBindings.findChildViewById(rootView, id);
      if (llRoot == null) {
        break missingId;
      }
      LayoutVocabularyNotebookWordRootBinding binding_llRoot;
      binding_llRoot = LayoutVocabularyNotebookWordRootBinding.bind(llRoot);

      id = R.id.ll_source;
      View llSource = ViewBindings.findChildViewById(rootView, id);
      if (llSource == null) {
        break missingId;
      }
      LayoutVocabularyNotebookScenesCardBinding binding_llSource;
      binding_llSource = LayoutVocabularyNotebookScenesCardBinding.bind(llSource);

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_next_word;
      TextView tvNextWord = ViewBindings.findChildViewById(rootView, id);
      if (tvNextWord == null) {
        break missingId;
      }

      // The root is cast here and again in the constructor call below, so rootView and
      // vocabDetailIndicatorWrapper are the same object.
      IndicatorWrapper vocabDetailIndicatorWrapper = (IndicatorWrapper) rootView;

      return new ActivityVocabularyDetailBinding((IndicatorWrapper) rootView,
          binding_containerWordPanel, llContainer, binding_llExample, binding_llRoot,
          binding_llSource, scrollView, tvNextWord, vocabDetailIndicatorWrapper);
    }
    // Reached only through a break, when id holds the last id searched. For example, the message
    // names ll_source if the four lookups before it succeeded and their nested binds returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
