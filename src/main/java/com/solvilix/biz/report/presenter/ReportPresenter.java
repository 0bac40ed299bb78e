package com.solvilix.biz.report.presenter;

import com.solvilix.biz.report.view.ReportView;

/**
 * Reports the content at a URL: loads the reasons to choose from and sends the chosen one.
 */
public interface ReportPresenter {

    void attachView(ReportView view);

    void start();

    void loadReport(String url);

    void submit(int reasonId);
}
