/*
 * Shows the user's reading desk as a 3-column grid: a header row of targets (books the user has
 * set), a title row with the book total, then desk books, loaded 12 per page through
 * LoadingRecyclerViewEx. The first page zips the targets request with the first book page and
 * stores the targets before renderBooks turns them into item models; later pages append books
 * only. bookIds maps adapter positions to book ids so that removing a target can clear the flag on
 * matching book cells. Edit mode switches the menu items and shows a bottom remove bar. Add,
 * remove and bulk-removal requests run through BookApi, are bound to DESTROY, and patch adapter
 * items in place. Event-bus events trigger a reload or a restart on the next resume.
 */
package com.solvilix.news.reading.desk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.google.gson.JsonElement;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.utils.EventBusUtils;
import com.solvilix.biz.misc.event.MembershipEvent;
import com.solvilix.news.R;
import com.solvilix.news.article.BookReadingActivity;
import com.solvilix.news.common.NewsActivity;
import com.solvilix.news.common.api.service.BookApi;
import com.solvilix.news.common.readingmodel.api.DeskBooksRes;
import com.solvilix.news.common.readingmodel.api.UserTargetsRes;
import com.solvilix.news.common.readingmodel.biz.UserTarget;
import com.solvilix.news.common.readingmodel.model.DeskBook;
import com.solvilix.news.misc.cview.EasyDialog;
import com.solvilix.news.misc.cview.loading.LoadingCallback;
import com.solvilix.news.misc.cview.loading.LoadingRecyclerViewEx;
import com.solvilix.news.misc.event.UserTargetUpdatedEvent;
import com.solvilix.news.reading.ReadingEventLogger;
import com.solvilix.news.reading.desk.delegate.BookDelegate;
import com.solvilix.news.reading.desk.delegate.TitleDelegate;
import com.solvilix.news.reading.desk.delegate.UserTargetsDelegate;
import com.solvilix.ui.cview.rv.ItemModel;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func2;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class DeskActivity extends NewsActivity {

  private com.solvilix.news.common.readingmodel.biz.MembershipConverter converter;
  private LoadingRecyclerViewEx recyclerView;
  private DeskAdapter adapter;
  private View removeLayout, removeButton;
  private MenuItem editItem, cancelItem;
  private CompositeSubscription subscriptions = new CompositeSubscription();
  /**
   * Maps adapter position to bookId for each book cell. renderBooks fills it, and it is rebuilt
   * after bulk removal because the positions shift.
   */
  private SparseArray<String> bookIds = new SparseArray<>();
  /**
   * Filled as a side effect of the first-page zip and read by renderBooks when building the header
   * row.
   */
  private List<UserTarget> userTargets;
  private boolean pendingRestart;// set by an event; the activity restarts itself in onResume

  public static Intent newIntent(Context context) {
    return new Intent(context, DeskActivity.class);
  }

  private LoadingCallback<DeskBooksRes> loadListener = new LoadingCallback<DeskBooksRes>() {
    @Override
    public void addSubscription(Subscription subscription) {
      DeskActivity.this.subscriptions.add(subscription);
    }

    @Override
    public Observable<DeskBooksRes> load(final int offset) {
      if (offset == 1) {
        // zip waits for both requests: the targets are converted and stored, and the book page
        // alone is emitted. If either request fails, the combined request fails.
        return Observable.zip(BookApi.get(DeskActivity.this).fetchUserTargets(),
            BookApi.get(DeskActivity.this).fetchDeskBooks(offset, 12), new Func2() {
          @Override
          public Object call(Object first, Object second) {
            return combine((List<UserTargetsRes>) first, (DeskBooksRes) second);
          }

          public DeskBooksRes combine(List<UserTargetsRes> targets, DeskBooksRes books) {
            userTargets = converter.toUserTargets(targets);
            return books;
          }
        });
      }
      // Pages after the first fetch books only, so userTargets keeps the values from the last
      // first-page load.
      return BookApi.get(DeskActivity.this).fetchDeskBooks(offset, 12);
    }

    @Override
    public void onRefreshed(DeskBooksRes result) {
      renderBooks(result, true);
    }

    @Override
    public void onLoadedMore(DeskBooksRes result) {
      renderBooks(result, false);
    }

    @Override
    public int getCount(DeskBooksRes result) {
      return result.objects == null ? 0 : result.objects.size();
    }

    @Override
    public int getTotal(DeskBooksRes result) {
      return result.total;
    }
  };

  @Override
  protected Toolbar getToolbar() {
    return (Toolbar) findViewById(R.id.toolbar_white);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_desk);
    converter = new com.solvilix.news.common.readingmodel.biz.MembershipConverter();
    initViews();

    EventBusUtils.register(this);

    ReadingEventLogger.logDeskOpen(this);
  }

  private void initViews() {

    recyclerView = (LoadingRecyclerViewEx) findViewById(R.id.id_recycler_view);

    int bookPaddingVertical = getResources().getDimensionPixelSize(R.dimen.margin7);
    int avatarPaddingHorizontal = getResources().getDimensionPixelSize(R.dimen.margin10);
    int popularMarginRight = getResources().getDimensionPixelSize(R.dimen.margin12);

    // Three columns. The decoration below spaces book cells, the targets header and the popular
    // row.
    recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
    recyclerView.setListener(loadListener);
    recyclerView.setColorSchemeResourcesImpl(R.color.color_base_theme);

    adapter = new DeskAdapter(this);
    recyclerView.setAdapter(adapter);

    // Turning off change animations makes the many notifyItemChanged calls below rebind cells in
    // place, without a crossfade.
    SimpleItemAnimator animator = (SimpleItemAnimator) recyclerView.getView().getItemAnimator();
    if (animator != null) {
      animator.setSupportsChangeAnimations(false);
    }

    RecyclerView.ItemDecoration decoration = new DeskItemDecoration(bookPaddingVertical,
        popularMarginRight, avatarPaddingHorizontal, 2);
    recyclerView.getView().addItemDecoration(decoration);

    removeLayout = findViewById(R.id.id_layout_remove);
    removeButton = findViewById(R.id.id_tv_remove);
    removeLayout.setVisibility(View.GONE);
    removeLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        removeSelectedBooks();
      }
    });

    //设置监听器
    adapter.setCallback(new DeskAdapter.Callback() {
      @Override
      public void onItemClicked(int position) {
        // In edit mode, each tap re-checks the selection, so the remove button is enabled exactly
        // while at least one book is selected.
        if (adapter.isEditMode()) {
          removeButton.setEnabled(!adapter.getSelectedIds().isEmpty());
        }
      }

      @Override
      public void onRemove(int position, String targetId, String bookId, boolean isBook) {
        // A book entry asks for confirmation through a dialog; any other entry is removed at once.
        if (isBook) {
          showDeleteDialog(position, targetId, bookId);
        } else {
          removeBook(position, targetId, bookId);
        }
      }

      @Override
      public void onAdd(int position, String targetId) {
        addBook(position, targetId);
      }

      @Override
      public void onOpenArticle(String targetName, String targetDisplayName) {
        startActivity(BookReadingActivity.newIntentHighlightParagraph(DeskActivity.this, targetName,
            targetDisplayName, false));
      }

      @Override
      public void onTargetClicked(String targetDisplayName) {
        ReadingEventLogger.logTargetClick(DeskActivity.this, targetDisplayName);
      }
    });

    recyclerView.reload();
  }


  private void showDeleteDialog(final int position, final String targetId, final String bookId) {
    final EasyDialog dialog = new EasyDialog.EasyDialogBuilder(this).widthRatio(0.78f).height(-2).yOffset(0)
        .gravity(Gravity.CENTER).cancelable(true).canceledOnTouchOutside(true)
        .layout(R.layout.dialog_user_target_delete).build();
    dialog.setOnClickListener(R.id.tv_cancel, new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        dialog.dismiss();
      }
    });
    dialog.setOnClickListener(R.id.tv_confirm, new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        removeBook(position, targetId, bookId);
        dialog.dismiss();
      }
    });
    // The dialog is not shown once the activity is finishing, and it is not shown twice.
    if (!isFinishing() && !dialog.isShowing()) {
      dialog.show();
    }
  }

  private void setRefreshing(boolean refreshing) {
    recyclerView.setRefreshing(refreshing);
  }

  /**
   * 移除某个书籍
   */
  private void removeBook(final int position, final String targetId, final String bookId) {
    setRefreshing(true);
    // The request runs on the io scheduler and reports on the main thread, and it is dropped if
    // the activity is destroyed first.
    BookApi.get(this).deleteUserTarget(targetId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(this.<JsonElement>bindUntilEvent(ActivityEvent.DESTROY))
        .subscribe(new SBRespHandler<JsonElement>() {
          @Override
          public void onSuccess(JsonElement data) {
            // The targets header is expected at adapter index 0. The type check skips the update
            // when index 0 holds the empty-state item instead.
            ItemModel userTarget = adapter.getItem(0);
            if (userTarget instanceof UserTargetsDelegate.Model) {
              UserTargetsDelegate.Model vm = (UserTargetsDelegate.Model) userTarget;
              // position here is the index inside the header's target list, as passed to onRemove,
              // not an adapter position.
              vm.targets.remove(position);
              adapter.notifyItemChanged(0);
            }
            // Scans every tracked book cell, and each one whose id matches has its target flag
            // cleared and is rebound.
            int size = bookIds.size();
            for (int i = 0; i < size; i++) {
              if (TextUtils.equals(bookIds.valueAt(i), bookId)) {
                int itemPosition = bookIds.keyAt(i);
                ItemModel book = adapter.getItem(itemPosition);
                if (book instanceof BookDelegate.Model) {
                  ((BookDelegate.Model) book).book.isTarget = false;
                  adapter.notifyItemChanged(itemPosition);
                }
              }
            }
            setRefreshing(false);
            showToast("移除成功");
          }

          @Override
          public void onFailure(RespException netException) {
            // The shared handler gets the first chance at the error; its message is shown only if
            // the handler did not deal with it.
            if (!DeskActivity.this.handleRespException(netException)) {
              DeskActivity.this.showToast(netException.getMessage());
            }
            setRefreshing(false);
          }
        });
  }

  /**
   * 添加某个书籍
   */
  private void addBook(final int position, final String bookId) {
    setRefreshing(true);
    // The id received from onAdd is sent to createUserTarget. On success, the book cell at
    // position is flagged and the new target is inserted at the front of the header list.
    BookApi.get(this).createUserTarget(bookId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(this.<UserTargetsRes>bindUntilEvent(ActivityEvent.DESTROY))
        .subscribe(new SBRespHandler<UserTargetsRes>() {
          @Override
          public void onSuccess(UserTargetsRes data) {
            ItemModel tempBook = adapter.getItem(position);
            if (tempBook instanceof BookDelegate.Model) {
              ((BookDelegate.Model) tempBook).book.isTarget = true;
              adapter.notifyItemChanged(position);
            }
            UserTarget userTarget = converter.toUserTarget(data);
            ItemModel temp = adapter.getItem(0);
            if (temp instanceof UserTargetsDelegate.Model) {
              UserTargetsDelegate.Model vm = (UserTargetsDelegate.Model) temp;
              vm.targets.add(0, userTarget);
              adapter.notifyItemChanged(0);
            }
            setRefreshing(false);
            showToast("设置成功");
          }

          @Override
          public void onFailure(RespException netException) {
            if (!DeskActivity.this.handleRespException(netException)) {
              showToast(netException.getMessage());
            }
            setRefreshing(false);
          }
        });
  }

  /**
   * 将所有选中的书籍从书桌移除
   */
  private void removeSelectedBooks() {
    List<String> ids = adapter.getSelectedIds();
    // With nothing selected, a toast is shown and no request is sent.
    if (ids.isEmpty()) {
      showToast("请选择您需要移除的书籍");
      return;
    }
    setRefreshing(true);
    BookApi.get(this).removeDeskBooks(ids)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(this.<JsonElement>bindUntilEvent(ActivityEvent.DESTROY))
        .subscribe(new SBRespHandler<JsonElement>() {
          @Override
          public void onSuccess(JsonElement data) {
            // Removing items shifts positions, so bookIds is rebuilt from the adapter before edit
            // mode is left.
            adapter.removeSelected();
            rebuildBookIds();
            setEditMode(false);
            showToast("已将所选书籍移出书桌");
            setRefreshing(false);
          }

          @Override
          public void onFailure(RespException netException) {
            if (!DeskActivity.this.handleRespException(netException)) {
              DeskActivity.this.showToast(netException.getMessage());
            }
            setRefreshing(false);
          }
        });
  }

  @Override
  protected void onResume() {
    super.onResume();
    // pendingRestart is set by a MembershipEvent. The check runs here, so an event received while
    // the screen is in the background takes effect when the user returns, and a fresh instance
    // replaces this one.
    if (pendingRestart) {
      startActivity(newIntent(this));
      finish();
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_reading_desk, menu);
    editItem = menu.findItem(R.id.edit);
    cancelItem = menu.findItem(R.id.cancel);
    // The menu starts in browse mode with only the edit item shown.
    cancelItem.setVisible(false);
    editItem.setVisible(true);
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {

    if (item.getItemId() == R.id.edit) {
      setEditMode(true);
      return true;
    } else if (item.getItemId() == R.id.cancel) {
      setEditMode(false);
      return true;
    } else {
      return super.onOptionsItemSelected(item);
    }
  }

  /**
   * notifyDataSetChanged rebinds every cell in the new mode. The remove button starts disabled
   * until a selection is made.
   */
  private void setEditMode(boolean edit) {
    editItem.setVisible(!edit);
    cancelItem.setVisible(edit);
    adapter.setEditMode(edit);
    adapter.notifyDataSetChanged();
    removeButton.setEnabled(false);
    removeLayout.setVisibility(edit ? View.VISIBLE : View.GONE);
  }

  /**
   * A reload rebuilds the header and the books from page 1. This instance unregisters before it
   * posts this event in onDestroy, so it never receives its own event.
   */
  public void onEventMainThread(UserTargetUpdatedEvent event) {
    if (recyclerView != null) {
      recyclerView.reload();
    }
  }

  public void onEventMainThread(MembershipEvent event) {
    pendingRestart = true;
  }

  @SuppressLint("DefaultLocale")
  private void renderBooks(DeskBooksRes result, boolean reset) {
    int count = adapter.getItemCount();
    boolean edit = adapter.isEditMode();

    List<ItemModel> coreModels = new ArrayList<>();
    List<DeskBook> books =
        converter.toDeskBooks(result.objects);

    if (reset) {
      bookIds.clear();
      // With no targets and no books, a single empty-state model (type 4) replaces the list and
      // the edit menu is hidden.
      if ((userTargets == null || userTargets.isEmpty()) && books.isEmpty()) {
        coreModels.add(new ItemModel(4));
        hideEditMenu();
      } else {
        UserTargetsDelegate.Model vmTarget = new UserTargetsDelegate.Model(1);
        vmTarget.targets = userTargets == null ? new ArrayList<UserTarget>() : userTargets;
        // The new models inherit the current edit mode, so a refresh during editing keeps the
        // cells in edit state.
        vmTarget.editMode = edit;
        coreModels.add(vmTarget);
        // The menu may not be created yet on the first load, so its items can still be null.
        if (editItem != null && cancelItem != null) {
          editItem.setVisible(!edit);
          cancelItem.setVisible(edit);
        }

        if (!books.isEmpty()) {
          TitleDelegate.Model temp = new TitleDelegate.Model(2);
          // The title count comes from the server total, not from the size of this page.
          temp.title = String.format("全部书籍(%d)", result.total);
          temp.total = result.total;
          coreModels.add(temp);
        }
      }

      count = 0;
    }

    for (DeskBook book : books) {
      int position = coreModels.size() + count;
      bookIds.put(position, book.entry.book.bookId);

      BookDelegate.Model vmBook =
          new BookDelegate.Model(3);
      vmBook.book = book;
      vmBook.editMode = edit;
      coreModels.add(vmBook);
    }

    if (reset) {
      adapter.setData(coreModels);
    } else {
      adapter.addData(coreModels);
    }
  }

  /**
   * Walks every adapter item and records each book cell's current position.
   */
  private void rebuildBookIds() {
    bookIds.clear();
    for (int i = 0; i < adapter.getItemCount(); i++) {
      ItemModel item = adapter.getItem(i);
      if (item instanceof BookDelegate.Model) {
        bookIds.put(i, ((BookDelegate.Model) item).book.entry.book.bookId);
      }
    }
  }

  private void hideEditMenu() {
    if (editItem != null && cancelItem != null) {
      editItem.setVisible(false);
      cancelItem.setVisible(false);
    }
  }

  @Override
  protected void onDestroy() {
    // Pending requests are dropped, and the activity unregisters before it posts an update event
    // to any registered subscribers.
    if (subscriptions != null) {
      subscriptions.unsubscribe();
    }

    EventBusUtils.unregister(this);
    EventBusUtils.post(new UserTargetUpdatedEvent());
    super.onDestroy();
  }

}
