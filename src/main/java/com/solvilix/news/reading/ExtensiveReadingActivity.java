/*
 * Shows one article of a book as swipeable pages in a ViewPager, with tap-to-search for words and
 * a timed finish flow. On create it fetches the article, lays its paragraphs out into lines and
 * pages on a background thread, sized to the pager's measured inner area, then shows them through
 * ArticlePagerAdapter starting at the saved page. Meanwhile three separate requests fill a shared
 * MatchHolder that paragraph building reads, and existing page views are redrawn when match lists
 * arrive. A reading timer runs between onStart and onStop, and finishing submits that time plus
 * time reported by the listen-all screen before opening the review screen. A text size change lays
 * the article out again and tries to keep the page that held the same first word.
 */
package com.solvilix.news.reading;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.solvilix.base.http.Model;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.utils.EventBusUtils;
import com.solvilix.biz.wordsearching.WordSearcher;
import com.solvilix.biz.reading.model.biz.ReviewPageData;
import com.solvilix.news.R;
import com.solvilix.news.article.book.BookReadingPrefs;
import com.solvilix.news.common.api.service.ArticleApi;
import com.solvilix.news.common.model.ArticleContent;
import com.solvilix.news.common.settings.FilterSettings;
import com.solvilix.news.common.model.Match;
import com.solvilix.news.common.model.WordGroup;
import com.solvilix.news.reading.text.Line;
import com.solvilix.news.reading.text.LineLayouter;
import com.solvilix.news.reading.text.NoteSpan;
import com.solvilix.news.reading.text.Paragraph;
import com.solvilix.news.reading.text.ReviewEvent;
import com.solvilix.news.reading.text.SentenceAdapter;
import com.solvilix.news.reading.text.ToggleEvent;
import com.solvilix.news.reading.text.WordExtractor;
import com.solvilix.news.reading.text.WordSpan;
import com.solvilix.news.review.event.LikeEvent;
import com.solvilix.news.review.reader.ReaderReviewActivity2;
import com.solvilix.tools.text.engine.OmniTextView;
import com.solvilix.tools.text.engine.TextEngine;
import com.solvilix.tools.text.engine.model.TextLine;
import com.solvilix.tools.text.engine.model.TextRun;
import com.solvilix.tools.text.engine.model.element.TextItem;
import com.solvilix.tools.text.engine.model.element.TextObject;
import com.solvilix.tools.text.engine.model.element.TextSpan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang.StringUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.Observable;
import rx.schedulers.Schedulers;
import rx.Subscriber;

public class ExtensiveReadingActivity
        extends ReadingBaseActivity {

    /**
     * Filled by loadMatches, loadOtherMatches and loadWordGroups, and read by buildParagraphs each
     * time content is laid out.
     */
    private MatchHolder matchHolder = new MatchHolder();

    private ViewPager pager;
    private TextView titleView;
    private TextView pageIndicator;
    private WordSearcher wordSearcher;

    /**
     * Null until the first layout finishes; each use outside a layout callback checks for null
     * first.
     */
    private ArticlePagerAdapter pageAdapter;

    /**
     * Set when the article request succeeds and null before that, so the menu, title and finish
     * logic test it before use.
     */
    private ArticleContent article;
    /**
     * Seconds reported back by the listen-all screen; converted to milliseconds and added to the
     * timer's time when progress is submitted.
     */
    private long reviewSecondTime;

    /**
     * Keyed by article id; started in onStart, stopped in onStop and before submitting, and reset
     * when the first layout's pages are shown.
     */
    private ReadingTimer readTimer;

    /**
     * Receives the result of layoutContent, where each inner list holds the lines of one page.
     */
    interface ContentCallback {
        void onLoaded(List<List<TextLine>> pages);
        void onError();
    }

    /**
     * Bundles the extras that the getters below read back; onArticleSwitched uses it to restart
     * this screen for another article.
     */
    public static Intent createIntent(Context context, String bookName, long bookId, int bookPrice, long articleId, boolean isPurchase) {
        Intent intent = new Intent(context, ExtensiveReadingActivity.class);
        intent.putExtra("book_name", bookName);
        intent.putExtra("book_id", bookId);
        intent.putExtra("book_price", bookPrice);
        intent.putExtra("article_id", articleId);
        intent.putExtra("is_purchase", isPurchase);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_extensive_reading;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pager = (ViewPager) findViewById(R.id.view_pager);
        titleView = (TextView) findViewById(R.id.article_name);
        pageIndicator = (TextView) findViewById(R.id.page);
        // A tap on the header behaves like a tap on a page: it closes an open word searcher or
        // toggles the bars.
        findViewById(R.id.header).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleWordSearch();
            }
        });

        wordSearcher = new WordSearcher(this);
        wordSearcher
                .setListener(new WordSearcher.WordSearchListener() {
                    @Override
                    public void onSearch(View wordSearcher) {

                    }

                    @Override
                    public void onClear(View wordSearcher) {

                    }

                    // Cancelling a search clears selections on every page view the adapter has
                    // created.
                    @Override
                    public void onCancel(View wordSearcher) {
                        if (ExtensiveReadingActivity.this.pageAdapter != null) {
                            ExtensiveReadingActivity.this.pageAdapter.clearSelection();
                        }
                    }
                });
        // Keeps one neighbour on each side built, while the adapter separately caches every page
        // view it creates.
        pager.setOffscreenPageLimit(1);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The indicator is 1-based, so position 0 of 5 pages reads 1/5.
                if (pageAdapter != null) {
                    pageIndicator.setText(position + 1 + "/" + pageAdapter.getCount());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The timer exists before any load starts, so onStart can always start it.
        readTimer = new ReadingTimer(this, String.valueOf(getArticleId()));
        // The article and the word data are requested independently, and their results can arrive
        // in any order.
        loadArticle(getArticleId());
        loadReadingData();

        EventBusUtils.register(this);
    }

    /**
     * Repeats the whole load: article, layout and the three word lists.
     */
    @Override
    protected void reload() {
        loadArticle(getArticleId());
        loadReadingData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        readTimer.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        readTimer.stop();
        // Saves only when pages have been set on the pager, so an interrupted load does not
        // overwrite the saved page.
        if (pager != null && pager.getAdapter() != null) {
            saveReadPage(pager.getCurrentItem());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open word searcher; only a second press leaves the screen.
        if (!wordSearcher.isDismissed()) {
            wordSearcher.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Before the article arrives the listen item stays hidden; refreshTitle sets it again once
        // data is in.
        if (article != null && article.audioLength > 0) {
            setListenMenuVisible(true);
        } else {
            setListenMenuVisible(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        // Opens the listen-all screen with request code 100, whose result is read in
        // onActivityResult.
        if (item.getItemId() == R.id.listen_all) {
            if (article != null) {
                Intent intent = new Intent(FullTextActivity.createIntent(this, getArticleId(), article.titleCn));
                startActivityForResult(intent, 100);
                handled = true;
            } else {
                handled = super.onOptionsItemSelected(item);
            }
        } else {
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 100 for request 100 carries listened time, and a missing extra counts
        // as 0.
        if (requestCode == 100 && resultCode == 100) {
            if (null != data) {
                reviewSecondTime = data.getLongExtra("review_second_time", 0);
            }
        }
    }

    @Override
    public String getBookName() {
        return getIntent().getStringExtra("book_name");
    }

    @Override
    public long getBookId() {
        // -1 is returned when the extra is missing.
        return getIntent().getLongExtra("book_id", -1);
    }

    public int getBookPrice() {
        return getIntent().getIntExtra("book_price", 0);
    }

    @Override
    public long getArticleId() {
        return getIntent().getLongExtra("article_id", -1);
    }

    @Override
    public boolean isPurchase() {
        return getIntent().getBooleanExtra("is_purchase", false);
    }

    @Override
    public void onNetworkAvailable() {

    }

    @Override
    public void onNoNetwork() {

    }

    /**
     * Replaces this screen with a fresh one for the new article, keeping book name, id, price and
     * purchase flag.
     */
    @Override
    public void onArticleSwitched(long id, boolean isPurchase) {
        finish();
        startActivity(ExtensiveReadingActivity.createIntent(this, getBookName(), getBookId(), getBookPrice(), id, isPurchase()));
    }

    /**
     * Fetches on the io thread and handles the result on the main thread, and the subscription
     * ends at DESTROY. On success it stores the article, lays it out and shows pages from the
     * saved page.
     */
    private void loadArticle(long articleId) {
        showLoadingView();
        ArticleApi.getInstance(this)
                .getArticle(String.valueOf(articleId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(com.trello.rxlifecycle.ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler() {
                    @Override
                    public void onSuccess(Object o) {
                        onArticle((ArticleContent)o);
                    }

                    public void onArticle(ArticleContent data) {
                        ExtensiveReadingActivity.this.article = data;
                        ExtensiveReadingActivity.this
                                .layoutContent(data, new ContentCallback() {
                                    @Override
                                    public void onLoaded(List<List<TextLine>> pages) {
                                        // On this first-load path the timer is reset as the pages
                                        // are shown; the text size path does not reset it.
                                        ExtensiveReadingActivity.this.readTimer.reset();
                                        ExtensiveReadingActivity.this.pageAdapter = new ArticlePagerAdapter(pages);
                                        ExtensiveReadingActivity.this.showPages(ExtensiveReadingActivity.this.pageAdapter, ExtensiveReadingActivity.this.getSavedPage());
                                        ExtensiveReadingActivity.this.showContentView();
                                    }

                                    @Override
                                    public void onError() {

                                    }
                                });
                        // Runs right after layoutContent returns, which only schedules work, so
                        // the title appears before the pages.
                        ExtensiveReadingActivity.this.refreshTitle();
                    }

                    @Override
                    public void onFailure(RespException e) {
                        // The failure view replaces loading, and the message is toasted only when
                        // the common handler does not take the error.
                        ExtensiveReadingActivity.this.showFailureView();
                        if (!ExtensiveReadingActivity.this.handleCommonException(e)) {
                            ExtensiveReadingActivity.this.showToast(e.getMessage());
                        }
                    }
                });
    }

    /**
     * Three independent requests, so their order of arrival is not fixed.
     */
    private void loadReadingData() {
        loadMatches();
        loadOtherMatches();
        loadWordGroups();
    }

    private void loadMatches() {
        ArticleApi.getInstance(this)
                .getNewWords(String.valueOf(getArticleId()))
                .doOnNext(new Action1() {
                    @Override
                    public void call(Object value) {
                        storeMatches((List)value);
                    }

                    public void storeMatches(List<Match> data) {
                        ExtensiveReadingActivity.this.matchHolder.setMatches(data);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(com.trello.rxlifecycle.ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler() {
                    @Override
                    public void onSuccess(Object respData) {
                        // The data is already stored, so this only redraws existing pages; before
                        // the first layout there is nothing to redraw, and buildParagraphs reads
                        // the stored matches later.
                        refreshMatches((List)respData);
                    }

                    public void refreshMatches(List<Match> data) {
                        if (ExtensiveReadingActivity.this.pageAdapter != null) {
                            ExtensiveReadingActivity.this.pageAdapter.refreshViews();
                        }
                    }
                });
    }

    private void loadOtherMatches() {
        ArticleApi.getInstance(this)
                .getLearnedWords(String.valueOf(getArticleId()))
                .doOnNext(new Action1() {
                    @Override
                    public void call(Object value) {
                        storeOtherMatches((List)value);
                    }

                    public void storeOtherMatches(List<Match> data) {
                        ExtensiveReadingActivity.this.matchHolder.setOtherMatches(data);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(com.trello.rxlifecycle.ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler() {
                    @Override
                    public void onSuccess(Object respData) {
                        refreshMatches((List)respData);
                    }

                    public void refreshMatches(List<Match> data) {
                        if (ExtensiveReadingActivity.this.pageAdapter != null) {
                            ExtensiveReadingActivity.this.pageAdapter.refreshViews();
                        }
                    }
                });
    }

    /**
     * Unlike the other two loaders this has no observeOn, so the groups are stored off the main
     * thread and no redraw follows.
     */
    private void loadWordGroups() {
        ArticleApi.getInstance(this)
                .getWordGroups(String.valueOf(getArticleId()))
                .subscribeOn(Schedulers.io())
                .compose(bindUntilEvent(com.trello.rxlifecycle.ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler() {
                    @Override
                    public void onSuccess(Object o) {
                        storeWordGroups((List)o);
                    }

                    public void storeWordGroups(List<WordGroup> data) {
                        ExtensiveReadingActivity.this.matchHolder.setWordGroups(data);
                    }
                });
    }

    /**
     * Only reached from finishReading after its null check on article. It stops the timer, records
     * used seconds on the article, and sends them to the server before moving to review.
     */
    private void submitReadingProgress() {
        readTimer.stop();
        // Example: 300000 ms on the timer plus reviewSecondTime 60 gives 360000 ms.
        long elapsedMillis = readTimer.getElapsedMillis() + reviewSecondTime * 1000;
        // Integer division truncates, so 359999 ms becomes 359 seconds.
        article.usedTime = (int) (elapsedMillis / 1000);

        showLoading();

        ArticleApi.getInstance(this)
                .finish(String.valueOf(getArticleId()), article.usedTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(com.trello.rxlifecycle.ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler() {

                    public void onSubmitSuccess(JsonElement data) {
                        // The activity may already be finishing when the response arrives; in that
                        // case nothing is shown or started.
                        if (ExtensiveReadingActivity.this.isFinishing()) {
                            return;
                        }
                        ExtensiveReadingActivity.this.hideLoading();
                        // Review data is built from the usedTime just stored on the article.
                        Intent intent = ReaderReviewActivity2.createIntent(ExtensiveReadingActivity.this, Model.toJson(buildReviewParams()));
                        ExtensiveReadingActivity.this.startActivity(intent);
                        ExtensiveReadingActivity.this.finish();
                    }

                    @Override
                    public void onFailure(RespException e) {
                        ExtensiveReadingActivity.this.hideLoading();
                        // Loading is hidden even when the activity is finishing, so no spinner is
                        // left behind.
                        if (ExtensiveReadingActivity.this.isFinishing()) {
                            return;
                        }
                        // Only errors accepted by isDataError1 are toasted.
                        if (isDataError1(e)) {
                            ExtensiveReadingActivity.this.showToast(e.getMessage());
                        }
                    }

                    @Override
                    public void onSuccess(Object o) {
                        onSubmitSuccess((JsonElement)o);
                    }
                });
    }

    /**
     * Turns the article into pages sized to the pager. While the pager has not been measured
     * (width 0), it makes the pager visible and retries from a posted runnable, so wrapping never
     * runs with zero width.
     */
    private void layoutContent(final ArticleContent article, final ContentCallback contentCallback) {
        if (pager.getMeasuredWidth() == 0) {
            pager.setVisibility(View.VISIBLE);
            pager.post(new Runnable() {
                @Override
                public void run() {
                    ExtensiveReadingActivity.this.layoutContent(article, contentCallback);
                }
            });
            return;
        }

        Observable.create(new Observable.OnSubscribe() {

            @Override
            public void call(Object subscriber) {
                layout((Subscriber) subscriber);
            }

            private void layout(Subscriber<? super List<List<TextLine>>> subscriber) {
                // Despite the names, these are the pager's inner width and height, for example
                // 1080 - 32 - 32 = 1016.
                int horizontalPadding = pager.getMeasuredWidth() - pager.getPaddingLeft() - pager.getPaddingRight();
                int verticalPadding = pager.getMeasuredHeight() - pager.getPaddingTop() - pager.getPaddingBottom();

                // A page view is inflated only to be measured at exactly the pager's inner size;
                // after its own padding is removed, what remains is the text box used for wrapping
                // and page breaks.
                View paramsWrapper = LayoutInflater.from(ExtensiveReadingActivity.this).inflate(R.layout.layout_vp_item_reading_text, pager, false);
                paramsWrapper.measure(View.MeasureSpec.makeMeasureSpec(horizontalPadding, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(verticalPadding, View.MeasureSpec.EXACTLY));

                int textWidth = paramsWrapper.getMeasuredWidth() - paramsWrapper.getPaddingLeft() - paramsWrapper.getPaddingRight();
                int textHeight = paramsWrapper.getMeasuredHeight() - paramsWrapper.getPaddingTop() - paramsWrapper.getPaddingBottom();
                // The measuring view is passed along, and the MatchHolder contents loaded so far
                // shape the paragraphs.
                List<Paragraph> paragraphs = ExtensiveReadingActivity.this.matchHolder.buildParagraphs(article, paramsWrapper);

                LineLayouter layouter = new LineLayouter();
                List<TextRun> wrappedLines = new ArrayList<>();
                // Reused and cleared for each paragraph, so every paragraph is wrapped on its own
                // and lines never join across paragraphs.
                List textItems = new ArrayList<>();
                for (Paragraph paragraph : paragraphs) {
                    textItems.clear();
                    for(int j = 0; j < paragraph.size(); ++j) {
                        Line line = paragraph.getLine(j);
                        for(int k = 0; k < line.size(); ++k) {
                            textItems.add(line.getItem(k));
                        }
                    }

                    // Rows from each paragraph are appended in order to one flat list for the
                    // whole article.
                    wrappedLines.addAll(layouter.wrapItems(textItems, textWidth));
                }

                // Rows are finalized across the full list, then split into pages that each fit
                // textHeight.
                layouter.finalizeRows(wrappedLines, textWidth);
                List<List<TextLine>> pages = layouter.buildPages(wrappedLines, textHeight);
                subscriber.onNext(pages);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(bindUntilEvent(com.trello.rxlifecycle.ActivityEvent.DESTROY))
        .subscribe(new SBRespHandler() {
            @Override
            public void onSuccess(Object o) {
                onLaidOut((List)o);
            }

            public void onLaidOut(List<List<TextLine>> pages) {
                // A null callback simply drops the result.
                if (contentCallback != null) {
                    contentCallback.onLoaded(pages);
                }
            }

            @Override
            public void onFailure(RespException e) {
                // Errors are toasted unless the common handler takes them, and then the callback's
                // onError runs.
                if (!ExtensiveReadingActivity.this.handleCommonException(e)) {
                    ExtensiveReadingActivity.this.showToast(e.getMessage());
                }

                if (contentCallback != null) {
                    contentCallback.onError();
                }
            }
        });
    }

    /**
     * Sets the adapter before jumping to the page. The indicator reads getCurrentItem back, so a
     * saved page past the end shows ViewPager's clamped position.
     */
    private void showPages(ArticlePagerAdapter adapter, int page) {
        if (adapter != null) {
            pager.setAdapter(adapter);
            pager.setCurrentItem(page);
            pageIndicator.setText(pager.getCurrentItem() + 1 + "/" + adapter.getCount());
        }
    }

    private void refreshTitle() {
        if (article != null) {
            this.titleView.setText(article.titleCn);
            // Same rule as onCreateOptionsMenu: listening is offered only for a positive
            // audioLength.
            if (this.article.audioLength > 0) {
                setListenMenuVisible(true);
            } else {
                setListenMenuVisible(false);
            }
        }
    }

    /**
     * An already finished article goes straight to review using its stored usedTime; otherwise the
     * time is submitted first and review opens on success.
     */
    private void finishReading() {
        if (article != null) {
            if (article.isFinished) {
                Intent intent = ReaderReviewActivity2.createIntent(this, Model.toJson(buildReviewParams()));
                startActivity(intent);
                finish();
            } else {
                submitReadingProgress();
            }
        }
    }

    /**
     * Re-lays out the article at the new size and tries to keep the reader's place.
     */
    @Override
    protected void onTextSizeChanged(final int textSize) {
        super.onTextSizeChanged(textSize);
        showLoadingView();

        // Captured before pageAdapter is replaced, since the new adapter holds different page
        // breaks.
        final String currentText = getCurrentPageText();
        final int currentItem = pager.getCurrentItem();
        // Both the saved setting and the engine are updated before layout starts.
        FilterSettings.setTextSize(ExtensiveReadingActivity.this, textSize);
        TextEngine.getInstance().applyTextSize(this, textSize);

        layoutContent(article, new ContentCallback() {
            @Override
            public void onLoaded(List<List<TextLine>> pages) {
                ExtensiveReadingActivity.this.pageAdapter = new ArticlePagerAdapter(pages);
                // Picks the first page from the start that contains an equal word; a negative
                // result keeps the old page number.
                int page = findPageIndex(currentText);
                if (page < 0) {
                    page = currentItem;
                }
                ExtensiveReadingActivity.this.showPages(ExtensiveReadingActivity.this.pageAdapter, page);
                ExtensiveReadingActivity.this.showContentView();
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Re-applies the saved text size and colour to the engine, then redraws existing pages.
     */
    @Override
    protected void onPauseReading() {
        super.onPauseReading();
        TextEngine.getInstance().setTextSize(FilterSettings.getTextSize(this));
        TextEngine.getInstance().setTextColor(FilterSettings.getTextColor(this));
        if (pageAdapter != null) {
            pageAdapter.refreshViews();
        }
        hideBars();
    }

    /**
     * Fetches both match lists again; each redraws existing pages when it arrives.
     */
    @Override
    protected void onResumeReading() {
        super.onResumeReading();
        loadOtherMatches();
        loadMatches();
        hideBars();
    }

    /**
     * Returns null when no article is loaded. Speed is length per minute of usedTime: length 1200
     * with usedTime 240 gives 1200 / 4.0 = 300. With usedTime 0 and a positive length, the float
     * division gives infinity, and Math.round(float) yields Integer.MAX_VALUE.
     */
    private ReviewPageData buildReviewParams() {
        ReviewPageData reviewParams;
        if (article == null) {
            reviewParams = null;
        } else {
            reviewParams = new ReviewPageData();
            reviewParams.setArticleId(article.id);
            reviewParams.setBookId(String.valueOf(getBookId()));
            reviewParams.setUsedTime(article.usedTime);
            reviewParams.setReadingSpeed(Math.round(article.length / (article.usedTime/60.0f)));
        }
        return reviewParams;
    }

    /**
     * The key is per article id, for example read_page42.
     */
    private void saveReadPage(int page) {
        BookReadingPrefs.putInt(this, "read_page"+getArticleId(), page);
    }

    /**
     * Defaults to page 0 when nothing was saved for this article.
     */
    private int getSavedPage() {
        return BookReadingPrefs.getInt(this, "read_page"+getArticleId(), 0);
    }

    /**
     * Returns the text of the first WordSpan on the current page, scanning lines, runs and spans
     * in order, or an empty string when there is no adapter or no word.
     */
    private String getCurrentPageText() {
        if (pageAdapter == null) {
            return "";
        }
        int currentItem = pager.getCurrentItem();
        List<TextLine> pageLines = pageAdapter.getPage(currentItem);

        for (TextLine line : pageLines) {
            for (int i = 0; i < line.size(); i++) {
                TextRun run = line.getRun(i);
                for (int j = 0; j < run.size(); j++) {
                    TextSpan span = run.getSpan(j);
                    if (span instanceof WordSpan) {
                        return ((WordSpan) span).getWord().text;
                    }
                }
            }
        }
        return "";
    }

    /**
     * Requires pageAdapter to be set. Returns the index of the first page holding a WordSpan whose
     * text equals the given text, or -1 when none does.
     */
    private int findPageIndex(String text) {
        for (int i = 0; i < pageAdapter.getCount(); i++) {
            List<TextLine> pageLines = pageAdapter.getPage(i);
            for (TextLine line : pageLines) {
                for (int j = 0; j < line.size(); j++) {
                    TextRun run = line.getRun(j);
                    for (int k = 0; k < run.size(); k++) {
                        TextSpan span = run.getSpan(k);
                        if (span instanceof WordSpan) {
                            if (StringUtils.equals(text, ((WordSpan) span).getWord().text)) {
                                return i;
                            }
                        }
                    }
                }
            }
        }
        return -1;
    }

    private void toggleWordSearch() {
        // The bars are toggled only when the searcher was closed before this tap (a tap with it
        // open closes it). Selections on all pages are cleared every time.
        if (wordSearcher.isDismissed()) {
            toggleBars();
        }
        wordSearcher.dismiss();
        if (pageAdapter != null) {
            pageAdapter.clearSelection();
        }
    }

    private void toggleBars() {
        if (isBarsShown()) {
            hideBars();
        } else {
            showBars();
        }
    }

    /**
     * Receives LikeEvent through the registration made in onCreate and copies the liked flag onto
     * the loaded article.
     */
    public void onEventMainThread(LikeEvent event) {
        article.isLiked = event.isLiked();
    }

    /**
     * Serves one OmniTextView per precomputed page. Views are cached by position and never
     * evicted, so a destroyed page returns as the same view, and selection and refresh calls reach
     * every page created so far.
     */
    class ArticlePagerAdapter
            extends PagerAdapter {
        /**
         * This initial empty list is replaced by the constructor argument.
         */
        private List<List<TextLine>> pages = new ArrayList<>();
        private HashMap<Integer, OmniTextView> pageViews = new HashMap<>();

        public ArticlePagerAdapter(List<List<TextLine>> pages) {
            this.pages = pages;
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            if (object == null) {
                return false;
            }
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = createPageView(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object item) {
            // Removes the view from the pager but keeps it in pageViews for reuse.
            container.removeView((View)item);
        }

        public List<TextLine> getPage(int position) {
            return pages.get(position);
        }

        public void clearSelection() {
            for (OmniTextView view : pageViews.values()) {
                ((SentenceAdapter)view.getAdapter()).clearSelection();
            }
        }

        public void refreshViews() {
            for (OmniTextView view : pageViews.values()) {
                ((SentenceAdapter)view.getAdapter()).refresh();
            }
        }

        private View createPageView(final int position) {
            OmniTextView pageView;
            if (pageViews.get(position) == null) {
                // Inflates the same layout that layoutContent measured, so each page's text box
                // matches the size the lines were wrapped for.
                pageView = (OmniTextView) LayoutInflater.from(ExtensiveReadingActivity.this).inflate(R.layout.layout_vp_item_reading_text, null);
                pageView.setListener(new OmniTextView.Listener() {

                    @Override
                    public void onTap() {
                        ExtensiveReadingActivity.this.toggleWordSearch();
                    }
                });

                SentenceAdapter adapter = new SentenceAdapter(new SentenceAdapter.Listener() {
                    @Override
                    public void onToggle(ToggleEvent event) {
                        ExtensiveReadingActivity.this.toggleWordSearch();
                    }

                    // The review action inside the page text starts the finish flow.
                    @Override
                    public void onReview(ReviewEvent event) {
                        ExtensiveReadingActivity.this.finishReading();
                    }

                    @Override
                    public void onWordSelected(TextItem textItem) {
                        // A note with non-empty text is searched as is. Otherwise the extracted
                        // word is searched, falling back to the raw item text when extraction
                        // gives a blank result.
                        if (textItem instanceof NoteSpan) {
                            String note = ((NoteSpan)textItem).note;
                            if (StringUtils.isNotEmpty(note)) {
                                ExtensiveReadingActivity.this.wordSearcher.search(((NoteSpan)textItem).note);
                                return;
                            }
                        }

                        String word = WordExtractor.extract(textItem.text);
                        if (StringUtils.isBlank(word)) {
                            ExtensiveReadingActivity.this.wordSearcher.search(textItem.text);
                        } else {
                            ExtensiveReadingActivity.this.wordSearcher.search(word);
                        }
                    }

                    @Override
                    public void onObjectSelected(TextObject textObject) {

                    }

                    @Override
                    public void onTap() {
                        ExtensiveReadingActivity.this.toggleWordSearch();
                    }
                });

                pageView.setAdapter(adapter);
                // Lines are set only when the view is first created; later layouts build a new
                // adapter instead.
                adapter.setLines(pages.get(position));
                pageViews.put(position, pageView);
            } else {
                pageView = pageViews.get(position);
            }

            return pageView;
        }
    }
}
