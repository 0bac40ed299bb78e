/*
 * Renders one word card in the word-search list and forwards its user actions to the adapter
 * callback. The constructor wraps each sub-container of the row in a panel object and registers
 * this holder as listener for the word panel, record panel, toolbar, search panel and real-example
 * view. bind then fills these panels from a WordCardItem, using a full layout when showPanel is
 * set and an emptied one otherwise. Which sections have scrolled into view is tracked per bind in
 * reportedSections and checked on scroll and shortly after each bind. Add and forget clicks record
 * actionState on the item before calling back, and the next bind reads it to decide scrolling and
 * guides.
 */
package reading;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import com.solvilix.api.vocabularybook.model.VocabularyDetailRes;
import com.solvilix.biz.common.constant.AudioType;
import com.solvilix.biz.reading.model.api.CheckCoreWordResItem;
import com.solvilix.biz.reading.model.api.ExtExample;
import com.solvilix.biz.reading.model.api.ExtSense;
import com.solvilix.biz.reading.model.api.root.SingleRootInfo;
import com.solvilix.biz.reading.root.RootDetailActivity;
import com.solvilix.biz.reading.root.RootVocabularyInfo;
import com.solvilix.biz.reading.utils.AudioTypeResolver;
import com.solvilix.biz.reading.utils.GuideDialogs;
import com.solvilix.biz.reading.ws.WordSearchDialog;
import com.solvilix.biz.reading.ws.WsItemAdapter;
import com.solvilix.biz.reading.ws.model.VocabWrapper;
import com.solvilix.biz.reading.ws.view.CardRealExampleSentence;
import com.solvilix.biz.reading.ws.view.ExamplePanel;
import com.solvilix.biz.reading.ws.view.NewsScenesView;
import com.solvilix.biz.reading.ws.view.NewsWordPanelView;
import com.solvilix.biz.reading.ws.view.RootPanel;
import com.solvilix.biz.reading.ws.view.SearchPanel;
import com.solvilix.biz.reading.ws.view.WordRecordPanel;
import com.solvilix.biz.reading.ws.view.WordToolbarPanel;
import com.solvilix.biz.web.WebIntentBuilder;
import com.solvilix.biz.web.handler.DefaultWebViewListener;

import wordcard.WordCardConfig;

import vocab.WordTag;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import router.Router;

import launcher.LoginLauncher;

import app.reading.res.ReadingResourceIds;
import app.reading.res.ViewIds;
import app.resources2.DimenIds;

import recycler.BaseViewHolder;
import recycler.ListItem;

import reading.tracking.ReadingTracker;

public class WordCardViewHolder extends BaseViewHolder<WordCardViewHolder.WordCardItem, WsItemAdapter.WsItemCallback>
    implements NewsWordPanelView.Listener,
        WordRecordPanel.WordRecordListener,
        WordToolbarPanel.ToolbarListener,
        SearchPanel.SearchListener,
        CardRealExampleSentence.OnAudioClickListener {

  private final ExamplePanel exampleView;
  private final RootPanel rootView;
  private final NewsScenesView scenesView;
  private final LinearLayout container;
  private final NestedScrollView scrollView;
  private final View wordPanel;
  private final NewsWordPanelView wordPanelView;
  private final WordRecordPanel recordCollapsedView;
  private final WordToolbarPanel issueView;
  private final SearchPanel searchView;
  private final LoginLauncher loginLauncher;
  private final WordCardConfig config;

  private final View issueContainer;
  private final View searchContainer;
  private final View scenesContainer;
  /**
   * Item from the latest bind; the listener methods read it, so they assume bind has already run.
   */
  private WordCardItem item;

  /** 跟踪当前卡片已上报的“区域曝光”，key 对应各区域序号，避免重复上报 */
  private final Set<Integer> reportedSections = new HashSet<>();

  public WordCardViewHolder(View parent, WordCardConfig config) {
    super(parent);
    this.config = config;
    this.container = parent.findViewById(ViewIds.ll_container);
    this.loginLauncher = Router.getInstance().getService(LoginLauncher.class);
    this.scrollView = findView(ViewIds.scroll_layout);

    this.wordPanel = parent.findViewById(ViewIds.container_word_panel);
    this.wordPanelView = new NewsWordPanelView(wordPanel);
    this.wordPanelView.setListener(this);
    View topContainer = parent.findViewById(ViewIds.ll_top_container);
    // The word panel is attached to the top container only when remote checking is on and the
    // layout has that container. The scroll listener below has the same guard, so with
    // skipRemoteCheck the word panel gets no scroll updates and only the post-bind exposure check
    // runs.
    if (topContainer != null && !config.skipRemoteCheck) wordPanelView.attachToPanel((ViewGroup) topContainer, scrollView);

    if (!config.skipRemoteCheck)
      scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> onScrollChanged(v, scrollX, scrollY, oldScrollX, oldScrollY));

    this.recordCollapsedView =
        new WordRecordPanel(parent.findViewById(ViewIds.container_word_record_collapsed));
    this.recordCollapsedView.setListener(this);
    this.rootView = new RootPanel(parent.findViewById(ViewIds.container_word_root));
    this.rootView.setListener(
        new RootPanel.RootPanelListener() {
          @Override
          public void onRootItemSelected(SingleRootInfo info, boolean canJump) {
            // Selections the panel marks as not jumpable are ignored; only jumpable roots open the
            // detail screen.
            if (!canJump) return;
            showRootDetail(info);
          }

          @Override
          public void onTrialClicked() {
            // 跳转订阅
            Intent intent =
                new WebIntentBuilder(getContext())
                    .withListener(DefaultWebViewListener.class)
                    .withUrl("https://web.reading.example/reading/sale/membership?version=members-only&utm_source=reading_app&utm_medium=APP&utm_term=%E8%AF%8D%E6%A0%B9%E8%AF%8D%E7%BC%80-%E6%9F%A5%E8%AF%8D%E9%87%8A%E4%B9%89%E6%A1%86%E5%AF%BC%E6%B5%81%EF%BC%88%E8%AF%95%E7%94%A8%E6%9C%9F%EF%BC%89&utm_content=%E7%95%85%E8%AF%BB%E5%8D%A1&utm_campaign=%E7%95%85%E8%AF%BB%E5%8D%A1&_channel_track_key=94pDss1D")
                    .build();
            getContext().startActivity(intent);
          }

          @Override
          public void onAppletSelected(String url) {
            // Applet selections are not opened as pages; their url is handed to the callback as
            // audio to play.
            if (getCallback() != null) getCallback().onPlayAudio(url);
          }
        });
    final View exampleContainer = parent.findViewById(ViewIds.container_example_panel);
    this.exampleView = new ExamplePanel(exampleContainer);
    this.scenesContainer = parent.findViewById(ViewIds.container_scenes);
    this.scenesView = new NewsScenesView(scenesContainer);
    this.issueContainer = parent.findViewById(ViewIds.container_issue);
    this.issueView = new WordToolbarPanel(issueContainer);
    this.issueView.setListener(this);
    this.searchContainer = parent.findViewById(ViewIds.container_search);
    this.searchView = new SearchPanel(searchContainer);
    this.searchView.setListener(this);
    // 默认不显示
    issueContainer.setVisibility(View.GONE);
    // These containers start hidden; bind later shows the search container only for an expanded
    // card when config.isMembershipMode is set.
    searchContainer.setVisibility(View.GONE);
    exampleContainer.setVisibility(View.GONE);
    scenesContainer.setVisibility(View.GONE);
  }

  /**
   * Created lazily on the first bind that has extended senses and reused after that; each bind
   * either reinserts it into container or removes it.
   */
  private CardRealExampleSentence realExampleSentence;

  private CardRealExampleSentence.ExampleData buildExampleData(CheckCoreWordResItem item, AudioType audioType) {
    // Returns null when there are no extended senses, and the caller then detaches the real-example
    // view.
    if (item == null || item.getExtSenses() == null || item.getExtSenses().isEmpty()) return null;

    // Each extended sense becomes one group holding its examples, with UK audio chosen when the
    // resolved type is UK and US audio in every other case.
    List<CardRealExampleSentence.ExplainGroup> groups = new ArrayList<>();
    for (ExtSense extSense : item.getExtSenses()) {
      List<CardRealExampleSentence.ItemExplainData> examples = new ArrayList<>();
      for (ExtExample extExample : extSense.getExtExamples()) {
        String audioUrl = audioType == AudioType.UK ? extExample.getAudioUkUrl() : extExample.getAudioUsUrl();
        CardRealExampleSentence.ItemExplainData explainData = new CardRealExampleSentence.ItemExplainData(extExample.getId(), extExample.getContentEn(), extExample.getContentCn(), extExample.getSourceName(), audioUrl);
        examples.add(explainData);
      }
      // The star value is doubled and truncated to an int, so 3.5 becomes 7 and 2.7 becomes 5.
      CardRealExampleSentence.ExplainGroup groupData = new CardRealExampleSentence.ExplainGroup(extSense.getName(), (int) (extSense.getStar() * 2.0F), examples);
      groups.add(groupData);
    }
    return new CardRealExampleSentence.ExampleData(item.getVocabId(), item.getTag(), item.getLevelName(), groups);
  }

  /**
   * Builds a RootVocabularyInfo from the bound item's vocab and search params and opens the root
   * detail activity; item must be bound and its searchParams non-null.
   */
  private void showRootDetail(SingleRootInfo info) {
    final VocabWrapper vocab = item.vocab;
    final WordSearchDialog.SearchParams param = item.searchParams;
    // An empty sentence is passed on as null rather than as an empty string.
    String sentence = TextUtils.isEmpty(param.sentence) ? null : param.sentence.toString();

    RootVocabularyInfo vocabInfo =
        new RootVocabularyInfo.Builder()
            .withVocabId(vocab.getIdStr())
            .withWord(item.vocab.getContent())
            .withAdded(vocab.isExist())
            .withPunc(vocab.getPronunciations())
            .withUrls(vocab.getAudioUrls())
            .withAudioName(vocab.getAudioName())
            .withBusinessId(param.businessType)
            .withArticleCode(param.articleId)
            .withParagraphCode(param.paragraphId)
            .withSentenceCode(param.sentenceId)
            .withSourceContent(sentence)
            .withSourceName(param.sentenceId)
            .withAudioBizName("word_search")
            .build();
    Intent intent = RootDetailActivity.newIntent(getContext(), info, vocabInfo);
    getContext().startActivity(intent);
  }

  private void onScrollChanged(
      NestedScrollView v, int sx, final int scrollY, int lastX, int lastY) {
    // The scroll view's first child holds all content, so its height is the full scrollable height
    // the word panel reacts to.
    int totalHeight = v.getChildAt(0).getHeight();
    wordPanelView.onScrollChanged(totalHeight, v);
    // 滚动过程中实时检查各区域是否已可见（进入可视区），已见则上报
    reportSeenSections();
  }

  private void onScrollSettled() {
    // 绑定完成后补一次检查
    reportSeenSections();
  }

  /**
   * Removes the real-example view when there is nothing to show; otherwise it builds or reuses the
   * view, collapses it so every bind starts folded, binds the data and reinserts it with 6-unit
   * side and top margins.
   */
  private void bindRealExamples(CheckCoreWordResItem item, CardRealExampleSentence.PanelBackground background, Context ctx) {
    final AudioType audioType = AudioTypeResolver.audioType(ctx);
    CardRealExampleSentence.ExampleData data = buildExampleData(item, audioType);
    if (data == null) {
      if (realExampleSentence != null && realExampleSentence.getView().getParent() != null) {
        container.removeView(realExampleSentence.getView());
      }
      return;
    }

    if (realExampleSentence == null) {
      realExampleSentence = new CardRealExampleSentence(ctx);
      realExampleSentence.setListener(this);
    }
    realExampleSentence.collapse();

    realExampleSentence.setPanelBackground(background);
    realExampleSentence.bind(data);

    // A view may have only one parent and addView throws if it already has one, so it is detached
    // before being added again.
    if (realExampleSentence.getView().getParent() != null) {
      container.removeView(realExampleSentence.getView());
    }

    // The insert index below is childCount - 2: with five children in container the view goes in
    // at index 3, ahead of the last two.
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    int margin = ctx.getResources().getDimensionPixelOffset(DimenIds.margin6);
    params.topMargin = margin;
    params.leftMargin = margin;
    params.rightMargin = margin;
    // 不放到最后，插在最后两个子 View 之前
    container.addView(realExampleSentence.getView(), container.getChildCount() - 2, params);
  }

  /**
   * 根据当前可视区域，检查哪些子区域已经完全进入可见范围，
   * 命中且尚未上报过的，触发埋点。
   */
  private void reportSeenSections() {
    // A section counts as seen once its bottom edge is at or above the viewport bottom. With
    // scrollY 200 and height 800 the limit is 1000, so a section ending at 950 is reported and one
    // ending at 1050 waits for more scrolling. Keys 0 to 3 each report at most once per bind.
    int scrollY = scrollView.getScrollY();
    int viewportHeight = scrollView.getHeight();
    int viewportBottom = scrollY + viewportHeight;
    // 词典例句：进入可视区上报
    if (exampleView.isVisible() && !reportedSections.contains(0) && exampleView.getView().getBottom() <= viewportBottom) {
      reportedSections.add(0);
      ReadingTracker.getInstance().reportWordSearchModuleView("词典例句");
    }
    // 场景再现
    if (scenesView.getRootView().getVisibility() == View.VISIBLE && !reportedSections.contains(1) && scenesView.getRootView().getBottom() <= viewportBottom) {
      reportedSections.add(1);
      ReadingTracker.getInstance().reportWordSearchModuleView("场景再现");
    }
    // 智慧词根
    if (rootView.getView().getVisibility() == View.VISIBLE && !reportedSections.contains(2) && rootView.getView().getBottom() <= viewportBottom) {
      reportedSections.add(2);
      ReadingTracker.getInstance().reportWordSearchModuleView("智慧词根");
    }
    // 真实例句
    if (realExampleSentence != null && realExampleSentence.getView().getParent() != null && !reportedSections.contains(3) && realExampleSentence.getView().getBottom() <= viewportBottom) {
      reportedSections.add(3);
      ReadingTracker.getInstance().reportWordSearchModuleView("真实例句");
    }
  }

  @Override
  public void bind(WordCardItem item) {
    // Clearing the reported keys lets each newly bound card report its sections again.
    reportedSections.clear();
    this.item = item;
    this.issueView.applyStyle(item.viewModels.toolbarStyle);
    this.issueView.updateVisibility(item.showPanel, item.showPanel, item.purchased);
    this.wordPanelView.applyTheme(item.viewModels.panelTheme, item.showPanel);
    this.wordPanelView.setData(
        item.vocab, item.showPanel, item.expanded, item.purchased, item.actionState);
    this.recordCollapsedView.applyStyle(item.viewModels.wordRecordStyle);
    this.recordCollapsedView.update(item.showPanel, item.vocab, item.actionState);

    if (item.showPanel) {
      // actionState 0 means the bind did not follow an add or forget click, so the card scrolls to
      // the top; after those clicks the scroll position is kept.
      if (item.actionState == 0) scrollView.scrollTo(0, 0);

      if (!config.skipRemoteCheck) {
        // Without a panel theme a fixed background color resource is set; with a theme the row
        // background is cleared.
        if (item.viewModels.panelTheme == null) itemView.setBackgroundResource(ReadingResourceIds.biz_reading_color_f5f6f8);
        else itemView.setBackground(null);
      }

      rootView.setHighlight(item.viewModels.rootBackground);
      // The root panel also gets purchased and showSearch, and the example panel gets the item's
      // word tags.
      rootView.bind(item.vocab.getSingleRoot(), item.purchased, item.showSearch);
      exampleView.applyStyle(item.viewModels.examplePanelStyle);
      exampleView.setExamples(item.tags,true);
      scenesView.setPanelBackground(item.viewModels.scenesBackground);
      scenesView.showDetail(item.detail);
      // Real examples take the vocab's core-word result, the example background model and the
      // current context, which decides the audio accent.
      bindRealExamples(item.vocab.getCheckCoreWordResItem(), item.viewModels.exampleBackground, getContext());

      searchContainer.setVisibility(config.isMembershipMode ? View.VISIBLE : View.GONE);
      searchView.clearSearch();
    } else {
      if (!config.skipRemoteCheck) {
        if (item.viewModels.panelTheme == null)
          itemView.setBackgroundResource(ReadingResourceIds.biz_reading_color_ffffff_1f1f1f);
        else itemView.setBackground(null);
      }
      // A collapsed card always returns to the top and passes null or false to each section so
      // they show no content, and the real-example view is detached.
      scrollView.scrollTo(0, 0);
      rootView.bind(null, false, false);
      exampleView.setExamples(null, true);
      scenesView.showDetail(null);
      searchContainer.setVisibility(View.GONE);

      // 例句
      if (realExampleSentence != null && realExampleSentence.getView().getParent() != null) {
        container.removeView(realExampleSentence.getView());
      }
    }

    // 增加引导
    searchContainer.post(
        new Runnable() {
          @Override
          public void run() {
            // Posted so it runs after the current layout pass; guides appear only on a collapsed
            // card with showGuide set whose context is an Activity.
            if (item.showGuide && !item.showPanel && getContext() instanceof Activity) {
              final Activity activity = (Activity) getContext();

              boolean guideCalled = false;
              if (item.purchased) {
                // Purchased users first get the guide pointing at the word panel's important view;
                // the forget-button guide below is tried only if that call returned false.
                boolean callConfused = GuideDialogs.INSTANCE.showWsGuide(activity, true, true, wordPanelView.getImportantView());
                if (callConfused) guideCalled = true;
              }

              // The forget-button guide also needs the word to be in the book, no pending add or
              // forget action, and addStatus equal to 2.
              if (!guideCalled && item.vocab.isExist() && item.actionState == 0 && item.vocab.getAddStatus() == 2) {
                GuideDialogs.INSTANCE.showWsGuide(
                    (Activity) getContext(), true, false, recordCollapsedView.getForgetButton());
              }
            }
          }
        });

    // 下一帧再检查一次曝光
    searchContainer.postDelayed(
        () -> {
          // Runs the seen-section check once after the bind has had time to lay out, so sections
          // already in view are reported even if the user never scrolls.
          onScrollSettled();
        },
        16L);
  }

  // 问题吐槽点击
  @Override
  public void onIssueClick() {
    // The vocab is passed to the callback's detail handler.
    if (getCallback() != null) getCallback().onVocabDetail(item.vocab);
  }

  @Override
  public void openUrl(String url) {
    if (TextUtils.isEmpty(url)) return;
    Intent intent =
        new WebIntentBuilder(getContext())
            .withListener(DefaultWebViewListener.class)
            .withUrl(url)
            .build();
    getContext().startActivity(intent);
  }

  @Override
  public void onSettingRequested() {
    // Login is launched only when the router supplied a LoginLauncher; the context is cast to
    // Activity, so the row must be hosted in one.
    if (loginLauncher != null) loginLauncher.launch((Activity) getContext(), 556);
  }

  // 搜索提交
  @Override
  public void onSearchSubmit(String query) {
    // Same path as the error row: the row position and query go to onSentenceClick.
    if (getCallback() != null) getCallback().onSentenceClick(getLayoutPosition(), query);
  }

  // 删除
  @Override
  public void onDelete() {
    // 不在生词本，按钮不能点击
    if (!item.vocab.isExist()) return;

    // The row position and vocab go to the callback, which handles the removal.
    if (getCallback() != null) getCallback().onVocabRemove(getLayoutPosition(), item.vocab);
  }

  @Override
  public void openUrlNative(String url) {
    if (TextUtils.isEmpty(url)) return;
    Intent intent =
        new WebIntentBuilder(getContext())
            .withListener(DefaultWebViewListener.class)
            .withUrl(url)
            .build();
    getContext().startActivity(intent);
  }

  // 点击发音
  @Override
  public void onAudioClick(@NonNull View triggerView, @NonNull String url) {
    // Only ImageView triggers are handled; the single url serves as both the url list and the name
    // passed to onShowImage.
    if (getCallback() == null || !(triggerView instanceof ImageView)) return;
    List<String> accentList = new ArrayList<>();
    accentList.add(url);
    getCallback()
            .onShowImage(
                    accentList,
                    url,
                    (ImageView) triggerView,
                    Integer.MIN_VALUE);
    ReadingTracker.getInstance().reportWordListPronounceClick("释义框", "真题例句");
  }

  // {添加事件}
  @Override
  public void onAdd() {
    // 已经添加
    if (item.vocab.isExist()) return;

    if (getCallback() != null) {
      // actionState 1 is stored before the callback so the refresh bind after adding keeps its
      // scroll position and skips the forget-button guide.
      item.actionState = 1;
      getCallback().onVocabAdd(getLayoutPosition(), item.vocab);
    }
  }

  // 底部 issue
  @Override
  public void onCollinsShown(boolean isShow, boolean animator) {
    // Both toolbar flags follow isShow, and animator is passed as the third flag.
    this.issueView.updateVisibility(isShow, isShow, animator);
  }

  // {音频播放事件}
  @Override
  public void tintAudioButton(ImageView button, int playTimes) {
    if (getCallback() != null) {
      // Word audio uses the vocab's audio url list and name, with the panel's playTimes passed
      // through to the callback.
      getCallback()
          .onShowImage(item.vocab.getAudioUrls(), item.vocab.getAudioName(), button, playTimes);
      ReadingTracker.getInstance().reportWordListPronounceClick("释义框", "单词");
    }
  }

  @Override
  public void onOpenWordBook() {
    if (getCallback() != null) getCallback().onRefresh();
  }

  @Override
  public void onExpandStateChanged(boolean expanded) {
    // Stored on the item so the next bind passes it back to the word panel through setData.
    item.expanded = expanded;
  }

  @Override
  public void onForget() {
    if (getCallback() != null) {
      // actionState 2 marks a forget-triggered refresh, which likewise keeps the scroll position
      // and skips the forget-button guide.
      item.actionState = 2;
      getCallback().onVocabUpdate(getLayoutPosition(), item.vocab);
    }
  }

  /**
   * Data for one card; bind reads these fields, while the listener methods update expanded and
   * actionState between binds.
   */
  public static class WordCardItem extends ListItem {

    public VocabWrapper vocab;
    public boolean showPanel;
    public boolean expanded = false;
    public boolean purchased = false;
    public WordSearchDialog.SearchParams searchParams = null;
    /**
     * 0 by default; onAdd sets 1 and onForget sets 2.
     */
    public int actionState; // 加入、遗忘点击引发的刷新
    public boolean showGuide = false;
    public boolean showSearch = false;
    public VocabularyDetailRes detail = null;
    public List<WordTag> tags;
    public boolean hasImportantRoot;

    public WordSearchDialog.ViewModels viewModels;

    public WordCardItem(int layoutId) {
      super(layoutId);
    }
  }
}
