package com.solvilix.biz.profile.presenter.impl;

import com.solvilix.biz.profile.api.ProfileApi;
import com.solvilix.biz.profile.presenter.UserListPresenter;
import com.solvilix.biz.profile.view.impl.UserListView;
import com.solvilix.biz.studyroom.common.model.StudyRoomUserData;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class UserListPresenterImpl implements UserListPresenter {

    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private UserListView view;

    @Override
    public void attachView(UserListView view) {
        this.view = view;
    }

    /** Stops a load still running; the view gets nothing after this. */
    @Override
    public void detachView() {
        subscriptions.clear();
        view = null;
    }

    @Override
    public void start() {
        view.showLoading();
    }

    @Override
    public void loadUsers(String userId, int type) {
        ProfileApi api = ProfileApi.getInstance(view.getActivity());
        Observable<List<StudyRoomUserData>> users =
                type == TYPE_FOLLOWINGS ? api.fetchFollowings(userId) : api.fetchFollowers(userId);
        subscriptions.add(users.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<StudyRoomUserData>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showFailure();
                    }

                    @Override
                    public void onNext(List<StudyRoomUserData> list) {
                        view.showUsers(list);
                    }
                }));
    }
}
