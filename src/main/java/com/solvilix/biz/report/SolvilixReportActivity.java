/*
 * Displays a report loaded from a URL. onCreate takes the URL from the extra set by newIntent,
 * wires a ReportViewImpl to a ReportPresenterImpl, starts the presenter and loads the report. The
 * view object is kept as optionsHandler, and the activity hands it both the building of the
 * options menu and the handling of item clicks.
 */
package com.solvilix.biz.report;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.solvilix.R;
import com.solvilix.biz.common.BaseActivity;
import com.solvilix.biz.report.presenter.ReportPresenter;
import com.solvilix.biz.report.presenter.impl.ReportPresenterImpl;
import com.solvilix.biz.report.view.ReportView;
import com.solvilix.biz.report.view.impl.ReportViewImpl;

public class SolvilixReportActivity extends BaseActivity {

    /**
     * The key is private, so only newIntent can set the URL that onCreate reads back.
     */
    private static String EXTRA_URL = "report_url";

    private ReportView optionsHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.biz_activity_solvilix_report);

        ReportPresenter presenter = new ReportPresenterImpl();
        String url = this.getIntent().getStringExtra(EXTRA_URL);
        this.optionsHandler = new ReportViewImpl(this);
        presenter.attachView(this.optionsHandler);
        presenter.start();
        presenter.loadReport(url);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The base activity is asked only when the view reports the item as unhandled, since ||
        // short-circuits on true.
        return this.optionsHandler.handleOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return this.optionsHandler.createOptionsMenu(getMenuInflater(), menu);
    }

    public static Intent newIntent(Context context, String url) {
        Intent intent = new Intent(context, SolvilixReportActivity.class);
        intent.putExtra(EXTRA_URL, url);
        return intent;
    }
}
