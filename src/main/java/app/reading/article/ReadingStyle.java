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

/**
 * Render config that also carries the article, its topics, the current selection and the style for
 * a selected title.
 */
public class ReadingStyle extends RenderConfig {

  private List<TopicsBean> topics;
  /**
   * Index into topics. It is never checked against the list's size.
   */
  private int selectedIndex = 0;
  private String title;

  /**
   * Starts empty, but setWordGroups2 can replace it with any map, including null.
   */
  private Map<String, List<WordGroup>> wordGroups2 = new HashMap<>();

  /**
   * Colour and size that ReadingBorderRenderer applies to a selected title span, overriding the
   * base font style.
   */
  private int textColor2 = 0xFF888888;
  private float textSize2 = 12;

  private WordsTransferGroup transferGroup = WordsTransferGroup.NONE;

  private ArticleContent article;

  private boolean translationsEnabled;

  public ReadingStyle(int themeColor, boolean xrayOnly) {
    super(themeColor, xrayOnly);
  }

  public ArticleContent getArticle() {
    return article;
  }

  public String getTitle() {
    return title;
  }

  public int getTextColor2() {
    return textColor2;
  }

  public float getTextSize2() {
    return textSize2;
  }

  @Nullable
  public XrayFeature getXrayFeature() {
    return null;
  }

  public List<TopicsBean> getTopics() {
    return topics;
  }

  public int getSelectedIndex2() {
    return selectedIndex;
  }

  public boolean isPeruseStyle() {
    return transferGroup.isPeruseStyle();
  }

  public Map<String, List<WordGroup>> getWordGroups() {
    return wordGroups2;
  }

  public void setArticle(ArticleContent article) {
    this.article = article;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setTextColor2(int textColor) {
    this.textColor2 = textColor;
  }

  public void setTextSize2(float textSize) {
    this.textSize2 = textSize;
  }

  public void setTopics(List<TopicsBean> topics) {
    this.topics = topics;
  }

  public void setSelectedIndex2(int selectedIndex) {
    this.selectedIndex = selectedIndex;
  }

  public void setTransferGroup(WordsTransferGroup transferGroup) {
    // Null falls back to NONE, so isPeruseStyle never dereferences null.
    this.transferGroup = transferGroup == null ? WordsTransferGroup.NONE : transferGroup;
  }

  public void setXrayFeature(XrayFeature xrayFeature) {
  }

  public void setWordGroups2(Map<String, List<WordGroup>> wordGroups) {
    // Stored by reference, so later changes to the caller's map show through getWordGroups.
    this.wordGroups2 = wordGroups;
  }
  public void setTranslationsEnabled(boolean translationsEnabled) {
    this.translationsEnabled = translationsEnabled;
  }

  public boolean isBilingualEnabled() {
    return translationsEnabled;
  }

  public String getTranslation(String paragraphId) {
    return getColorFor(paragraphId);
  }

  public boolean isBilingual() {
    return isClickable();
  }

  public boolean isBilingualVisible() {
    return isShadowEnabled();
  }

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

  public LongDifficultSentenceItemBean findLongDifficultSentence(String paragraphId, String sentenceId) {
    return findLongSentence(paragraphId, sentenceId);
  }

  public boolean isUnderlineEnabled() {
    return isJustified();
  }

  public List<WordGroup> getParagraphGroups(String sentenceId) {
    return getWordGroupsFor(sentenceId);
  }

  public List<WordGroup> getAlternateGroups(String sentenceId) {
    return findWordGroups(sentenceId);
  }
}
