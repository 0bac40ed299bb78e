/*
 * A screen for choosing a reading level and a "matched word" switch. It loads the level list and
 * the user's current setting in parallel, then fills a container with rows of two radio buttons,
 * one button per level. Tapping a level or the switch sends the chosen level and the switch state
 * to the server. On success it updates the checks, the shared Data, a stored setting and the
 * activity result (level_id, show_matched_word); on failure the switch reverts. A failed load
 * shows an error indicator whose retry reloads.
 */
package com.solvilix.news.article.book.other;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.appcompat.widget.SwitchCompat;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.Model;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.cview.IndicatorWrapper;
import com.solvilix.biz.common.error.RespErrorHandler;
import com.solvilix.news.R;
import com.solvilix.news.common.NewsActivity;
import com.solvilix.news.common.api.service.BookApi;
import com.solvilix.news.common.readingmodel.api.LevelsRes;
import com.solvilix.news.common.readingmodel.api.UserLevelInfo;
import com.solvilix.news.common.readingmodel.biz.Label;
import com.solvilix.news.common.readingmodel.biz.MembershipConverter;
import com.solvilix.news.common.utils.SettingsStore;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.List;

import org.apache.commons.lang.StringUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class ReadingWordFilterActivity extends NewsActivity implements View.OnClickListener {

    private LinearLayout categoryContainer;
    private SwitchCompat matchedSwitch;

    private IndicatorWrapper indicator;
    private Data data;
    private RadioButton[] levelButtons;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reading_word_filter);
        indicator = (IndicatorWrapper) findViewById(R.id.filter_indicator);
        // Retry from the failure indicator simply repeats the whole load.
        indicator.setOnHandleFailureListener(new IndicatorWrapper.OnHandleFailureListener() {
            @Override
            public void onHandleFailure() {
                loadData();
            }
        });
        // Data is created before loadData, because the zip callback writes into this shared
        // instance.
        data = new Data();
        categoryContainer = (LinearLayout) findViewById(R.id.category_container);
        matchedSwitch = (SwitchCompat) findViewById(R.id.setting_switch_matched);
        matchedSwitch.setOnClickListener(this);

        loadData();
    }

    private void loadData() {
        showLoading();
        // zip emits only once both requests succeed, merging them into data; a status of 1 means
        // the switch is on.
        Observable.zip(BookApi.getInstance(this).fetchLevels(), BookApi.getInstance(this).fetchUserLevelInfo(), new Func2<LevelsRes, UserLevelInfo, Data>() {
            @Override
            public Data call(LevelsRes levelsRes, UserLevelInfo userLevelInfo) {
                data.levelList = new MembershipConverter().convertLevels(levelsRes.objects);
                data.userLevelId = userLevelInfo.levelId;
                data.isChecked = userLevelInfo.status == 1;
                return data;
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<Data>() {
                    @Override
                    public void onSuccess(Data data) {
                        applyData(data);
                    }

                    // Binds the rows first and then hides the indicator, so content appears as the
                    // spinner goes.
                    public void applyData(Data data) {
                        bindData(data);
                        hideLoading();
                    }

                    @Override
                    public void onFailure(RespException e) {
                        // After the error is handled, the failure indicator offers a retry.
                        RespErrorHandler.handle(e);
                        showError();
                    }
                });
    }

    /**
     * Each button's tag holds its level id, set in bindData; padding buttons stay hidden and get
     * no tag.
     */
    private View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            updateLevel((String) v.getTag());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    private void updateLevel(String levelId) {
        showProgressDialog();
        // The switch state is captured at request time, so the success handler stores exactly the
        // value that was sent.
        final boolean check = matchedSwitch.isChecked();
        BookApi.getInstance(this).updateUserLevel(levelId, check)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<UserLevelInfo>() {
                    @Override
                    public void onSuccess(UserLevelInfo info) {
                        applyLevel(info);
                    }

                    public void applyLevel(UserLevelInfo info) {
                        dismissProgressDialog();
                        // levelButtons is null when no level list was ever bound, for example
                        // after a failed load.
                        if (levelButtons != null)
                        for (RadioButton button :
                                levelButtons) {
                            // Buttons are checked and cleared here by hand so that only the one
                            // matching the returned level id stays checked.
                            if (StringUtils.equals((String) button.getTag(), info.levelId)) {
                                button.setChecked(true);
                            } else {
                                button.setChecked(false);
                            }
                        }
                        SettingsStore.setShowMatchedWord(ReadingWordFilterActivity.this, check);
                        data.userLevelId = info.levelId;
                        data.isChecked = check;
                        Intent intent = new Intent();
                        intent.putExtra("level_id", info.levelId);
                        intent.putExtra("show_matched_word", check);
                        // Every successful update overwrites the result, so the caller receives
                        // the latest level and switch state.
                        setResult(RESULT_OK, intent);
                    }

                    @Override
                    public void onFailure(RespException e) {
                        RespErrorHandler.handle(e);
                        dismissProgressDialog();
                        // Reverts the switch to the last state the server confirmed; level ids and
                        // the result stay unchanged.
                        matchedSwitch.setChecked(data.isChecked);
                    }
                });
    }

    private void bindData(Data data) {
        // A null or empty level list leaves the screen empty and levelButtons null.
        if (data == null) return;
        List<Label> levels = data.levelList;
        if (levels == null || levels.isEmpty()) return;

        LayoutInflater inflater = LayoutInflater.from(this);
        int size = levels.size();
        // buttons come in pairs, so round up to an even count
        int count = size;
        // Five levels round up to six buttons in three rows, and the sixth button is later hidden.
        if (count % 2 == 1) count++;
        levelButtons = new RadioButton[count];
        for (int i = 0; i < count; i += 2) {
            LinearLayout llCategory = (LinearLayout) inflater.inflate(R.layout.item_level_category, null);
            View line = llCategory.findViewById(R.id.category_labels_bottom_line);
            levelButtons[i] = (RadioButton) llCategory.findViewById(R.id.button_left);
            levelButtons[i].setOnClickListener(buttonClickListener);
            levelButtons[i + 1] = (RadioButton) llCategory.findViewById(R.id.button_right);
            levelButtons[i + 1].setOnClickListener(buttonClickListener);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            // i == count - 2 marks the last row, whose bottom divider is hidden.
            if (i == count - 2) {
                line.setVisibility(View.INVISIBLE);
            }
            categoryContainer.addView(llCategory, params);
        }

        for (int i = 0; i < levelButtons.length; i++) {
            RadioButton button = levelButtons[i];
            button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                @SensorsDataInstrumented
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Relative (start/end) drawables need API 17; older versions fall back to
                    // left/right.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        // A checked button shows a green hook at its end, and an unchecked one
                        // shows nothing.
                        buttonView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, !isChecked ? 0 : R.drawable.icon_hook_green, 0);
                    } else {
                        buttonView.setCompoundDrawablesWithIntrinsicBounds(0, 0, !isChecked ? 0 : R.drawable.icon_hook_green, 0);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
                }
            });
            // Indexes past the real levels belong to the padding button that completes the last
            // row, and it is hidden.
            if (i < size) {
                Label label = levels.get(i);
                button.setText(label.name);
                button.setTag(label.id);
                // The listener is attached first, so this initial check also shows the hook.
                if (StringUtils.equals(label.id, data.userLevelId)) {
                    button.setChecked(true);
                }
            } else {
                button.setVisibility(View.GONE);
            }
        }
        // setChecked does not fire the click listener, so setting the switch here sends no update.
        matchedSwitch.setChecked(data.isChecked);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if(v.getId() == R.id.setting_switch_matched) {
            // Toggling the switch resends the current level with the new switch state.
            updateLevel(data.userLevelId);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void showLoading() {
        if (indicator != null) indicator.showIndicator();
    }

    private void showError() {
        if (indicator != null) indicator.showFailureIndicator();
    }

    public void hideLoading() {
        if (indicator != null) indicator.hideIndicator();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        levelButtons = null;
    }

    /**
     * Shared state for the screen: the level labels, the user's confirmed level id and the
     * confirmed switch state.
     */
    static class Data extends Model {
        List<Label> levelList;
        String userLevelId;
        boolean isChecked;
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, ReadingWordFilterActivity.class);
    }

}
