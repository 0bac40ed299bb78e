/*
 * Opens a reader review screen for one article, whose details arrive as JSON in the "article_info"
 * extra and are parsed into Data. If parsing gives no data, it logs the error, shows a toast and
 * closes. Otherwise it wires a view, model and lifecycle provider into a presenter, runs init and
 * then loadData, joins the event bus and posts a MiscEvent. Going back opens the book's info
 * screen with the book id, name and purchase flag from Data. The two createIntent overloads fill
 * the same extra, one by serializing a Data and the other by passing JSON through unchanged.
 */
package com.solvilix.news.review.reader.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Keep;
import androidx.appcompat.widget.Toolbar;

import com.solvilix.base.http.Model;
import com.solvilix.biz.common.utils.EventBusUtils;
import com.solvilix.biz.misc.log.ErrorLogger;
import com.solvilix.news.R;
import com.solvilix.news.common.NewsActivity;
import com.solvilix.news.misc.event.MiscEvent;
import com.solvilix.news.review.reader.presenter.ReaderReviewPresenter;
import com.solvilix.news.review.reader.presenter.ReaderReviewPresenterImpl;
import com.solvilix.news.review.reader.model.ReaderReviewModelImpl;
import com.solvilix.news.review.reader.view.ReaderReviewView;
import com.solvilix.news.review.reader.view.ReaderReviewViewImpl;

import java.util.List;

import app.payment.ValuePair;

public class ReaderReviewActivity extends NewsActivity {

    private ReaderReviewView view;

    private ReaderReviewPresenter presenter;

    private Data data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reader_review);

        // When fromJson returns null, onCreate returns before view and presenter are created, so
        // later callbacks must not assume they exist.
        data = Model.fromJson(getIntent().getStringExtra("article_info"), Data.class);
        if (data == null) {
            ErrorLogger.log("NullPointerException", "ReaderReviewActivity $ onCreate -- mData == null");
            showToast("数据出错啦！请联系管理员。");
            finish();
            return;
        }

        view = new ReaderReviewViewImpl(this);

        // The presenter's view, model and lifecycle provider are all set before init(), and
        // loadData() runs last with the parsed data.
        presenter = new ReaderReviewPresenterImpl();
        presenter.setView(view);
        presenter.setModel(new ReaderReviewModelImpl());
        presenter.setLifecycleProvider(getLifecycleProvider());
        presenter.init();
        presenter.loadData(this, data);
        // Registration makes onEventMainThread receive posted ValuePair events until onDestroy
        // unregisters this activity.
        EventBusUtils.register(this);
        EventBusUtils.post(new MiscEvent());
    }

    @Override
    protected Toolbar getToolbar() {
        return (Toolbar) findViewById(R.id.toolbar_white);
    }

    @Override
    protected void onDestroy() {
        // A screen closed by the missing-data branch never creates a view, so the release is
        // guarded.
        if (view != null) {
            view.release();
        }
        super.onDestroy();
        EventBusUtils.unregister(this);
    }

    @Override
    public void onBackPressed() {
        // The book info screen is built from the fields of data and started before this activity
        // finishes.
        startActivity(BookReadingInfoActivity.createIntent(this, data.bookId, data.bookName, data.purchased));
        finish();
        super.onBackPressed();
    }

    /**
     * As in ReaderReviewActivity2: any ValuePair posted on the bus closes this screen.
     */
    public void onEventMainThread(ValuePair valuePair) {
        finish();
    }

    /**
     * Serializes data with Model.toJson into the same "article_info" extra that onCreate parses.
     */
    public static Intent createIntent(Context context, Data data) {
        Intent intent = new Intent(context, ReaderReviewActivity.class);
        intent.putExtra("article_info", Model.toJson(data));
        return intent;
    }

    /**
     * The JSON is stored as given, so it must match the Data field names for onCreate to parse it.
     */
    public static Intent createIntent(Context context, String json) {
        Intent intent = new Intent(context, ReaderReviewActivity.class);
        intent.putExtra("article_info", json);
        return intent;
    }

    @Keep
    public static class Data {
        public String bookId;
        public String articleId;
        public List<String> coverUrls;
        public String titleCn;
        public int readingSpeed;
        public int usedTime;
        public int length;
        public String productId;
        public String bookName;
        public boolean purchased;
        public String nextArticleId;
        public String sharePageUrl;
    }
}
