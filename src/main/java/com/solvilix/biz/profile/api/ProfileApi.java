/*
 * Wraps a Retrofit interface for three study-room user lists. Each public method requests a page
 * for a user id and maps it to that page's objects list, so callers get plain lists and subscribe
 * themselves.
 */
package com.solvilix.biz.profile.api;

import android.content.Context;

import com.solvilix.base.http.SBClient;
import com.solvilix.biz.studyroom.common.model.StudyRoomPost;
import com.solvilix.biz.studyroom.common.model.StudyRoomUserData;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Path;
import rx.Observable;

/**
 * A study-room user's followers, followings and posts.
 */
public class ProfileApi {

    private static volatile ProfileApi sInstance;
    private final Api api;

    private ProfileApi(Api api) {
        this.api = api;
    }

    /**
     * Double-checked locking: the volatile field lets the unsynchronized first check see a fully
     * built instance, and the second check inside the lock stops two threads from both creating
     * one.
     */
    public static ProfileApi getInstance(Context context) {
        if (sInstance == null) {
            synchronized (ProfileApi.class) {
                if (sInstance == null) {
                    sInstance = new ProfileApi(SBClient.getInstanceV3(context).getClient().create(Api.class));
                }
            }
        }
        return sInstance;
    }

    public Observable<List<StudyRoomUserData>> fetchFollowers(String userId) {
        return api.fetchFollowers(userId).map(page -> page.objects);
    }

    public Observable<List<StudyRoomUserData>> fetchFollowings(String userId) {
        return api.fetchFollowings(userId).map(page -> page.objects);
    }

    public Observable<List<StudyRoomPost>> fetchPosts(String userId) {
        return api.fetchPosts(userId).map(page -> page.objects);
    }

    /**
     * The response shape shared by all three endpoints, with the items in its objects field.
     */
    static class Page<T> {
        List<T> objects;
    }

    interface Api {
        /**
         * The user id fills the {user_id} path segment; the other two endpoints do the same.
         */
        @GET("/studyroom/users/{user_id}/followers")
        Observable<Page<StudyRoomUserData>> fetchFollowers(@Path("user_id") String userId);

        @GET("/studyroom/users/{user_id}/followings")
        Observable<Page<StudyRoomUserData>> fetchFollowings(@Path("user_id") String userId);

        @GET("/studyroom/users/{user_id}/posts")
        Observable<Page<StudyRoomPost>> fetchPosts(@Path("user_id") String userId);
    }
}
