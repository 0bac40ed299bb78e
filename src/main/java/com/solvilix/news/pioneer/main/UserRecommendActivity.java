/*
 * Hosts the user recommendation screen by building its presenter and giving it a view, a model and
 * the activity's router. The presenter is initialised before loadData is called and is released in
 * onDestroy.
 */
package com.solvilix.news.pioneer.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;

import com.solvilix.news.R;
import com.solvilix.news.common.BaseActivity;
import com.solvilix.news.pioneer.main.model.RecommendModelImpl;
import com.solvilix.news.pioneer.main.presenter.RecommendPresenter;
import com.solvilix.news.pioneer.main.presenter.RecommendPresenterImpl;
import com.solvilix.news.pioneer.main.view.RecommendViewImpl;

public class UserRecommendActivity extends BaseActivity {

    private RecommendPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user_recommend);

        // RecommendViewImpl looks up its recycler in the content view, so setContentView must come
        // first.
        presenter = new RecommendPresenterImpl();
        presenter.attachView(new RecommendViewImpl(this));
        presenter.attachModel(new RecommendModelImpl(this));
        presenter.attachRouter(getRouter());
        presenter.initialize();
        presenter.loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.release();
    }

    @Override
    protected Toolbar getToolbar() {
        return (Toolbar) findViewById(R.id.toolbar_white);
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, UserRecommendActivity.class);
    }
}
