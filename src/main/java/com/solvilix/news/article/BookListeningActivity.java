/*
 * Plays an article's sentence audio clips one after another in a scrolling list. onCreate reads
 * the ids from the launching intent and builds the list, player and floating window, then
 * loadArticle fetches the clips off the main thread, fills the adapter, queues a download of every
 * clip into a local folder and starts playback at index 0. Each finished clip posts playback of
 * the next index through the main-thread handler, so playback runs on until getItem gives null.
 * Listening time builds up across onStart and onStop in startTime and listenDuration and is posted
 * in seconds when the user leaves by the back key or the exit button.
 */
package com.solvilix.news.article;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.constant.AudioType;
import com.solvilix.biz.common.error.RespErrorHandler;
import com.solvilix.biz.common.utils.AudioUtils;
import com.solvilix.biz.common.utils.EventBusUtils;
import com.solvilix.biz.common.utils.StorageUtils;
import com.solvilix.biz.misc.log.ErrorLogger;
import com.solvilix.news.R;
import com.solvilix.news.article.book.event.ReadDurationEvent;
import com.solvilix.news.common.NewsActivity;
import com.solvilix.news.common.api.service.BookApi;
import com.solvilix.news.common.readingmodel.api.ArticleAudioRes;
import com.solvilix.news.common.readingmodel.biz.MembershipConverter;
import com.solvilix.news.common.readingmodel.biz.SentenceAudio;
import com.solvilix.news.common.utils.ReadRecoverUtil;
import com.solvilix.news.common.ws.FloatWindow;
import com.solvilix.news.common.ws.FloatWindowConfig;
import com.solvilix.biz.reading.utils.AudioTypeResolver;
import com.solvilix.tools.downloader.NoOpDownloadListener;
import com.solvilix.tools.downloader.DownloadTask;
import com.solvilix.tools.downloader.Downloader;
import com.solvilix.tools.media.MediaItem;
import com.solvilix.tools.media.MediaPlayer;
import com.solvilix.tools.media.PlayListener;
import com.solvilix.ui.cview.indicator.LoadingIndicator;
import com.trello.rxlifecycle.ActivityEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.schedulers.Schedulers;

public class BookListeningActivity extends NewsActivity implements View.OnClickListener {

    private MembershipConverter audioProcessor;
    private MediaPlayer mediaPlayer;
    private String audioDir;
    private AudioType audioType;
    private LoadingIndicator loadingIndicator;
    private RecyclerView recyclerView;
    private ArticleAudioAdapter adapter;
    /**
     * Bound to the main looper, so the chained playAudio calls posted from completion callbacks
     * run on the UI thread.
     */
    Handler handler;
    private FloatWindow wsClient;

    private String articleId = "";
    private String articleName = "";
    private String bookName = "";
    private String bookId = "";
    /**
     * Start of the open timing interval in milliseconds; 0 means no interval is open.
     */
    private long startTime = 0L;
    /**
     * Milliseconds of listening already closed off by onStop.
     */
    private long listenDuration = 0L;
    /**
     * Adapter index of the sentence now playing, or -1 when none is.
     */
    private int playingPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_listening);
        Intent intent = getIntent();
        if (intent != null) {
            articleId = intent.getStringExtra("article_id");
            articleName = intent.getStringExtra("article_name");
            bookId = intent.getStringExtra("book_id");
            bookName = intent.getStringExtra("book_name");
        }

        // The same audioType and audioDir feed both playAudio and downloadAudios, so a downloaded
        // clip lands at the path the player is handed.
        audioType = AudioTypeResolver.audioType(this);
        audioDir = StorageUtils.getDirPath(this, 1, "book");

        TextView articleNameTv = findViewById(R.id.id_tv_article_name);
        articleNameTv.setText(articleName);

        View finishBtn = findViewById(R.id.id_tv_exit);
        finishBtn.setOnClickListener(this);

        recyclerView = findViewById(R.id.id_recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new ArticleAudioAdapter(this);
        recyclerView.setAdapter(adapter);

        loadingIndicator = LoadingIndicator.attach(this);
        audioProcessor = new MembershipConverter();
        mediaPlayer = new MediaPlayer(this);
        handler = new Handler(Looper.getMainLooper());

        adapter.setListener(new ArticleAudioAdapter.ItemClickListener() {
            @Override
            public void onFuncClick(String audioName, String func) {
                // wsClient is only assigned further down, after this listener is installed; a
                // click before then is ignored.
                if (wsClient == null) {
                    return;
                }
                FloatWindow.FloatWindowItem item = createWsMessage(audioName, func);
                wsClient.show(item);

            }

            @Override
            public void onItemClick(int position) {
                // Playback is always stopped first. If sentence 3 is playing, tapping 3 leaves it
                // stopped and resets playingPosition to -1; tapping 5 starts 5 instead.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                // tapping the sentence that is playing stops it, any other one starts playback there
                if (playingPosition != position) {
                    playAudio(position);
                } else {
                    playingPosition = -1;
                }
            }
        });

        FloatWindowConfig config = new FloatWindowConfig();
        config.enabled = true;
        wsClient = new FloatWindow(this, config);
        wsClient.setThemeColor(ContextCompat.getColor(this, R.color.color_fff_white_222222_white));

        loadArticle(articleId);
    }

    private FloatWindow.FloatWindowItem createWsMessage(String audioName, String func) {
        FloatWindow.FloatWindowItem msg = new FloatWindow.FloatWindowItem();
        msg.audioName = audioName;
        // A null or empty func gives 0, anything else 1.
        msg.hasFunc = !TextUtils.isEmpty(func) ? 1 : 0;
        msg.func = func;
        msg.bookName = bookName;
        msg.articleId = String.valueOf(articleId);
        msg.bookId = String.valueOf(bookId);
        return msg;
    }

    private void playAudio(final int position) {
        final SentenceAudio sentenceAudio = (SentenceAudio) adapter.getItem(position);
        // A null item ends the chain of automatic playback started by markCompleted.
        if (sentenceAudio == null) {
            return;
        }

        playingPosition = position;
        recyclerView.smoothScrollToPosition(position);

        // A fresh state object per play; it is passed as the payload of notifyItemChanged so the
        // row can update from it.
        ArticleAudioAdapter.AudioItemState item = new ArticleAudioAdapter.AudioItemState();
        item.position = position;
        final String fileName = AudioUtils.getAudioFileName(sentenceAudio.audioName, audioType);
        File audioFile = new File(audioDir, fileName);
        // The player gets both the remote URLs and the local file path that downloadAudios writes
        // to.
        final MediaItem request = new MediaItem.Builder()
                .urls(sentenceAudio.audioUrls)
                .file(audioFile)
                .build();
        mediaPlayer.play(request, new PlaybackListener(item) {
            @Override
            public void markCompleted(MediaItem request) {
                super.markCompleted(request);
                // Only cleared if still this sentence, since a tap may already have moved
                // playingPosition elsewhere.
                if (playingPosition == position) {
                    playingPosition = -1;
                }
                // continue with the next sentence once this one has finished
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        playAudio(position + 1);
                    }
                }, 10L);
            }

            @Override
            public void markFailed(Throwable throwable) {
                item.playing = false;
                adapter.notifyItemChanged(item.position, item);
                if (playingPosition == position) {
                    playingPosition = -1;
                }
                List<String> urls = request.getUrls();
                // Only the first URL is logged, or an empty string when the list is null or empty.
                String url = urls == null || urls.isEmpty() ? "" : urls.get(0);
                ErrorLogger.log("play_audio_error", "systemTime:" + System.currentTimeMillis() + "\t" + "url: " + url);
            }
        });
    }

    private void loadArticle(String articleId) {
        loadingIndicator.showLoading();
        BookApi.getInstance(this)
                .fetchArticleAudio(articleId)
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<ArticleAudioRes>() {
                    @Override
                    public void onSuccess(ArticleAudioRes data) {
                        loadingIndicator.showContent();

                        List<SentenceAudio> processedAudios = audioProcessor.toSentenceAudios(data.sentenceAudios);
                        adapter.setData(processedAudios);

                        // Downloads are queued and playback starts at once, without waiting for
                        // any file to arrive.
                        downloadAudios(processedAudios);
                        playAudio(0);
                        // Overwrites the value set in onStart, so time spent waiting for the
                        // response is not counted.
                        startTime = System.currentTimeMillis();
                    }

                    @Override
                    public void onFailure(RespException err) {
                        loadingIndicator.showFailure();
                        RespErrorHandler.handle(err);
                    }
                });
    }

    private void downloadAudios(List<SentenceAudio> audios) {
        List<DownloadTask> tasks = new ArrayList<>();
        for (SentenceAudio audio : audios) {
            String fileName = AudioUtils.getAudioFileName(audio.audioName, audioType);
            File audioFile = new File(audioDir, fileName);

            // One task per sentence, targeting the same file name playAudio will look for.
            DownloadTask task = new DownloadTask.Builder()
                    .setPriority(1)
                    .setPath(audioFile.getAbsolutePath())
                    .setUrls(audio.audioUrls)
                    .build();

            tasks.add(task);
        }

        // The "book_downloader" tag must match the one released in onDestroy; subscribe() is what
        // starts the work.
        Downloader.download(this, tasks, new NoOpDownloadListener() {
            @Override
            public void onComplete(DownloadTask task) {
                super.onComplete(task);
            }

            @Override
            public void onFail(DownloadTask task, Throwable err) {
                super.onFail(task, err);

            }
        }, 0, "book_downloader").subscribe();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The screen stays on only while the activity is resumed; onPause clears the flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        ReadRecoverUtil.setMode(19);
    }

    @Override
    protected void onPause() {
        super.onPause();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The listen data is saved only when this activity is on top.
        if (ReadRecoverUtil.getInstance().isTopActivity(getClass().getSimpleName())) {
            ReadRecoverUtil.setMode(21);
            ReadRecoverUtil.saveIndex(new ReadRecoverUtil.ListenBookData(articleId, articleName, bookName, bookId));
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called; the duration is reported and the activity finished directly.
        reportDuration();
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Opens a new interval only when onStop closed the last one with 0; if audio kept playing
        // in the background, that interval continues.
        if (startTime == 0) {
            startTime = System.currentTimeMillis();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // keep counting while audio still plays in the background
        long cur = System.currentTimeMillis();
        // Started at 1000 and stopped at 61000, 60000 ms are added; startTime becomes 61000 if
        // audio is still playing, otherwise 0.
        listenDuration += cur - startTime;
        startTime = mediaPlayer.isPlaying() ? cur : 0L;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mediaPlayer.release();
        Downloader.release(this, "book_downloader");
        // The files inside audioDir are removed, not the folder itself, and the result is ignored.
        deleteDirectory(new File(audioDir));
    }

    /**
     * Recurses into subdirectories before deleting each entry. Returns false if any delete fails,
     * and true when listFiles gives null.
     */
    private boolean deleteDirectory(File directory) {
        boolean result = true;
        File[] files = directory.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    result &= deleteDirectory(file);
                }
                if (!file.delete()) {
                    result = false;
                }
            }
        }
        return result;
    }

    private void reportDuration() {
        // With startTime 100000, now 130000 and listenDuration 60000, this yields 90 seconds;
        // integer division drops any remaining milliseconds.
        long duration = (System.currentTimeMillis() - startTime + listenDuration) / 1000;
        EventBusUtils.post(new ReadDurationEvent(duration));
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.id_tv_exit) {
            reportDuration();
            finish();
        }
        // Runs for every click, including after finish() on the exit button.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The extra keys must match those read in onCreate.
     */
    public static Intent newIntent(Context context, String articleId, String articleName, String bookId, String bookName) {
        Intent intent = new Intent(context, BookListeningActivity.class);
        intent.putExtra("article_id", articleId);
        intent.putExtra("article_name", articleName);
        intent.putExtra("book_name", bookName);
        intent.putExtra("book_id", bookId);
        return intent;
    }

    /**
     * Shares one AudioItemState per play and pushes each change to its row. markStarted only sets
     * the flag; the row refreshes on the next progress update.
     */
    public class PlaybackListener extends PlayListener {
        ArticleAudioAdapter.AudioItemState item;

        public PlaybackListener(ArticleAudioAdapter.AudioItemState item) {
            this.item = item;
        }

        @Override
        public void markStarted(MediaItem request) {
            item.playing = true;
        }

        @Override
        public void markCompleted(MediaItem request) {
            item.playing = false;
            adapter.notifyItemChanged(item.position, item);
        }

        @Override
        public void updateProgress(long progress, long duration) {
            item.duration = duration;
            item.progress = progress;
            adapter.notifyItemChanged(item.position, item);
        }

        @Override
        public void markStopped(MediaItem request) {
            item.playing = false;
            adapter.notifyItemChanged(item.position, item);
        }
    }
}
