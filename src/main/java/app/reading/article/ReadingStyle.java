/*
 * Holds per-article reading state on top of the base render config, including selected title
 * styling that ReadingBorderRenderer reads while painting. The peruse flag comes from the current
 * WordsTransferGroup. Many of the other queries only forward to inherited RenderConfig members
 * under different names, so their results depend wholly on the base class.
 */
package app.reading.article;

import androidx.annotation.Nullable;

import com.solvilix.biz.reading.model.api.LongDifficultSentenceItemBean;
import com.solvilix.biz.reading.model.biz.WordGroup;
import com.solvilix.biz.reading.texas.RenderConfig;
import com.solvilix.news.article.news.wordstransfer.WordsTransferGroup;
import com.solvilix.news.article.texas.xray.XrayFeature;
import com.solvilix.news.common.model.ArticleContent;
import com.solvilix.news.common.model.TopicsBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ReadingStyle extends RenderConfig {

  /**
   * Has no default, so getTopics returns null until setTopics is called.
   */
  private List<TopicsBean> topics;
  /**
   * Number of cover words the words transfer reports; above zero it shows as a tip.
   */
  private int coverWordsCount = 0;
  private String title;

  /**
   * Starts empty, but setTransferWordGroups can replace it with any map, including null.
   */
  private Map<String, List<WordGroup>> transferWordGroups = new HashMap<>();

  /**
   * This ARGB color is the default for selected titles until setSelectedTitleColor replaces it.
   */
  private int selectedTitleColor = 0xFF888888;
  /**
   * This is the default value ReadingBorderRenderer passes to the stroke's setTextSize for a
   * selected title.
   */
  private float selectedTitleSize = 12;

  /**
   * Never null: it starts as NONE and setTransferGroup maps null back to NONE, so isPeruseStyle
   * can call through it without a check.
   */
  private WordsTransferGroup transferGroup = WordsTransferGroup.NONE;

  private ArticleContent article;

  /**
   * Defaults to false and is read back only through isBilingualEnabled.
   */
  private boolean translationsEnabled;

  /**
   * Both arguments go straight to the base config; none of the fields here take them.
   */
  public ReadingStyle(int themeColor, boolean xrayOnly) {
    super(themeColor, xrayOnly);
  }

  public ArticleContent getArticle() {
    return article;
  }

  public String getTitle() {
    return title;
  }

  public int getSelectedTitleColor() {
    return selectedTitleColor;
  }

  public float getSelectedTitleSize() {
    return selectedTitleSize;
  }

  @Nullable
  public XrayFeature getXrayFeature() {
    return null;
  }

  public List<TopicsBean> getTopics() {
    return topics;
  }

  public int getCoverWordsCount() {
    return coverWordsCount;
  }

  public boolean isPeruseStyle() {
    return transferGroup.isPeruseStyle();
  }

  public Map<String, List<WordGroup>> getTransferWordGroups() {
    return transferWordGroups;
  }

  public void setArticle(ArticleContent article) {
    this.article = article;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setSelectedTitleColor(int textColor) {
    this.selectedTitleColor = textColor;
  }

  public void setSelectedTitleSize(float textSize) {
    this.selectedTitleSize = textSize;
  }

  public void setTopics(List<TopicsBean> topics) {
    this.topics = topics;
  }

  public void setCoverWordsCount(int coverWordsCount) {
    this.coverWordsCount = coverWordsCount;
  }

  public void setTransferGroup(WordsTransferGroup transferGroup) {
    this.transferGroup = transferGroup == null ? WordsTransferGroup.NONE : transferGroup;
  }

  public void setXrayFeature(XrayFeature xrayFeature) {
  }

  public void setTransferWordGroups(Map<String, List<WordGroup>> wordGroups) {
    // Stored by reference, so later changes to the caller's map show through getTransferWordGroups.
    this.transferWordGroups = wordGroups;
  }
  public void setTranslationsEnabled(boolean translationsEnabled) {
    this.translationsEnabled = translationsEnabled;
  }

  public boolean isBilingualEnabled() {
    return translationsEnabled;
  }

  /**
   * Returns the inherited per-id lookup for the paragraph id unchanged.
   */
  public String getTranslation(String paragraphId) {
    return getColorFor(paragraphId);
  }

  public boolean isBilingual() {
    return isClickable();
  }

  public boolean isBilingualVisible() {
    return isShadowEnabled();
  }

  /**
   * Forwards the index to the inherited spacing setter and stores nothing here.
   */
  public void setTrialIndex(int index) {
    setSpacing(index);
  }

  public boolean isTrialEnabled() {
    return isCompact();
  }

  public boolean isMember() {
    return isDirty();
  }

  public int getVocabCount() {
    return getSelectedIndex();
  }

  /**
   * Sums two inherited counts: a line limit of 3 and a long sentence count of 2 give 5.
   */
  public int getPeruseCount() {
    return getLineLimit() + getLongSentenceCount();
  }

  public boolean isLongDifficultEnabled() {
    return isEnabled();
  }

  public Set<String> getLongDifficultIds() {
    return getIgnoredWords();
  }

  public boolean isLongSentenceEnabled() {
    return isSentenceMarked();
  }

  /**
   * Passes both ids unchanged to the inherited long sentence lookup.
   */
  public LongDifficultSentenceItemBean findLongDifficultSentence(String paragraphId, String sentenceId) {
    return findLongSentence(paragraphId, sentenceId);
  }

  public boolean isUnderlineEnabled() {
    return isJustified();
  }

  public List<WordGroup> getParagraphGroups(String sentenceId) {
    return getWordGroupsFor(sentenceId);
  }

  /**
   * Uses a different inherited lookup than getParagraphGroups for the same sentence id, so the two
   * can return different lists.
   */
  public List<WordGroup> getAlternateGroups(String sentenceId) {
    return findWordGroups(sentenceId);
  }
}
