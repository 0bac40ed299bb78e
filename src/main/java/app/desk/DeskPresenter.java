/*
 * Drives the desk screen: onBind stores the view and maps its listener callbacks to add, delete,
 * reload and registered-callback calls, and initData then hands the paged loader to the view and
 * requests the desk stats and recently viewed books. Each request runs on the io scheduler and
 * delivers on the main thread. Every result handler checks the view for null, because onUnbind
 * clears it while requests may still be in flight. onBind must run before initData, which
 * dereferences the view without a check, and initData must run before any page is rendered, since
 * it creates the mapper that rendering uses.
 */
package app.desk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.SparseArray;

import com.google.gson.JsonElement;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.HttpRespException;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.base.http.resp.v3.sb.SBRespController;
import com.solvilix.news.common.model.UserDeskStats;
import com.solvilix.news.common.readingmodel.api.DeskBooksRes;
import com.solvilix.news.home.evvedor.desk.renderer.ViewBookItemRenderer;
import com.solvilix.tools.mvp.AppLifecycleCallback;

import java.util.ArrayList;
import java.util.List;

import actions.EmptyAction;
import actions.ReadyAction;
import actions.RefreshAction;
import app.analytics2.EventReporter;
import app.common.ui.ErrorUtils;
import app.desk2.BookItemViewHolder;
import app.desk2.DeskBlankViewHolder;
import app.mvp.view.NewsListView;
import app.reading.model.BookRecordItem;
import app.schedule.MainThreadSchedulers;
import base.BasePresenter;
import converter.ReadingMapper;
import errors.ErrorHandler;
import events.DeskBooksDeletedEvent;
import events.TopicEvent;
import mvp.MvpPresenter;
import news.desk.DeskBooksView;
import news.desk.model.DeskModel;
import paging.PagedLoader;
import recycler.ListItem;
import rx.Observable;
import rx.schedulers.Schedulers;
import tabs.DeskTab;

public class DeskPresenter extends BasePresenter<DeskModel, DeskBooksView> implements MvpPresenter {
    /**
     * Created in initData; renderDeskBooks and showViewedBooks dereference it, so it must exist
     * before the first page or viewed-books result arrives.
     */
    private ReadingMapper bookMapper;

    private DeskBooksView view;

    // adapter position -> book id
    private SparseArray<String> bookIdsByPosition = new SparseArray<>();

    /**
     * Page source for the desk list: the loader calls requestPage with a page number and routes
     * each result to renderDeskBooks, with first set to true for a refresh and false for a
     * load-more.
     */
    private PagedLoader<DeskBooksRes> deskBooksLoader = new PagedLoader<DeskBooksRes>() {
        @Override
        public Observable<DeskBooksRes> requestPage(int page) {
            // Falls back to a limit of 0 when the view is already detached, so a page request can
            // still be built.
            int deskLimit = DeskPresenter.this.view == null ? 0 : DeskPresenter.this.view.getDeskLimit();
            // Pages are requested 12 books at a time.
            return DeskPresenter.this.getModel().fetchDeskBooks(page, 12, deskLimit);
        }

        @Override
        public void onLoadMore(DeskBooksRes deskBooksRes) {
            DeskPresenter.this.renderDeskBooks(deskBooksRes, false);
        }

        @Override
        public void onRefresh(DeskBooksRes deskBooksRes) {
            DeskPresenter.this.renderDeskBooks(deskBooksRes, true);
        }

        @Override
        protected boolean isEmpty(DeskBooksRes deskBooksRes) {
            // True when the page has no objects, or when total equals the number returned; for
            // example, a total of 5 with 5 objects returned counts as empty here.
            return deskBooksRes.objects == null || deskBooksRes.objects.isEmpty() || deskBooksRes.total == deskBooksRes.objects.size();
        }
    };

    @SuppressLint({"DefaultLocale"})
    private void renderDeskBooks(DeskBooksRes deskBooksRes, boolean first) {
        if (this.view != null) {
            int itemCount = this.view.getItemCount();
            // The selected flag of every new book item is taken from the view's isLoading state.
            boolean isInSelectMode = this.view.isLoading();
            int deskLimit = this.view.getDeskLimit();
            List<ListItem> items = new ArrayList<>();
            List<BookRecordItem> records = this.bookMapper.toBookRecords(deskBooksRes.objects);
            // A refresh clears the position map and adds a blank item only when the page has no
            // records, so an empty first page shows a single blank item and maps no positions.
            if (first) {
                this.bookIdsByPosition.clear();
                if (records.isEmpty()) {
                    DeskBlankViewHolder.DeskBlankItem blank = new DeskBlankViewHolder.DeskBlankItem(5);
                    // The blank item carries the desk limit in its type field.
                    blank.type = deskLimit;
                    items.add(blank);
                }
                // A refresh restarts numbering at 0, because the new items replace the old ones
                // rather than following them.
                itemCount = 0;
            }
            for (BookRecordItem record : records) {
                // items.size() counts the items already added in this call, so on a first page
                // that has records, positions run 0, 1, 2 and so on.
                int position = items.size() + itemCount;
                this.bookIdsByPosition.put(position, record.record.book.bookId);
                BookItemViewHolder.BookItem item = new BookItemViewHolder.BookItem(4);
                item.bookData = record;
                item.selected = isInSelectMode;
                items.add(item);
            }
            // first is passed through so the view can tell a refresh from an append.
            this.view.showBooks(items, first);
        }
    }

    /**
     * Builds three tabs with ids 0, 1 and 2, holding the total, in-progress and finished counts.
     * The refresh flag chooses which view method receives them: showRecommendBooks after a delete
     * or topic event, and showRecentBooks on the initial load.
     */
    private void loadDeskStats(final boolean refresh) {
        addSubscription(getModel().fetchUserDeskStats().subscribeOn(Schedulers.io()).observeOn(MainThreadSchedulers.mainThread())
                .subscribe(SBRespController.create(null, new com.solvilix.base.http.resp.v3.sb.SBRespHandler<UserDeskStats>() {
            @Override
            public void onSuccess(UserDeskStats stats) {
                if (DeskPresenter.this.view == null) {
                    return;
                }
                List<DeskTab> deskTabs = new ArrayList<>();
                DeskTab allTab = new DeskTab("\u5168\u90e8", 0);
                allTab.count = stats.getTotal();
                deskTabs.add(allTab);
                DeskTab readingTab = new DeskTab("\u9605\u8bfb\u4e2d", 1);
                readingTab.count = stats.getProcessingAmount();
                deskTabs.add(readingTab);
                DeskTab finishedTab = new DeskTab("\u5df2\u8bfb\u5b8c", 2);
                finishedTab.count = stats.getFinishedAmount();
                deskTabs.add(finishedTab);
                if (refresh) {
                    DeskPresenter.this.view.showRecommendBooks(deskTabs);
                    return;
                }
                DeskPresenter.this.view.showRecentBooks(deskTabs);
            }

            @Override
            public void onFailure(Throwable th) {
                if (DeskPresenter.this.view == null) {
                    return;
                }
                // A failed refresh only shows a toast and leaves the current tabs in place, while
                // a failed initial load passes null to showRecentBooks.
                if (refresh) {
                    DeskPresenter.this.view.showToast(ErrorUtils.getErrorMessage(th));
                    return;
                }
                DeskPresenter.this.view.showRecentBooks(null);
            }
        })));
    }

    /**
     * Fetches the first page of up to 6 viewed books; only the success path is handled here.
     */
    private void loadViewedBooks() {
        addSubscription(getModel().getViewedBooks(1, 6).subscribeOn(Schedulers.io()).observeOn(MainThreadSchedulers.mainThread())
                .subscribe(SBRespController.create(null, new com.solvilix.base.http.resp.v3.sb.SBRespHandler<DeskBooksRes>() {
            @Override
            public void onSuccess(DeskBooksRes deskBooksRes) {
                DeskPresenter.this.showViewedBooks(deskBooksRes);
            }
        })));
    }

    /**
     * Wraps each mapped record in renderer data and appends the items to the view's list instead
     * of replacing it.
     */
    private void showViewedBooks(DeskBooksRes deskBooksRes) {
        if (this.view == null) {
            return;
        }
        List<ListItem> tmp = new ArrayList<>();
        for (BookRecordItem item : this.bookMapper.toBookRecords(deskBooksRes.objects)) {
            tmp.add(new ViewBookItemRenderer.RendererData(item));
        }
        this.view.appendBooks(tmp);
    }

    /**
     * On success, the view receives the position for its count display and the RefreshAction
     * callback is fired if one is registered. On failure, an HTTP 400 goes to the view with the
     * position and book id; other errors go to ErrorHandler first.
     */
    private void addBook(final int position, final String bookId) {
        addSubscription(getModel().addDeskBook(bookId).subscribeOn(Schedulers.io()).observeOn(MainThreadSchedulers.mainThread())
                .subscribe(new SBRespHandler<JsonElement>() {
            @Override
            public void onSuccess(JsonElement element) {
                if (DeskPresenter.this.view == null) {
                    return;
                }
                DeskPresenter.this.view.showDeskCount(position);
                AppLifecycleCallback refreshCallback = (AppLifecycleCallback) DeskPresenter.this.getCallback(RefreshAction.class);
                if (refreshCallback != null) {
                    refreshCallback.call((Void) null);
                }
            }

            @Override
            public void onFailure(RespException e) {
                if (DeskPresenter.this.view == null) {
                    return;
                }
                // a 400 response is passed to the view together with the book
                if (e instanceof HttpRespException && ((HttpRespException) e).getHttpCode() == 400) {
                    DeskPresenter.this.view.showError(position, bookId);
                    return;
                }
                // A toast is shown only when ErrorHandler.handle reports that it did not handle
                // the error.
                if (!ErrorHandler.handle(e)) {
                    DeskPresenter.this.view.showToast(e.getMessage());
                }
            }
        }));
    }

    /**
     * On success, the view shows its empty state, the stats are reloaded in refresh mode so the
     * tab counts update, and the deleted ids are reported as an event.
     */
    private void deleteBooks(final List<String> bookIds) {
        addSubscription(getModel().deleteDeskBooks(bookIds).subscribeOn(Schedulers.io()).observeOn(MainThreadSchedulers.mainThread())
                .subscribe(new SBRespHandler<JsonElement>() {
            @Override
            public void onSuccess(JsonElement element) {
                if (DeskPresenter.this.view == null) {
                    return;
                }
                DeskPresenter.this.view.showEmpty();
                DeskPresenter.this.loadDeskStats(true);
                EventReporter.reportEvent(new DeskBooksDeletedEvent(bookIds));
            }

            @Override
            public void onFailure(RespException e) {
                if (DeskPresenter.this.view == null) {
                    return;
                }
                if (!ErrorHandler.handle(e)) {
                    DeskPresenter.this.view.showToast(e.getMessage());
                }
            }
        }));
    }

    /**
     * The mapper is created before the loader is handed over, because the loader's results are
     * rendered through it.
     */
    public void initData(Context context) {
        this.bookMapper = new ReadingMapper();
        this.view.showDeskBooks(this.deskBooksLoader);
        loadDeskStats(false);
        loadViewedBooks();
    }

    @Override
    protected void onBind() {
        // Stored here and cleared in onUnbind; all async handlers test this field rather than
        // holding their own reference.
        this.view = getView(DeskBooksView.class);
        // Listener mapping: showDialog adds a book, hideLoading reloads viewed books, showWords
        // deletes the given ids, showError fires RefreshAction and then shows loading, and
        // showEmpty fires EmptyAction.
        this.view.setEventListener(new NewsListView() {
            @Override
            public void showDialog(int i, String bookId) {
                DeskPresenter.this.addBook(i, bookId);
            }

            @Override
            public void hideLoading() {
                DeskPresenter.this.loadViewedBooks();
            }

            @Override
            public void showWords(List<String> ids) {
                DeskPresenter.this.deleteBooks(ids);
            }

            @Override
            public void showError() {
                // This uses the same RefreshAction callback that a successful addBook fires;
                // nothing happens if none is registered.
                AppLifecycleCallback errorCallback = (AppLifecycleCallback) DeskPresenter.this.getCallback(RefreshAction.class);
                if (errorCallback != null) {
                    errorCallback.call((Void) null);
                }
                if (DeskPresenter.this.view != null) {
                    DeskPresenter.this.view.showLoading();
                }
            }

            @Override
            public void showEmpty() {
                AppLifecycleCallback emptyCallback = (AppLifecycleCallback) DeskPresenter.this.getCallback(EmptyAction.class);
                if (emptyCallback != null) {
                    emptyCallback.call((Void) null);
                }
            }
        });
        // Called right after the listener is set.
        this.view.hideLoading();
        EventReporter.reportCrash(this);
        // When the ready callback is invoked, the view shows loading only if it is still bound.
        registerCallback(new ReadyAction() {
            @Override
            public Void call(Void aVoid) {
                if (DeskPresenter.this.view != null) {
                    DeskPresenter.this.view.showLoading();
                }
                return null;
            }
        });
    }

    /**
     * A topic event reloads the stats in refresh mode and puts the view into its loading state.
     */
    public void onEventMainThread(TopicEvent topicEvent) {
        loadDeskStats(true);
        if (this.view != null) {
            this.view.showLoading();
        }
    }

    @Override
    protected void onUnbind() {
        // The view is detached before the field is cleared, and this assumes onBind ran, since the
        // field is dereferenced without a check. The loader is released so no further pages are
        // requested.
        this.view.detach();
        this.view = null;
        if (this.deskBooksLoader != null) {
            this.deskBooksLoader.release();
        }
        EventReporter.reportLog(this);
    }
}
