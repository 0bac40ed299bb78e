package com.solvilix.biz.reading.bilingual;

import androidx.annotation.Nullable;

import com.solvilix.biz.reading.model.api.MarkedSentence;
import com.solvilix.biz.reading.model.api.SentenceTranslation;
import com.solvilix.biz.reading.model.api.Sticker;
import com.solvilix.lib.texas.renderer.selection.Selection;

import java.util.Set;

/**
 * Callbacks from the bilingual sentence popup. Only the default methods may be left unimplemented.
 */
public interface BilingualSentenceListener {

  void showTranslation(SentenceTranslation translation, String type);

  void showError(String errorMsg);

  void showMarkedSentence(MarkedSentence markedSentence);

  void showSticker(String sentenceId, @Nullable Set<String> translationIds, Sticker sticker);

  void showMarkedIds(String sentenceId, @Nullable Set<String> markedIds);

  Selection getSelection();

  void onDismiss();

  /**
   * The default hooks below do nothing unless overridden.
   */
  default void onStickerTapped(String sentenceId) {

  }

  default void onTextCopied(String sentenceId, String type, CharSequence text) {
  }

  default void onNoteSaved(String sentenceId, String note) {
  }

  void onShown();

  /** The sentence the panel shows is asked about (AI explanation). */
  default void onWordSelected(String word) {
  }

  default void onPopupDismissed(String options) {

  }
}
