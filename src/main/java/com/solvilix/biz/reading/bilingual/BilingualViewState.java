package com.solvilix.biz.reading.bilingual;

import com.solvilix.biz.reading.model.api.HotMarkedSentence;
import com.solvilix.biz.reading.model.api.Sticker;

import java.util.List;
import java.util.Set;

public class BilingualViewState {

  public String sentenceId;
  public String paragraphId;
  public CharSequence selectedText;
  public String contentLanguage;
  public String articleId;
  public boolean showNotes = true;

  public String noteText;

  public boolean showTranslation = true;
  public String tag;

  public boolean dirty;
  public String translationText;
  public String translationSource;

  public boolean popupShowing;

  public boolean loading;
  public String errorMessage;

  public String stickerText;
  public List<Sticker> stickers;

  public Set<String> markedIds;
  /** The panel was opened from a sentence already marked, so its mark comes from the translation. */
  public boolean markFromTranslation;
  public HotMarkedSentence hotMarkedSentence;

  /** The Chinese title and the title of the article the sentence is from. */
  public String articleTitleCn;
  public String source;
  /** The book the chapter belongs to, for book reading. */
  public String bookId;
  public String bookName;
  /** The id of the user's mark on the sentence, null when it has none. */
  public String markId;
  /** A long press over a sentence the user has not marked offers the membership tip. */
  public boolean showMemberTip;

  /**
   * Clears per-selection state only. Ids, language, note text, error message, stickers and the
   * showNotes/showTranslation toggles keep their values.
   */
  public void reset() {
    popupShowing = false;
    selectedText = null;
    translationText = null;
    translationSource = null;
    stickerText = null;
    markedIds = null;
    hotMarkedSentence = null;
    tag = null;
    dirty = false;
    loading = false;
  }
}
