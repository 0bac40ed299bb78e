/*
 * Shows a book's detail screen by wiring a presenter to a view and a model, then asking the
 * presenter to load the book by the id or product id found in the launching intent. A payment
 * event reloads the detail in place. A membership event only sets a flag, so that the next
 * onResume finishes this screen and starts it again with the same id. Activity results and new
 * intents go to the presenter, and the callback set here returns the book id and desk status to
 * the caller as RESULT_OK.
 */
package com.solvilix.news.reading.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.solvilix.biz.common.utils.EventBusUtils;
import com.solvilix.biz.misc.event.MembershipEvent;
import com.solvilix.biz.payment.PaymentEvent;
import com.solvilix.news.R;
import com.solvilix.news.common.NewsActivity;
import com.solvilix.news.misc.event.BookDetailExitEvent;
import com.solvilix.news.reading.detail.presenter.BookDetailPresenter;
import com.solvilix.news.reading.detail.presenter.BookDetailPresenterImpl;
import com.solvilix.news.reading.detail.callback.BookDetailCallback;
import com.solvilix.news.reading.detail.callback.BookDetailCallback.BookDetailResult;
import com.solvilix.news.reading.detail.model.BookDetailModelImpl;
import com.solvilix.news.reading.detail.view.BookDetailView;
import com.solvilix.news.reading.detail.view.BookDetailViewImpl;

/**
 * 书籍详情页
 */

public class BookDetailActivity extends NewsActivity {
    private BookDetailPresenter presenter;
    private BookDetailView view;

    //收到会员事件后，回到页面时重新打开
    private boolean shouldRelaunch;

    private String bookId = "";
    private String productId = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_detail);
        // Registration lasts until onDestroy, so the onEventMainThread handlers below run for
        // matching events posted at any point in between.
        EventBusUtils.register(this);

        final Intent intent = getIntent();
        if (intent != null) {
            // Each build method sets only one of the two extras, so one id normally stays empty;
            // if an extra is absent, getStringExtra yields null and replaces the empty default.
            bookId = intent.getStringExtra("book_id");
            productId = intent.getStringExtra("product_id");
        }

        presenter = new BookDetailPresenterImpl();
        view = new BookDetailViewImpl(this);
        // The view, the model and the lifecycle provider are all attached before init and the
        // first load, so the presenter has its collaborators when loading starts.
        presenter.attachView(view);
        presenter.attachModel(new BookDetailModelImpl(this));
        presenter.bindLifecycle(getLifecycleProvider());
        presenter.init();
        presenter.loadBookDetail(this, bookId, productId);

        // 回传book_id和desk_status
        setResultCallback(new BookDetailCallback() {
            @Override
            public Void call(BookDetailResult result) {
                Intent intent = new Intent();
                intent.putExtra("book_id", result.bookId);
                intent.putExtra("desk_status", result.deskStatus);
                setResult(Activity.RESULT_OK, intent);
                return null;
            }
        });
    }

    public static Intent buildIntentByBookId(Context context, String bookId) {
        Intent intent = new Intent(context, BookDetailActivity.class);
        intent.putExtra("book_id", bookId);
        return intent;
    }

    public static Intent buildIntentByProductId(Context context, String productId) {
        Intent intent = new Intent(context, BookDetailActivity.class);
        intent.putExtra("product_id", productId);
        return intent;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (shouldRelaunch) {
            finish();
            // bookId wins when present; if it is null or empty, the screen is relaunched by
            // productId instead. The new instance starts with shouldRelaunch false, so one
            // membership event causes one restart.
            startActivity(TextUtils.isEmpty(bookId) ? buildIntentByProductId(this, productId) : buildIntentByBookId(this, bookId));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        presenter.handleNewIntent(intent);
    }

    @Override
    protected void onDestroy() {
        // The exit event is posted before unregistering. The view reference is dropped and the
        // presenter released before the superclass teardown runs.
        EventBusUtils.post(new BookDetailExitEvent());
        EventBusUtils.unregister(this);
        view = null;
        presenter.release();
        super.onDestroy();
    }

    @Override
    public void applyTheme() {
    }

    /**
     * Any payment event reloads the detail with the current ids; the null check skips the reload
     * while the presenter has not been created yet.
     */
    public void onEventMainThread(PaymentEvent event) {
        if (presenter != null) {
            presenter.loadBookDetail(this, bookId, productId);
        }
    }

    /**
     * Only flags the relaunch; the restart itself waits for onResume, so it happens when the user
     * returns to this screen.
     */
    public void onEventMainThread(MembershipEvent event) {
        shouldRelaunch = true;
    }
}
