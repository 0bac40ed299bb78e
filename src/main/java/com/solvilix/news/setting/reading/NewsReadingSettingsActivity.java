/*
 * Shows and edits a user's reading preferences that are stored on a server. onCreate wires each
 * row and switch, then loadSettings fetches the current values, and bindSettings copies them into
 * the views and into a request object. Each later change updates that request and calls
 * saveSettings, which posts the whole request and binds the server's reply. A loading flag blocks
 * saves until the first load has been bound, so switch listeners fired by bindSettings do not post
 * anything. Two option dialogs pick pronunciation or definition ids, and a level chosen on the
 * word filter screen is passed back to this screen's caller.
 */
package com.solvilix.news.setting.reading;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.solvilix.base.http.resp.v3.sb.SBRespController;
import com.solvilix.base.http.resp.v3.sb.SBRespHandler;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.UserHelper;
import com.solvilix.biz.common.cview.IndicatorWrapper;
import com.solvilix.biz.model.User;
import com.solvilix.biz.reading.model.api.UserLevelInfo;
import com.solvilix.news.R;
import com.solvilix.news.article.filter.WordFilterActivity;
import com.solvilix.news.common.api.service.ReadV3ApiService;
import com.solvilix.news.common.config.NewsConfigStore;
import com.solvilix.news.common.config.ReadingSettings;
import com.solvilix.news.common.model.ReadingSettingsReq;
import com.solvilix.news.misc.cview.EasyDialog;
import com.trello.rxlifecycle.ActivityEvent;

import collins.CollinsDictionaryActivity;
import app.common.ui.ErrorUtils;
import app.payment.ValuePair;
import log.Logger;
import app.schedule.MainThreadSchedulers;
import tinting.SharedPrefsHelper;
import app.analytics2.EventReporter;
import router.Router;

import java.util.Map;

import rx.Subscription;
import rx.internal.util.SubscriptionList;
import rx.schedulers.Schedulers;

public class NewsReadingSettingsActivity extends BizActivity {

    private static final String TAG = "NewsReadingSettings";

    /**
     * Tags the word filter launch so onActivityResult can tell its result apart from other
     * results.
     */
    private static final int REQUEST_CODE_WORD_FILTER = 111;

    private TextView currentLevelText;
    private TextView currentPronText;
    private SwitchCompat autoPronunciationSwitch;
    private SwitchCompat autoAddWordSwitch;
    private SwitchCompat collinsSwitch;
    private View collinsEntry;
    private View currentDefnLayout;
    private TextView currentDefnText;
    private View aiDefnLayout;
    private SwitchCompat aiDefnSwitch;
    private View aiDefnTipView;
    private IndicatorWrapper indicator;

    /**
     * Holds the save requests so a new save can cancel the one still in flight; loadSettings does
     * not add to it.
     */
    private SubscriptionList subscriptions;
    /**
     * Last server response, or null before the first success or after a null reply; the click
     * handlers show a toast instead of a dialog while it is null.
     */
    private ReadingSettings readingSettings;

    /**
     * One request object sent whole on every save. bindSettings seeds its fields from server data,
     * and each control overwrites only its own field before saving.
     */
    private final ReadingSettingsReq settingsReq = new ReadingSettingsReq();

    /**
     * Starts true so no save can happen before the first successful load; it is set back to true
     * on every reload.
     */
    private boolean loading = true;

    public static Intent createIntent(Context context) {
        return new Intent(context, NewsReadingSettingsActivity.class);
    }

    /**
     * A SubscriptionList that has been unsubscribed also unsubscribes anything added to it later,
     * so a fresh list is made once the old one is closed.
     */
    private void addSubscription(Subscription s) {
        if (subscriptions == null || subscriptions.isUnsubscribed()) {
            subscriptions = new SubscriptionList();
        }
        subscriptions.add(s);
    }

    private void openWordFilter() {
        startActivityForResult(WordFilterActivity.createIntent(this), REQUEST_CODE_WORD_FILTER);
    }

    /**
     * Fetches on the IO scheduler and delivers the result on the main thread, because both
     * handlers change views.
     */
    private void loadSettings() {
        indicator.showIndicator();
        loading = true;
        ReadV3ApiService.getInstance()
                .getUserReadingSetting()
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadSchedulers.mainThread())
                .subscribe(SBRespController.create(this, new SBRespHandler<ReadingSettings>() {
                    @Override
                    public void onSuccess(ReadingSettings data) {
                        indicator.hideIndicator();
                        // bindSettings runs before loading is cleared, so a switch that fires its
                        // change listener during binding finds saveSettings still blocked.
                        bindSettings(data);
                        loading = false;
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // The indicator's failure state offers a retry, which onCreate wires back
                        // to loadSettings; loading stays true, so saves remain blocked until a
                        // load succeeds.
                        indicator.showFailure();
                        showToast(ErrorUtils.getErrorMessage(e));
                    }
                }));
    }

    /**
     * Copies server values into the views and into settingsReq, so the next save sends the
     * server's current state plus the user's latest change.
     */
    private void bindSettings(final ReadingSettings data) {
        readingSettings = data;
        // On null only the field is cleared, and the views keep whatever they showed before.
        if (data == null) {
            return;
        }

        final UserLevelInfo levelInfo = data.getUserLevel();
        currentLevelText.setText(levelInfo.isOpen() ? levelInfo.levelName : "不标注");
        currentPronText.setText(data.getCurrentWordPronName());
        settingsReq.wordPronunciationId = data.getCurrentWordPronId();
        autoPronunciationSwitch.setChecked(data.autoPronunciationByLookUpDict);
        autoAddWordSwitch.setChecked(data.autoAddWord);
        settingsReq.autoPronunciationByLookUpDict = data.autoPronunciationByLookUpDict;

        final boolean collinsOn = data.collinsOnUse();
        settingsReq.collinsDictionaryOn = collinsOn;
        settingsReq.descriptionDisplayId = data.getCurrentWordDefnId();
        settingsReq.descriptionOfIntelligentSortOn = data.descriptionOfIntelligentSort;

        // When Collins is available the user gets the on/off switch; otherwise the switch is
        // hidden and an entry that opens the dictionary page is shown in its place.
        final boolean collinsAvailable = data.collinsAvailable();
        collinsSwitch.setVisibility(collinsAvailable ? View.VISIBLE : View.GONE);
        collinsEntry.setVisibility(collinsAvailable ? View.GONE : View.VISIBLE);
        collinsSwitch.setChecked(collinsOn);
        // The definition choice, the AI sort switch and its tip only apply while Collins is both
        // available and turned on, so all three are hidden together in any other case.
        if (!collinsAvailable || !collinsOn) {
            currentDefnLayout.setVisibility(View.GONE);
            aiDefnLayout.setVisibility(View.GONE);
            aiDefnTipView.setVisibility(View.GONE);
        } else {
            currentDefnLayout.setVisibility(View.VISIBLE);
            aiDefnLayout.setVisibility(View.VISIBLE);
            aiDefnTipView.setVisibility(View.VISIBLE);
            currentDefnText.setText(data.getCurrentWordDefnName());
            aiDefnSwitch.setChecked(data.descriptionOfIntelligentSort);
        }
    }

    /**
     * Shows an information dialog whose confirm button only closes it; it changes no setting.
     */
    private void showConfirmDialog() {
        if (isFinishing()) {
            return;
        }
        final EasyDialog dialog = new EasyDialog
                .EasyDialogBuilder(this)
                .width(ViewGroup.LayoutParams.WRAP_CONTENT)
                .height(ViewGroup.LayoutParams.WRAP_CONTENT)
                .cancelable(true)
                .canceledOnTouchOutside(true)
                .layoutRes(R.layout.dialog_setting_confirm)
                .gravity(Gravity.CENTER)
                .build();
        dialog.setOnClickListener(R.id.btn_confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Checked again right before show, so the dialog is not shown for an activity that began
        // finishing while it was being built.
        if (isFinishing()) {
            return;
        }
        dialog.show();
    }

    /**
     * Lets the user pick either a pronunciation or a definition option. Option names are the map
     * keys and become button labels, while the map values are the ids stored as button tags. Only
     * the first two entries the map yields are shown, because the layout has exactly two radio
     * buttons, and any later entries are counted but ignored.
     */
    private void showOptionDialog(boolean pronunciation, String current, Map<String, String> options) {
        if (isFinishing()) {
            return;
        }
        final EasyDialog dialog = new EasyDialog
                .EasyDialogBuilder(this)
                .width(ViewGroup.LayoutParams.WRAP_CONTENT)
                .height(ViewGroup.LayoutParams.WRAP_CONTENT)
                .cancelable(false)
                .canceledOnTouchOutside(true)
                .layoutRes(R.layout.dialog_setting_select)
                .gravity(Gravity.CENTER)
                .build();
        TextView title = (TextView) dialog.findView(R.id.tv_title);
        title.setText(pronunciation ? "单词发音" : "柯林斯词典释义");

        final RadioButton radio1 = (RadioButton) dialog.findView(R.id.radio_1);
        final RadioButton radio2 = (RadioButton) dialog.findView(R.id.radio_2);

        int i = 0;
        for (String name : options.keySet()) {
            if (i == 0) {
                radio1.setText(name);
                radio1.setTag(options.get(name));
                // A button starts checked only when its name equals the current name, so if
                // neither matches, both start unchecked.
                radio1.setChecked(TextUtils.equals(name, current));
            } else if (i == 1) {
                radio2.setText(name);
                radio2.setTag(options.get(name));
                radio2.setChecked(TextUtils.equals(name, current));
            }
            i++;
        }
        final RadioGroup radioGroup = (RadioGroup) dialog.findView(R.id.radio_group);

        dialog.setOnClickListener(R.id.btn_confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stays the current id if no button is checked when confirm is pressed.
                String id = pronunciation ?
                        readingSettings.getCurrentWordPronId() :
                        readingSettings.getCurrentWordDefnId();
                int checkedRadioButtonId = radioGroup.getCheckedRadioButtonId();
                if (checkedRadioButtonId == R.id.radio_1) {
                    id = (String) radio1.getTag();
                } else if (checkedRadioButtonId == R.id.radio_2) {
                    id = (String) radio2.getTag();
                }
                if (pronunciation) {
                    // The chosen id goes into the request field that belongs to this dialog's
                    // type.
                    settingsReq.wordPronunciationId = id;
                } else {
                    settingsReq.descriptionDisplayId = id;
                }
                dialog.dismiss();
                String currentId = pronunciation ?
                        readingSettings.getCurrentWordPronId() :
                        readingSettings.getCurrentWordDefnId();
                // If the id matches what the server last returned, for example when the current
                // option is confirmed again, the dialog closes without sending a request.
                if (TextUtils.equals(currentId, id)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                saveSettings();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        if (isFinishing()) {
            return;
        }
        dialog.show();
    }

    /**
     * Posts the whole request and, on success, binds the reply and saves it to local config.
     * Nothing is sent while the first load has not finished.
     */
    private void saveSettings() {
        if (loading) {
            return;
        }
        // Cancels any earlier save still in flight, so only the newest request can deliver a reply
        // that rebinds the views.
        unsubscribeRequests();
        // bindUntilEvent(DESTROY) also ends this request when the activity is destroyed.
        addSubscription(ReadV3ApiService.getInstance()
                .postUserReadingSetting(settingsReq)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadSchedulers.mainThread())
                .compose(NewsReadingSettingsActivity.this.<ReadingSettings>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(SBRespController.create(this, new SBRespHandler<ReadingSettings>() {
                    @Override
                    public void onSuccess(ReadingSettings data) {
                        bindSettings(data);
                        // Saves the accepted settings locally as well, through NewsConfigStore.
                        NewsConfigStore.saveReadingSettings(NewsReadingSettingsActivity.this, data);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        showToast(ErrorUtils.getErrorMessage(e));
                    }
                })));
    }

    private void unsubscribeRequests() {
        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the word filter screen is handled. It reads the
        // level_open, level_name and level_id extras and shows the level name only when level_open
        // is true.
        if (requestCode == REQUEST_CODE_WORD_FILTER
                && resultCode == RESULT_OK) {
            if (data != null) {
                boolean open = data.getBooleanExtra("level_open", false);
                String levelName = data.getStringExtra("level_name");
                String levelId = data.getStringExtra("level_id");
                currentLevelText.setText(open ? levelName : "不标注");
                if (readingSettings != null) {
                    // Updates the cached server data so it matches the new level even though no
                    // request is sent from here.
                    readingSettings.setUserLevel(levelId, levelName, open);
                }
                // Passes the same result intent on to whoever started this activity.
                setResult(RESULT_OK, data);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learning_settings);

        findViewById(R.id.layout_learning_settings_current_level).setOnClickListener(v -> {
            openWordFilter();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        currentLevelText = findViewById(R.id.tv_learning_settings_current_level);
        View texasDebugLayout = findViewById(R.id.layout_learning_settings_texas_debug);
        SwitchCompat texasDebugSwitch = findViewById(R.id.toggle_learning_settings_texas_debug);
        User user = UserHelper.getUser(this);
        // The debug flag is stored per user, since the preference key ends with the user's id
        // string.
        boolean texasDebugOn = SharedPrefsHelper.getBoolean(this, "texas_debug_" + user.userIdStr, false);
        texasDebugSwitch.setChecked(texasDebugOn);
        texasDebugSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            boolean on = isChecked;
            SharedPrefsHelper.putBoolean(this, "texas_debug_" + user.userIdStr, on);
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        });
        // The debug row is visible only for staff users.
        texasDebugLayout.setVisibility(user.isStaff ? View.VISIBLE : View.GONE);

        // 单词发音
        currentPronText = findViewById(R.id.tv_learning_settings_current_pron);
        findViewById(R.id.layout_learning_settings_current_pron).setOnClickListener(v -> {
            if (readingSettings == null) {
                showToast("发音数据出错啦，请联系管理员");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            showOptionDialog(true, readingSettings.getCurrentWordPronName(), readingSettings.getWordPronOptions());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        findViewById(R.id.layout_learning_settings_auto_play);
        autoPronunciationSwitch = findViewById(R.id.toggle_learning_settings_auto_play);
        autoPronunciationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each switch writes its own request field and then calls saveSettings, which does
                // nothing until the first load has finished.
                settingsReq.autoPronunciationByLookUpDict = isChecked;
                saveSettings();
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });

        autoAddWordSwitch = findViewById(R.id.toggle_learning_settings_auto_add);
        autoAddWordSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            settingsReq.autoAddWord = isChecked;
            saveSettings();
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        });

        // 单词释义设置
        findViewById(R.id.layout_learning_settings_collins);
        collinsEntry = findViewById(R.id.tv_learning_settings_collins);
        collinsEntry.setOnClickListener(v -> {
            openCollinsDictionary();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Hidden at first; bindSettings decides whether the entry or the switch is shown once data
        // arrives.
        collinsEntry.setVisibility(View.GONE);

        collinsSwitch = findViewById(R.id.toggle_learning_settings_collins);
        collinsSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                settingsReq.collinsDictionaryOn = isChecked;
                saveSettings();
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
        currentDefnLayout = findViewById(R.id.layout_learning_settings_current_defn);
        currentDefnLayout.setOnClickListener(v -> {
            if (readingSettings == null) {
                showToast("发音数据出错啦，请联系管理员");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            showOptionDialog(false, readingSettings.getCurrentWordDefnName(), readingSettings.getWordDefnOptions());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        currentDefnText = findViewById(R.id.tv_learning_settings_current_defn);
        aiDefnLayout = findViewById(R.id.layout_learning_settings_ai_defn);
        ((TextView) findViewById(R.id.tv_ai_defn)).setOnClickListener(v -> {
            showConfirmDialog();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        aiDefnSwitch = findViewById(R.id.toggle_learning_settings_ai_defn);
        aiDefnSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                settingsReq.descriptionOfIntelligentSortOn = isChecked;
                saveSettings();
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });

        aiDefnTipView = findViewById(R.id.tv_learning_settings_ai_defn_tip);

        indicator = findViewById(R.id.indicator);
        // Tapping the indicator's failure state runs the load again.
        indicator.setOnHandleFailureListener(() -> {
            loadSettings();
        });
        loadSettings();

        EventReporter.reportCrash(this);
    }

    @Override
    protected void onDestroy() {
        EventReporter.reportLog(this);
        super.onDestroy();
    }

    private void openCollinsDictionary() {
        startActivity(Router.getInstance().getService(CollinsDictionaryActivity.class).createIntent(this, "collins"));
    }

    // 订阅成功后
    public void onEventMainThread(ValuePair vp) {
        Logger.info(TAG, "purchase success event!");
        loadSettings();
    }
}
