package com.solvilix.api.notification;

import com.solvilix.base.http.Model;

import retrofit2.http.GET;

import rx.Observable;

/**
 * Notification API: the count of the user's unread messages.
 */
public interface NotificationApiV3 {

    @GET("notification/messages/unread_info")
    Observable<UnreadMessagesInfo> fetchUnreadInfo();

    class UnreadMessagesInfo extends Model {
        public int total;
    }
}
