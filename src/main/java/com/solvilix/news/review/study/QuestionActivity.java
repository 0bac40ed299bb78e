/*
 * Runs a vocabulary quiz for one article, one question at a time: a sentence with the target word
 * highlighted and a list of definition choices. Membership, diversion configs and the questions
 * are loaded together, and a cover is shown when membership is not valid. Each answer is posted to
 * the server. A correct one plays the word's pronunciation and advances when playback ends; a
 * wrong one plays an error sound and after one second opens the word's detail screen, advancing on
 * an OK result. The questions list and currentIndex are shared by all these callbacks, and
 * goToQuestion finishes with RESULT_OK once the index passes the end.
 */
package com.solvilix.news.review.study;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.solvilix.api.vocabularybook.model.Vocabulary;
import com.solvilix.base.http.Model;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.constant.AudioType;
import com.solvilix.biz.common.utils.AudioUtils;
import com.solvilix.biz.common.utils.StorageUtils;
import com.solvilix.biz.reading.api.service.KtBizReadingApiService;
import com.solvilix.biz.reading.model.api.DiversionConfig;
import com.solvilix.biz.reading.model.api.Page;
import com.solvilix.biz.reading.model.biz.Membership;
import com.solvilix.biz.web.WebIntentBuilder;
import com.solvilix.news.R;
import com.solvilix.news.common.MediaPlayerFactory;
import com.solvilix.news.common.NewsActivity;
import com.solvilix.news.common.api.service.NewsApiService;
import com.solvilix.news.common.api.service.ReadV3ApiService;
import com.solvilix.news.common.config.NewsConfigStore;
import com.solvilix.news.common.model.QuestionOptions;
import com.solvilix.news.common.model.WordQuestion;
import com.solvilix.news.common.model.WordQuestionRes;
import com.solvilix.news.common.readingmodel.api.MembershipRes;
import com.solvilix.news.common.web.NewsWebViewListener;
import com.solvilix.news.misc.cview.VocabSpan;
import com.solvilix.news.vocabularybook.worddetail.activity.VocabularyDetailActivity;
import com.solvilix.tools.media.MediaPlayer;
import com.solvilix.ui.cview.HorizontalProgressView;
import com.trello.rxlifecycle.ActivityEvent;

import account.AccountEvent;
import converter.ReadingMapper;
import app.media2.Md5Util;
import events.EventBusHelper;
import app.font.FontLoader;
import loading.LoadingStateHelper;
import app.media.MediaSource;
import app.media.NullPlaybackListener;
import app.media.PlaybackListener;
import payment.PaymentEvent;
import rx.Observable;
import rx.schedulers.Schedulers;
import app.schedule.MainThreadSchedulers;
import tracking.TrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class QuestionActivity extends NewsActivity {

    private LoadingStateHelper stateView;
    private TextView progressIndexView;
    private HorizontalProgressView progressView;
    private TextView sentenceView;
    private AnswerAdapter answerAdapter;
    private View skipView;
    private View maskView;

    private MediaPlayer player;
    private NestedScrollView scrollLayout;
    private HashMap<String, String> audioMap;
    private List<WordQuestion> questions;
    /**
     * Keyed by each config's position; filled by saveDiversionConfigs during loading and read
     * under "word_review" by the purchase button and refreshVipButton.
     */
    final Map<String, DiversionConfig> diversionConfigs = new HashMap<>();

    /**
     * Index into questions of the question on screen; set by showQuestions and goToQuestion, and
     * read by skip, onAnswer and the player callbacks to pick the next step.
     */
    private int currentIndex;
    private boolean fromBook;
    private String articleId;
    private String articleTitle;

    private TextView openVipView;
    private View coverView;

    /**
     * Attached only when playAudio starts a pronunciation. playErrorTip clears the listener, so
     * the end of the error sound never advances the quiz.
     */
    private PlaybackListener playerListener = new NullPlaybackListener() {
        @Override
        public void onPrepared(MediaSource source) {
            log("player is playing");
        }

        @Override
        public void onStop(MediaSource source) {
            log("player play complete:" + source.getUniqueGroup() + "\tplayer isEnded:" + player.isEnded() + " isIdling:" + player.isIdling());
            // onStop can arrive while the player is not in its ended state; only a finished track
            // moves on to the next question.
            if (!player.isEnded()) {
                return;
            }
            goToQuestion(currentIndex + 1);
        }

        @Override
        public void onError(Throwable error) {
            log("player play error");
            // A playback failure still advances, so a correct answer never leaves the quiz waiting
            // for audio.
            goToQuestion(currentIndex + 1);
        }
    };

    @Override
    protected Toolbar findToolbarById() {
        return findViewById(R.id.toolbar_white);
    }

    /**
     * audioMap maps vocab ids to JSON strings that playAudio parses as Vocabulary.Audio; fromBook
     * selects ReadV3ApiService instead of NewsApiService for both loading and posting.
     */
    public static Intent newIntent(Context context, String articleId, String articleTitle, HashMap<String, String> audioMap, boolean fromBook) {
        Intent intent = new Intent(context, QuestionActivity.class);
        intent.putExtra("extra_audio_map", audioMap);
        intent.putExtra("extra_article_id", articleId);
        intent.putExtra("extra_article_title", articleTitle);
        intent.putExtra("extra_from_book", fromBook);
        return intent;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 291 is the request code onPlayFinished uses for the word detail screen; only an OK
        // result from it moves to the next question, any other result keeps currentIndex.
        if (resultCode == Activity.RESULT_OK && requestCode == 291) {
            log("activity result");
            goToQuestion(currentIndex + 1);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question);

        Intent intent = getIntent();
        if (intent != null) {
            articleId = intent.getStringExtra("extra_article_id");
            articleTitle = intent.getStringExtra("extra_article_title");
            fromBook = intent.getBooleanExtra("extra_from_book", false);
            // Without this extra audioMap stays null, and playAudio then reports no audio, so
            // correct answers advance after the fixed delay instead.
            audioMap = (HashMap<String, String>) intent.getSerializableExtra("extra_audio_map");
        }

        // Main-looper handler passed into onAnswer so the one-second continuation runs on the UI
        // thread.
        Handler handler = new Handler(Looper.getMainLooper());

        stateView = LoadingStateHelper.create(this);
        player = MediaPlayerFactory.createMediaPlayer(this);
        Typeface typeface = FontLoader.loadFont(this, R.font.source_serif_pro_regular);

        scrollLayout = findViewById(R.id.scroll_layout);
        progressView = findViewById(R.id.progress);
        progressIndexView = findViewById(R.id.tv_progress_index);
        sentenceView = findViewById(R.id.tv_sentence);
        sentenceView.setTypeface(typeface);
        RecyclerView answerList = findViewById(R.id.ll_answers);
        // The list does not scroll by itself; it scrolls with the enclosing NestedScrollView,
        // which goToQuestion resets to the top for every question.
        answerList.setNestedScrollingEnabled(false);
        answerList.setLayoutManager(new LinearLayoutManager(this));
        skipView = findViewById(R.id.tv_skip);
        skipView.setVisibility(View.GONE);
        maskView = findViewById(R.id.view_mask);
        maskView.setVisibility(View.GONE);
        openVipView = findViewById(R.id.tv_open_vip);

        answerAdapter = new AnswerAdapter(this);
        answerList.setAdapter(answerAdapter);
        skipView.setOnClickListener(v -> {
            // A skip before the questions arrive only shows a toast and is tracked.
            if (questions == null) {
                showToast("数据还没准备好哦");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            // A skip is posted to the server as a correct answer, then the quiz moves on without
            // playing audio or showing the mask.
            WordQuestion vocabQuestion = questions.get(currentIndex);
            String vocabId = vocabQuestion.getVocabId();
            postResult(articleId, vocabId, true);
            goToQuestion(currentIndex + 1);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        coverView = findViewById(R.id.ll_cover);
        coverView.setVisibility(View.GONE);

        findViewById(R.id.ll_purchase_membership).setOnClickListener(v -> {
            // This default address is used unless the "word_review" diversion config supplies a
            // non-empty button URL.
            String url = "https://links.example/t/UM";
            final DiversionConfig diversionConfig = diversionConfigs.get("word_review");

            if (diversionConfig != null && !TextUtils.isEmpty(diversionConfig.getButtonUrl())) {
                url = diversionConfig.getButtonUrl();
            }
            startActivity(new WebIntentBuilder(this)
                    .setListener(NewsWebViewListener.class)
                    .setUrl(url)
                    .build());
            TrackHelper.getInstance().trackReviewNewWordsOpenMembership();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Every answer tap routes through onAnswer with the same handler created above.
        answerAdapter.setOnAnswerListener(isCorrect -> onAnswer(handler, isCorrect));

        loadQuestions();

        // Retry reruns the whole combined load, including membership and diversion configs.
        stateView.setRetryAction(this::loadQuestions);

        EventBusHelper.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.release();
        }
        EventBusHelper.unregister(this);
    }

    private void loadQuestions() {
        stateView.showLoading();

        Observable<WordQuestionRes> dataObservable;
        if (fromBook) {
            dataObservable = ReadV3ApiService.getInstance().getWordQuestions(articleId);
        } else {
            dataObservable = NewsApiService.getInstance(this).fetchWordQuestions(articleId);
        }
        // zip emits only when all three sources have produced a value, so a failure of membership
        // or questions fails the whole load and shows the error state; diversion failures are
        // turned into null by loadDiversions and do not.
        Observable.zip(loadMembership(), loadDiversions(), dataObservable, this::combineResults)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadSchedulers.mainThread())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<QuestionData>() {
                    @Override
                    public void onSuccess(QuestionData data) {
                        WordQuestionRes res = data.questionRes;

                        int total = res.getTotal();
                        // This local shadows the field; showQuestions copies it into currentIndex.
                        int currentIndex = res.getStartIndex();
                        updateMembershipView(data.membership);
                        showQuestions(currentIndex, total, res.getObjects());
                        // Runs after combineResults has stored the diversion configs, so the
                        // button can take its configured text.
                        refreshVipButton();
                        stateView.showContent();
                    }

                    @Override
                    public void onFailure(RespException e) {
                        stateView.showError();
                        if (!handleCommonException(e)) {
                            showToast(e.getMessage());
                        }
                    }
                });
    }

    private Observable<Page<DiversionConfig>> loadDiversions() {
        final List<String> placeIds = new ArrayList<>();
        placeIds.add("word_review");
        return KtBizReadingApiService.getInstance().fetchDiversionConfigs(placeIds)
                .onErrorReturn(QuestionActivity::emptyPage);
    }

    private static Page emptyPage(Throwable throwable) {
        return null;
    }

    private Observable<Membership> loadMembership() {
        // The membership response is mapped to the domain Membership through ReadingMapper.
        return ReadV3ApiService.getInstance().getMembership().flatMap(QuestionActivity::toMembership);
    }

    private void refreshMembership() {
        this.loadMembership()
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadSchedulers.mainThread())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<Membership>() {
                    @Override
                    public void onSuccess(Membership membership) {
                        updateMembershipView(membership);
                    }

                    @Override
                    public void onFailure(RespException e) {
                        if (!handleCommonException(e)) {
                            showToast(e.getMessage());
                        }
                    }
                });
    }

    private static Observable toMembership(MembershipRes res) {
        return Observable.just((new ReadingMapper()).toMembership(res));
    }

    private QuestionData combineResults(Membership membership, Page<DiversionConfig> diversionConfigPage, WordQuestionRes res) {
        QuestionData questionData = new QuestionData();
        questionData.membership = membership;
        questionData.questionRes = res;
        if (diversionConfigPage != null) {
            saveDiversionConfigs(diversionConfigPage.objects);
        }
        return questionData;
    }

    /**
     * A null list keeps the previous configs; a non-null list replaces them all, and for configs
     * sharing a position the last one wins.
     */
    private void saveDiversionConfigs(List<DiversionConfig> configs) {
        if (configs == null) {
            return;
        }
        diversionConfigs.clear();
        for (DiversionConfig config : configs) {
            diversionConfigs.put(config.getPosition(), config);
        }
    }

    @SuppressLint("DefaultLocale")
    private void showQuestions(int currentIndex, int total, List<WordQuestion> questions) {
        this.currentIndex = currentIndex;
        this.questions = questions;
        // The server's start index and total drive the bar: startIndex 2 and total 10 give
        // progress 3 of 10 and the label "3/10".
        progressView.setMaxProgress(total);
        progressView.setProgress(currentIndex + 1);
        progressIndexView.setText(String.format("%d/%d", currentIndex + 1, total));

        // The progress is set even for an empty list; then only a toast is shown and the skip
        // button stays hidden.
        if (questions == null || questions.isEmpty()) {
            showToast("没有匹配到原句巩固题目，请联系管理员");
            return;
        }
        renderQuestion(currentIndex);
        skipView.setVisibility(View.VISIBLE);
    }

    private void renderQuestion(int index) {
        log("start render question! index:" + index);
        // Callers keep index within 0 to questions.size() - 1; goToQuestion clamps negatives and
        // finishes at the end.
        WordQuestion vocabQuestion = questions.get(index);
        String question = vocabQuestion.getOriginSentence();
        // Questions without a sentence or without options are passed over with no result posted;
        // this recurses through goToQuestion until a usable question is found or the quiz
        // finishes.
        if (TextUtils.isEmpty(question)) {
            goToQuestion(index + 1);
            log("sentence is null!");
            return;
        }

        List<List<QuestionOptions>> options = vocabQuestion.getOptions();
        if (options == null || options.isEmpty()) {
            goToQuestion(index + 1);
            log("options is empty!");
            return;
        }

        log("render question correct! the index:" + index);
        sentenceView.setText(highlightVocab(question));

        List<WordAnswer> answers = new ArrayList<>();
        // correctIndex is compared with each outer option position; a value outside 0 to length -
        // 1 marks no answer as correct.
        int correctIndex = vocabQuestion.getCorrectIndex();
        int length = options.size();
        for (int i = 0; i < length; i++) {
            // Each outer entry becomes one answer card, and its inner list supplies that card's
            // part-of-speech and definition lines.
            List<QuestionOptions> optionsList = options.get(i);
            WordAnswer answer = new WordAnswer();
            answer.options = buildOptions(optionsList);
            answer.isCorrect = (i == correctIndex);
            answers.add(answer);
        }
        answerAdapter.setItems(answers);
    }

    /**
     * optionsList must not be null; an empty one yields a card whose text is empty.
     */
    private List<WordAnswer.AnswerOption> buildOptions(List<QuestionOptions> optionsList) {
        List<WordAnswer.AnswerOption> options = new ArrayList<>();
        for (QuestionOptions op : optionsList) {
            WordAnswer.AnswerOption answerOption = new WordAnswer.AnswerOption();
            answerOption.definitionCn = op.getDefinitionCn();
            answerOption.partOfSpeech = op.getPos();
            options.add(answerOption);
        }
        return options;
    }

    private Spannable highlightVocab(String sentence) {
        int defaultFontColor = ContextCompat.getColor(this, R.color.color_fff_white_222222_white);
        int highlightColor = ContextCompat.getColor(this, R.color.color_546ea6);
        String regex = "<vocab>(.*?)</vocab>";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(sentence);
        SpannableStringBuilder builder = new SpannableStringBuilder(sentence);
        // characters already removed by earlier tag replacements
        int replaceLength = 0;
        // "<vocab>" has 7 characters and "</vocab>" has 8, so each match shrinks the builder by 15
        // characters.
        int length = 7 + 8;
        String vocab;
        while (matcher.find()) {
            int start = matcher.start(1);
            int end = matcher.end(1);
            vocab = matcher.group(1);
            int vocabStart = start - 7 - replaceLength;
            builder.replace(vocabStart, end + 8 - replaceLength, vocab);
            replaceLength += length;
            // An empty tag pair is still removed, but there is no word to style.
            if (TextUtils.isEmpty(vocab)) {
                continue;
            }
            int vocabEnd = vocabStart + vocab.length();
            // When the tagged word makes up the whole remaining text, no spans are added and the
            // loop stops.
            if (vocabStart == 0 && vocabEnd == builder.length()) {
                break;
            }
            builder.setSpan(new VocabSpan(highlightColor, defaultFontColor), vocabStart, vocabEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            builder.setSpan(new StyleSpan(Typeface.BOLD), vocabStart, vocabEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    private void onAnswer(Handler handler, boolean isCorrect) {
        WordQuestion vocabQuestion = this.questions.get(currentIndex);
        String vocabId = vocabQuestion.getVocabId();
        postResult(articleId, vocabId, isCorrect);

        // The mask stays up until goToQuestion hides it for the next question.
        maskView.setVisibility(View.VISIBLE);

        // Only a started pronunciation returns early and leaves advancing to playerListener; a
        // wrong answer, or a correct one with no usable audio, continues through the one-second
        // delay.
        boolean isStarted = false;
        if (isCorrect) {
            isStarted = playAudio(vocabId);
        } else {
            playErrorTip();
        }

        if (isStarted) {
            return;
        }
        handler.postDelayed(() -> onPlayFinished(isCorrect, vocabId), 1000);
    }

    private boolean playAudio(String vocabId) {
        log("ready to play audio:" + vocabId);
        // Returning false here makes onAnswer fall back to the delayed continuation.
        if (audioMap == null || !audioMap.containsKey(vocabId)) {
            log("audio map not contains the vocab!");
            return false;
        }

        Vocabulary.Audio audio = Model.fromJson(audioMap.get(vocabId), Vocabulary.Audio.class);
        if (audio == null) {
            log("audio is null!");
            return false;
        }

        AudioType type = NewsConfigStore.loadAudioType(this);
        // The stored audio type selects the UK name and URLs; any other type uses the US ones.
        String audioName = type == AudioType.UK ? audio.audioUkName : audio.audioUsName;
        List<String> audioList = type == AudioType.UK ? audio.audioUkUrls : audio.audioUsUrls;

        if (TextUtils.isEmpty(audioName) || audioList == null || audioList.isEmpty()) {
            return false;
        }

        log("ready to play success!");
        String fileName = AudioUtils.getAudioFileName(audioName, type);
        final MediaSource.Builder builder = new MediaSource.Builder()
                .addUris(audioList)
                .setUnique(StorageUtils.getStorageDir(1), Md5Util.md5(fileName));
        MediaSource source = builder.build();
        // Set on every play because playErrorTip clears it.
        player.setPlaybackListener(playerListener);
        player.play(source);
        return true;
    }

    private void playErrorTip() {
        log("start play error tip!");
        MediaSource source = new MediaSource.Builder()
                .setAssetPath("review_error.mp3")
                .build();
        player.setPlaybackListener(null);
        player.play(source);
    }

    /**
     * The request is not bound to the activity lifecycle and its success is ignored; failures only
     * raise a toast.
     */
    private void postResult(String articleId, String vocabId, boolean isCorrect) {
        log("post result , index:" + currentIndex + "\tvocabId:" + vocabId + "\tisCorrect:" + isCorrect);
        Observable<JsonElement> postObservable;
        if (fromBook) {
            postObservable = ReadV3ApiService.getInstance().postReview(articleId, vocabId, isCorrect);
        } else {
            postObservable = NewsApiService.getInstance(this).postReview(articleId, vocabId, isCorrect);
        }
        postObservable
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadSchedulers.mainThread())
                .subscribe(new SBRespHandler<JsonElement>() {
                    @Override
                    public void onFailure(RespException e) {
                        if (!handleCommonException(e)) {
                            showToast(e.getMessage());
                        }
                    }
                });
    }

    /**
     * A correct answer moves on; a wrong one opens the word's detail screen with a next button,
     * whose OK result onActivityResult turns into the next question.
     */
    private void onPlayFinished(boolean isCorrect, String vocabId) {
        if (isCorrect) {
            log("handler post play error");
            goToQuestion(currentIndex + 1);
        } else {
            startActivityForResult(VocabularyDetailActivity.newIntentShowNextButton(this, vocabId, true), 291);
        }
    }

    private void goToQuestion(int index) {
        if (this.questions == null) {
            showToast("参数错误");
            return;
        }

        // Passing the last question tracks completion, returns RESULT_OK to the caller and closes
        // the screen.
        if (index >= this.questions.size()) {
            // finish
            log("the last question index:" + index + "\tsize:" + this.questions.size());
            TrackHelper.getInstance().trackReviewNewWordsFinishAll(fromBook, articleTitle, articleId);
            setResultOk();
            finish();
            return;
        }

        // Hides the mask that onAnswer showed while the previous answer was being handled.
        maskView.setVisibility(View.GONE);

        // Negative indexes are clamped to the first question.
        if (index < 0) {
            index = 0;
        }
        this.currentIndex = index;

        scrollLayout.scrollTo(0, 0);
        renderQuestion(index);

        updateProgress(index);
    }

    @SuppressLint("DefaultLocale")
    private void updateProgress(int index) {
        progressView.setProgress(index + 1);
        // The total is reused from the "current/total" label set in showQuestions: with "3/10" and
        // index 3 the label becomes "4/10".
        String[] strings = progressIndexView.getText().toString().split("/");
        progressIndexView.setText(String.format("%d/%s", index + 1, strings[1]));
    }

    private void refreshVipButton() {
        String button = getResources().getText(R.string.active_membership_right_now).toString();
        final DiversionConfig diversionConfig = diversionConfigs.get("word_review");
        if (null != diversionConfig && !TextUtils.isEmpty(diversionConfig.getButtonMsg())) {
            button = diversionConfig.getButtonMsg();
        }
        openVipView.setText(button);
    }


    private void setResultOk() {
        setResult(Activity.RESULT_OK);
    }

    /**
     * Payment and account events reload membership so the cover view matches the current status.
     */
    public void onEventMainThread(PaymentEvent event) {
        refreshMembership();
    }

    public void onEventMainThread(AccountEvent event) {
        refreshMembership();
    }

    private void updateMembershipView(Membership membership) {
        // A missing or invalid membership shows the cover; a valid one hides it.
        coverView.setVisibility((membership == null || !membership.isValid()) ? View.VISIBLE : View.GONE);
    }

    /**
     * Carries the zipped load results to onSuccess; diversion configs are stored directly instead.
     */
    private class QuestionData {
        WordQuestionRes questionRes;
        Membership membership;
    }
}
