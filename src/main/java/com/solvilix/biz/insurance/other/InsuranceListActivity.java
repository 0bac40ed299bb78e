/*
 * Shows the user's insurances in a loading recycler view. onCreate wires a load listener and an
 * adapter callback, triggers the first refresh and registers for events. loadPage reports the load
 * start to the listener, fetches one page and passes both the activity and the listener to the
 * subscriber. An InsuranceRefreshEvent refreshes the list again, and the menu's add item opens
 * category selection.
 */
package com.solvilix.biz.insurance.other;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.solvilix.R;
import com.solvilix.biz.common.BaseActivity;
import com.solvilix.biz.common.api.impl.InsuranceApi;
import com.solvilix.biz.common.cview.loading.LoadingListener;
import com.solvilix.biz.common.cview.loading.LoadingRecyclerView;
import com.solvilix.biz.common.model.Insurance;
import com.solvilix.biz.common.utils.EventBusUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的保险
 */
public class InsuranceListActivity extends BaseActivity {

    private LoadingRecyclerView recyclerView;

    InsuranceListAdapter adapter;

    List<Insurance> insurances = new ArrayList<>();

    int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_activity_insurance_list);

        recyclerView = (LoadingRecyclerView) findViewById(R.id.insurance_list);

        adapter = new InsuranceListAdapter(this);

        recyclerView.setListener(new InsuranceListLoadListener(this));
        adapter.setListener(new InsuranceListCallback(this));
        recyclerView.setAdapter(adapter);
        recyclerView.refresh();

        // This registration pairs with the unregistration in onDestroy, so events stop once the
        // page is gone.
        EventBusUtil.register(this);
    }

    void loadPage(int page, final InsuranceListLoadListener listener) {
        // onLoadStart is called synchronously, before the request is subscribed.
        listener.onLoadStart();
        // The request runs on an IO thread, delivers on the main thread and is cancelled on
        // destroy.
        InsuranceApi.getInstance(this)
                .fetchInsurances(page)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(com.trello.rxlifecycle.ActivityEvent.DESTROY))
                .subscribe(new InsuranceListSubscriber(this, listener));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.biz_actionbar_insurance_list, menu);
        // The inflated menu supplies the add_insurance item handled below.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
            result = true;
        } else if (id == R.id.add_insurance) {
            // Adding a new insurance starts at category selection.
            Intent intent = new Intent(this, InsuranceCategoryActivity.class);
            startActivity(intent);
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;

    }

    @Override
    public void onBackPressed() {
        // Asks the app's home screen to come forward through the "com.solvilix.backhome" action
        // with CLEAR_TOP. If nothing handles the intent, the page simply closes.
        try {
            Intent launcherIntent = new Intent();
            launcherIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            launcherIntent.setAction("com.solvilix.backhome");
            launcherIntent.setData(Uri.parse("solvilix://" + getPackageName()));
            startActivity(launcherIntent);
        } catch (Exception e) {
            finish();
        }
    }

    /**
     * EventBus calls methods with this name on the main thread, so the view can be refreshed
     * directly.
     */
    public void onEventMainThread(InsuranceRefreshEvent event) {
        recyclerView.refresh();
    }

}
