/*
 * Lets the user pick one word category and toggle two filter switches, saving the category through
 * WordFilterApi and the switches in SettingsStore. Startup chains two requests, the user's current
 * category and then the full category map, after which rows of paired radio buttons are built and
 * the switches are synced from the store. A button click sends the chosen id to the server, and
 * once the server confirms, the buttons are re-checked to match. The two change flags are shared
 * by the category path and the switch path, so each change sets an activity result and posts a
 * FilterChangedEvent covering everything changed so far.
 */
package com.solvilix.news.article.book.other;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.JsonElement;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.ui.cview.indicator.IndicatorWrapper;
import com.solvilix.biz.common.utils.EventBusUtils;
import com.solvilix.news.R;
import com.solvilix.news.article.news.event.FilterChangedEvent;
import com.solvilix.news.common.NewsActivity;
import com.solvilix.news.common.api.service.WordFilterApi;
import com.solvilix.news.common.model.Category;
import com.solvilix.news.common.utils.SettingsStore;
import com.solvilix.ui.cview.indicator.LoadingIndicator;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WordFilterActivity extends NewsActivity implements CompoundButton.OnCheckedChangeListener {

    private LinearLayout categoryContainer;
    /**
     * Filled by renderCategories with an even number of slots, two per inflated row, and stays
     * null until the category map has loaded; selectCategory iterates it to mirror the confirmed
     * selection.
     */
    private RadioButton[] categoryButtons;
    private SwitchCompat learnedSwitch, unlearnedSwitch;
    private LoadingIndicator loadingIndicator;

    /**
     * Both flags only ever go from false to true, so a result set later covers every change made
     * since the screen opened; their combination picks the result code and the event value.
     */
    private boolean categoryChanged = false;
    private boolean settingChanged = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_filter);
        loadingIndicator = LoadingIndicator.create(this);
        // Retry reruns the whole two-step load, starting again from the user-category request.
        loadingIndicator.setOnTryAgainListener(new IndicatorWrapper.OnTryAgainListener() {
            @Override
            public void onTryAgain() {
                loadCategories();
            }
        });

        categoryContainer = (LinearLayout) findViewById(R.id.category_container);
        learnedSwitch = (SwitchCompat) findViewById(R.id.setting_switch_learned);
        unlearnedSwitch = (SwitchCompat) findViewById(R.id.setting_switch_unlearned);

        learnedSwitch.setOnCheckedChangeListener(this);
        unlearnedSwitch.setOnCheckedChangeListener(this);
        loadCategories();
    }

    @Override
    protected Toolbar getToolbar() {
        return (Toolbar) findViewById(R.id.toolbar_white);
    }

    /**
     * Loading happens in two steps. First the user's current category is fetched, then the full
     * list. A null selection still loads the list, with no category checked.
     */
    private void loadCategories() {
        showLoading();
        // The subscription is bound to DESTROY, so neither response handler runs after the
        // activity is destroyed.
        WordFilterApi.getInstance(this).fetchUserCategory()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<Category>() {
                    @Override
                    public void onSuccess(Category selected) {
                        handleCategory(selected);
                    }

                    public void handleCategory(Category selected) {
                        // The selection is carried into the second request so it can be checked
                        // once the buttons exist; a failure of either request shows the failure
                        // indicator with its retry.
                        loadSettings(selected);
                    }

                    @Override
                    public void onFailure(RespException error) {
                        showErrorState();
                    }
                });
    }

    private void loadSettings(final Category selected) {
        WordFilterApi.getInstance(this).fetchCategories()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement json) {
                        handleSettings(json);
                    }

                    public void handleSettings(JsonElement json) {
                        List<Category> categories = new ArrayList<>();
                        // The response is one JSON object whose keys are numeric category ids and
                        // whose values are names, e.g. {"3":"Basic","5":"Advanced"} yields
                        // Category 3 and Category 5 in the object's entry order; a non-numeric key
                        // makes parseInt throw.
                        Set<Map.Entry<String, JsonElement>> entries = json.getAsJsonObject().entrySet();
                        for (Map.Entry<String, JsonElement> entry : entries) {
                            Category category = new Category();
                            category.category = Integer.parseInt(entry.getKey());
                            category.name = entry.getValue().getAsString();
                            categories.add(category);
                        }
                        renderCategories(categories, selected);
                        // The indicator is hidden after rendering even when the map is empty, in
                        // which case no buttons are built.
                        hideLoading();
                    }

                    @Override
                    public void onFailure(RespException error) {
                        showErrorState();
                    }
                });
    }

    private void selectCategory(int id) {
        // A progress dialog covers the request, and every path out of the handler dismisses it.
        showProgressDialog();
        WordFilterApi.getInstance(this).updateUserCategory(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<Category>() {
                    @Override
                    public void onSuccess(Category category) {
                       handleCategory(category);
                    }

                    public void handleCategory(Category category) {
                        // A null response leaves the buttons as they are and sets no result.
                        if (category == null) {
                            dismissProgressDialog();
                            return;
                        }
                        // Single selection across all rows is kept here by checking only the
                        // button whose tag equals the confirmed id and unchecking the rest;
                        // padding slots carry the tag -1.
                        for (RadioButton button : categoryButtons) {
                            int buttonTag = (int) button.getTag();
                            if (category.category == buttonTag) {
                                button.setChecked(true);
                            } else {
                                button.setChecked(false);
                            }
                        }
                        categoryChanged = true;
                        // If a switch was already changed, the result reports both kinds of change
                        // (400, event 34); otherwise only the category (300, event 33).
                        if (settingChanged) {
                            setResult(200 + 200);
                            EventBusUtils.post(new FilterChangedEvent(34));
                        } else {
                            setResult(200 + 100);
                            EventBusUtils.post(new FilterChangedEvent(33));
                        }

                        dismissProgressDialog();
                    }

                    @Override
                    public void onFailure(RespException error) {
                        dismissProgressDialog();
                        // Errors that the shared handler does not take are shown as a toast, and
                        // the buttons are left unchanged.
                        if (!handleCommonException(error)) {
                            showToast(error.getMessage());
                        }
                    }
                });
    }

    private void renderCategories(List<Category> data, Category selected) {
        if (data == null || data.size() <= 0) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(this);
        // The count is rounded up to an even number so each row has two slots: 5 categories give
        // (5+1)/2*2 = 6 slots in three rows, and 4 give 5/2*2 = 4 slots in two rows.
        int count = (data.size() + 1) / 2 * 2;
        categoryButtons = new RadioButton[count];
        for (int i = 0; i < count; i += 2) {
            LinearLayout container = (LinearLayout)inflater.inflate(R.layout.item_level_category, null);
            View bottomLine = container.findViewById(R.id.category_labels_bottom_line);
            categoryButtons[i] = (RadioButton) container.findViewById(R.id.button_left);
            categoryButtons[i].setOnClickListener(categoryClickListener);
            categoryButtons[i + 1] = (RadioButton) container.findViewById(R.id.button_right);
            categoryButtons[i + 1].setOnClickListener(categoryClickListener);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Only the last row, at i == count - 2, hides its bottom divider line.
            if (i == count - 2) {
                bottomLine.setVisibility(View.INVISIBLE);
            }
            categoryContainer.addView(container, params);
        }
        // Slot i maps to data.get(i), so categories fill each row left then right, top to bottom.
        for (int i = 0; i < count; i++) {
            RadioButton button = categoryButtons[i];
            if (i >= data.size()) {
                // odd number of categories: the last right-hand slot stays empty
                button.setTag(-1);
                button.setVisibility(View.INVISIBLE);
                continue;
            }
            Category category = data.get(i);
            button.setText(category.name);
            button.setTag(category.category);
            // The green hook is shown at the end side of a checked button and cleared when it is
            // unchecked; the listener is registered before setChecked below, so the initially
            // selected button gets the hook too.
            button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                    // The relative call puts the hook at the end side in right-to-left layouts as
                    // well, and older versions fall back to the fixed right side.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        compoundButton.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                0,
                                0,
                                checked ? R.drawable.icon_hook_green : 0,
                                0
                        );
                    } else {
                        compoundButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, checked ? R.drawable.icon_hook_green : 0, 0);
                    }
                }
            });
            if (selected != null && category.category == selected.category) {
                button.setChecked(true);
            }
        }
        // The switches are synced only after the buttons exist; these setChecked calls reach
        // onCheckedChanged, which records nothing because the values equal the stored ones.
        learnedSwitch.setChecked(SettingsStore.isFilterLearned(this));
        unlearnedSwitch.setChecked(SettingsStore.isFilterUnlearned(this));
    }

    private View.OnClickListener categoryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag holds the Integer category id set in renderCategories and is unboxed here.
            int categoryId = (int) v.getTag();
            selectCategory(categoryId);
        }
    };

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // Each switch writes to the store only when its new value differs from the stored one, so
        // setting a switch to its stored value leaves settingChanged false.
        if (compoundButton.getId() == R.id.setting_switch_learned) {
            if (checked != SettingsStore.isFilterLearned(this)) {
                settingChanged = true;
                SettingsStore.setFilterLearned(this, checked);
            }
        } else if (compoundButton.getId() == R.id.setting_switch_unlearned) {
            if (checked != SettingsStore.isFilterUnlearned(this)) {
                settingChanged = true;
                SettingsStore.setFilterUnlearned(this, checked);
            }
        }
        // With both flags set the result is 400 with event 32+2; with only a switch changed it is
        // 200 with event 32. A category-only state sets nothing here, because selectCategory has
        // already set it.
        if (settingChanged && categoryChanged) {
            setResult(200 + 200);
            EventBusUtils.post(new FilterChangedEvent(34));
        } else if (settingChanged) {
            setResult(200);
            EventBusUtils.post(new FilterChangedEvent(32));
        }
    }

    public void showLoading() {
        if (loadingIndicator != null) {
            loadingIndicator.showIndicator();
        }
    }

    private void showErrorState() {
        if (loadingIndicator != null) {
            loadingIndicator.showFailureIndicator();
        }
    }

    public void hideLoading() {
        if (loadingIndicator != null) {
            loadingIndicator.hideIndicator();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        categoryButtons = null;
    }
}
