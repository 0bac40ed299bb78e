/*
 * Shows an article as a column of sentence rows and plays its audio, highlighting the row whose
 * time range holds the current playback position. onCreate reads the article id and title from the
 * intent. loadArticle fetches the sentences, playAudioFiles tries each audio address in turn for
 * the path to play, and buildSentenceViews inflates one row per sentence and starts the first.
 * PlaybackController progress reaches every SentenceItem through onPlaybackProgress, and
 * sound-button taps reach every item through onClick, so each item decides whether it is the one
 * affected. Visible time is summed across onStart and onStop and returned in seconds when the
 * screen closes.
 */
package com.solvilix.news.reading;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.cview.IndicatorWrapper;
import com.solvilix.biz.common.utils.FontUtils;
import com.solvilix.biz.wordsearching.WordSearchingView;
import com.solvilix.biz.wordsearching.WordSearcher;
import com.solvilix.news.R;
import com.solvilix.news.common.BaseActivity;
import com.solvilix.news.article.book.other.PlaybackController;
import com.solvilix.news.common.api.service.BookApi;
import com.solvilix.news.article.book.api.AudioApi;
import com.solvilix.news.article.book.cview.SoundPlayView;
import com.solvilix.news.article.book.cview.SoundStopView;
import com.solvilix.news.common.model.BookSentenceInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class FullTextActivity extends BaseActivity implements View.OnClickListener, PlaybackController.PlaybackListener {

    private IndicatorWrapper indicatorWrapper;
    private ScrollView scrollView;
    private LinearLayout container;
    /**
     * Start of the current visible span, set in onStart and again once the sentence rows are
     * built.
     */
    private long startTime = 0;
    /**
     * Milliseconds from earlier visible spans, added to in onStop.
     */
    private long readTime = 0;
    private long articleId = -1;
    /**
     * String from the audio response; every SentenceRange gets it as the path handed to the
     * player. Stays empty when no address yields one.
     */
    private String sourceText = "";
    /**
     * One entry per sentence row, in sentence order, so an item's index equals its position here
     * and its view tag.
     */
    private List<SentenceItem> sentenceItems = new ArrayList<>();
    /**
     * Filled by loadArticle before the rows are built; it is appended to, not replaced.
     */
    private List<BookSentenceInfo.Sentence> sentences = new ArrayList<>();
    private PlaybackController audioPlayer;
    private WordSearcher wordSearcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_text);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getSupportActionBar().hide();
        // -1 when the caller sent no id; createIntent always puts one.
        articleId = getIntent().getLongExtra("article_id", -1);
        indicatorWrapper = (IndicatorWrapper) findViewById(R.id.indicator_wrapper);
        indicatorWrapper.setOnHandleFailureListener(new IndicatorWrapper.OnHandleFailureListener() {
            @Override
            public void onHandleFailure() {
                // Called from the indicator's failure handling; it re-runs the whole load from the
                // sentence request.
                loadArticle(articleId);
            }
        });
        container = (LinearLayout) findViewById(R.id.container);
        scrollView = (ScrollView) findViewById(R.id.scroll);
        TextView articleTitle = (TextView) findViewById(R.id.article_name);
        articleTitle.setText(getIntent().getStringExtra("article_name"));
        findViewById(R.id.exit).setOnClickListener(this);
        audioPlayer = new PlaybackController(this, true);
        wordSearcher = new WordSearcher(this);
        loadArticle(articleId);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (audioPlayer != null) {
            // Only here is the player released; onPause merely pauses it.
            audioPlayer.release();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (audioPlayer != null) {
            audioPlayer.pause();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        startTime = System.currentTimeMillis();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Adds the latest visible span to the total; each onStart restarts startTime.
        readTime += System.currentTimeMillis() - startTime;
    }

    @Override
    public void onBackPressed() {
        // Seconds read: the open span since startTime plus readTime, truncated by integer
        // division. E.g. readTime 30000 ms and 15500 ms since startTime give 45.
        long time = (System.currentTimeMillis() - startTime + readTime) / 1000;
        Intent intent = new Intent();
        intent.putExtra("review_second_time", time);
        // The caller gets code 100 with the seconds under review_second_time; finish follows at
        // once, so the default back handling never runs.
        setResult(100, intent);
        finish();
    }

    private void loadArticle(long articleId) {
        showLoading();
        // Runs on the io scheduler, delivers on the main thread and is dropped at DESTROY, so no
        // callback touches a destroyed screen.
        BookApi.getInstance(this).fetchBookSentences(articleId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(com.trello.rxlifecycle.ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<BookSentenceInfo>() {

                    @Override
                    public void onSuccess(BookSentenceInfo articleSentenceInfo) {
                        handleArticle(articleSentenceInfo);
                    }

                    public void handleArticle(BookSentenceInfo articleSentenceInfo) {
                        sentences.addAll(articleSentenceInfo.sentences);
                        // Rows are not built here; playAudioFiles builds them once it has a path
                        // or has run out of addresses.
                        playAudioFiles(articleSentenceInfo.audioName, articleSentenceInfo.audioAddresses);

                    }

                    @Override
                    public void onFailure(RespException error) {
                        // Shows the failure state, from which the indicator's listener can call
                        // loadArticle again.
                        showError();
                    }
                });
    }

    private void playAudioFiles(final String audioName, final List<String> audioAddresses) {
        // With a null or empty list or a blank name no request is made, and the rows are built
        // with whatever sourceText already holds.
        if (audioAddresses != null && audioAddresses.size() > 0 && !StringUtils.isBlank(audioName)) {
            // remove(0) consumes the address from the caller's list, so each failed attempt below
            // retries with the next one; three addresses give at most three requests.
            final String addr = audioAddresses.remove(0);
            AudioApi.getInstance(this).fetchAudioUrl(addr, audioName).subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .compose(bindUntilEvent(com.trello.rxlifecycle.ActivityEvent.DESTROY))
                    .subscribe(new SBRespHandler<String>() {

                        @Override
                        public void onSuccess(String localName) {
                            handleSourceText(localName);
                        }

                        public void handleSourceText(String localName) {
                            // A late response on a finishing screen leaves the views untouched.
                            if (!isFinishing()) {
                                sourceText = localName;
                                hideLoading();
                                buildSentenceViews();
                            }
                        }

                        @Override
                        public void onFailure(RespException error) {
                            if (!isFinishing()) {
                                // Recursion on the shortened list; the else branch ends it once
                                // the addresses are used up.
                                playAudioFiles(audioName, audioAddresses);
                            }
                        }
                    });
        } else {
            hideLoading();
            buildSentenceViews();
        }
    }

    private void buildSentenceViews() {
        Typeface typeface = FontUtils.getTypeface(this, "NotoSerif-Regular.ttf");
        for (int i = 0; i < sentences.size(); i++) {
            BookSentenceInfo.Sentence sentence = sentences.get(i);
            SentenceRange range = new SentenceRange();
            range.start = sentence.start;
            range.end = sentence.end;
            // A sentence's range runs up to the next sentence's start, so a gap counts toward the
            // earlier sentence; only the last keeps its own end. E.g. [0,900) and [1000,2000)
            // become [0,1000) and [1000,2000).
            if (i + 1 < sentences.size()) {
                BookSentenceInfo.Sentence next = sentences.get(i + 1);
                range.end = next.start;
            }
            range.text = sourceText;
            View sentenceItem = LayoutInflater.from(this).inflate(R.layout.item_full_text, null);
            FrameLayout soundContainer = (FrameLayout) sentenceItem.findViewById(R.id.sound_container);
            // The tag is the sentence position that onClick broadcasts to every item.
            soundContainer.setTag(i);
            soundContainer.setOnClickListener(this);
            SoundPlayView soundPlayView = (SoundPlayView) sentenceItem.findViewById(R.id.sound_play);
            SoundStopView soundStopView = (SoundStopView) sentenceItem.findViewById(R.id.sound_stop);
            WordSearchingView textView = (WordSearchingView) sentenceItem.findViewById(R.id.span_view);
            textView.setTag(i);
            textView.setTypeface(typeface);
            textView.setLineSpacing(0f, 1.2f);
            textView.setContent(sentence.content);
            textView.setWordClickable(true);
            textView.setOnWordClickListener(new WordSearchingView.OnWordClickListener() {
                @Override
                public void onWordClick(View wordView, String content) {
                    //取消其他文本的选词状态
                    for (int j = 0; j < sentenceItems.size(); j++) {
                        WordSearchingView wordSearchingView = (WordSearchingView) sentenceItems.get(j).getTextView();
                        if (wordSearchingView != null) {
                            wordSearchingView.clearSelection();
                        }
                    }
                    // Runs after every row's selection is cleared, so only the clicked word stays
                    // selected.
                    wordSearcher.search(content);
                }
            });
            SentenceItem item = new SentenceItem();
            item.setPlaying(false);
            item.setItemView(sentenceItem);
            item.setTextView(textView);
            item.setSoundPlayView(soundPlayView);
            item.setSoundStopView(soundStopView);
            // setRange reads soundPlayView and soundStopView to set their maximum, so it must come
            // after the two setters above.
            item.setRange(range);
            item.setIndex(i);
            sentenceItems.add(item);
            container.addView(sentenceItem);
        }
        if (!sentenceItems.isEmpty()) {
            // Position 0 makes item 0 start playing from its range start and resets the rest.
            sentenceItems.get(0).onItemClicked(0);
        }
        // Restarting the span here leaves the loading time out of the current span.
        startTime = System.currentTimeMillis();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.sound_container) {
            // Each item compares the position with its own index: the matching one toggles play or
            // pause, all others turn inactive.
            int position = (int) v.getTag();
            for (SentenceItem item : sentenceItems) {
                item.onItemClicked(position);
            }
        } else if (v.getId() == R.id.exit) {
            onBackPressed();
        }
    }

    // Scrolls down by the item's height once the item reaches the bottom of the scroll view.
    private void scrollIfBelow(int top, int height) {
        int[] loc = new int[2];
        scrollView.getLocationOnScreen(loc);
        // yb is the scroll view's bottom edge on screen and lb the item's; a view at y 100 with
        // height 1000 gives yb 1100, and an item at y 1000 with height 150 gives lb 1150, so it
        // scrolls by 150.
        int yb = loc[1] + scrollView.getHeight();
        int lb = top + height;
        if (yb <= lb) {
            scrollView.scrollBy(0, height);
        }
    }

    @Override
    public void onPlaybackProgress(long progress) {
        // Progress is compared directly with the sentence start and end values, so it shares their
        // units; the item whose range holds it activates and every other one resets.
        for (SentenceItem item : sentenceItems) {
            item.updateProgress(progress);
        }
    }

    private void playSentence(final String audiopath, long start) {
        if (audioPlayer != null) {
            // Passing this as the listener routes progress back to onPlaybackProgress.
            audioPlayer.play(audiopath, start, this);
        }
    }

    public void showLoading() {
        indicatorWrapper.showIndicator();
    }

    private void showError() {
        indicatorWrapper.showFailure();
    }

    public void hideLoading() {
        indicatorWrapper.hideIndicator();
    }

    /**
     * Builds the intent whose two extras onCreate reads.
     */
    public static Intent createIntent(Context context, long articleId, String articleTitle) {
        Intent intent = new Intent(context, FullTextActivity.class);
        intent.putExtra("article_id", articleId);
        intent.putExtra("article_name", articleTitle);
        return intent;
    }

    /**
     * One sentence row's views, its range and whether it is shown as playing; visible state
     * changes go through updatePlayState.
     */
    private class SentenceItem {
        private boolean playing;
        private View itemView;
        private SoundPlayView soundPlayView;
        private SoundStopView soundStopView;
        private TextView textView;
        private int index;
        private SentenceRange range;

        public SentenceItem markInactive() {
            if (textView != null) {
                textView.setTextColor(getResources().getColor(R.color.color_666_gray));
            }
            return this;
        }

        public SentenceItem markActive() {
            if (textView != null) {
                textView.setTextColor(getResources().getColor(android.R.color.white));
            }
            return this;
        }

        public SentenceItem setItemView(View itemView) {
            this.itemView = itemView;
            return this;
        }

        public SentenceItem setSoundPlayView(SoundPlayView soundPlayView) {
            this.soundPlayView = soundPlayView;
            return this;
        }

        public SentenceItem setSoundStopView(SoundStopView soundStopView) {
            this.soundStopView = soundStopView;
            return this;
        }

        public TextView getTextView() {
            return textView;
        }

        public SentenceItem setTextView(TextView textView) {
            this.textView = textView;
            return this;
        }

        public SentenceItem setIndex(int index) {
            this.index = index;
            return this;
        }

        public SentenceItem setPlaying(boolean playing) {
            this.playing = playing;
            return this;
        }

        public SentenceItem setRange(SentenceRange range) {
            this.range = range;
            // Both views count from 0 to the range length; a range [1000,2500) gives a maximum of
            // 1500.
            soundPlayView.setMaxProgress(this.range.end - this.range.start);
            soundStopView.setMaxProgress(this.range.end - this.range.start);
            return this;
        }

        /**
         * Active shows the play view and white text, inactive the stop view and gray text;
         * invalidate redraws the text in its new color.
         */
        private void updatePlayState(boolean playState) {
            if (playState) {
                markActive().textView.invalidate();
                soundPlayView.setVisibility(View.VISIBLE);
                soundStopView.setVisibility(View.INVISIBLE);
                playing = true;
            } else {
                markInactive().textView.invalidate();
                soundPlayView.setVisibility(View.INVISIBLE);
                soundStopView.setVisibility(View.VISIBLE);
                playing = false;
            }
        }

        private boolean isPlaying() {
            return playing;
        }

        private boolean inRange(long progress) {
            // Start is inclusive and end exclusive, so a progress equal to the next sentence's
            // start belongs to that sentence only.
            return progress >= range.start && progress < range.end;
        }

        private long toRangeOffset(long progress) {
            return progress - range.start;
        }

        public void updateProgress(long progress) {
            if (inRange(progress)){
                // Only the first update inside the range activates the row and checks scrolling;
                // later ones just move the progress.
                if (!isPlaying()) {
                    updatePlayState(true);
                    int[] loc = new int[2];
                    this.itemView.getLocationOnScreen(loc);
                    scrollIfBelow(loc[1], this.itemView.getHeight());
                }
                // updatePlayState(true) makes the play view visible, so this also holds on the
                // first update.
                if (soundPlayView.getVisibility() == View.VISIBLE) {
                    // Shown relative to the range start; progress 1300 in [1000,2500) shows 300 of
                    // 1500.
                    soundPlayView.setProgress(toRangeOffset(progress));
                    soundStopView.setProgress(toRangeOffset(progress));
                }
            } else {
                // Every update outside the range resets the row again, whatever its state.
                soundPlayView.reset();
                soundStopView.reset();
                updatePlayState(false);
            }
        }

        public void onItemClicked(final int position) {
            if (position == index) {
                // A second tap on the playing row pauses it.
                if (playing) {
                    updatePlayState(false);
                    audioPlayer.pause();
                } else {
                    // playing is not set here; it turns true when the first progress inside the
                    // range arrives through updateProgress.
                    playSentence(range.text, range.start);
                }
            } else {
                updatePlayState(false);
                soundPlayView.reset();
                soundStopView.reset();
            }
        }
    }

    /**
     * start and end bound a sentence in playback progress; text is the path handed to the player.
     */
    private class SentenceRange {
        public long start;
        public long end;
        public String text;
    }
}
