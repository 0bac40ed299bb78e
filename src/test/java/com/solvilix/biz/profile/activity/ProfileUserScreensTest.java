/*
 * Drives the follower, following and post-list screens against a local ApiServer whose address is
 * set once before all tests. Each test builds an activity through its newIntent factory. It then
 * waits in loadedList until the adapter holds the expected number of rows, and lays the list out
 * so that row can reach the view holders. A click on a follower row must start
 * ProfileUserPostActivity with that user's id and nickname, and an unknown user id must show the
 * failure status.
 */
package com.solvilix.biz.profile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.R;
import com.solvilix.base.http.SBClient;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ApiServer;

/**
 * A study-room user's followers and followings, and a listed user's posts, against the server
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileUserScreensTest {

    /**
     * The address goes both into the system property and into SBClient.BASE_API_URL, so every
     * client finds it whichever source it reads. It is set before any activity makes a request.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        String url = ApiServer.start();
        System.setProperty("app.api.url", url);
        SBClient.BASE_API_URL = url;
    }

    /**
     * Polls at most 500 times, about 5 seconds. Each round sleeps 10 ms and idles the main looper
     * so posted results run. The loop stops once the count reaches rows, and the equality assert
     * then also fails a list that grew past rows. The list is measured and laid out at 1080 by
     * 1920 because findViewHolderForAdapterPosition returns null for rows that have not been laid
     * out.
     */
    private static RecyclerView loadedList(Activity activity, int listId, int rows) throws InterruptedException {
        RecyclerView list = activity.findViewById(listId);
        for (int i = 0; i < 500 && list.getAdapter().getItemCount() < rows; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(rows, list.getAdapter().getItemCount());
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /**
     * Treats each row's item view as a TextView. A position with no laid-out holder gives a
     * NullPointerException here.
     */
    private static TextView row(RecyclerView list, int position) {
        return (TextView) list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void followersListAndATappedUserOpensTheirPosts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The second argument of newIntent picks the list: 1 gives the screen titled 粉丝 and 2 the
        // screen titled 关注, as the two tests show. visible() attaches the window so that layout
        // and clicks work.
        ProfileUserListActivity followers = Robolectric.buildActivity(ProfileUserListActivity.class,
                ProfileUserListActivity.newIntent(app, 1, "u7")).setup().visible().get();
        assertEquals("粉丝", followers.getTitle().toString());
        RecyclerView list = loadedList(followers, R.id.profile_user_list, 2);
        assertEquals("Tom", row(list, 1).getText().toString());
        row(list, 1).performClick();

        Intent posts = shadowOf(followers).getNextStartedActivity();
        assertEquals(ProfileUserPostActivity.class.getName(), posts.getComponent().getClassName());
        // The id extra is u9, the clicked row's own user, not u7, whose followers are listed.
        assertEquals("u9", posts.getStringExtra(ProfileUserPostActivity.EXTRA_ID));
        assertEquals("Tom", posts.getStringExtra(ProfileUserPostActivity.EXTRA_NICKNAME));
    }

    @Test
    public void followingsList() throws Exception {
        ProfileUserListActivity followings = Robolectric.buildActivity(ProfileUserListActivity.class,
                ProfileUserListActivity.newIntent(RuntimeEnvironment.getApplication(), 2, "u7")).setup().visible().get();
        assertEquals("关注", followings.getTitle().toString());
        assertEquals("Ann", row(loadedList(followings, R.id.profile_user_list, 1), 0).getText().toString());
    }

    @Test
    public void aUsersPostsShowTheirDigests() throws Exception {
        ProfileUserPostActivity posts = Robolectric.buildActivity(ProfileUserPostActivity.class,
                ProfileUserPostActivity.newIntent(RuntimeEnvironment.getApplication(), "u7", "Lily")).setup().visible().get();
        assertEquals("Lily的文章", posts.getTitle().toString());
        RecyclerView list = loadedList(posts, R.id.profile_user_post_list, 2);
        assertEquals("Finished my word plan.", row(list, 1).getText().toString());
        // Once the posts have loaded, the status view is GONE.
        assertEquals(View.GONE, posts.findViewById(R.id.profile_user_post_status).getVisibility());
    }

    @Test
    public void aUserTheServerDoesNotKnowShowsTheFailure() throws Exception {
        // The server knows no user "nobody", so the loop waits for the status text instead of a
        // row count, since no rows arrive.
        ProfileUserPostActivity posts = Robolectric.buildActivity(ProfileUserPostActivity.class,
                ProfileUserPostActivity.newIntent(RuntimeEnvironment.getApplication(), "nobody", "X")).setup().visible().get();
        TextView status = posts.findViewById(R.id.profile_user_post_status);
        for (int i = 0; i < 500 && !"加载失败".contentEquals(status.getText()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("加载失败", status.getText().toString());
        assertTrue(status.getVisibility() == View.VISIBLE);
    }
}
