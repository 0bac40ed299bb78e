/*
 * Lets the user pick one word category and set two display filters. loadCategories fetches the
 * user's current category, loadCategoryNames then fetches the id-to-name map, and
 * populateCategories lays out two radio buttons per row, checking the current one. A tap sends the
 * new category to the server through selectCategory, which checks the button matching the reply,
 * while the switches write FilterSettings at once. Two flags decide the result code: 200 for
 * filter changes only, 300 for a category change only, 400 for both.
 */
package com.solvilix.news.reading;

import android.os.Bundle;
import androidx.appcompat.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.google.gson.JsonElement;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.cview.IndicatorWrapper;
import com.solvilix.news.R;
import com.solvilix.news.common.BaseActivity;
import com.solvilix.news.common.prefs.FilterSettings;
import com.solvilix.news.reading.api.CategoryApi;
import com.solvilix.news.reading.model.Category;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class WordFilterActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    private IndicatorWrapper indicatorWrapper;
    private LinearLayout categoryContainer;
    /**
     * Sized to an even count, two per row; a trailing slot past the category list gets no tag.
     */
    private RadioButton[] radioButtons;
    private SwitchCompat learnedSwitch;
    private SwitchCompat unlearnedSwitch;
    /**
     * Set once a category update succeeds and never cleared.
     */
    private boolean categoryChanged = false;
    /**
     * Set once a switch differs from the stored setting and never cleared, even if switched back.
     */
    private boolean settingsChanged = false;

    private View.OnClickListener categoryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // User clicked a category: set current selection
            selectCategory((int) v.getTag());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_filter);
        indicatorWrapper = (IndicatorWrapper) findViewById(R.id.filter_indicator);
        indicatorWrapper.setOnHandleFailureListener(new IndicatorWrapper.OnHandleFailureListener() {
            @Override
            public void onHandleFailure() {
                // Reloads from the user category onward after a failure.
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

    private void loadCategories() {
        showLoading();
        // The user's current category is fetched first so the matching button can be checked once
        // the names arrive. With no category yet, names are requested and no button is checked.
        CategoryApi.getInstance(this).fetchUserCategory()
                .subscribeOn(rx.schedulers.Schedulers.b())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(com.trello.rxlifecycle.ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<Category>() {
                    @Override
                    public void onSuccess(Category category) {
                        handleCategory(category);
                    }

                    public void handleCategory(Category category) {
                        loadCategoryNames(category);
                    }

                    @Override
                    public void onFailure(RespException error) {
                        showError();
                    }
                });
    }

    private void loadCategoryNames(final Category cat) {
        CategoryApi.getInstance(this).fetchCategoryNames()
                .subscribeOn(rx.schedulers.Schedulers.b())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(com.trello.rxlifecycle.ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement jsonElement) {
                        handleCategoryNames(jsonElement);
                    }

                    public void handleCategoryNames(JsonElement elements) {
                        List<Category> categories = new ArrayList<>();
                        // Expects a JSON object whose keys are numeric category ids and whose
                        // values are names; {"3":"A","7":"B"} gives categories 3 and 7, in the
                        // object's entry order. A non-numeric key makes Integer.parseInt throw,
                        // and a non-object makes getAsJsonObject throw.
                        Set<Map.Entry<String, JsonElement>> entries = elements.getAsJsonObject().entrySet();
                        for (Map.Entry<String, JsonElement> entry : entries) {
                            Category category = new Category();
                            category.category = Integer.parseInt(entry.getKey());
                            category.name = entry.getValue().getAsString();
                            categories.add(category);
                        }
                        populateCategories(categories, cat);
                        // The loading indicator is hidden only after the rows exist.
                        hideLoading();
                    }

                    @Override
                    public void onFailure(RespException error) {
                        showError();
                    }
                });
    }

    private void selectCategory(int category) {
        // The dialog stays until the success or failure handler below dismisses it.
        showProgressDialog();
        CategoryApi.getInstance(this).updateUserCategory(category)
                .subscribeOn(rx.schedulers.Schedulers.b())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(com.trello.rxlifecycle.ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<Category>() {

                    @Override
                    public void onSuccess(Category category) {
                        handleSelected(category);
                    }

                    public void handleSelected(Category category) {
                        if (category != null) {
                            // Rows are inflated separately, so checking is done here by hand: the
                            // button whose tag equals the returned category is checked and every
                            // other tagged one unchecked.
                            for (RadioButton button : radioButtons) {
                                // Skips the hidden filler slot of an odd count, which has no tag.
                                if (button.getTag() == null) {
                                    continue;
                                }
                                int cat = (int) button.getTag();
                                if (category.category == cat) {
                                    button.setChecked(true);
                                } else {
                                    button.setChecked(false);
                                }
                            }
                            // 400 when a switch also changed, else 300. A null reply changes
                            // neither the buttons nor the result.
                            categoryChanged = true;
                            if (settingsChanged) {
                                setResult(400);
                            } else {
                                setResult(300);
                            }
                        }
                        dismissProgressDialog();
                    }

                    @Override
                    public void onFailure(RespException error) {
                        dismissProgressDialog();
                        // Errors that handleCommonException does not take are shown as a toast
                        // with their message.
                        if (!handleCommonException(error)) {
                            showToast(error.getMessage());
                        }
                    }
                });
    }

    private void populateCategories(List<Category> categories, Category defaultCat) {
        if (categories != null && categories.size() > 0) {
            LayoutInflater inflater = LayoutInflater.from(this);
            int len = categories.size();
            // Rounds the count up to even: 5 categories give 6 slots in 3 rows, 4 give 4 in 2.
            int actual = (len + 1) / 2 * 2;
            radioButtons = new RadioButton[actual];
            for (int i = 0; i < actual; i += 2) {
                LinearLayout row = (LinearLayout) inflater.inflate(R.layout.item_level_category, null);
                View bottomLine = row.findViewById(R.id.category_labels_bottom_line);
                RadioButton radioButtonL = (RadioButton) row.findViewById(R.id.button_left);
                radioButtons[i] = radioButtonL;
                radioButtonL.setOnClickListener(categoryClickListener);
                RadioButton radioButtonR = (RadioButton) row.findViewById(R.id.button_right);
                radioButtons[i + 1] = radioButtonR;
                radioButtonR.setOnClickListener(categoryClickListener);
                LinearLayout.LayoutParams params =
                        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The last row, whose left slot sits at actual - 2, hides its bottom line.
                if (i == actual - 2) {
                    bottomLine.setVisibility(View.INVISIBLE);
                }
                categoryContainer.addView(row, params);
            }
            for (int i = 0; i < actual; i++) {
                RadioButton button = radioButtons[i];
                // An odd number of categories leaves the last button without a category
                if (i >= len) {
                    button.setVisibility(View.INVISIBLE);
                    continue;
                }
                Category category = categories.get(i);
                button.setText(category.name);
                button.setTag(category.category);
                // The current category is matched by id, not by name.
                if (defaultCat != null && category.category == defaultCat.category) {
                    button.setChecked(true);
                }
            }
            // The listeners are already attached, but onCheckedChanged compares with the stored
            // value, so loading the stored state marks nothing as changed. With a null or empty
            // list these lines are skipped.
            learnedSwitch.setChecked(FilterSettings.isShowLearned(this));
            unlearnedSwitch.setChecked(FilterSettings.isShowUnlearned(this));
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId() == R.id.setting_switch_learned) {
            // Writes only when the value differs from what FilterSettings holds.
            if (isChecked != FilterSettings.isShowLearned(this)) {
                settingsChanged = true;
                FilterSettings.setShowLearned(this, isChecked);
            }
        } else if (buttonView.getId() == R.id.setting_switch_unlearned) {
            if (isChecked != FilterSettings.isShowUnlearned(this)) {
                settingsChanged = true;
                FilterSettings.setShowUnlearned(this, isChecked);
            }
        }
        // Sets a result only when a switch changed; a category change alone gets its result in
        // selectCategory.
        if (settingsChanged && categoryChanged) {
            setResult(400);
        } else if (settingsChanged) {
            setResult(200);
        }
    }

    private void showLoading() {
        // Guards against a call before onCreate has looked up the indicator.
        if (indicatorWrapper != null) {
            indicatorWrapper.showIndicator();
        }
    }

    private void showError() {
        if (indicatorWrapper != null) {
            indicatorWrapper.showFailure();
        }
    }

    private void hideLoading() {
        if (indicatorWrapper != null) {
            indicatorWrapper.hideIndicator();
        }
    }
}
