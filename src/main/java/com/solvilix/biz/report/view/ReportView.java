/*
 * The report screen as the presenter sees it: the presenter registers itself and drives the
 * loading, reasons, submitted and failure states, and the host forwards options-menu creation and
 * item clicks here.
 */
package com.solvilix.biz.report.view;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.solvilix.biz.report.model.ReportReason;
import com.solvilix.biz.report.presenter.ReportPresenter;

import java.util.List;

public interface ReportView {

    void setEventListener(ReportPresenter presenter);

    void showLoading();

    void showReasons(List<ReportReason> reasons);

    void showSubmitted();

    void showFailure();

    boolean createOptionsMenu(MenuInflater inflater, Menu menu);

    boolean handleOptionsItemSelected(MenuItem item);
}
