/*
 * Shows the report screen inside the given activity, whose layout must hold the report_reasons
 * group and the report_status text that the constructor looks up. The status line is visible while
 * loading and after a failure, and hidden once the reasons arrive. Each reason becomes a radio
 * button that carries the reason id as its tag, and the submit item reads that tag back for the
 * presenter. A successful submit closes the activity.
 */
package com.solvilix.biz.report.view.impl;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.solvilix.R;
import com.solvilix.biz.common.mvp3.SBMvpView;
import com.solvilix.biz.report.model.ReportReason;
import com.solvilix.biz.report.presenter.ReportPresenter;
import com.solvilix.biz.report.view.ReportView;

import java.util.List;

/**
 * The reasons as a single-choice list and a submit item in the menu; submitting without a chosen
 * reason asks for one.
 */
public class ReportViewImpl extends SBMvpView<ReportPresenter> implements ReportView {

    private final RadioGroup reasons;
    private final TextView status;

    public ReportViewImpl(Activity activity) {
        super(activity);
        reasons = activity.findViewById(R.id.report_reasons);
        status = activity.findViewById(R.id.report_status);
    }

    @Override
    public void showLoading() {
        status.setVisibility(View.VISIBLE);
        status.setText("加载中…");
    }

    @Override
    public void showReasons(List<ReportReason> list) {
        status.setVisibility(View.GONE);
        // Clears earlier buttons so that a repeated load doesn't list each reason twice.
        reasons.removeAllViews();
        for (ReportReason reason : list) {
            RadioButton button = new RadioButton(getActivity());
            // Each button needs its own id for the radio group to track which one is checked.
            button.setId(View.generateViewId());
            button.setTag(reason.id);
            button.setText(reason.name);
            reasons.addView(button);
        }
    }

    @Override
    public void showSubmitted() {
        showToast("举报成功");
        getActivity().finish();
    }

    @Override
    public void showFailure() {
        status.setVisibility(View.VISIBLE);
        status.setText("网络错误，请稍后重试");
    }

    @Override
    public boolean createOptionsMenu(MenuInflater inflater, Menu menu) {
        inflater.inflate(R.menu.biz_menu_report, menu);
        return true;
    }

    @Override
    public boolean handleOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.report_submit) {
            return false;
        }
        // getCheckedRadioButtonId returns -1 when nothing is checked, and no view has that id, so
        // chosen is null exactly in that case.
        View chosen = reasons.findViewById(reasons.getCheckedRadioButtonId());
        if (chosen == null) {
            showToast("请选择举报原因");
        } else {
            // The tag is the Integer reason id set in showReasons.
            getPresenter().submit((Integer) chosen.getTag());
        }
        return true;
    }
}
