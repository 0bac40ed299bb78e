/*
 * Hosts a three-tab screen of the user's news lists. onCreate reads the starting tab from the
 * intent and builds the presenter. It then attaches a view for that tab, sets the model and bridge
 * node, starts the presenter and finally creates the lists. onDestroy detaches the presenter.
 */
package com.solvilix.news.mynews.thiz.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.solvilix.news.R;
import com.solvilix.news.common.NewsActivity;
import com.solvilix.news.mynews.thiz.model.MyNewsModelImpl;
import com.solvilix.news.mynews.thiz.presenter.MyNewsPresenterImpl;
import com.solvilix.news.mynews.thiz.view.MyNewsViewImpl;

public class MyNewsActivity extends NewsActivity {

    private MyNewsPresenterImpl presenter;

    private int initialTab = 0;

    public static Intent createIntent(Context context, int initialTab) {
        Intent intent = new Intent(context, MyNewsActivity.class);
        // The key "key" must match the one read in onCreate, where a missing extra falls back to
        // tab 0.
        intent.putExtra("key", initialTab);
        return intent;
    }

    @Override
    protected Toolbar findToolbarById() {
        return findViewById(R.id.toolbar_white);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mynews);
        initialTab = getIntent().getIntExtra("key", 0);

        presenter = new MyNewsPresenterImpl();

        presenter.attachView(new MyNewsViewImpl(this, initialTab));
        presenter.setModel(new MyNewsModelImpl());
        presenter.initManager(createBridgeNode());

        presenter.onStart();
        // The holders are created here, last. Until this call the page provider returns null for
        // every position.
        presenter.initLists(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detach();
    }
}
