/*
 * Shows one article fetched by its id and lets the user read it, with word-highlight filters, a
 * choice of font sizes, word lookup and notes. It also tracks reading time and submits completion.
 * onCreate wires the views and popups, then loadAll starts four separate requests whose results
 * feed the ArticleView and the filter counts. Reading starts only when the ArticleView reports it.
 * From then on, the reading flag controls whether the timer is paused and saved in onStop, resumed
 * in onStart and paused on touch, and whether back presses close the note editor and word searcher
 * first. Finishing sends the elapsed seconds, marks the article finished and opens the review
 * screen, whose result returns through onActivityResult.
 */
package com.solvilix.news.article.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.HttpRespException;
import com.solvilix.base.http.exception.NetworkRespException;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.account.login.LoginActivity;
import com.solvilix.biz.common.cview.IndicatorWrapper;
import com.solvilix.biz.common.cview.SolvilixScrollView;
import com.solvilix.kit.PrefUtils;
import com.solvilix.biz.common.utils.EventBusHelper;
import com.solvilix.biz.common.UserHelper;
import com.solvilix.biz.log.LogHelper;
import com.solvilix.biz.misc.popup.PopupHelper;
import com.solvilix.biz.misc.popup.SearchPanel;
import com.solvilix.biz.wordsearching.WordSearcher;
import com.solvilix.news.R;
import com.solvilix.news.article.helper.NoteEditor;
import com.solvilix.news.article.helper.ReadingTimer;
import com.solvilix.news.article.cview.ArticleView;
import com.solvilix.news.common.BaseActivity;
import com.solvilix.news.common.store.ProgressStore;
import com.solvilix.news.common.api.service.ArticleApi;
import com.solvilix.news.common.utils.ArticleRecordStore;
import com.solvilix.news.common.utils.FilterSettings;
import com.solvilix.news.common.model.ArticleContent;
import com.solvilix.news.common.model.ArticleState;
import com.solvilix.news.common.model.Match;
import com.solvilix.news.common.model.WordGroup;
import com.solvilix.news.home.main.event.ArticleChangedEvent;
import com.solvilix.news.misc.event.ArticleFinishedEvent;
import com.solvilix.news.home.thiz.activity.HomeActivity;
import com.solvilix.news.review.news.activity.GalvoVioActivity;

import java.util.List;

import org.apache.commons.lang.StringUtils;

import rx.schedulers.Schedulers;

public class ArticleActivity extends BaseActivity {

  private static final String TAG = "ArticleActivity";

  private Toolbar toolbar;
  private AnimatorSet toolbarAnimator;
  /**
   * Starts true because the toolbar begins at translation 0; showToolbar and hideToolbar read it
   * to skip animating to a state the toolbar is already in.
   */
  private boolean toolbarVisible = true;

  private ArticleView articleView;
  private WordSearcher wordSearcher;
  private PopupHelper fontPopup;
  private PopupHelper wordFilterPopup;
  private SearchPanel searchPanel;
  private NoteEditor noteEditor;
  private ArticleContent article;
  private ArticleState articleState;

  private IndicatorWrapper indicatorWrapper;
  private LinearLayout contentContainer;
  private SolvilixScrollView scrollView;
  private Button finishButton;
  /**
   * Set only by startReading. Until then onStart, onStop, dispatchTouchEvent and the first and
   * third branches of onBackPressed leave the timer and the popups alone.
   */
  private boolean reading = false;
  private ReadingTimer readingTimer;

  private SwitchCompat newWordSwitch;
  private SwitchCompat learnedWordSwitch;
  private TextView learnedCountView;
  private TextView newWordCountView;
  private TextView smallFontView;
  private TextView middleFontView;
  private TextView bigFontView;

  private long userId;
  private int fontSize;
  /**
   * Created during construction on the main thread, so the delayed word searches it posts run on
   * the main looper.
   */
  private Handler handler = new Handler();
  private ProgressStore progressStore = ProgressStore.getInstance();
  private String articleId;

  /**
   * The extra key must match the one onCreate reads back into articleId, which every request and
   * the note editor are keyed by.
   */
  public static Intent createIntent(Context context, String articleId) {
    Intent intent = new Intent(context, ArticleActivity.class);
    intent.putExtra("article_id", articleId);
    return intent;
  }

  /**
   * The order matters: articleView must exist before initFilterPopup, because restoring a checked
   * switch there fires filterCheckListener, which refreshes the view. The count views that
   * initFilterPopup creates must also exist before loadAll, whose word callbacks write to them.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_article);
    toolbar = getToolbar();
    userId = UserHelper.getUserId(this);
    readingTimer = new ReadingTimer();
    articleId = getIntent().getStringExtra("article_id");
    indicatorWrapper = (IndicatorWrapper) findViewById(R.id.article_indicator_wrapper);
    // Tapping retry in the error state reruns the whole load, including the word requests that may
    // already have succeeded.
    indicatorWrapper.setOnHandleFailureListener(new IndicatorWrapper.OnHandleFailureListener() {
      @Override
      public void onHandleFailure() {
        loadAll();
      }
    });
    contentContainer = (LinearLayout) findViewById(R.id.article_container);
    scrollView = (SolvilixScrollView) findViewById(R.id.article_scroll);
    scrollView.setOnScrollChangedListener(scrollListener);
    articleView = new ArticleView(this);
    articleView.setSelectable(true);
    articleView.setListener(articleViewListener);
    wordSearcher = new WordSearcher(this);
    wordSearcher.setListener(new WordSearcher.WordSearchListener() {
      @Override
      public void onSearch(View view) {
        hideToolbar();
      }

      @Override
      public void onCancel(View view) {
      }

      @Override
      public void onClear(View view) {
      }
    });
    noteEditor = new NoteEditor(this, articleId);
    searchPanel = new SearchPanel(this);
    finishButton = (Button) findViewById(R.id.article_finish);
    finishButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finishReading();
      }
    });
    // Both popups are built once up front and only shown or hidden later from the toolbar menu.
    initFontPopup();
    initFilterPopup();
    loadAll();
    LogHelper.event("ArticleActivity", "view", String.valueOf(articleId));
  }

  // region: 字体
  private void initFontPopup() {
    fontPopup = new PopupHelper(this);
    View fontLayout =
        fontPopup.inflate(R.layout.layout_article_font);
    smallFontView =
        (TextView) fontLayout.findViewById(R.id.article_font_small);
    middleFontView = (TextView) fontLayout.findViewById(R.id.article_font_middle);
    bigFontView = (TextView) fontLayout.findViewById(R.id.article_font_big);
    smallFontView.setOnClickListener(fontSizeListener);
    middleFontView.setOnClickListener(fontSizeListener);
    bigFontView.setOnClickListener(fontSizeListener);
    // Reads the stored size, or 81 if nothing has been saved yet, and marks the matching option.
    // This path does not call setArticleFontSize.
    fontSize = getFontSize();
    updateFontSelection(fontSize);
  }

  /**
   * Maps the tapped option to a stored size value. The comparison skips all work when the current
   * option is tapped again. A change is applied to the article, shown in the popup and persisted,
   * in that order.
   */
  private View.OnClickListener fontSizeListener = new View.OnClickListener() {
    @Override
    public void onClick(View view) {
      int size = -1;
      switch (view.getId()) {
        case R.id.article_font_small:
          size = 80;
          break;
        case R.id.article_font_middle:
          size = 81;
          break;
        case R.id.article_font_big:
          size = 82;
          break;
      }
      if (fontSize != size) {
        fontSize = size;
        setArticleFontSize(size);
        updateFontSelection(size);
        saveFontSize(size);
      }
    }
  };

  private int getFontSize() {
    return PrefUtils.getInt(this, "font_size", 81);
  }

  private void saveFontSize(int size) {
    PrefUtils.putInt(this, "font_size", size);
  }

  /**
   * Marks exactly one of the three options for 80, 81 or 82. Any other value leaves the current
   * selection untouched.
   */
  private void updateFontSelection(int size) {
    switch (size) {
      case 80:
        smallFontView.setSelected(true);
        middleFontView.setSelected(false);
        bigFontView.setSelected(false);
        break;
      case 81:
        middleFontView.setSelected(true);
        smallFontView.setSelected(false);
        bigFontView.setSelected(false);
        break;
      case 82:
        bigFontView.setSelected(true);
        middleFontView.setSelected(false);
        smallFontView.setSelected(false);
        break;
    }
  }

  /**
   * The word searcher is dismissed first so its result and the popup never overlap. The popup is
   * anchored to the toolbar's font menu item view.
   */
  private void showFontPopup() {
    if (wordSearcher != null) {
      wordSearcher.dismiss();
    }
    if (fontPopup != null) {
      View view = findViewById(R.id.font);
      fontPopup.show(view);
    }
  }

  // endregion

  // region: 词过滤
  private void initFilterPopup() {
    wordFilterPopup = new PopupHelper(this);
    // The same row layout is inflated twice, so each filter row gets its own text, count and
    // switch views.
    View learnedItem =
        wordFilterPopup.inflate(R.layout.layout_popup_item_word_filter);
    TextView learnedWord = (TextView) learnedItem.findViewById(R.id.word_filter_text);
    learnedCountView = (TextView) learnedItem.findViewById(R.id.word_filter_cnt);
    learnedWordSwitch = (SwitchCompat) learnedItem.findViewById(R.id.word_filter_switch);
    learnedWord.setText("学过单词");
    learnedCountView.setTextColor(ContextCompat.getColor(this, R.color.color_5bc_cyan));

    View newItem =
        wordFilterPopup.inflate(R.layout.layout_popup_item_word_filter);
    TextView newWord = (TextView) newItem.findViewById(R.id.word_filter_text);
    newWordCountView = (TextView) newItem.findViewById(R.id.word_filter_cnt);
    newWordSwitch = (SwitchCompat) newItem.findViewById(R.id.word_filter_switch);
    newWord.setText("生词");
    newWordCountView.setTextColor(ContextCompat.getColor(this, R.color.color_e83_orange));

    // Listeners are attached before the stored states are set. A switch restored to checked
    // therefore fires the listener, which writes back the same setting and refreshes articleView.
    learnedWordSwitch.setOnCheckedChangeListener(filterCheckListener);
    newWordSwitch.setOnCheckedChangeListener(filterCheckListener);
    learnedWordSwitch.setChecked(FilterSettings.isLearnedFilterEnabled(this));
    newWordSwitch.setChecked(FilterSettings.isNewWordFilterEnabled(this));

    // The extra row opens the filter manager for request code 33. onActivityResult reloads both
    // word lists when it returns OK.
    final View managerItem = wordFilterPopup.addItem("生词过滤");
    wordFilterPopup.setOnItemClickListener(new PopupHelper.PopupItemClickListener() {
      @Override
      public void onItemClick(View view) {
        if (view == managerItem) {
          Intent intent = new Intent(ArticleActivity.this, CategoryActivity.class);
          startActivityForResult(intent, 33);
          ArticleActivity.this.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        }
      }
    });
  }

  /**
   * Each switch persists its own flag and then redraws the article. The view presumably reads the
   * flags during refresh, because none is passed in.
   */
  private CompoundButton.OnCheckedChangeListener filterCheckListener =
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean selected) {
          if (compoundButton == learnedWordSwitch) {
            FilterSettings.setLearnedFilterEnabled(ArticleActivity.this, selected);
            articleView.refresh();
          }
          if (compoundButton == newWordSwitch) {
            FilterSettings.setNewWordFilterEnabled(ArticleActivity.this, selected);
            articleView.refresh();
          }
        }
      };

  private void updateLearnedCount(int count) {
    Log.d(TAG, "updateWordFilterLearnedCnt: " + Thread.currentThread().getName());
    // Wraps the count in parentheses; for example, 12 matches become "(12)".
    learnedCountView.setText(String.format("(%s)", count));
  }

  private void updateNewWordCount(int count) {
    newWordCountView.setText(String.format("(%s)", count));
  }

  /**
   * Like showFontPopup, this dismisses the word searcher before anchoring the popup to the
   * toolbar's more item.
   */
  private void showMorePopup() {
    if (wordSearcher != null) {
      wordSearcher.dismiss();
    }
    if (wordFilterPopup != null) {
      View view = findViewById(R.id.more);
      wordFilterPopup.show(view);
    }
  }

  // endregion

  // region: toolbar
  @Override
  protected Toolbar findToolbar() {
    return (Toolbar) findViewById(R.id.toolbar);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.actionbar_article, menu);
    return super.onCreateOptionsMenu(menu);
  }

  /**
   * Handled items return true. Any other item falls back to the superclass, whose result is
   * returned unchanged.
   */
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    boolean result = true;
    switch (item.getItemId()) {
      case android.R.id.home:
        onBackPressed();
        break;

      case R.id.search:
        if (searchPanel != null) {
          searchPanel.show(findViewById(R.id.search));
        }
        break;

      case R.id.more:
        showMorePopup();
        break;

      case R.id.font:
        showFontPopup();
        break;

      default:
        result = super.onOptionsItemSelected(item);
        break;
    }
    return result;
  }
  // endregion

  @Override
  protected void onStart() {
    super.onStart();
    // Restarts the timer that onStop paused; it still holds the elapsed time that onStop saved.
    if (reading && readingTimer != null &&
        articleState != null && !readingTimer.isRunning()) {
      readingTimer.start();
    }
    updateFinishButton();
  }

  @Override
  protected void onStop() {
    // Saves progress only once reading has started and the timer is running. The paused elapsed
    // time is copied into the state and stored per user and article, so startReading can restore
    // it later.
    super.onStop();
    if (reading && readingTimer != null &&
        articleState != null && readingTimer.isRunning()) {
      readingTimer.pause();
      articleState.setElapsed(readingTimer.getElapsedMillis());
      progressStore.save(userId, articleState);
    }
  }

  @Override
  protected void onDestroy() {
    // Releases the ArticleView created in onCreate.
    super.onDestroy();
    if (articleView != null) {
      articleView.release();
    }
  }

  @Override
  public void onBackPressed() {
    // Each press closes one layer in priority order: the note editor, then the search panel, then
    // the word searcher. Only when none is open does the screen leave.
    if (reading && noteEditor != null && !noteEditor.isDismissed()) {
      noteEditor.dismiss();
    } else if (searchPanel != null && searchPanel.isShowing()) {
      searchPanel.dismiss();
    } else if (reading && wordSearcher != null && !wordSearcher.isDismissed()) {
      wordSearcher.dismiss();
    } else {
      if (article != null) {
        // Broadcasts the latest like and finished flags so other screens can update the article's
        // entry.
        EventBusHelper.post(new ArticleChangedEvent(article.id, article.isLiked, article.isFinished));
      }
      // When this is the only activity in its task, the home screen is started first so leaving
      // does not exit the app.
      if (isTaskRoot()) {
        home();
      }
      finish();
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
    // Code 33 comes from the filter manager; its changes may alter which words count as learned or
    // new, so both lists are fetched again.
    if (requestCode == 33
        && resultCode == RESULT_OK) {
      loadLearnedWords();
      loadNewWords();
    }
    // Code 34 comes from the review screen. The article scrolls back to the top, and the like
    // state reported there replaces the local one so the back-press event carries it. A missing
    // extra counts as not liked.
    if (requestCode == 34 &&
        resultCode == RESULT_OK) {
      if (scrollView != null) {
        scrollView.scrollTo(0, 0);
      }
      if (intent != null && article != null) {
        article.isLiked = intent.getBooleanExtra("liked_state", false);
      }
    }
  }

  /**
   * The four requests are independent and can finish in any order. The loading indicator stays up
   * until startReading hides it or loadArticle fails.
   */
  private void loadAll() {
    showLoading();
    loadArticle();
    loadWordGroups();
    loadLearnedWords();
    loadNewWords();
  }

  private void loadArticle() {
    ArticleApi.get(this).getArticle(articleId)
        .doOnNext(new rx.functions.Action1<ArticleContent>() {
          @Override
          public void call(ArticleContent content) {
            applyContent(content);
          }

          public void applyContent(ArticleContent content) {
            article = content;
            articleView.setContentData(content.toContentData(null, false, 0));
            articleView.setNoteParas(content.noteParas);
            // Server seconds become timer milliseconds; for example, 12.5 becomes 12500.
            long elapsed = (long) (article.minUsedSeconds * 1000);
            readingTimer.setElapsed(elapsed);
            ArticleRecordStore.save(ArticleActivity.this, content.id);
          }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .compose(bindUntilEvent(com.trello.rxlifecycle.ActivityEvent.DESTROY))
        .subscribe(new SBRespHandler<ArticleContent>() {
          // Runs on the main thread after applyContent. Attaching the view to the container is the
          // step that puts the article on screen.
          @Override
          public void onSuccess(ArticleContent content) {
            attachContent(content);
          }

          public void attachContent(ArticleContent content) {
            articleView.attachTo(contentContainer);
          }

          @Override
          public void onFailure(RespException error) {
            ArticleActivity.this.showError();
          }

          // On an authentication failure the login screen is opened, and finishAffinity closes
          // this activity together with those below it in the task that share its affinity.
          @Override
          public void onAuthenticationFailure() {
            Intent intent = new Intent(ArticleActivity.this, LoginActivity.class);
            startActivity(intent);
            ActivityCompat.finishAffinity(ArticleActivity.this);
          }
        });
  }

  private void loadWordGroups() {
    ArticleApi.get(this).getWordGroups(articleId)
        .subscribeOn(Schedulers.io())
        .compose(bindUntilEvent(com.trello.rxlifecycle.ActivityEvent.DESTROY))
        .subscribe(new SBRespHandler<List<WordGroup>>() {
          @Override
          public void onSuccess(List<WordGroup> wordGroups) {
            applyWordGroups(wordGroups);
          }

          public void applyWordGroups(List<WordGroup> wordGroups) {
            articleView.setWordGroups(wordGroups);
          }
        });
  }

  /**
   * Updates the learned-word count in the filter popup and hands the matches to the view for
   * highlighting. The matches are also fetched again after the filter manager returns.
   */
  private void loadLearnedWords() {
    ArticleApi.get(this).getLearnedWords(articleId)
        .subscribeOn(Schedulers.io())
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .compose(bindUntilEvent(com.trello.rxlifecycle.ActivityEvent.DESTROY))
        .subscribe(new SBRespHandler<List<Match>>() {
          @Override
          public void onSuccess(List<Match> matches) {
            applyLearnedWords(matches);
          }

          public void applyLearnedWords(List<Match> matches) {
            updateLearnedCount(matches.size());
            articleView.setLearnedWords(matches);
          }
        });
  }

  /**
   * Does the same for new words: updates the count and the highlights.
   */
  private void loadNewWords() {
    ArticleApi.get(this).getNewWords(articleId)
        .subscribeOn(Schedulers.io())
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .compose(bindUntilEvent(com.trello.rxlifecycle.ActivityEvent.DESTROY))
        .subscribe(new SBRespHandler<List<Match>>() {
          @Override
          public void onSuccess(List<Match> matches) {
            applyNewWords(matches);
          }

          public void applyNewWords(List<Match> matches) {
            updateNewWordCount(matches.size());
            articleView.setNewWords(matches);
          }
        });
  }

  /**
   * Does nothing while closing or before the article or timer exists. An article already finished
   * skips the request and goes straight to the review screen.
   */
  private void finishReading() {
    if (isFinishing() || article == null || readingTimer == null) {
      return;
    }
    if (article.isFinished) {
      openReview();
      return;
    }
    // Integer division drops the remainder; for example, 65432 ms is sent as 65 seconds.
    final long seconds = readingTimer.getElapsedMillis() / 1000;
    showProgress();
    ArticleApi.get(this).finish(articleId, seconds)
        .subscribeOn(Schedulers.io())
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .compose(bindUntilEvent(com.trello.rxlifecycle.ActivityEvent.DESTROY))
        .subscribe(new SBRespHandler<JsonElement>() {
          @Override
          public void onSuccess(JsonElement json) {
            handleFinish(json);
          }

          // Updates the local article first so openReview reads the new usedTime and the finished
          // flag. A later back press or button update then reflects completion.
          public void handleFinish(JsonElement json) {
            ArticleActivity.this.hideProgress();
            if (article != null) {
              article.isFinished = true;
              article.usedTime = (int) seconds;
              openReview();
              EventBusHelper.post(new ArticleFinishedEvent());
            }
          }

          @Override
          public void onFailure(RespException error) {
            ArticleActivity.this.hideProgress();
            // Errors that are neither HTTP nor network errors carry a message meant for the user,
            // so it is shown in a dialog. Other errors go to handleCommonException, and are shown
            // as a toast only if it does not handle them.
            if (isDataError1(error)) {
              new AlertDialog.Builder(ArticleActivity.this)
                  .setMessage(error.getMessage())
                  .setPositiveButton("我知道了", null)
                  .show();
            } else if (!handleCommonException(error)) {
              showToast(error.getMessage());
            }
          }
        });
  }

  /**
   * Returns true for any RespException other than an HttpRespException or NetworkRespException.
   */
  private static boolean isDataError1(RespException error) {
    return !(error instanceof HttpRespException) && !(error instanceof NetworkRespException);
  }

  private void home() {
    startActivity(new Intent(this, HomeActivity.class));
  }

  /**
   * Gathers sharing, like and timing data for the review screen, which reports back under request
   * code 34.
   */
  private void openReview() {
    if (article == null) {
      return;
    }
    GalvoVioActivity.ReviewData data = new GalvoVioActivity.ReviewData();
    data.articleId = articleId;
    data.shareInfo = article.toShareInfo();
    data.liked = article.isLiked;
    data.shareUrls = article.shareUrls;
    data.usedTime = article.usedTime;
    // The reading speed is article length divided by minutes used, rounded; for example, length
    // 600 over 120 seconds gives 600 / 2.0 = 300.
    data.readingSpeed = Math.round(article.length / (article.usedTime / 60.0f));
    Intent intent = GalvoVioActivity.createIntent(ArticleActivity.this, data);
    startActivityForResult(intent, 34);
  }

  // region: 界面
  public void showLoading() {
    if (indicatorWrapper != null) {
      indicatorWrapper.showLoading();
    }
  }

  private void showError() {
    if (indicatorWrapper != null) {
      indicatorWrapper.showError();
    }
  }
  // endregion

  private void hideIndicator() {
    if (indicatorWrapper != null) {
      indicatorWrapper.hide();
    }
  }

  private void searchWord(String key) {
    if (wordSearcher != null) {
      wordSearcher.search(key);
    }
  }

  private void setArticleFontSize(int size) {
    articleView.setFontSize(size);
  }

  // region: 滚动监听
  private int upDistance, downDistance;
  private SolvilixScrollView.OnScrollChangedListener scrollListener =
      new SolvilixScrollView.OnScrollChangedListener() {
    @Override
    public void onScrollChanged(View view, int x, int y, int oldX, int oldY) {
      // While the note editor is open, any scroll hides the toolbar and leaves the counters
      // unchanged.
      if (noteEditor.isShowing()) {
        hideToolbar();
        return;
      }
      // Show the toolbar at the top or after scrolling up 1000px, hide it after scrolling down 200px
      int distance = y - oldY;
      // Downward and upward movement build up in separate counters and only reset together. For
      // example, scrolling down 150, up 50 and down 60 makes downDistance 210 and hides the
      // toolbar, even though the net movement is 160. Zero movement adds nothing.
      if (distance > 0) {
        downDistance += distance;
      } else {
        upDistance += distance;
      }
      if (y <= 0) {
        showToolbar();
        upDistance = downDistance = 0;
      } else if (upDistance <= -1000) {
        showToolbar();
        upDistance = downDistance = 0;
      } else if (downDistance >= 200) {
        hideToolbar();
        upDistance = downDistance = 0;
      }
    }
  };
  // endregion

  // region: listener
  private ArticleView.ArticleViewListener articleViewListener =
      new ArticleView.ArticleViewListener() {
        @Override
        public void onWordSelected(String text) {
          ArticleActivity.this.onQueryChanged(text);
        }

        @Override
        public void onDismissSearch() {
          ArticleActivity.this.dismissSearch();
        }

        @Override
        public void onStartReading() {
          ArticleActivity.this.startReading();
        }

        @Override
        public void onNoteSaved(String index, boolean isPublic, int start, int end) {
          ArticleActivity.this.onNoteChanged(index, isPublic, start, end);
        }
      };

  /**
   * Any selection closes the note editor. A non-blank selection is searched 300 ms later; earlier
   * posts are not removed, so each one triggers its own search. A blank selection closes the
   * searcher.
   */
  private void onQueryChanged(String query) {
    noteEditor.dismiss();
    if (wordSearcher != null) {
      if (StringUtils.isNotBlank(query)) {
        handler.postDelayed(new Runnable() {
          @Override
          public void run() {
            searchWord(query);
          }
        }, 300);
      } else {
        wordSearcher.dismiss();
      }
    }
  }

  private void dismissSearch() {
    noteEditor.dismiss();
    if (wordSearcher != null) {
      wordSearcher.dismiss();
    }
  }

  /**
   * Hides the toolbar and the word searcher so the note editor opens alone on the selected range.
   */
  private void onNoteChanged(String text, boolean isPublic, int start, int end) {
    hideToolbar();
    if (wordSearcher != null) {
      wordSearcher.dismiss();
    }
    if (noteEditor != null) {
      noteEditor.edit(text, isPublic, start, end);
    }
  }

  // endregion

  private void startReading() {
    // Setting reading first turns on the lifecycle and back-key handling that depend on it. The
    // button and indicator then switch to the reading layout.
    reading = true;
    updateFinishButton();
    hideIndicator();
    if (readingTimer != null) {
      // The timer gets the current content and viewport heights before it starts.
      readingTimer.setContentHeights(contentContainer.getHeight(), scrollView.getHeight());
      readingTimer.start();
      // Progress saved by onStop for this user and article is restored into the timer. Without a
      // saved state a new one is created for this article, which onStop fills in and stores later.
      articleState = progressStore.get(userId, articleId);
      if (articleState == null) {
        articleState = new ArticleState();
        articleState.setArticleId(articleId);
      } else {
        readingTimer.restore(articleState.getElapsed());
      }
    }
  }

  /**
   * Called from onStart and startReading. The button always becomes visible, and its label depends
   * on whether the article is already finished.
   */
  private void updateFinishButton() {
    finishButton.setVisibility(View.VISIBLE);
    if (article != null && article.isFinished) {
      finishButton.setText("查看读后感");
    } else {
      finishButton.setText("完成阅读");
    }
  }

  public void clearArticleSelection() {
    articleView.clearSelection();
  }

  /**
   * Every press while reading pauses the timer. The event is still dispatched normally whatever
   * happens here.
   */
  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    if (reading && readingTimer != null && ev.getAction() == MotionEvent.ACTION_DOWN) {
      readingTimer.pause();
    }
    return super.dispatchTouchEvent(ev);
  }

  // region: 工具栏动画
  public void showToolbar() {
    if (!toolbarVisible) {
      toolbarVisible = true;
      if (toolbarAnimator != null) {
        toolbarAnimator.end();
      }
      AnimatorSet set = new AnimatorSet();
      set.play(ObjectAnimator.ofFloat(toolbar, View.TRANSLATION_Y, 0));
      Interpolator value = AnimationUtils.loadInterpolator(this, android.R.interpolator.decelerate_cubic);
      set.setInterpolator(value);
      set.setDuration(350);
      toolbarAnimator = set;
      set.start();
    }
  }

  /**
   * Slides the toolbar up by its own height so it sits fully above the screen, speeding up over
   * 350 ms. Any earlier animation is ended first, as in showToolbar.
   */
  public void hideToolbar() {
    if (toolbarVisible) {
      toolbarVisible = false;
      if (toolbarAnimator != null) {
        toolbarAnimator.end();
      }
      AnimatorSet set = new AnimatorSet();
      set.play(ObjectAnimator.ofFloat(toolbar, View.TRANSLATION_Y, -toolbar.getHeight()));
      set.setInterpolator(AnimationUtils.loadInterpolator(this, android.R.interpolator.accelerate_cubic));
      set.setDuration(350);
      toolbarAnimator = set;
      set.start();
    }
  }
}
