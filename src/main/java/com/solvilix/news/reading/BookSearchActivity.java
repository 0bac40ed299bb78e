/*
 * Runs a book search screen: the user types a keyword and presses Enter, which hides the keyboard
 * and reloads the loading list, and the list then asks searchListener for pages. The listener
 * fetches each page through BookApi, turns the returned objects into Products with
 * MembershipConverter, and either replaces the adapter data (refresh) or appends to it
 * (load-more). A refresh also updates the result-count banner. Every request subscription the list
 * hands back goes into one CompositeSubscription, which is released in onDestroy. Tapping a result
 * opens the book detail screen, and both the cancel label and Back finish with the activity
 * transition.
 */
package com.solvilix.news.reading;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvilix.base.android.BaseRecyclerAdapter;
import com.solvilix.biz.common.cview.loading.LoadingRecyclerView;
import com.solvilix.biz.common.utils.DefinitionBuilder;
import com.solvilix.news.R;
import com.solvilix.news.common.NewsActivity;
import com.solvilix.news.common.api.service.BookApi;
import com.solvilix.news.common.readingmodel.api.BookSearchResult;
import com.solvilix.news.common.readingmodel.biz.Book;
import com.solvilix.news.common.readingmodel.biz.MembershipConverter;
import com.solvilix.news.common.readingmodel.biz.Product;
import com.solvilix.news.misc.cview.loading.LoadingCallback;
import com.solvilix.news.reading.detail2.BookDetailActivityV2;

import decoration.SpacingItemDecoration;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class BookSearchActivity extends NewsActivity {

    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.tv_search_result)
    TextView mTvSearchResult;
    @BindView(R.id.rv_search_result)
    LoadingRecyclerView mRvSearchResult;

    private com.solvilix.news.reading.detail.adapter.BookListAdapter adapter;
    /**
     * Holds every subscription passed to addSubscription; onDestroy unsubscribes the whole set so
     * later responses are not delivered to a destroyed screen.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Encoded search term of the current search. It is set when page 1 loads and reused by later
     * pages even if the box text has changed since.
     */
    private String keyword;
    private LoadingCallback<BookSearchResult> searchListener = new LoadingCallback<BookSearchResult>() {

        @Override
        public void addSubscription(Subscription subscription) {
            BookSearchActivity.this.subscriptions.add(subscription);
        }

        @Override
        public Observable<BookSearchResult> load(int offset) {
            // The box is read only for the first page; a load-more keeps the keyword of the
            // search it continues.
            if (offset == 1) {
                // Trim first, then encode, so "  red star " becomes "red+star". The adapter is
                // given the same encoded string.
                keyword = encodeKeyword(mEtSearch.getText().toString().trim());
                adapter.setKeyword(keyword);
            }
            // An empty keyword makes no network call. It shows a toast and emits one null result,
            // which onRefreshed treats as zero hits, and getCount and getTotal turn it into 0.
            if (TextUtils.isEmpty(keyword)) {
                showToast("请输入搜索内容");
                return Observable.just((BookSearchResult) null);
            } else {
                return BookApi.get(BookSearchActivity.this).searchBooks(keyword, offset);
            }

        }

        @Override
        public void onRefreshed(BookSearchResult result) {
            // Null result or null object list: hide the count banner and clear the list.
            if (result == null || result.objects == null) {
                showResultCount(0);
                adapter.setData(null);
                return;
            }
            // The banner shows the server's total, which may be larger than the number of items in
            // this page.
            showResultCount(result.total);
            MembershipConverter converter = new MembershipConverter();
            List<Product> products = converter.toProducts(result.objects);
            adapter.setData(products);
        }

        @Override
        public void onLoadedMore(BookSearchResult result) {
            // A load-more that returns nothing leaves the shown list unchanged.
            if (result == null || result.objects == null) {
                return;
            }
            MembershipConverter converter = new MembershipConverter();
            List<Product> products = converter.toProducts(result.objects);
            adapter.addData(products);
        }

        @Override
        public int getCount(BookSearchResult result) {
            // Both counters map a null result to 0, so the empty-keyword path reports no items and
            // no total.
            return result == null || result.objects == null ? 0 : result.objects.size();
        }

        @Override
        public int getTotal(BookSearchResult result) {
            return result == null ? 0 : result.total;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_search);
        ButterKnife.bind(this);

        adapter = new com.solvilix.news.reading.detail.adapter.BookListAdapter(this);
        adapter.setSearchMode(true);
        mRvSearchResult.setAdapter(adapter);
        int marginVertical = getResources().getDimensionPixelSize(R.dimen.margin7);
        mRvSearchResult.getView().addItemDecoration(new SpacingItemDecoration(marginVertical));
        mRvSearchResult.setColorSchemeResourcesImpl(R.color.color_base_theme);
        mRvSearchResult.setListener(searchListener);

        mEtSearch.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the ACTION_DOWN half of Enter is handled, so one key press starts one
                // search and not two. Returning true consumes the key.
                if ((keyCode == KeyEvent.KEYCODE_ENTER)
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (getSystemService(Context.INPUT_METHOD_SERVICE) != null) {
                        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                                .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    // Reload restarts loading through searchListener; load picks up the box text
                    // only on the offset 1 call.
                    mRvSearchResult.reload();
                    return true;
                } else {
                    return false;
                }
            }
        });
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int i) {
                Product p = adapter.getItem(i);
                if (p != null) {
                    // The cast assumes every Product built by toProducts wraps a Book.
                    Book book = (Book) p.goods;
                    startActivity(BookDetailActivityV2.createIntent(BookSearchActivity.this, book.bookId));
                }
            }

            @Override
            public void onFooterClick() {

            }
        });

        // 延迟后获取焦点并弹出键盘
        mEtSearch.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 400 ms after onCreate. The null check on the manager lets the field still
                // take focus when no input service is returned.
                mEtSearch.requestFocus();
                InputMethodManager manager = ((InputMethodManager) getSystemService(Context
                        .INPUT_METHOD_SERVICE));
                if (manager != null) manager.showSoftInput(mEtSearch, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 400);
    }

    private String encodeKeyword(CharSequence keyword) {
        // Every single space becomes '+', so consecutive spaces stay separate: "a  b" becomes
        // "a++b".
        keyword = keyword.toString().replace(" ", "+");
        return keyword.toString();
    }

    @OnClick(R.id.tv_cancel)
    public void onViewClicked() {
        // The keyboard is hidden before the transition starts so it does not stay up over the
        // screen being returned to.
        if (getSystemService(Context.INPUT_METHOD_SERVICE) != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        supportFinishAfterTransition();
    }

    @Override
    public void onBackPressed() {
        // Support Activity Transition
        supportFinishAfterTransition();
    }

    private void showResultCount(int total) {
        // Zero or a negative total hides the banner instead of showing a count of 0.
        if (total <= 0) {
            mTvSearchResult.setVisibility(View.GONE);
            return;
        }

        mTvSearchResult.setVisibility(View.VISIBLE);
        int color = ContextCompat.getColor(this, R.color.color_base_dark_theme);
        // Both the count and the box text are colored with the dark theme color. The box text is
        // shown as typed, with spaces, not as the '+' encoded keyword.
        DefinitionBuilder span = new DefinitionBuilder("共搜到")
                .append(String.valueOf(total)).foregroundColor(color)
                .append("本与 ")
                .append(mEtSearch.getText().toString()).foregroundColor(color)
                .append(" 相关的书籍");
        mTvSearchResult.setText(span.build());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases every search request still in flight.
        if (subscriptions != null) subscriptions.unsubscribe();
    }
}
