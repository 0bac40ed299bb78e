/*
 * Comment record from JSON tying a programme id and user id to the author's profile, the text, the
 * viewer's up/down vote state, the up-vote count, the creation time and a report url.
 */
package com.solvilix.biz.video.sdk;

import androidx.annotation.Keep;

import com.solvilix.lib.anr.mt.MethodTrace;

/**
 * item of {@link VideoWordCommentPage}
 */
@Keep
public class VideoWordComment {

    public String id;

    public String programId;

    public String userId;

    public User user;
    public String content;
    public boolean isVotedUp;
    public boolean isVotedDown;
    public int numVoteUp;
    public String createdAt;
    public String reportUrl;

    public VideoWordComment() {
        MethodTrace.enter(73327);
        MethodTrace.exit(73327);
    }

    /**
     * Author profile embedded in each comment: id, nickname, avatar and username.
     */
    @Keep
    public static class User {

        public String id;
        public String nickname;
        public String avatar;
        public String username;

        public User() {
            MethodTrace.enter(73326);
            MethodTrace.exit(73326);
        }
    }
}
