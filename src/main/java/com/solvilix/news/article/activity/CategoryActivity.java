/*
 * Lets the user pick one reading category from a two-column grid of buttons and saves the choice
 * to the server. onCreate calls loadCategories, which combines the user's current category with
 * the full id-to-name map, stores that id in three fields and builds the buttons. A click records
 * the new id and calls loadCategory; on success it marks the matching button and posts a
 * ReadingCategoryEvent, and on failure it rolls the ids back to the selected button. onBackPressed
 * reports RESULT_OK only when the current id differs from the one first loaded, and both requests
 * are bound to the activity's DESTROY event.
 */
package com.solvilix.news.article.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.utils.EventBusUtils;
import com.solvilix.news.R;
import com.solvilix.news.common.BaseActivity;
import com.solvilix.news.common.api.service.WordFilterApi;
import com.solvilix.news.common.model.Category;
import com.solvilix.news.setting.reading.ReadingCategoryEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.functions.Func2;
import rx.Observable;
import rx.schedulers.Schedulers;

public class CategoryActivity extends BaseActivity {
    private LinearLayout categoryContainer;
    private TextView hintView;
    private Button[] categoryButtons;
    /**
     * Holds the id from the first load and stays -1 until then; onBackPressed compares it with
     * currentCategoryId.
     */
    private int originalCategoryId = -1;
    private int currentCategoryId = -1; // 原始分类和当前选中分类;
    /**
     * A click whose id equals this value is ignored, so tapping the category already chosen or
     * being saved sends no request.
     */
    private int pendingCategoryId = -1; // 待加载的分类;
    private View.OnClickListener categoryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object tag = v.getTag();
            // 空白按钮没有分类
            if (!(tag instanceof Integer)) {
                // The blank filler button of an odd-sized grid never gets a tag.
                return;
            }
            int categoryId = (Integer) tag;
            if (pendingCategoryId != categoryId) {
                // Both ids are set before the request, so a second tap on the same button while it
                // loads does nothing.
                pendingCategoryId = currentCategoryId = categoryId;
                loadCategory(currentCategoryId);
                // The hint is shown as soon as the request starts, not after it succeeds.
                hintView.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        hintView = (TextView) findViewById(R.id.setting_success);
        categoryContainer = (LinearLayout) findViewById(R.id.category_container);
        loadCategories();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // Returns true for every menu item, not just home.
        return true;
    }

    @Override
    public void onBackPressed() {
        // Example: loaded 3, user saves 5, so RESULT_OK is set; choosing 5 and then 3 leaves
        // current at 3 and no result is set.
        if (originalCategoryId != currentCategoryId) {
            setResult(Activity.RESULT_OK);
        }
        finish();
    }

    private void loadCategories() {
        Observable<Category> userCategory = WordFilterApi.getInstance(this).fetchUserCategory();
        Observable<Map<Integer, String>> allCategories = WordFilterApi.getInstance(this).fetchCategories()
                .map(json -> new com.google.gson.Gson().<Map<Integer, String>>fromJson(json, new com.google.gson.reflect.TypeToken<Map<Integer, String>>() {}.getType()));
        showLoading();
        // 合并用户当前分类和全部分类
        Observable.zip(userCategory, allCategories, new Func2<Category, Map<Integer, String>, CategoryResult>() {
            @Override
            public CategoryResult call(Category category, Map<Integer, String> map) {
                List<Category> categories = new ArrayList<>();
                for (Map.Entry<Integer, String> item : map.entrySet()) {
                    Category c = new Category();
                    c.category = item.getKey();
                    c.name = item.getValue();
                    categories.add(c);
                }
                CategoryResult result = new CategoryResult();
                result.category = category;
                result.categories = categories;
                return result;
            }
        }).subscribeOn(Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(this.<CategoryResult>bindUntilEvent(com.trello.rxlifecycle.ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<CategoryResult>() {
                    @Override
                    public void onSuccess(CategoryResult result) {
                        handleResult(result);
                    }

                    @Override
                    public void onFailure(RespException error) {
                        hideLoading();
                        if (!handleException(error)) {
                            showToast(error.getMessage());
                        }
                    }

                    public void handleResult(CategoryResult result) {
                        // Setting all three ids to the user's category makes a click on it a no-op
                        // and lets back without a change set no result.
                        originalCategoryId = currentCategoryId = pendingCategoryId = result.category.category;
                        showCategories(result.categories);
                        hideLoading();
                    }
                });
    }

    private void loadCategory(final int categoryId) {
        showLoading();
        WordFilterApi.getInstance(this).updateUserCategory(categoryId).subscribeOn(Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(this.<Category>bindUntilEvent(com.trello.rxlifecycle.ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<Category>() {
                    @Override
                    public void onSuccess(Category category) {
                        handleCategory(category);
                    }

                    @Override
                    public void onFailure(RespException error) {
                        hideLoading();
                        // Starts from the first-loaded id, then takes the tag of the selected
                        // button, which only handleCategory changes, so the ids return to the last
                        // saved category. Example: loaded 3, saved 5, then 7 fails, so both ids go
                        // back to 5.
                        int savedCategoryId = originalCategoryId;
                        for (Button btn : categoryButtons) {
                            if (btn.isSelected() && btn.getTag() instanceof Integer) {
                                savedCategoryId = (Integer) btn.getTag();
                            }
                        }
                        pendingCategoryId = currentCategoryId = savedCategoryId;
                        if (!handleException(error)) {
                            showToast(error.getMessage());
                        }
                    }

                    public void handleCategory(Category category) {
                        hideLoading();
                        for (Button btn : categoryButtons) {
                            Object tag = btn.getTag();
                            // categoryId is the requested id captured from loadCategory's
                            // parameter, not the id in the response.
                            if (tag instanceof Integer && categoryId == (Integer) tag) {
                                btn.setSelected(true);
                            } else {
                                btn.setSelected(false);
                            }
                        }
                        // The event carries the name from the server's response.
                        EventBusUtils.post(new ReadingCategoryEvent(category.name));
                    }
                });
    }

    private void showCategories(List<Category> categories) {
        // 每行两个按钮，按钮数向上取整为偶数
        int num = categories.size();
        // Rounds up to an even count, for example 5 categories give (6/2)*2 = 6 buttons and 4 give
        // 4; the extra button keeps no text or tag.
        num = ((num + 1) / 2) * 2;
        categoryButtons = new Button[num];
        LayoutInflater inflater = LayoutInflater.from(this);
        for (int i = 0; i < num; i += 2) {
            // Each inflated row supplies button1 and button2, filling two slots of
            // categoryButtons.
            LinearLayout container = (LinearLayout) inflater.inflate(R.layout.category_btn_item, null);
            categoryButtons[i] = (Button) container.findViewById(R.id.button1);
            categoryButtons[i].setOnClickListener(categoryClickListener);
            categoryButtons[i + 1] = (Button) container.findViewById(R.id.button2);
            categoryButtons[i + 1].setOnClickListener(categoryClickListener);
            categoryContainer.addView(container);
        }
        for (int i = 0; i < categories.size(); i++) {
            Button btn = categoryButtons[i];
            Category category = categories.get(i);
            btn.setText(category.name);
            btn.setTag(category.category);
            // originalCategoryId is already set by handleResult before this call, so the user's
            // saved category starts selected.
            if (originalCategoryId == category.category) {
                btn.setSelected(true);
            }
        }
    }

    /**
     * Carries both zipped results to the main-thread handler.
     */
    private class CategoryResult {
        private Category category;
        private List<Category> categories;
    }

}
