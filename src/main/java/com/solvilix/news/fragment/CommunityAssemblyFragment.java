/*
 * Builds the community tab: a header with the cached user's nickname and avatar, and a vertical
 * menu whose rows are inflated from the parallel icon and title arrays and keyed by title string
 * id. Pending notification ids are kept per notify type in mNotifyIdsMap, where -1 means nothing
 * pending. initNotificationMap must seed that map before update or any click reads it, and
 * onCreateView does this. The host pushes the current notification list through update, which
 * resets the map and the indicators and then lights the header badge or the matching menu row.
 * Menu clicks and the header click read the stored ids to choose which screen to open and what to
 * pass to it.
 */
package com.solvilix.news.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvilix.account.UserCache;
import com.solvilix.app.BaseFragment;
import com.solvilix.common.activity.BadgeActivity;
import com.solvilix.community.activity.FootprintActivity;
import com.solvilix.community.activity.FootprintDetailsActivity;
import com.solvilix.community.activity.FootprintReplyedCommentActivity;
import com.solvilix.community.activity.ForumActivity;
import com.solvilix.community.activity.MyProfileActivity;
import com.solvilix.community.checkin.CheckinCalendarActivity;
import com.solvilix.community.checkin.CheckinNotify;
import com.solvilix.community.helper.GroupRouteController;
import com.solvilix.community.model.GroupNotify;
import com.solvilix.model.User;
import com.solvilix.news.NewsClient;
import com.solvilix.news.R;
import com.solvilix.news.activity.HomeActivity;
import com.solvilix.news.activity.NewsMessageActivity;
import com.solvilix.notification.NotifyInfo;
import com.solvilix.notification.NotifyUtils;
import com.solvilix.util.Misc;
import com.solvilix.widget.RoundImageView;

import java.util.List;

public class CommunityAssemblyFragment extends BaseFragment<NewsClient> implements HomeActivity.INotification {

    /**
     * Icons and titles are matched by index. renderMenu draws only as many rows as the shorter
     * array holds, so an entry added to one array alone adds no row.
     */
    private int[] menuIcons = {
            R.drawable.icon_forum, 
            R.drawable.icon_group,
            R.drawable.icon_choiceness,
            R.drawable.icon_punch_card, 
            R.drawable.icon_message
            };
    
    private int[] menuTitles = {
            R.string.label_forum,
            R.string.label_team,
            R.string.label_choiceness,
            R.string.label_check_in, 
            R.string.short_message
            };

    private TextView mTvUserName;
    private LinearLayout mMenuContainer;
    private ImageView mBadgeNotifyIndicator;
    /**
     * Maps a notify type to its pending notification id, or -1 when none is pending. Every key
     * read in this class is seeded by initNotificationMap, so get returns a value rather than null
     * before it is unboxed to long.
     */
    private SparseArray<Long> mNotifyIdsMap = new SparseArray<Long>();
    /**
     * Maps a title string resource id to its row, so update can find the row whose indicator it
     * must show.
     */
    private SparseArray<View> mMenuViewMap = new SparseArray<View>();
    private RoundImageView mUserAvatarImage;
    /**
     * Request code for the profile screen; onActivityResult checks for it again.
     */
    private static int GO_MYPROFILE = 32;
    
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before onCreateView has run, which is why the name view is
        // null-checked. When it has run, the nickname is refreshed each time the page becomes
        // visible.
        if (isVisibleToUser && isAttached()) {
            User user = UserCache.user(getActivity());
            if (user != null && mTvUserName != null) {
                mTvUserName.setText(user.nickname);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_communityassembly, container, false);
        mBadgeNotifyIndicator = (ImageView) rootView.findViewById(R.id.indicator);
        
        mMenuContainer = (LinearLayout) rootView.findViewById(R.id.container_menu);
        
        LinearLayout containerAvator = (LinearLayout) rootView.findViewById(R.id.container_avatar);
        containerAvator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startMyProfileActivity();
            }
        });
        
        mTvUserName = (TextView) rootView.findViewById(R.id.username);
        User user = UserCache.user(getActivity());
        // The nickname is written only while the fragment is attached, but the avatar needs only a
        // cached user.
        if (isAttached() && user != null)
            mTvUserName.setText(user.nickname);


        mUserAvatarImage = (RoundImageView) rootView.findViewById(R.id.avatar);
        if (user != null)
            mUserAvatarImage.setImageUrl(user.avatar);
        
        // Seeding has to come before any click or update can happen, since both read the map.
        initNotificationMap();
        renderMenu();

        return rootView;
    }

    private void renderMenu() {

        // The row count is the smaller array length; for example, 5 icons and 5 titles give 5
        // rows.
        int length = 0;
        if (menuIcons.length < menuTitles.length)
            length = menuIcons.length;
        else
            length = menuTitles.length;

        for (int i = 0; i < length; i++) {
            ViewGroup vg =
                    (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.menu_item, null);
            
            Misc.disableHardwareAcceleration(vg.findViewById(R.id.item_top_line));
            Misc.disableHardwareAcceleration(vg.findViewById(R.id.item_line));
    
            
            ImageView iv = (ImageView) vg.findViewById(R.id.icon);
            TextView tv = (TextView) vg.findViewById(R.id.title);

            iv.setImageDrawable(getActivity().getResources().getDrawable(menuIcons[i]));
            tv.setText(getActivity().getResources().getString(menuTitles[i]));
            // The title resource id serves as both the row tag and the map key, so the click
            // listener and update both identify rows by it.
            vg.setTag(Integer.valueOf(menuTitles[i]));
            vg.setOnClickListener(new onMenuClickListener());
            
            // The last two rows, check-in (index 3) and messages (index 4) of five, get a margin15
            // top margin and a visible top divider, which sets them apart from the rows above.
            if (i == length - 1 || i == length - 2) {
                LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                ll.topMargin = (int) getResources().getDimension(R.dimen.margin15);
                vg.findViewById(R.id.item_top_line).setVisibility(View.VISIBLE);
                vg.setLayoutParams(ll);
            }
            
            mMenuViewMap.put(menuTitles[i], vg);
            mMenuContainer.addView(vg);
        }
    }
    
    private void startMyProfileActivity() {
        if (!isAttached()) return;
        // A pending badge notification (type 0) takes priority. In that case the header opens the
        // badge screen with that id instead of the profile.
        long badgeNotifyId = mNotifyIdsMap.get(0);
        if (badgeNotifyId != -1) {
            Intent intent = BadgeActivity.createIntent(getActivity(), badgeNotifyId);
            startActivity(intent);
        } else {
            // The profile is started for a result so that onActivityResult can refresh the avatar.
            startActivityForResult(new Intent(getActivity(), MyProfileActivity.class), GO_MYPROFILE);
        }
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        // The image is reloaded from the cached user only when the profile screen returns and
        // reports a changed avatar.
        if (requestCode == GO_MYPROFILE && resultCode == MyProfileActivity.AVATAR_CHANGED) {
            mUserAvatarImage.setImageUrl(UserCache.user(getActivity()).avatar);
        }
    }

    private Intent buildCheckinIntent() {
        // Collects the check-in ids (types 4, 6, 7 and 11) into one CheckinNotify. Any type
        // without a pending notification passes through as -1.
        long makupNotifyId = mNotifyIdsMap.get(4);
        long favorNotifyId = mNotifyIdsMap.get(6);
        long commentNotifyId = mNotifyIdsMap.get(7);
        long monthCalendar = mNotifyIdsMap.get(11);
        CheckinNotify checkinNotify = new CheckinNotify();
        checkinNotify.setCommentNotifyId(commentNotifyId);
        checkinNotify.setFavorNotifyId(favorNotifyId);
        checkinNotify.setMakupNotifyId(makupNotifyId);
        checkinNotify.setMonthCalendarNotifyId(monthCalendar);

        return CheckinCalendarActivity.createIntent(getActivity(), checkinNotify);
    }

    private Intent buildForumIntent() {
        Log.i("map size", "" + mNotifyIdsMap.size());
        // The type 1 id, or -1, is handed to the forum screen unchanged.
        long forumNotifyId = mNotifyIdsMap.get(1);
        return ForumActivity.createIntent(getActivity(), forumNotifyId);
    }
    
    private Intent buildChoicenessIntent() {
        long choicenessNewArticleNotifyId = mNotifyIdsMap.get(10);
        long choicenessNewCommentReplyNotifyId = mNotifyIdsMap.get(14);
        
        // Reply notifications win over new articles. With type 14 holding 42 and type 10 holding
        // 7, the replied-comment list opens; with both at -1, the plain list opens.
        if(choicenessNewCommentReplyNotifyId != -1){
            return new Intent(getActivity(),FootprintReplyedCommentActivity.class);
        } else if(choicenessNewArticleNotifyId != -1){
            return FootprintDetailsActivity.createIntent(getActivity(), true);
        }else{
            return new Intent(getActivity(),FootprintActivity.class);
        }
    }
    

    private void routeMyGroup() {
        long notifyId1 = mNotifyIdsMap.get(2);
        long notifyId2 = mNotifyIdsMap.get(15);//新的group话题

        // Flags are set only for types that hold an id, so a map where both are -1 routes with an
        // untouched GroupNotify.
        GroupNotify notify = new GroupNotify();
        if (notifyId1 != -1) {
            notify.setNoticeNotifyId(notifyId1);
            notify.setHasNotice(true);
        }
        if(notifyId2 != -1){
            notify.setNewTopicNotifyId(notifyId2);
            notify.setHasNewTopic(true);
        }

        GroupRouteController.routeMyGroup(getBaseActivity(), notify);
    }

    @Override
    public void update(List<NotifyInfo> notifyInfoList) {
        // Each call replaces the previous state: ids are reset to -1 and every indicator is hidden
        // before the new list is applied.
        clearAllNotification();
        for (int i = 0; i < notifyInfoList.size(); i++) {
            View menu = null;
            NotifyInfo notifyInfo = notifyInfoList.get(i);
            // Every type is stored, including types the menu never reads. A later entry of the
            // same type overwrites the earlier id.
            mNotifyIdsMap.put(notifyInfo.getType(), notifyInfo.getId());
            
            // The branches are tested in order, so a type matching several predicates lights only
            // the first match. Badge types show the header indicator and leave menu null.
            if (NotifyUtils.isBadge(notifyInfo.getType())) {
                mBadgeNotifyIndicator.setVisibility(View.VISIBLE);
            } else if (NotifyUtils.isForum(notifyInfo.getType())) {
                menu = mMenuViewMap.get(R.string.label_forum);
            } else if (NotifyUtils.isGroup(notifyInfo.getType())) {
                menu = mMenuViewMap.get(R.string.label_team);
            } else if (NotifyUtils.isCheckin(notifyInfo.getType())) {
                menu = mMenuViewMap.get(R.string.label_check_in);
            } else if (NotifyUtils.isShortMessage(notifyInfo.getType())) {
                menu = mMenuViewMap.get(R.string.short_message);
            } else if (NotifyUtils.isChoiceness(notifyInfo.getType())) {
                menu = mMenuViewMap.get(R.string.label_choiceness);
            }
            // A type matching none of the checks leaves every row indicator as it is.
            if (menu != null) {
                menu.findViewById(R.id.indicator).setVisibility(View.VISIBLE);
            }
        }
    }

    private void initNotificationMap() {
        // Keys are notify types. The l suffix makes each -1 a long so it boxes into the
        // Long-valued map.
        mNotifyIdsMap.put(0, -1l);
        mNotifyIdsMap.put(1, -1l);
        mNotifyIdsMap.put(2, -1l);
        mNotifyIdsMap.put(4, -1l);
        mNotifyIdsMap.put(6, -1l);
        mNotifyIdsMap.put(7, -1l);
        mNotifyIdsMap.put(5, -1l);
        mNotifyIdsMap.put(10, -1l);
        mNotifyIdsMap.put(11, -1l);
        mNotifyIdsMap.put(14, -1l);
        mNotifyIdsMap.put(15,-1l);
    }
    
    private void clearAllNotification() {
        // The reset covers only the seeded keys; ids that update stored under other types stay in
        // the map.
        initNotificationMap();
        mBadgeNotifyIndicator.setVisibility(View.GONE);
        
        // Hides the indicator inside each row, which relies on every row layout having an
        // R.id.indicator child.
        for (int i = 0; i < mMenuContainer.getChildCount(); i++) {
            mMenuContainer.getChildAt(i).findViewById(R.id.indicator).setVisibility(View.GONE);
        }
    }
    
    private class onMenuClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The tag set in renderMenu is the title resource id, and each title has a case. The
            // team row routes through GroupRouteController instead of starting an intent here.
            int lableId = (Integer) v.getTag();
            switch (lableId) {
                case R.string.short_message:
                    startActivity(NewsMessageActivity.createShortMessageIntent(getActivity()));
                    break;
                case R.string.label_forum:
                    startActivity(buildForumIntent());
                    break;
                case R.string.label_team:
                    routeMyGroup();
                    break;
                case R.string.label_check_in:
                    startActivity(buildCheckinIntent());
                    break;
                case R.string.label_choiceness:
                    startActivity(buildChoicenessIntent());
                    break;
                default:
                    break;
            }
        }
    }
}
