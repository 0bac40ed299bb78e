package com.solvilix.biz.profile.presenter.impl;

import com.solvilix.biz.profile.api.ProfileApi;
import com.solvilix.biz.profile.presenter.UserPostPresenter;
import com.solvilix.biz.profile.view.impl.UserPostView;
import com.solvilix.biz.studyroom.common.model.StudyRoomPost;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class UserPostPresenterImpl implements UserPostPresenter {

    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private UserPostView view;

    @Override
    public void attachView(UserPostView view) {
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
    public void loadPosts(String userId) {
        subscriptions.add(ProfileApi.getInstance(view.getActivity()).fetchPosts(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<StudyRoomPost>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showFailure();
                    }

                    @Override
                    public void onNext(List<StudyRoomPost> posts) {
                        view.showPosts(posts);
                    }
                }));
    }
}
