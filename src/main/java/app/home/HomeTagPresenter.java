/*
 * Loads the home tags and their immersive style configs in parallel, sets each tag's day or night
 * style, shows the tags and forwards the configs to the ImmersiveConfigsView callback. The loaded
 * tags are kept so a TabSwitchEvent can be resolved to a tab index. The lifecycle and state
 * methods forward to the view only while it is bound. start triggers the first load; onBind must
 * run before it, because loadTags calls the view without a null check.
 */
package app.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import com.solvilix.base.http.resp.v3.sb.SBRespController;
import com.solvilix.base.http.resp.v3.sb.SBRespHandler;
import com.solvilix.biz.common.utils.ThemeUtils;
import com.solvilix.news.common.api.ReadV3Api;
import com.solvilix.news.common.api.ReadV3Api.HomeImmersiveConfig;
import com.solvilix.news.common.api.ReadV3Api.HomeImmersiveConfigs;
import com.solvilix.news.common.api.service.ReadV3ApiService;
import com.solvilix.news.common.model.UserType;
import com.solvilix.news.common.readingmodel.api.HomeDisplayTag;

import immersive.ImmersiveConfigsView;
import app.analytics.Tracker;
import app.analytics2.EventReporter;
import app.common.ui.ErrorUtils;
import app.home.banner.HomeDisplayView;
import app.schedule.MainThreadSchedulers;
import events.TabSwitchEvent;
import events.TagSelectedEvent;
import news.home.model.HomeModel;
import rx.Observable;
import rx.schedulers.Schedulers;
import tracking.TrackHelper;
import base.BasePresenter;
import mvp.MvpPresenter;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class HomeTagPresenter extends BasePresenter<HomeModel, HomeDisplayView> implements MvpPresenter {
    private HomeDisplayView view;
    private List<HomeDisplayTag> tags;

    private void loadTags() {
        this.view.showLoading();
        // zip waits for both sources. A config failure is turned into null by onErrorReturn, so
        // only a tag fetch failure reaches onFailure, and the tags still load without styles.
        Observable tagsWithConfigs = Observable.zip(
                getModel().fetchTags().subscribeOn(Schedulers.io()),
                        ReadV3ApiService.getInstance().getHomeImmersiveConfigs()
                                .onErrorReturn(e -> throwToNull(e)).subscribeOn(Schedulers.io()), HomeTagPresenter::combineTags);
        addSubscription(tagsWithConfigs.subscribeOn(Schedulers.io()).observeOn(MainThreadSchedulers.mainThread())
                .subscribe(SBRespController.create(null,
                new SBRespHandler<Pair<List<HomeDisplayTag>, HomeImmersiveConfigs>>() {

                    public void onSuccess(Pair<List<HomeDisplayTag>, HomeImmersiveConfigs> pair) {
                        List<HomeDisplayTag> first = pair.first;
                        // Kept for onEventMainThread, which looks up tab indexes by name.
                        tags = first;
                        view.hideLoading();
                        view.showDisplayTags(first);
                        // The configs are forwarded only when they loaded.
                        if (pair.second != null) {
                            getCallback(ImmersiveConfigsView.class).call(pair.second);
                        }
                    }

                    public void onFailure(Throwable th) {
                        if (view != null) {
                            view.showFailure();
                            String message = ErrorUtils.getErrorMessage(th);
                            if (!TextUtils.isEmpty(message)) {
                                view.showToast(message);
                            }
                        }
                    }
                })));
    }

    private static ReadV3Api.HomeImmersiveConfigs throwToNull(Throwable th) {
        return null;
    }

    /**
     * Changes the given tags in place: each tag whose name has a config gets the night or day
     * style, chosen by the current theme, and tags without a config keep their style. With null
     * configs the tags pass through unchanged, and either way both are returned as a pair.
     */
    private static Pair combineTags(List<HomeDisplayTag> tags, HomeImmersiveConfigs configs) {
        if (configs != null) {
            boolean isNightMode = ThemeUtils.isNightMode();
            Map<String, HomeImmersiveConfig> homeConfigTags = configs.getTags();
            Iterator it = tags.iterator();
            while (it.hasNext()) {
                HomeDisplayTag tag = (HomeDisplayTag) it.next();
                HomeImmersiveConfig tagConfig = homeConfigTags.get(tag.name);
                if (tagConfig != null) {
                    tag.style = isNightMode ? tagConfig.getNight() : tagConfig.getDay();
                }
            }
        }
        return Pair.create(tags, configs);
    }

    private void updateUserType(final String str) {
        addSubscription(getModel().fetchUserType().subscribeOn(Schedulers.io())
                .observeOn(MainThreadSchedulers.mainThread())
                .subscribe(SBRespController.create(null, new SBRespHandler<UserType>() {
            // The promotion tab view is tracked with the tag name and the fetched user type, only
            // when a user type comes back.
            public void onSuccess(UserType userType) {
                if (userType != null) {
                    TrackHelper.getInstance().trackPromotionTabPv(str, userType.userType);
                }
            }
        })));
    }

    @Override
    protected void onBind() {
        this.view = getView(HomeDisplayView.class);
        if (this.view != null) {
            this.view.setEventListener(new TagEventListener() {

                public void reload() {
                    loadTags();
                }

                public void onTagSelected(int i, HomeDisplayTag homeDisplayTag) {
                    // tagType 2 tracks a membership page view right away, and tagType 4 first
                    // fetches the user type and then tracks with the tag's name.
                    if (homeDisplayTag.tagType == 2) {
                        TrackHelper.getInstance().trackMembershipPagePv();
                    } else if (homeDisplayTag.tagType == 4) {
                        updateUserType(homeDisplayTag.name);
                    }
                    // One specific tag name triggers an extra tracker event.
                    if (TextUtils.equals(homeDisplayTag.name, "哈利波特")) {
                        Tracker.getDefault().createEvent("RDWeb_HPTab_PV").send();
                    }
                    EventReporter.reportEvent(new TagSelectedEvent(i, -1, homeDisplayTag));
                }
            });
            EventReporter.reportCrash(this);
        }
    }

    @Override
    protected void onUnbind() {
        EventReporter.reportLog(this);
        this.view = null;
    }

    public void start(Context context) {
        loadTags();
    }

    public void onNewIntent(Intent intent) {
        if (this.view != null) {
            this.view.handleIntent(intent);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (this.view != null) {
            this.view.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onSaveState(Bundle bundle) {
        if (this.view != null) {
            this.view.saveState(bundle);
        }
    }

    public void onCreateState(Bundle bundle) {
        if (this.view != null) {
            this.view.initState(bundle);
        }
    }

    public void onHide() {

    }

    /**
     * Switches to the first tag whose name matches the event, showing the event's message first if
     * it is not empty. Nothing happens if the tags have not loaded yet or no name matches.
     */
    public void onEventMainThread(TabSwitchEvent tabSwitchEvent) {
        if (tabSwitchEvent != null && this.view != null && this.tags != null) {
            if (!this.tags.isEmpty()) {
                for (int i = 0; i < this.tags.size(); i++) {
                    if (TextUtils.equals(this.tags.get(i).name, tabSwitchEvent.tagName)) {
                        if (!TextUtils.isEmpty(tabSwitchEvent.message)) {
                            this.view.showMessage(tabSwitchEvent.message);
                        }

                        this.view.showTab(i);
                        return;
                    }
                }
            }
        }
    }


}
