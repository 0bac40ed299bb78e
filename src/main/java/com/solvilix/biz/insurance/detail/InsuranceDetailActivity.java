/*
 * Shows one insurance detail page. The activity reads the insurance id and exam name from its
 * launch intent and sets the title from the name. It then wires a presenter to a view object and
 * asks the presenter to load the detail for that id, so data is fetched on every creation. The
 * presenter is released when the activity is destroyed.
 */
package com.solvilix.biz.insurance.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solvilix.R;
import com.solvilix.biz.common.BaseActivity;
import com.solvilix.biz.insurance.detail.presenter.InsuranceDetailPresenter;
import com.solvilix.biz.insurance.detail.presenter.InsuranceDetailPresenterImpl;
import com.solvilix.biz.insurance.detail.view.InsuranceDetailView;
import com.solvilix.biz.insurance.detail.view.impl.InsuranceDetailViewImpl;

import org.apache.commons.lang.StringUtils;

/**
 * Description:保险详情页，每次进入页面都根据 id 拉取数据
 */
public class InsuranceDetailActivity extends BaseActivity {

    private InsuranceDetailPresenter presenter;
    private InsuranceDetailView view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_activity_insurance_detail);

        String id = getIntent().getStringExtra("insurance_id");
        String name = getIntent().getStringExtra("insurance_exam_name");
        // The exam name "高考" is shown as "全国高考" and any other name is used as it is. "保险" is
        // appended in every case.
        setTitle((StringUtils.equals(name, "高考") ? "全国高考" : name) + "保险");

        presenter = new InsuranceDetailPresenterImpl();
        view = new InsuranceDetailViewImpl(this);
        // Attach, init and load run in this order on each creation, all before onCreate returns.
        presenter.attachView(view);
        presenter.init();
        presenter.loadDetail(id);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.release();
    }

    /**
     * The extras are written under the same keys that onCreate reads back.
     */
    public static Intent newIntent(Context context, String insuranceId, String examName) {
        Intent i = new Intent(context, InsuranceDetailActivity.class);
        i.putExtra("insurance_id", insuranceId);
        i.putExtra("insurance_exam_name", examName);
        return i;
    }

}
