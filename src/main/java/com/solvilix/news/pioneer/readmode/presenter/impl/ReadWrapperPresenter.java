/*
 * Keeps state for each page: whether it is readable, whether read mode is on, the fetched copy,
 * and the reading time used and acknowledged. It clears that state when a new address loads. Both
 * pages and the screen report to this one object, which attachView registers. The read-mode entry
 * shows only while the page is readable, a copy is held and read mode is off, and it is set again
 * when one of these changes. Requests answer on the main thread and, with a lifecycle bound, stop
 * at the activity's destroy.
 */
package com.solvilix.news.pioneer.readmode.presenter.impl;

import com.google.gson.JsonElement;
import com.solvilix.api.checkin.model.Checkin;
import com.solvilix.base.http.Model;
import com.solvilix.news.common.model.FastFinishReq;
import com.solvilix.news.common.model.FastFinishRes;
import com.solvilix.news.common.model.UgcRes;
import com.solvilix.news.pioneer.readmode.model.JsArticleContent;
import com.solvilix.news.pioneer.readmode.model.ReadModel;
import com.solvilix.news.pioneer.readmode.presenter.NormalPresenter;
import com.solvilix.news.pioneer.readmode.presenter.ReadModePresenter;
import com.solvilix.news.pioneer.readmode.view.impl.ReadWrapperViewImpl;
import com.trello.rxlifecycle.ActivityEvent;
import com.trello.rxlifecycle.ActivityLifecycleProvider;

import org.apache.commons.lang.StringUtils;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Drives the read-mode screen. The ordinary page loads the URL; once its readability script finds
 * it readable, the server's read-mode copy is asked for (by URL, else by the extracted title) and
 * the read-mode entry shows. In read mode the copy's page reports the reading time, which is sent
 * when the screen pauses; reading it to the end finishes it and checks the day in.
 */
public class ReadWrapperPresenter implements NormalPresenter, ReadModePresenter {

  private ReadWrapperViewImpl view;
  private ReadModel model;
  private ActivityLifecycleProvider lifecycleProvider;

  private boolean readable;
  private boolean readMode;
  private UgcRes ugc;
  /**
   * The reading time last reported by the read-mode page, and the part the server last
   * acknowledged; reportReadTime sends only when the first is greater.
   */
  private int usedTime;
  private int reportedTime;
  private String pageUrl;

  /**
   * Must come before start or loadUrl, which use the view; it also makes this presenter the
   * listener of the screen and of both pages.
   */
  public void attachView(ReadWrapperViewImpl view) {
    this.view = view;
    view.setEventListener(this);
    view.getNormalView().setEventListener(this);
    view.getReadModeView().setEventListener(this);
  }

  public void attachModel(ReadModel model) {
    this.model = model;
  }

  public void bindLifecycle(ActivityLifecycleProvider lifecycleProvider) {
    this.lifecycleProvider = lifecycleProvider;
  }

  public void start() {
    view.setReadModeEntryVisible(false);
  }

  /**
   * Resetting before the load keeps the previous page's copy or reading time from being shown or
   * reported for the new one.
   */
  public void loadUrl(String url) {
    readable = false;
    ugc = null;
    usedTime = 0;
    reportedTime = 0;
    view.setReadModeEntryVisible(false);
    view.getNormalView().loadUrl(url);
  }

  /** The read-mode entry was tapped: the read-mode copy slides in. */
  public void enterReadMode() {
    // Without a copy, or with a blank read-mode address, a tap does nothing.
    if (ugc == null || StringUtils.isBlank(ugc.readModeUrl)) {
      return;
    }
    view.getReadModeView().loadUrl(ugc.readModeUrl);
    view.getReadModeView().setReadMode(true);
  }

  /**
   * Back first leaves read mode, then steps back in the ordinary page's history; false leaves the
   * press to the caller.
   */
  public boolean handleBackPressed() {
    if (readMode) {
      view.getReadModeView().setReadMode(false);
      return true;
    }
    if (view.getNormalView().canGoBack()) {
      view.getNormalView().goBack();
      return true;
    }
    return false;
  }

  public void pause() {
    reportReadTime();
  }

  public void destroy() {
    view = null;
  }

  /**
   * Applies the threading and, when a lifecycle is bound, ends the request at the activity's
   * destroy.
   */
  private <T> Observable<T> request(Observable<T> observable) {
    Observable<T> scheduled = observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    return lifecycleProvider != null
        ? scheduled.compose(lifecycleProvider.<T>bindUntilEvent(ActivityEvent.DESTROY)) : scheduled;
  }

  private void fetchUgc(Observable<UgcRes> observable) {
    request(observable).subscribe(new Subscriber<UgcRes>() {
      @Override
      public void onCompleted() {
      }

      @Override
      public void onError(Throwable e) {
        // No read-mode copy: the page stays as it is.
      }

      @Override
      public void onNext(UgcRes res) {
        // The entry shows only if the page is still readable and read mode is off when the answer
        // comes; view is null after destroy.
        ugc = res;
        if (view != null) {
          view.setReadModeEntryVisible(readable && !readMode);
        }
      }
    });
  }

  private void reportReadTime() {
    // Nothing is sent without a copy to report against, or when no time has built up since the
    // last acknowledged report, for example usedTime 30 after reportedTime 30.
    if (ugc == null || usedTime <= reportedTime) {
      return;
    }
    final int time = usedTime;
    request(model.reportReadTime(ugc.id, time)).subscribe(new Subscriber<JsonElement>() {
      @Override
      public void onCompleted() {
      }

      @Override
      public void onError(Throwable e) {
      }

      @Override
      public void onNext(JsonElement result) {
        // Only a successful answer moves reportedTime, so a failed report is sent again on the
        // next pause.
        reportedTime = time;
      }
    });
  }

  // ---- the ordinary page ----

  @Override
  public void onScrollChanged() {
  }

  @Override
  public boolean isReadable() {
    return readable;
  }

  @Override
  public void onReadableChanged(boolean readable) {
    // Repeated reports of the same state do nothing, so each change to readable starts at most one
    // fetch.
    if (this.readable == readable) {
      return;
    }
    this.readable = readable;
    if (readable && ugc == null) {
      fetchUgc(model.fetchUgcByUrl(view.getNormalView().getUrl()));
    }
    view.setReadModeEntryVisible(readable && ugc != null && !readMode);
  }

  @Override
  public void onArticleBean(String content) {
    JsArticleContent article = Model.fromJson(content, JsArticleContent.class);
    // The title lookup is the second route, used only while no copy has been found; a null parse
    // result or a blank title skips it.
    if (ugc == null && article != null && StringUtils.isNotBlank(article.title)) {
      fetchUgc(model.fetchUgcByTitle(article.title));
    }
  }

  @Override
  public void onUrlChanged(String url) {
    // Page finish reports the same address again; only a new address drops the page's state.
    if (StringUtils.equals(url, pageUrl)) {
      return;
    }
    pageUrl = url;
    readable = false;
    ugc = null;
    usedTime = 0;
    reportedTime = 0;
    view.setReadModeEntryVisible(false);
  }

  @Override
  public void onPageReady() {
  }

  @Override
  public void onSearchWords(String words) {
  }

  @Override
  public void onDismissSearch() {
  }

  // ---- the read-mode page ----

  @Override
  public void onScrolled() {
  }

  @Override
  public void setReadMode(boolean readMode) {
    this.readMode = readMode;
    view.setReadModeEntryVisible(!readMode && readable && ugc != null);
  }

  @Override
  public void onUsedTime(int usedTime) {
    // Overwritten rather than added to, so the page's figure is taken as a running total.
    this.usedTime = usedTime;
  }

  @Override
  public void onFinishRead() {
    if (ugc == null) {
      return;
    }
    // The chain finishes the copy with the used time. Only if the server says it is finished does
    // it fetch today's check-in, and only if that is not yet checked, where null counts as
    // unchecked, does it post one. Any failure along the way shows its message as a toast; success
    // shows nothing.
    request(model.fastFinish(new FastFinishReq(ugc.id, usedTime))
        .filter(new Func1<FastFinishRes, Boolean>() {
          @Override
          public Boolean call(FastFinishRes res) {
            return res.isFinished;
          }
        })
        .flatMap(new Func1<FastFinishRes, Observable<Checkin>>() {
          @Override
          public Observable<Checkin> call(FastFinishRes res) {
            return model.checkin();
          }
        })
        .filter(new Func1<Checkin, Boolean>() {
          @Override
          public Boolean call(Checkin checkin) {
            return !Boolean.TRUE.equals(checkin.checked);
          }
        })
        .flatMap(new Func1<Checkin, Observable<JsonElement>>() {
          @Override
          public Observable<JsonElement> call(Checkin checkin) {
            return model.postCheckin();
          }
        }))
        .subscribe(new Action1<JsonElement>() {
          @Override
          public void call(JsonElement result) {
          }
        }, new Action1<Throwable>() {
          @Override
          public void call(Throwable e) {
            if (view != null) {
              view.showToast(e.getMessage());
            }
          }
        });
  }

  @Override
  public boolean onDismissRequested() {
    return false;
  }

  @Override
  public void onDocumentReady() {
  }
}
