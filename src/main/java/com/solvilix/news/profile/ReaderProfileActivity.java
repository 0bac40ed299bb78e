/*
 * Runs a reader-profile questionnaire with one question per activity instance. The first instance
 * (index 0) fetches all questions, splits them into main and sub questions, numbers the main ones
 * and shows the first. Each later instance receives both lists and its position through the intent
 * and shows that question. Continuing posts the selected answer ids and splices the sub questions
 * tied to those answers in right after the current question. It then starts a new instance for the
 * next position, or the plan splash screen once no question is left.
 */
package com.solvilix.news.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.google.gson.JsonElement;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.utils.DefinitionBuilder;
import com.solvilix.news.R;
import com.solvilix.news.common.NewsActivity;
import com.solvilix.news.common.api.service.ReadV3ApiService;
import com.solvilix.news.home.thiz.activity.HomeActivity;
import com.solvilix.news.profile.model.ProfileAnswer;
import com.solvilix.news.profile.model.ProfileQuestion;
import com.solvilix.news.readplan.recommend.PlanSplashActivity;
import com.trello.rxlifecycle.ActivityEvent;

import decoration.SpacingDecoration;
import loading.LoadingStateHelper;
import rx.schedulers.Schedulers;
import app.schedule.MainThreadSchedulers;
import tracking.TrackHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ReaderProfileActivity extends NewsActivity implements View.OnClickListener {

    /**
     * The image is picked by question index modulo 5, so index 1 uses the second entry and index 5
     * wraps to the first.
     */
    private static final int leftImageIds[] = {R.drawable.img_profile_left_1, R.drawable.img_profile_left_2, R.drawable
            .img_profile_left_3, R.drawable.img_profile_left_2, R.drawable.img_profile_left_5};
    private static final int rightImageIds[] = {R.drawable.img_profile_right_1, R.drawable.img_profile_right_2, R
            .drawable.img_profile_right_3, R.drawable.img_profile_right_4, R.drawable.img_profile_right_1};
    /**
     * Position of the shown question in questions. The value 0 marks the instance that loads the
     * data from the server.
     */
    private int currentIndex = 0;
    private LoadingStateHelper loadingHelper;
    private ArrayList<ProfileQuestion> questions;
    /**
     * Sub questions not yet placed in the main list. One moves into the next screen's list when an
     * answer pointing to it is submitted.
     */
    private ArrayList<ProfileQuestion> subQuestions;

    private ProfileQuestion currentQuestion;

    private RecyclerView answerList;
    private AnswerAdapter answerAdapter;

    private ImageView leftImage;
    private ImageView rightImage;
    private TextView contentView;
    private TextView indexView;
    private ImageView continueButton;

    /**
     * Builds the intent for the entry screen. Status 1 hides the new-profile tip and any other
     * value shows it.
     */
    public static Intent newStatusIntent(Context context, int status) {
        Intent intent = new Intent(context, ReaderProfileActivity.class);
        intent.putExtra("key_profile_status", status);
        return intent;
    }

    /**
     * Builds the intent for a later screen. The lists travel as parcelables, so the next instance
     * works on its own unparcelled objects.
     */
    public static Intent newQuestionsIntent(Context context, ArrayList<ProfileQuestion> questions, int currentIndex,
                                            ArrayList<ProfileQuestion> subQuestions, ArrayList<String> hiddenQuestionIds) {
        Intent intent = new Intent(context, ReaderProfileActivity.class);
        intent.putParcelableArrayListExtra("key_questions", questions);
        intent.putParcelableArrayListExtra("key_sub_questions", subQuestions);
        intent.putExtra("key_index", currentIndex);
        intent.putStringArrayListExtra("key_hidden_question_ids", hiddenQuestionIds);
        return intent;
    }

    /**
     * Builds the two-part labels: the question text with its tip, and the index with its total.
     */
    private Spannable buildSpannable(String text, String ext, float size, int color) {
        return new DefinitionBuilder(text)
                .append(ext)
                .relativeSize(size)
                .color(color)
                .build();
    }

    @Override
    protected Toolbar findToolbarById() {
        return (Toolbar) findViewById(R.id.toolbar_white);
    }

    @Override
    public void onBackPressed() {
        // The entry screen cannot be left with back. Later screens go back to the previous
        // question's activity, which stays below them in the stack.
        if (currentIndex == 0) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Called from onCreate and from the loading view's retry action. On success it fills questions
     * and subQuestions, which start empty on the entry screen.
     */
    private void loadQuestions() {
        loadingHelper.showLoading();
        ReadV3ApiService.getInstance().getProfileQuestions()
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<List<ProfileQuestion>>() {
                    @Override
                    public void onSuccess(List<ProfileQuestion> resp) {
                        for (ProfileQuestion question : resp) {
                            if (question.isSub) {
                                subQuestions.add(question);
                            } else {
                                questions.add(question);
                            }
                        }

                        // Numbers are 1-based and count main questions only; for example, four
                        // main questions get 1/4 through 4/4. Sub questions later take their
                        // parent's numbers.
                        int total = questions.size();
                        for (int i = 0; i < total; i++) {
                            ProfileQuestion question = questions.get(i);
                            question.total = total;
                            question.index = i + 1;
                        }

                        showQuestion(questions, 0);
                        loadingHelper.showContent();
                        // Needs currentQuestion, which showQuestion has just set.
                        submitEmptyAnswers();
                    }

                    @Override
                    public void onFailure(RespException e) {
                        loadingHelper.showFailure();
                        if (!handleCommonException(e)) {
                            showToast(e.getMessage());
                        }
                    }
                });
    }

    private void submitAnswers() {
        // Both guards cover a click that comes before any question has been shown.
        if (answerAdapter == null) {
            return;
        }

        if (currentQuestion == null) {
            return;
        }

        final List<String> answerIds = answerAdapter.getSelectedAnswers();
        // The continue button only changes its image and stays clickable, so an empty selection is
        // stopped here with a tip.
        if (answerIds.isEmpty()) {
            showToast(getString(R.string.profile_empty_tip));
            return;
        }

        showProgressDialog();
        ReadV3ApiService.getInstance().postProfileAnswer(currentQuestion.id, answerIds)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement resp) {
                        List<String> selectedSubQuestionIds = new ArrayList<>();
                        List<String> hiddenQuestionIds = null;
                        // Maps each chosen id back to its answer to collect the sub question it
                        // opens. hiddenQuestionIds ends up holding the list of the last matched
                        // answer, in answerIds order.
                        for (String answerId : answerIds) {
                            for (ProfileAnswer answer : currentQuestion.answers) {
                                if (TextUtils.equals(answerId, answer.id)) {
                                    selectedSubQuestionIds.add(answer.subQuestionId);
                                    hiddenQuestionIds = answer.hiddenQuestionIds;
                                    break;
                                }
                            }
                        }

                        // Sub questions of the chosen answers are inserted right after the current question
                        int newIndex = currentIndex;
                        // Works on copies so that this instance's lists stay as they were when the
                        // user comes back to it.
                        ArrayList<ProfileQuestion> nextQuestions = new ArrayList<>(questions);
                        ArrayList<ProfileQuestion> nextSubQuestions = new ArrayList<>(subQuestions);
                        // Shadows the field and is the question at currentIndex. The inserted sub
                        // questions copy its index and total, so the counter does not advance for
                        // them.
                        ProfileQuestion currentQuestion = questions.get(newIndex);
                        if (!selectedSubQuestionIds.isEmpty()) {
                            for (Iterator<ProfileQuestion> iterator = nextSubQuestions.iterator(); iterator.hasNext();) {
                                ProfileQuestion question = iterator.next();
                                // Each match is inserted one slot further, which keeps the order
                                // of nextSubQuestions. For example, with the current question q2
                                // and matches A then B, the list becomes q2, A, B, q3. The match
                                // is removed from the sub list so it cannot be inserted again
                                // later.
                                if (selectedSubQuestionIds.contains(question.id)) {
                                    newIndex++;
                                    question.index = currentQuestion.index;
                                    question.total = currentQuestion.total;
                                    nextQuestions.add(newIndex, question);
                                    iterator.remove();
                                }
                            }
                        }

                        dismissProgressDialog();
                        // No question after the current position means the questionnaire is done.
                        // For example, five questions with currentIndex 4 give 5 <= 5, which opens
                        // the plan splash screen.
                        if (nextQuestions.size() <= currentIndex + 1) {
                            startActivity(PlanSplashActivity.newIntent(ReaderProfileActivity.this));
                        } else {
                            startActivity(ReaderProfileActivity.newQuestionsIntent(ReaderProfileActivity.this, nextQuestions,
                                    currentIndex + 1, nextSubQuestions, (ArrayList<String>) hiddenQuestionIds));
                        }
                    }

                    @Override
                    public void onFailure(RespException e) {
                        dismissProgressDialog();
                        if (!handleCommonException(e)) {
                            showToast(e.getMessage());
                        }
                    }
                });
    }

    private void removeHiddenQuestions(ArrayList<String> hiddenQuestionIds) {
        // Does nothing when there are no ids or no list. It runs in onCreate before the question
        // at currentIndex is read.
        if (hiddenQuestionIds != null && !hiddenQuestionIds.isEmpty() && questions != null) {
            questions.removeIf(question -> isHiddenQuestion(hiddenQuestionIds, question));
        }
    }

    private static boolean isHiddenQuestion(ArrayList hiddenQuestionIds, ProfileQuestion question1) {
        // contains compares with equals, so ids match by string value.
        return hiddenQuestionIds.contains(question1.id);
    }

    // Posts an empty answer for the current question; the result is ignored
    private void submitEmptyAnswers() {
        ReadV3ApiService.getInstance().postProfileAnswer(currentQuestion.id, new ArrayList<String>())
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement resp) {
                    }

                    @Override
                    public void onFailure(RespException e) {
                    }
                });
    }

    private void showQuestion(List<ProfileQuestion> questions, int index) {
        currentQuestion = questions.get(index);
        // The answer format is used as the number of grid columns, so format 2 lays out two
        // answers per row.
        GridLayoutManager layoutManager = new GridLayoutManager(ReaderProfileActivity.this, currentQuestion
                .answerFormat);
        layoutManager.setSpanCount(currentQuestion.answerFormat);
        answerList.setLayoutManager(layoutManager);

        // Item height and spacing depend on the answer layout format
        int itemHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        SpacingDecoration itemDecoration = null;
        // Formats 1 to 3 get fixed item heights and spacing, and format 1 passes zero as the first
        // spacing. Any other format keeps WRAP_CONTENT and adds no decoration.
        switch (currentQuestion.answerFormat) {
            case 1:
                itemHeight = getResources().getDimensionPixelSize(R.dimen.height26);
                int space = getResources().getDimensionPixelSize(R.dimen.height6);
                itemDecoration = new SpacingDecoration(0, space);
                break;
            case 2:
                itemHeight = getResources().getDimensionPixelSize(R.dimen.height28);
                int space2 = getResources().getDimensionPixelSize(R.dimen.height8);
                itemDecoration = new SpacingDecoration(space2, space2);
                break;
            case 3:
                itemHeight = getResources().getDimensionPixelSize(R.dimen.height20);
                int space3 = getResources().getDimensionPixelSize(R.dimen.height6);
                itemDecoration = new SpacingDecoration(space3, space3);
                break;
            default:
                break;
        }

        // A new adapter is made for each shown question, so the selection starts empty.
        answerAdapter = new AnswerAdapter(this, itemHeight);
        answerAdapter.setMaxAnswerNum(currentQuestion.maxAnsNum);
        answerAdapter.setListener(new AnswerAdapter.AnswerListener() {
            @Override
            public void onMaxAnswerReached() {
                showToast(String.format(getString(R.string.profile_max_answer_tip), currentQuestion.maxAnsNum));
            }

            @Override
            public void onSelectionChanged(int position) {
                // The selection changes only the button image. The last question, whose index
                // equals its total, uses the finish images instead of the continue images.
                List<String> answerIds = answerAdapter.getSelectedAnswers();
                if (currentQuestion.index == currentQuestion.total) {
                    continueButton.setImageResource(answerIds.size() > 0 ? R.drawable.bg_profile_finish_btn : R
                            .drawable.bg_profile_finish_btn_disable);
                } else {
                    continueButton.setImageResource(answerIds.size() > 0 ? R.drawable.bg_profile_continue_btn : R
                            .drawable.bg_profile_continue_btn_disable);
                }
            }
        });

        if (itemDecoration != null) {
            answerList.addItemDecoration(itemDecoration);
        }
        answerList.setAdapter(answerAdapter);

        // Sub questions use their own pair of images instead of the index-based ones.
        if (currentQuestion.isSub) {
            leftImage.setImageResource(R.drawable.img_profile_left_child);
            rightImage.setImageResource(R.drawable.img_profile_right_child);
        } else {
            leftImage.setImageResource(leftImageIds[currentQuestion.index % 5]);
            rightImage.setImageResource(rightImageIds[currentQuestion.index % 5]);
        }

        contentView.setText(buildSpannable(currentQuestion.content, "（" + currentQuestion.tip + "）", 0.5f, ContextCompat
                .getColor(ReaderProfileActivity.this, R.color.color_base_text2)));
        indexView.setText(buildSpannable(String.valueOf(currentQuestion.index), "/" + currentQuestion.total, 0.71f,
                ContextCompat.getColor(ReaderProfileActivity.this, R.color.color_333333_20p)));

        answerAdapter.setData(currentQuestion.answers);

        // Starts with the disabled image because the new adapter has no selection yet.
        if (currentQuestion.index == currentQuestion.total) {
            continueButton.setImageResource(R.drawable.bg_profile_finish_btn_disable);
        } else {
            continueButton.setImageResource(R.drawable.bg_profile_continue_btn_disable);
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_continue_btn) {
            submitAnswers();
        } else if (id == R.id.tv_skip) {
            startActivity(new Intent(ReaderProfileActivity.this, HomeActivity.class));
            // finishAffinity closes this activity and those below it in the task that share its
            // affinity, so back from home does not return to the questionnaire.
            ActivityCompat.finishAffinity(ReaderProfileActivity.this);
            TrackHelper.getInstance().trackReaderProfileSkip();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reader_profile);

        // Used when the intent lacks the status extra, which hides the new-profile tip.
        int status = 1;
        Intent intent = getIntent();
        if (intent != null) {
            questions = intent.getParcelableArrayListExtra("key_questions");
            subQuestions = intent.getParcelableArrayListExtra("key_sub_questions");
            currentIndex = intent.getIntExtra("key_index", 0);
            status = intent.getIntExtra("key_profile_status", 1);
            // Hidden questions are removed before currentIndex is used as a position in questions.
            removeHiddenQuestions(intent.getStringArrayListExtra("key_hidden_question_ids"));
        }

        // Missing extras, as on the entry screen, leave empty lists for loadQuestions to fill.
        if (questions == null) {
            questions = new ArrayList<>();
        }
        if (subQuestions == null) {
            subQuestions = new ArrayList<>();
        }

        TextView skipView = (TextView) findViewById(R.id.tv_skip);
        skipView.setOnClickListener(this);

        leftImage = (ImageView) findViewById(R.id.iv_left);
        rightImage = (ImageView) findViewById(R.id.iv_right);
        contentView = (TextView) findViewById(R.id.tv_question_content);
        indexView = (TextView) findViewById(R.id.tv_question_index);
        continueButton = (ImageView) findViewById(R.id.iv_continue_btn);
        continueButton.setOnClickListener(this);

        answerList = (RecyclerView) findViewById(R.id.rv_answers);
        RecyclerView.ItemAnimator itemAnimator = answerList.getItemAnimator();
        // Turns off change animations, so notifyItemChanged after a click redraws the item without
        // a cross-fade.
        if (itemAnimator != null) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }

        View newProfileTip = findViewById(R.id.iv_new_profile_tip);

        // Index 0 is the entry screen: it has no up arrow, a loading view with retry, and the
        // server fetch. Later screens show their question straight from the intent lists.
        if (currentIndex == 0) {
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            }

            loadingHelper = LoadingStateHelper.create(this);
            loadingHelper.setRetryListener(() -> loadQuestions());
            loadingHelper.showLoading();

            newProfileTip.setVisibility(status == 1 ? View.GONE : View.VISIBLE);

            loadQuestions();
            TrackHelper.getInstance().trackReaderProfileQuestionsPv();
        } else {
            newProfileTip.setVisibility(View.GONE);
            showQuestion(questions, currentIndex);
        }
    }
}
