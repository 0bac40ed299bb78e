/*
 * Joins the model, the view and the host activity for the feature search page. The setters and
 * create() must run before start(), which shows the search, starts the skin load and requests
 * examples and public notes. Later user actions (choosing a definition, adding or forgetting the
 * word) call back in through the view. Every request goes through subscribe(), so destroy() or the
 * host's DESTROY event cancels whatever is still pending.
 */
package com.solvilix.news.article.dictionaries.wordsearching.presenter;

import android.widget.Toast;

import com.google.gson.JsonElement;
import com.solvilix.base.http.SBClient;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.SBResponse;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.model.Note;
import com.solvilix.biz.common.model.Search;
import com.solvilix.news.article.dictionaries.style.model.ThemeConfig;
import com.solvilix.news.article.dictionaries.wordsearching.model.FeatureWordSearchModel;
import com.solvilix.news.article.dictionaries.wordsearching.view.FeatureWordSearchView;
import com.solvilix.news.common.api.WordApi;
import com.solvilix.news.common.model.BookDictionary;
import com.solvilix.news.model.Example;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;
import theme.ThemeChangeHelper;

/**
 * Drives the feature search result: the word, its examples and public notes, the dictionary's
 * skin, and adding the word to (or forgetting it from) the learning plan.
 */
public class FeatureWordSearchPresenter {

    /**
     * Tracks every request made through subscribe(), so destroy() can cancel them all at once.
     */
    private FeatureWordSearchModel model;
    private FeatureWordSearchView view;
    private BizActivity host;
    private ThemeChangeHelper themeHelper;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public void setModel(FeatureWordSearchModel model) {
        this.model = model;
    }

    public void setView(FeatureWordSearchView view) {
        // Registers this presenter as the view's event listener, so user actions on the view come
        // back here.
        this.view = view;
        view.setEventListener(this);
    }

    public void setHost(BizActivity host) {
        this.host = host;
    }

    /**
     * Needs the host from setHost(). It must run before start() when a dictionary is given,
     * because loadTheme() uses themeHelper.
     */
    public void create() {
        themeHelper = new ThemeChangeHelper(host);
    }

    public void start(Search search, BookDictionary dictionary) {
        // Runs even when search is null, so the view can clear or reset itself. The skin also
        // loads without a search.
        view.showSearch(search);
        if (dictionary != null) {
            loadTheme(dictionary);
        }
        if (search == null) {
            return;
        }
        subscribe(model.getExamples(search.id), new SBRespHandler<List<Example>>() {
            @Override
            public void onSuccess(List<Example> examples) {
                view.showExamples(examples);
            }

            // Failures are ignored: the examples section just stays empty. The same holds for the
            // notes below.
            @Override
            public void onFailure(RespException e) {
            }
        });
        subscribe(model.getPublicNotes(search.id), new SBRespHandler<List<Note>>() {
            @Override
            public void onSuccess(List<Note> notes) {
                view.showNotes(notes);
            }

            @Override
            public void onFailure(RespException e) {
            }
        });
    }

    private void loadTheme(BookDictionary dictionary) {
        themeHelper.setSource(dictionary.themeUrls, dictionary.themeName);
        // A missing source or a failed load leaves the view's current colours as they are.
        themeHelper.loadTheme(new ThemeChangeHelper.ThemeCallback() {
            @Override
            public void onNoSource() {
            }

            @Override
            public void onSuccess(ThemeChangeHelper.ThemeData data) {
                // The featured section comes first, so its values win over the general section's
                // for any name both sections define.
                view.applyTheme(new ThemeConfig(data.featuredDefinition, data.generalDefinition));
                // Panel styling is optional in the loaded theme and is applied only when present.
                if (data.panel != null) {
                    view.applyPanelStyle(data.panel);
                }
            }

            @Override
            public void onFailure() {
            }
        });
    }

    /** The chosen definition becomes the one the word is learned with. */
    public void onDefinitionSelected(Search search, final int position, final Search.Definition definition,
                                     final Search.Definition selected) {
        // The view changes only after the server accepts the change. On failure a toast shows the
        // error and the old selection stays highlighted.
        subscribe(model.getWordDefinition(search.senseId, (int) search.learningId), new SBRespHandler<JsonElement>() {
            @Override
            public void onSuccess(JsonElement data) {
                view.updateDefinition(position, definition, selected);
            }

            @Override
            public void onFailure(RespException e) {
                showError(e);
            }
        });
    }

    public void addWord(final Search search) {
        if (search == null) {
            return;
        }
        // senseId names the word sense to add. The id in the reply is what forgetWord() and
        // onDefinitionSelected() later send as the learning id.
        subscribe(wordApi().addWord(search.senseId), new SBRespHandler<SBResponse<JsonElement>>() {
            @Override
            public void onSuccess(SBResponse<JsonElement> response) {
                // Writes the new learning id back into the shared Search object, so later calls
                // made with the same object use it.
                search.learningId = response.data.getAsJsonObject().get("id").getAsLong();
                view.showAddWord();
            }

            @Override
            public void onFailure(RespException e) {
                showError(e);
            }
        });
    }

    public void forgetWord(Search search) {
        if (search == null) {
            return;
        }
        // Uses whatever learningId the search holds: the one from the server data or the one
        // addWord() stored.
        subscribe(wordApi().forgetCurrentWord(search.learningId, "0"), new SBRespHandler<SBResponse<JsonElement>>() {
            @Override
            public void onSuccess(SBResponse<JsonElement> response) {
                view.showAlreadyAdded();
            }

            @Override
            public void onFailure(RespException e) {
                showError(e);
            }
        });
    }

    public void destroy() {
        // Cancels the pending requests. The presenter can still subscribe again afterwards,
        // because clear() does not close the CompositeSubscription.
        subscriptions.clear();
        if (themeHelper != null) {
            themeHelper.release();
        }
    }

    private void showError(RespException e) {
        Toast.makeText(host, e.getMessage(), Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds a new API proxy on each call from the shared client instance.
     */
    private WordApi wordApi() {
        return SBClient.getInstance(host).getClient().create(WordApi.class);
    }

    private <T> void subscribe(Observable<T> observable, SBRespHandler<T> handler) {
        // Network work runs on an io thread and callbacks run on the main thread. The stream also
        // ends at the host's DESTROY, in addition to being cancelled by destroy().
        Subscription subscription = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(host.<T>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(handler);
        subscriptions.add(subscription);
    }
}
