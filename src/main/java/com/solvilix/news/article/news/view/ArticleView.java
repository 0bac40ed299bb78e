/*
 * Contract between the article presenter and the article screen. The presenter pushes loading,
 * empty, error and retry states, article content, player settings, dialogs and bar states through
 * these calls, and reads back the current item index. The interface extends BaseArticleView typed
 * to ArticlePlayerView. ArticleData bundles the article with the related records the screen
 * renders, so setArticleData can deliver them in one call instead of through the separate show
 * calls.
 */
package com.solvilix.news.article.news.view;

import com.solvilix.biz.reading.book.dialog.PreviewNewWordsDialog;
import com.solvilix.biz.reading.model.api.ArticleKeyPoint;
import com.solvilix.biz.reading.model.api.ArticleShareConfigModel;
import com.solvilix.biz.reading.model.api.DiversionConfig;
import com.solvilix.biz.reading.model.api.HandBookSettingsBean;
import com.solvilix.biz.reading.model.api.HotMarkedSentence;
import com.solvilix.biz.reading.model.api.MarkedSentence;
import com.solvilix.biz.reading.model.api.MatchedLevelsRes;
import com.solvilix.biz.reading.model.api.MatchedWordsRes;
import com.solvilix.biz.reading.model.api.PreviewNewsWordsInfoBean;
import com.solvilix.biz.reading.model.api.SentenceBreakdownBean;
import com.solvilix.biz.reading.model.api.Sticker;
import com.solvilix.biz.reading.model.api.UgcPermission;
import com.solvilix.biz.reading.model.api.UserLevelInfo;
import com.solvilix.biz.reading.model.api.WordGroupInfo;
import com.solvilix.biz.reading.model.biz.Membership;
import com.solvilix.biz.reading.model.biz.WordGroup;
import com.solvilix.biz.reading.ws.WordSearchDialog;
import com.solvilix.news.article.news.presenter.player.PlayerContentType;
import com.solvilix.news.article.read.model.UserRecordResult;
import com.solvilix.news.common.model.ArticleContent;
import com.solvilix.news.common.model.TopicsBean;
import com.solvilix.news.common.model.WordsTransferBean;

import articleview.BaseArticleView;
import app.zennorex.AudioItem;
import news.article.player.ArticlePlayerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public interface ArticleView extends BaseArticleView<ArticlePlayerView> {

  void setLoadingState(boolean isLoading);

  void setNotebookState(boolean isCollect);

  void showPreviewDialog(PreviewNewWordsDialog.PreviewData data);

  void setMenuVisible(boolean isVisible);

  void showMatchedLevels(List<MatchedLevelsRes.LevelInfo> levels, String currentLevel, boolean showLevelTag);

  void showMatchedWords(MatchedWordsRes matchedWordsRes);

  void showWordGroupList(List<WordGroup> groups);

  void setFavoriteState(boolean isFavorite);

  void showEmptyState();

  void hideContent();

  void showArticleContent(ArticleContent article);

  void showUserRecord(UserRecordResult article);

  void showTopics(List<AudioItem> audioTopics);

  void showWordGroups(List<AudioItem> audioWordGroups);

  void showMembership(Membership membership, boolean hasRegularMembership);

  void showWordsLoading();

  void clearRenderCache();

  void showMessage(String msg);

  void showToast(String text);

  void showEmptyWords();

  void showNetworkError();

  void showRetry();

  void showSwitchTip();

  void hideRetry();

  void showArticle(ArticleContent articleContent, boolean isLogin);

  void refreshContent();

  void showWordSearch(WordSearchDialog.SearchParams params);

  void setShareState(boolean enable);

  void showAudio(String audioUrl, String cover);

  void setPlayerPosition(int position);

  /**
   * The int is marked with PlayerContentType, which declares no members, so any int value compiles
   * here.
   */
  void setPlayerContentType(@PlayerContentType int type);

  void showBottomBarState();

  void showShareDialog(boolean hasMembership, String articleTitle, String articleUrl);

  void setSwipeEnabled(boolean enabled);

  /**
   * Takes the whole ArticleData bundle at once, unlike the show calls that each deliver one part.
   */
  void setArticleData(ArticleData data);

  void showReadingFinished();

  int getCurrentItem();

  void setRefreshing(boolean isRefreshing);

  void setReadState(boolean isFinish);

  void showContentLoaded();

  void capturePoster();

  void setProgressVisible(boolean isVisible);

  /**
   * Mutable holder with public fields and no constructor logic. Callers fill the fields they have
   * and leave the rest at Java defaults: null, false or 0.
   */
  class ArticleData {

    public ArticleShareConfigModel shareConfig;
    public ArticleContent article;
    public boolean loaded;
    public UserRecordResult userRecord;
    /**
     * Only this field is initialised up front. wordGroups starts as an empty list, while every
     * other list and map field starts null and must be null-checked before use.
     */
    public List<WordGroup> wordGroups = new ArrayList<>();
    public List<TopicsBean> topics;
    public List<SentenceBreakdownBean> sentenceBreakdowns;
    public List<MarkedSentence> markedSentences;
    public List<HotMarkedSentence> hotMarkedSentences;
    public MatchedWordsRes matchedWords;
    public Membership membership;
    public List<Sticker> stickers;
    public HandBookSettingsBean handBookSettings;
    public List<ArticleKeyPoint> keyPoints;
    public List<DiversionConfig> diversionConfigs;
    public Map<String, String> extraParams;
    /**
     * Stays 0 when never set.
     */
    public int scrollPosition;
    public Map<String, List<WordGroupInfo>> wordGroupsByLevel;
    public WordsTransferBean wordsTransfer;
    public UgcPermission ugcPermission;
    public PreviewNewsWordsInfoBean previewNewWords;
    public boolean membershipActive;
    public boolean hasTranslationBenefit;
    public UserLevelInfo userLevel;

    /**
     * Null-safe: returns false when no article is set, otherwise the article's
     * displayParaBilingual flag.
     */
    public boolean isBilingualEnabled() {
      return article != null && article.displayParaBilingual;
    }
  }

  void detach();
}
