/*
 * Lists exam categories in a grid so the user can choose insurance. On creation it attaches a
 * failure listener to the loading indicator and a click listener and adapter to the grid, then
 * starts loading. Categories are fetched off the main thread and copied into the shared categories
 * list, and the adapter is then notified. The indicator shows loading first, then hides on success
 * or shows failure on error.
 */
package com.solvilix.biz.insurance.other;

import android.os.Bundle;
import android.widget.GridView;

import com.solvilix.R;
import com.solvilix.biz.common.BaseActivity;
import com.solvilix.biz.common.api.impl.InsuranceApi;
import com.solvilix.biz.common.cview.IndicatorWrapper;
import com.solvilix.biz.common.model.ExamCategory;

import java.util.ArrayList;
import java.util.List;

/**
 * 保险分类选择页面
 */
public class InsuranceCategoryActivity extends BaseActivity {

    private IndicatorWrapper indicatorWrapper;  //加载 loading

    InsuranceCategoryAdapter adapter;
    /**
     * Only loadCategories fills this list, and it clears the list before adding, so a repeated
     * load replaces the contents rather than appending.
     */
    List<ExamCategory> categories = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_activity_insurance_category);

        indicatorWrapper = (IndicatorWrapper) findViewById(R.id.insurance_indicator_wrapper);
        indicatorWrapper.setOnHandleFailureListener(new InsuranceCategoryFailureListener(this));

        GridView gridView = (GridView) findViewById(R.id.insurance_category_list);
        gridView.setOnItemClickListener(new InsuranceCategoryItemClickListener(this));
        adapter = new InsuranceCategoryAdapter(this);
        gridView.setAdapter(adapter);

        //加载分类数据
        loadCategories();
    }

    /**
     * 加载分类数据
     */
    final void loadCategories() {
        showLoading();
        // The request runs on an IO thread and delivers on the main thread. It is unsubscribed
        // when the activity is destroyed, so no callback reaches a destroyed page.
        InsuranceApi.getInstance(this)
                .fetchExamCategories()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(com.trello.rxlifecycle.ActivityEvent.DESTROY))
                .subscribe(list -> {
                    hideLoading();
                    categories.clear();
                    categories.addAll(list);
                    adapter.notifyDataSetChanged();
                }, e -> showFailure());
    }

    /**
     * Each indicator method checks for null, so a call made before the wrapper is found does
     * nothing.
     */
    public void showLoading() {
        if (indicatorWrapper != null) {
            indicatorWrapper.showLoading();
        }
    }

    public final void hideLoading() {
        if (indicatorWrapper != null) {
            indicatorWrapper.hideLoading();
        }
    }

    final void showFailure() {
        if (indicatorWrapper != null) {
            indicatorWrapper.showFailure();
        }
    }

}
