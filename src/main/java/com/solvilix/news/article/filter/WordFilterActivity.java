/*
 * Lets the user pick a word-labelling level from a snapping picker and save it. On creation the
 * views are wired and loadLevels zips the user's saved level with the list of matched levels. The
 * combiner stores the saved level before the list reaches onSuccess, which fills the adapter,
 * appends an unlabelled "null_level" entry and scrolls to the saved level. Each picker move
 * records levelId and switches between the disabled hint and the save button, using userLevel as
 * the reference. Saving sends the chosen level, returns it to the caller as result extras and
 * finishes.
 */
package com.solvilix.news.article.filter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import app.picker.snap.PickerItemDecoration;
import app.picker.snap.PickerSnapHelper;
import app.widget.util.CommonUtils;
import app.word.picker.LabelPickerAdapter;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.reading.model.api.UserLevelInfo;
import com.solvilix.biz.reading.model.biz.Label;
import com.solvilix.biz.reading.utils.WordLabelHelper;
import com.solvilix.news.R;
import com.solvilix.news.common.NewsActivity;
import com.solvilix.news.common.api.service.ReadV3ApiService;
import com.solvilix.news.common.readingmodel.api.LevelsRes;
import com.solvilix.news.misc.cview.picker.PickerViewLayoutManager;
import com.solvilix.news.misc.cview.picker.RecyclerPickerView;
import com.trello.rxlifecycle.ActivityEvent;

import converter.ReadingMapper;

import java.util.List;

import loading.LoadingStateHelper;

import rx.Observable;
import rx.schedulers.Schedulers;

import app.schedule.MainThreadSchedulers;

public class WordFilterActivity extends NewsActivity {

    private View disableView;
    private View checkLevelView;
    private RecyclerPickerView levelPicker;
    private LabelPickerAdapter levelAdapter;
    private PickerViewLayoutManager layoutManager;
    private ReadingMapper labelConverter;
    private LoadingStateHelper statusController;
    /**
     * Level currently saved for the user, set only through applyLevelInfo, so its levelId is
     * already normalised to "null_level" when labelling is off.
     */
    private UserLevelInfo userLevel;
    /**
     * Id of the label under the picker centre. It stays null until the picker reports a position.
     */
    private String levelId;
    private boolean isTablet;

    /**
     * The save button shows only when the picked id differs from the saved one. For example, a
     * saved "null_level" and a picked "null_level" show the disabled hint instead.
     */
    private void updateCheckVisibility(String levelId) {
        boolean isDisable = TextUtils.equals(this.userLevel.levelId, levelId);
        this.disableView.setVisibility(isDisable ? View.VISIBLE : View.GONE);
        this.checkLevelView.setVisibility(isDisable ? View.GONE : View.VISIBLE);
    }

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, WordFilterActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_filter);
        statusController = LoadingStateHelper.attach(this);
        // Retry reruns the whole load, including the user level request.
        statusController.setOnRetryListener(this::loadLevels);
        isTablet = CommonUtils.isLargeScreen(this);
        View imageView = findViewById(R.id.iv_guide);
        // On large screens the guide image keeps its own width instead of stretching across the
        // screen.
        imageView.getLayoutParams().width = isTablet ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT;
        checkLevelView = findViewById(R.id.tv_check_level);
        // Hidden until the picker reports a position that differs from the saved level.
        checkLevelView.setVisibility(View.GONE);
        checkLevelView.setOnClickListener(v -> {
            saveLevel();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        disableView = findViewById(R.id.tv_check_disable);
        initPicker();
        labelConverter = new ReadingMapper();
        // Called last because its callbacks use the picker, adapter and converter created above.
        loadLevels();
    }
    @Override
    protected Toolbar findToolbarById() {
        return findViewById(R.id.toolbar_white);
    }

    private void loadLevels() {
        statusController.showLoading();
        // A failed user level request is replaced by the fallback, so only a failure of the
        // matched-levels request reaches onFailure and shows the error state.
        Observable.zip(
                ReadV3ApiService.getInstance().getUserLevel().onErrorResumeNext(WordFilterActivity::fallbackLevelInfo),
                ReadV3ApiService.getInstance().getMatchedLevels(), this::applyUserLevel
        )
                .subscribeOn(Schedulers.io())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(MainThreadSchedulers.mainThread())
                .subscribe(new SBRespHandler<LevelsRes>() {

                    // Scrolls by the index of the label whose id equals the saved level. If no
                    // label matches, the picker stays where it is.
                    private void selectUserLevel(List<Label> labels) {
                        String levelId = userLevel.levelId;
                        int size = labels.size();
                        for (int index = 0; index < size; index++) {
                            Label label = labels.get(index);
                            if (TextUtils.equals(label.id, levelId)) {
                                layoutManager.scrollByItems(index);
                                break;
                            }
                        }

                    }

                    @Override
                    public void onSuccess(LevelsRes respData) {
                        List<Label> levels = labelConverter.toLabels(respData.objects);
                        // The appended entry uses the same "null_level" id as applyLevelInfo and
                        // the fallback, so users with labelling off land on it.
                        Label label = new Label();
                        label.name = "不标注";
                        label.id = "null_level";
                        levels.add(label);
                        levelAdapter.setLabels(levels);
                        // Posted so the scroll runs after the picker has laid out the new labels.
                        levelPicker.post(() -> selectUserLevel(levels));
                        statusController.showContent();
                    }

                    @Override
                    public void onFailure(RespException exception) {
                        statusController.showError();
                        // A toast is shown only when the shared handler does not deal with the
                        // exception itself.
                        if (!handleCommonException(exception)) {
                            showToast(exception.getMessage());
                        }
                    }
                });
    }

    private void initPicker() {
        levelPicker = findViewById(R.id.rv_level);
        // A tablet shows 3 rows in the picker, other devices 5.
        levelPicker.setVisibleLines(isTablet ? 3 : 5);

        layoutManager = new PickerViewLayoutManager(this);
        levelPicker.setLayoutManager(layoutManager);

        levelPicker.addItemDecoration(new PickerItemDecoration());
        new PickerSnapHelper().attachToRecyclerView(levelPicker);

        levelAdapter = new LabelPickerAdapter();
        levelPicker.setAdapter(levelAdapter);

        layoutManager.setOnPositionChangedListener(this::onPickerLevelChanged);
        // Tapping a row scrolls it into the centre, which then fires the position listener like a
        // swipe does.
        levelAdapter.setClickListener(this::scrollToPosition);
    }

    // Falls back to the unlabeled level when the user level cannot be loaded
    private static Observable fallbackLevelInfo(Throwable throwable) {
        UserLevelInfo levelInfo = new UserLevelInfo();
        levelInfo.levelId = "null_level";
        // The id is already "null_level", so applyLevelInfo keeps "null_level" whether or not this
        // object reports itself open.
        levelInfo.status = 2;
        return Observable.just(levelInfo);
    }

    /**
     * Runs as the zip combiner on the io thread and stores the user level as a side effect. This
     * is why userLevel is set before onSuccess fills the adapter.
     */
    private LevelsRes applyUserLevel(UserLevelInfo userLevelInfo, LevelsRes levelsRes) {
        applyLevelInfo(userLevelInfo);
        return levelsRes;
    }

    private void onPickerLevelChanged(int position) {
        // Negative positions are ignored, so levelId keeps its last value.
        if (position >= 0) {
            Label level = levelAdapter.getLabel(position);
            levelId = level.id;
            updateCheckVisibility(levelId);
        }
    }

    private void scrollToPosition(int position) {
        layoutManager.scrollByItems(position);
    }

    private void saveLevel() {
        // Picking the unlabelled entry sends an empty level with open set to false. Any other id
        // is sent as is with open set to true.
        boolean isOpen = !TextUtils.equals("null_level", levelId);
        String level = isOpen ? levelId : "";
        ReadV3ApiService.getInstance()
                .updateUserLevel(level, isOpen)
                .subscribeOn(Schedulers.io())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(MainThreadSchedulers.mainThread())
                .subscribe(new SBRespHandler<UserLevelInfo>() {
                    @Override
                    public void onSuccess(UserLevelInfo respData) {
                        showToast("保存成功");
                        Intent intent = new Intent();
                        // The caller receives the server's view of the saved level, not the local
                        // picker state.
                        intent.putExtra("level_id", respData.levelId);
                        intent.putExtra("level_name", respData.levelName);
                        intent.putExtra("level_open", respData.isOpen());
                        setResult(RESULT_OK, intent);
                        applyLevelInfo(respData);
                        // Views are refreshed from the response before finishing, using
                        // "null_level" when the server reports labelling off.
                        updateCheckVisibility(respData.isOpen() ? respData.levelId : "null_level");
                        finish();
                    }

                    @Override
                    public void onFailure(RespException exception) {
                        if (!handleCommonException(exception)) {
                            showToast(exception.getMessage());
                        }
                    }
                });
    }

    private void applyLevelInfo(UserLevelInfo userLevelInfo) {
        // Writes the normalised id back into the passed object, so the stored userLevel and any
        // response object share it. For example, a closed level with any id becomes "null_level".
        String levelId = userLevelInfo.isOpen() ? userLevelInfo.levelId : "null_level";
        userLevel = userLevelInfo;
        userLevelInfo.levelId = levelId;
        // The label helper gets the level name and a flag that is true only for status 1.
        WordLabelHelper.INSTANCE.setLabel(this, userLevelInfo.levelName, userLevelInfo.status == 1, true);
    }

}
