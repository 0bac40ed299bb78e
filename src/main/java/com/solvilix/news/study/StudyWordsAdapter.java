/*
 * Adapter shared by both study screens: it maps four row types to their renderers, inflating one
 * layout for each, and gives every word renderer the same selected-id set. Replacing the item list
 * empties that set, so selections from an earlier list do not carry over. StudyActionListener is
 * the callback contract both screens implement for word, image, word-list, tip and finish actions.
 */
package com.solvilix.news.study;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.solvilix.news.R;

import news.study.review.ConfirmButtonRenderer;
import news.study.review.EmptyReviewRenderer;
import news.study.review.ReviewWordRenderer;
import news.study.review.SkipButtonRenderer;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import recycler.BaseAdapter;
import recycler.BaseListAdapter;
import recycler.BaseViewHolder;
import recycler.ListItem;

public class StudyWordsAdapter extends BaseAdapter<StudyWordsAdapter.StudyActionListener> {

  public StudyWordsAdapter(Context context) {
    super(context);
  }

  /**
   * View-type codes stored in each ListItem; createHolder switches on them, so a new type needs
   * both a constant and a case there.
   */
  public static final int TYPE_WORD = 1;
  public static final int TYPE_EMPTY = 2;
  public static final int TYPE_SKIP = 3;
  public static final int TYPE_FINISH = 4;

  /**
   * Passed by reference to every ReviewWordRenderer this adapter creates; the adapter itself only
   * clears it, in setItems.
   */
  private Set<String> selectedIds = new HashSet<>();

  @Override
  protected BaseViewHolder<? extends ListItem, ? extends BaseListAdapter.ItemClickListener> createHolder(LayoutInflater inflater, @NonNull ViewGroup parent, int viewType) {
    switch (viewType) {
      case TYPE_EMPTY:
        View view = inflater.inflate(R.layout.item_words_review_tip, parent, false);
        return new EmptyReviewRenderer(view);
      case TYPE_WORD:
        view = inflater.inflate(R.layout.item_words_review_word, parent, false);
        return new ReviewWordRenderer(view, selectedIds);
      case TYPE_SKIP:
        view = inflater.inflate(R.layout.item_words_review_vocab_book, parent, false);
        return new SkipButtonRenderer(view);
      case TYPE_FINISH:
        view = inflater.inflate(R.layout.item_words_review_finish_btn, parent, false);
        return new ConfirmButtonRenderer(view);
    }

    // Any view type other than 1 to 4 ends here with an exception instead of a holder.
    throw new IllegalArgumentException("unknown type:" + viewType);
  }

  @Override
  public void setItems(List<ListItem> items) {
    selectedIds.clear();
    super.setItems(items);
  }

  public interface StudyActionListener extends BaseListAdapter.ItemClickListener {
    void onWordClick(int pos, String vocabId);

    void onImageClick(ImageView imageView, String imgId, List<String> urlList);

    void onWordListClick();

    void onTipClick();

    void onFinishButtonClick();
  }
}
