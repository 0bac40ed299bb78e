/*
 * Shows an article one row per sentence, plays the article audio sentence by sentence and starts a
 * word lookup when a word is tapped. onCreate reads article and book data from the Intent and
 * builds the playback controller and search widget. It then runs a chain: loadSentences fetches
 * the sentences, uploadAudio resolves an audio URL by trying each address in turn, and
 * renderSentences builds one SentenceRow per sentence. Playback progress reaches every row through
 * onPlaybackProgress, and each row decides from its own time span whether to highlight, scroll
 * into view and advance its progress views. Visible reading time is summed across start and stop,
 * and it is posted in seconds when the screen is left by back or exit.
 */
package com.solvilix.news.article.book.other;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.cview.IndicatorWrapper;
import com.solvilix.biz.common.utils.EventBusUtil;
import com.solvilix.biz.common.utils.FontUtils;
import com.solvilix.biz.wordsearching.WordSearchingView;
import com.solvilix.bay.biz.wordsearching.widget.model.BookObjective;
import com.solvilix.bay.biz.wordsearching.widget.WordSearchingWidget;
import com.solvilix.bay.biz.wordsearching.widget.listener.DefaultWordSearchListener;
import com.solvilix.news.R;
import com.solvilix.news.article.book.api.AudioApi;
import com.solvilix.news.article.book.cview.SoundPlayView;
import com.solvilix.news.article.book.cview.SoundStopView;
import com.solvilix.news.article.book.event.ReadDurationEvent;
import com.solvilix.news.common.BaseActivity;
import com.solvilix.news.common.api.service.BookApi;
import com.solvilix.news.common.model.BookSentenceInfo;
import com.solvilix.news.common.utils.ReadRecoverUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

import rx.schedulers.Schedulers;

/**
 * Acts as the click listener for each row's sound container and the exit button, and as the
 * playback listener that receives progress.
 */
public class FullTextActivity extends BaseActivity implements View.OnClickListener,
        PlaybackController.PlaybackListener {

    private WordSearchingWidget searchWidget;
    private DefaultWordSearchListener searchConfig;
    /**
     * One controller is shared by all rows. onPause only pauses it, and onDestroy releases it.
     */
    private PlaybackController presenter;
    /**
     * startTime marks the start of the current visible stretch. readDuration holds the sum of the
     * stretches measured at each onStop.
     */
    private long startTime = 0;
    private long readDuration = 0;
    /**
     * Holds -1 until it is read from the Intent. The same value keys the sentence request, the
     * search objective and the saved recovery data.
     */
    private long articleId = -1;
    private String articleName;
    private String bookName;
    private long bookId;
    /**
     * Every AudioSpan copies this value during rendering, so it has to be set before
     * renderSentences runs. It keeps its initial value when no address resolves.
     */
    private String audioUrl = "";
    /**
     * Filled in renderSentences in the same order as sentences, so a row's index equals its
     * sentence position.
     */
    private List<SentenceRow> sentenceRows = new ArrayList<>();
    private List<BookSentenceInfo.Sentence> sentences = new ArrayList<>();
    private LinearLayout container;
    private ScrollView scrollView;
    private IndicatorWrapper indicatorWrapper;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_text);
        articleId = getIntent().getLongExtra("article_id", -1);
        indicatorWrapper = (IndicatorWrapper) findViewById(R.id.indicator_wrapper);
        // The failure indicator's retry action reruns the whole chain, starting from the sentence
        // request.
        indicatorWrapper.setOnHandleFailureListener(new IndicatorWrapper.OnHandleFailureListener() {
            @Override public void onHandleFailure() {
                loadSentences(articleId);
            }
        });
        container = (LinearLayout) findViewById(R.id.container);
        scrollView = (ScrollView) findViewById(R.id.scroll);
        TextView nameView = (TextView) findViewById(R.id.article_name);
        articleId = getIntent().getLongExtra("article_id", -1);
        articleName = getIntent().getStringExtra("article_name");
        // A missing book_id reads as 0, while a missing article_id reads as -1.
        bookId = getIntent().getLongExtra("book_id", 0);
        bookName = getIntent().getStringExtra("book_name");
        nameView.setText(articleName);
        findViewById(R.id.exit).setOnClickListener(this);

        //播放器
        presenter = new PlaybackController(this, true);

        searchConfig = new DefaultWordSearchListener();
        // 自定义搜索框，设置业务线相关信息
        WordSearchingWidget.WidgetBean wordSearchingWidgetBean = new WordSearchingWidget.WidgetBean();
        BookObjective bookObjective = new BookObjective();
        wordSearchingWidgetBean.businessCode = "BOOK";
        wordSearchingWidgetBean.contentType = "VOCABULARY";
        wordSearchingWidgetBean.sourceName = bookName;
        // The article and book ids are passed to the widget as strings.
        bookObjective.articleCode = String.valueOf(articleId);
        bookObjective.bookCode = String.valueOf(bookId);
        wordSearchingWidgetBean.objective = bookObjective;
        searchConfig.setWidgetBean(wordSearchingWidgetBean);

        // Auto-open is off and the panel callbacks do nothing. Lookups are started from the word
        // click handler in renderSentences.
        searchWidget = new WordSearchingWidget.Builder(this).setPresenter(searchConfig).setAutoOpen(false).setListener(new
                WordSearchingWidget.PanelListener() {
            @Override public void onPanelOpened(View v) {}

            @Override public void onPanelDragStart(View v) {}

            @Override public void onPanelClosed(View v) {}
        }).build();

        // Rows exist only after this chain reaches renderSentences.
        loadSentences(articleId);
        // Paired with the unregister call in onDestroy for each activity instance.
        ReadRecoverUtil.getInstance().registerCallbacks(getApplication());
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        // The home button follows the same path as back, so the read duration is posted before the
        // screen finishes.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            handled = true;
        }

        return handled || super.onOptionsItemSelected(item);
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) presenter.release();
        sentences.clear();
        sentenceRows.clear();
        sentences = null;
        sentenceRows = null;

        ReadRecoverUtil.getInstance().unregisterCallbacks(getApplication());
    }

    @Override protected void onPause() {
        super.onPause();
        if (presenter != null) presenter.pause();
    }

    @Override protected void onStart() {
        super.onStart();
        // Opens a new visible stretch, which onStop later adds into readDuration.
        startTime = System.currentTimeMillis();
    }

    /**
     * This adds the stretch that just ended to the stretches kept from earlier stops.
     */
    @Override protected void onStop() {
        super.onStop();
        readDuration += System.currentTimeMillis() - startTime;
    }

    @Override protected void onResume() {
        super.onResume();
        ReadRecoverUtil.setMode(19);
    }

    @Override protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Recovery data is saved only when ReadRecoverUtil reports this class as the top activity.
        // It holds the article and book ids plus the two names.
        if (ReadRecoverUtil.getInstance().isTopActivity(getClass().getSimpleName())) {
            ReadRecoverUtil.setMode(21);
            ReadRecoverUtil.saveIndex(new ReadRecoverUtil.ListenBookData(String.valueOf(articleId), articleName, bookName,
                    String.valueOf(bookId)));
        }
    }

    @Override public void onBackPressed() {
        // The duration is posted before finish so it includes the stretch that is still open. Back
        // and exit share this sequence.
        postReadDuration();
        finish();
    }

    private void postReadDuration() {
        // Adds the open stretch to the closed ones and sends whole seconds. For example, 40000 ms
        // from earlier stretches plus 25500 ms now gives 65500 ms, which is posted as 65.
        long duration = System.currentTimeMillis() - startTime + readDuration;
        EventBusUtil.post(new ReadDurationEvent(duration / 1000));
    }

    /*加载句子*/
    private void loadSentences(long articleId) {
        //1.加载音频地址和句子内容
        showLoading();
        // The request runs on the io scheduler and delivers results on the main thread.
        // RxLifecycle ends the subscription at the DESTROY event.
        BookApi.getInstance(this)
                .fetchBookSentences(articleId)
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(this.bindUntilEvent(com.trello.rxlifecycle.ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<BookSentenceInfo>() {

                    @Override public void onSuccess(BookSentenceInfo bookSentenceInfo) {
                        handleSentences(bookSentenceInfo);
                    }

                    private void handleSentences(BookSentenceInfo bookSentenceInfo) {
                        // Sentences are appended rather than replaced. Rendering waits until the
                        // audio step has ended, whether it succeeds or fails.
                        sentences.addAll(bookSentenceInfo.sentences);
                        // Passes the server's address list on, and uploadAudio consumes it from
                        // the front.
                        uploadAudio(bookSentenceInfo.audioName, bookSentenceInfo.audioAddresses);
                    }

                    @Override public void onFailure(RespException e) {
                        showError();
                    }
                });
    }

    /*分发音频*/
    private void uploadAudio(final String audioName, final List<String> addresses) {
        // Base case: no address list, an empty list or a blank audio name. Rows are rendered with
        // whatever audioUrl holds, so the text still appears when every address fails.
        if (addresses == null || addresses.size() <= 0 || StringUtils.isBlank(audioName)) {
            hideLoading();
            renderSentences();
            return;
        }
        // Removes the head of the list, so each retry sees one address fewer. With [a, b], a
        // failure on a retries with [b], and a failure on b reaches the base case.
        final String originAddress = addresses.remove(0);
        AudioApi.getInstance(this)
                .fetchAudioUrl(originAddress, audioName)
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(this.bindUntilEvent(com.trello.rxlifecycle.ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<String>() {

                    @Override public void onSuccess(String audioUrl) {
                        handleAudioUrl(audioUrl);
                    }

                    private void handleAudioUrl(String audioUrl) {
                        // UI work is skipped once the activity is finishing.
                        if (!isFinishing()) {
                            FullTextActivity.this.audioUrl = audioUrl;
                            hideLoading();
                            renderSentences();
                        }
                    }

                    @Override public void onFailure(RespException e) {
                        if (!isFinishing()) {
                            // 原始音频分发失败，继续请求使用recursive的备选地址，直到备选地址耗尽
                            uploadAudio(audioName, addresses);
                        }
                    }
                });
    }

    /*渲染句子*/
    private void renderSentences() {
        // One typeface instance is loaded and shared by every row.
        Typeface ttf = FontUtils.getTypeface(this, "NotoSerif-Regular.otf");
        AudioSpan span;
        for (int i = 0; i < sentences.size(); i++) {
            BookSentenceInfo.Sentence sentence = sentences.get(i);
            span = new AudioSpan();
            span.start = sentence.start;
            span.end = sentence.end;
            // Each span ends where the next sentence starts, so any gap between sentences belongs
            // to the earlier row, and the last sentence keeps its own end. Sentences (0,1500) and
            // (1800,3000) give spans 0–1800 and 1800–3000.
            if (i + 1 < sentences.size()) {
                BookSentenceInfo.Sentence nextSentence = sentences.get(i + 1);
                span.end = nextSentence.start;
            }
            span.audioUrl = audioUrl;
            View rowView = LayoutInflater.from(this)
                    .inflate(R.layout.item_full_text, null);
            FrameLayout playContainer = (FrameLayout) rowView.findViewById(R.id.sound_container);
            // onClick reads this tag back as the sentence index.
            playContainer.setTag(Integer.valueOf(i));
            playContainer.setOnClickListener(FullTextActivity.this);
            SoundPlayView playView = (SoundPlayView) rowView.findViewById(R.id.sound_play);
            SoundStopView stopView = (SoundStopView) rowView.findViewById(R.id.sound_stop);

            WordSearchingView contentView = (WordSearchingView) rowView.findViewById(R.id.span_view);
            contentView.setTag(i);
            contentView.setTypeface(ttf);
            contentView.setLineSpacing(0, 1.2f);
            contentView.setContent(sentence.content);
            contentView.setWordClickable(true);
            // A tapped word first clears the selection effect on every rendered row and then
            // starts the lookup.
            contentView.setOnWordClickListener(new WordSearchingView.OnWordClickListener() {
                @Override
                public void onWordClick(View view, String word) {
                    for (int i = 0; i < sentenceRows.size(); i++) {
                        WordSearchingView wordSearchingView = (WordSearchingView) sentenceRows.get(i).getTextView();
                        if (wordSearchingView != null) {
                            wordSearchingView.dismissSelectedEffect();
                        }
                    }

                    searchWidget.search(word);
                }
            });

            SentenceRow row = new SentenceRow();
            row.setPlaying(false);
            row.setRowView(rowView);
            row.setTextView(contentView);
            row.setPlayView(playView);
            row.setStopView(stopView);
            // setRange reads playView and stopView, so both views must be set before it is called.
            row.setRange(span);
            row.setIndex(i);

            sentenceRows.add(row);
            container.addView(rowView);
        }
        // Row 0 starts out not playing, so selecting it starts playback from the first sentence's
        // start.
        if (!sentenceRows.isEmpty()) {
            sentenceRows.get(0)
                    .onSelected(0);
        }
        // Restarts the visible stretch at render time, so the time spent loading within the
        // current stretch is not counted.
        startTime = System.currentTimeMillis();
    }

    @Override public void onClick(final View v) {
        if (v.getId() == R.id.sound_container) {
            int position = (Integer) v.getTag();

            selectSentence(position);
        } else if (v.getId() == R.id.exit) {
            postReadDuration();
            finish();
        }
    }

    /**
     * Every row receives the index. The matching row toggles its playback, and the other rows
     * reset to idle.
     */
    private void selectSentence(int index) {
        for (SentenceRow row : sentenceRows) {
            row.onSelected(index);
        }
    }

    /**
     * Scrolls by one row height when the row's bottom edge reaches or passes the scroll view's
     * bottom on screen. For example, with the scroll view at y 200 and height 1000, a row at 1150
     * with height 100 ends at 1250, which is past 1200, so the view scrolls by 100.
     */
    private void ensureVisible(int top, int height) {
        int[] screenLoc = new int[2];
        scrollView.getLocationOnScreen(screenLoc);
        if (screenLoc[1] + scrollView.getHeight() <= top + height) {
            scrollView.scrollBy(0, height);
        }
    }

    @Override public void onPlaybackProgress(long progress) {
        // Sends the article-wide audio position to all rows, and each row tests it against its own
        // span.
        for (SentenceRow e : sentenceRows) e.onProgress(progress);
    }

    private void playAt(final String audioUrl, final long progress) {
        // Asks the controller to play the URL from the given position, with this activity as the
        // progress listener.
        if (presenter != null) presenter.play(audioUrl, progress, this);
    }

    public void showLoading() {
        indicatorWrapper.showIndicator();
    }

    private void showError() {
        indicatorWrapper.showFailureIndicator();
    }

    public void hideLoading() {
        indicatorWrapper.hideIndicator();
    }

    public static Intent createIntent(Context context, long articleId, String articleName, String bookName, long bookId) {
        Intent intent = new Intent(context, FullTextActivity.class);
        intent.putExtra("article_id", articleId);
        intent.putExtra("article_name", articleName);
        intent.putExtra("book_name", bookName);
        intent.putExtra("book_id", bookId);
        return intent;
    }

    /**
     * Time span of one sentence within the shared article audio, together with the URL copied for
     * that row.
     */
    private static class AudioSpan {

        public long start;
        public long end;
        public String audioUrl;
    }

    /**
     * Holds the views and playback state of one sentence. playing is changed only through
     * updatePlayState and setPlaying.
     */
    private class SentenceRow {

        private View rowView;
        private TextView textView;
        private SoundPlayView playView;
        private SoundStopView stopView;
        private int index;
        private boolean playing;
        private AudioSpan range;

        public SentenceRow dim() {
            if (textView != null) {
                textView.setTextColor(getResources().getColor(R.color.color_666_gray));
            }
            return this;
        }

        public SentenceRow highlight() {
            if (textView != null) {
                textView.setTextColor(getResources().getColor(android.R.color.white));
            }
            return this;
        }

        public SentenceRow setRowView(View rowView) {
            this.rowView = rowView;
            return this;
        }

        public SentenceRow setPlayView(SoundPlayView playView) {
            this.playView = playView;
            return this;
        }

        public SentenceRow setStopView(SoundStopView stopView) {
            this.stopView = stopView;
            return this;
        }

        public TextView getTextView() {
            return textView;
        }

        public SentenceRow setTextView(TextView textView) {
            this.textView = textView;
            return this;
        }

        public SentenceRow setIndex(int index) {
            this.index = index;
            return this;
        }

        public SentenceRow setPlaying(boolean playing) {
            this.playing = playing;
            return this;
        }

        public SentenceRow setRange(AudioSpan range) {
            this.range = range;
            // Both views get the span length as their maximum, which matches toLocalTime values
            // from 0 up to end minus start.
            playView.setMaxProgress(this.range.end - this.range.start);
            stopView.setMaxProgress(this.range.end - this.range.start);
            return this;
        }

        /**
         * Swaps which of the play and stop views is shown, recolours the text and records the
         * state.
         */
        private void updatePlayState(boolean play) {
            if (play) {
                highlight();
                textView.invalidate();

                //播放View显示，暂停View消失
                playView.setVisibility(View.VISIBLE);
                stopView.setVisibility(View.INVISIBLE);

                playing = true;
            } else {
                dim();
                textView.invalidate();

                //播放View消失，暂停View显示
                playView.setVisibility(View.INVISIBLE);
                stopView.setVisibility(View.VISIBLE);
                playing = false;
            }
        }

        private boolean isPlaying() {
            return playing;
        }

        private boolean inRange(long progress) {
            // The range is half-open, so a position equal to a boundary matches only the later
            // row.
            return progress >= range.start && progress < range.end;
        }

        private long toLocalTime(long progress) {
            // Converts the article-wide position into one relative to this row: 2100 in a span
            // starting at 1800 gives 300.
            return progress - range.start;
        }

        public void onProgress(long progress) {
            // Rows outside the range are reset and dimmed on every progress tick.
            if (!inRange(progress)) {
                playView.reset();
                stopView.reset();
                updatePlayState(false);
            } else {

                // Only the first in-range tick highlights the row and scrolls it into view. Later
                // ticks only advance the progress.
                if (!isPlaying()) {
                    updatePlayState(true);

                    int[] location = new int[2];
                    rowView.getLocationOnScreen(location);
                    ensureVisible(location[1], rowView.getHeight());

                }
                // Progress is pushed only while the play view is showing, and
                // updatePlayState(true) shows it for rows in range.
                if (playView.getVisibility() == View.VISIBLE) {
                    playView.setProgress(toLocalTime(progress));
                    stopView.setProgress(toLocalTime(progress));
                }
            }
        }

        public void onSelected(int index) {
            // The selected row pauses if it is playing, and otherwise plays from its span start.
            // playing becomes true only when a progress tick inside the span arrives, not at the
            // play call itself.
            if (index != this.index) {
                updatePlayState(false);
                playView.reset();
                stopView.reset();
            } else {
                if (playing) {
                    presenter.pause();
                    updatePlayState(false);
                } else {
                    playAt(this.range.audioUrl, this.range.start);
                }
            }
        }
    }
}
