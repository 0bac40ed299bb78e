/*
 * Builds the "more" tab: a vertical menu of rows inflated from parallel icon and title arrays,
 * with each row tagged and keyed by its title string id. The host pushes notification lists
 * through update, which first hides every row indicator. It then shows the indicator on the
 * broadcast or feedback row when a notification of the matching type is present. A row click
 * switches on the tag to start the matching screen.
 */
package com.solvilix.news.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvilix.app.BaseFragment;
import com.solvilix.community.activity.CoinsActivity;
import com.solvilix.news.NewsClient;
import com.solvilix.news.R;
import com.solvilix.news.activity.HomeActivity;
import com.solvilix.news.activity.NewsMessageActivity;
import com.solvilix.news.setting.NewsSettingActivity;
import com.solvilix.notification.NotifyInfo;
import com.solvilix.notification.NotifyUtils;
import com.solvilix.onlineStore.OnlineStoreActivity;
import com.solvilix.recommend.RecommendActivity;
import com.solvilix.util.Misc;

import java.util.List;

public class MoreOptionFragment extends BaseFragment<NewsClient> implements HomeActivity.INotification {

    
    /**
     * Matched to menuTitles by index; renderMenu draws as many rows as the shorter array holds,
     * here six.
     */
    private int[] menuIcons = {
                R.drawable.icon_broadcast,
                R.drawable.icon_moreoption_feedback, 
                R.drawable.icon_coins, 
                R.drawable.icon_setting,
                R.drawable.icon_apply,
                R.drawable.icon_online_store
            };

    private int[] menuTitles = {
                R.string.label_broadcast,
                R.string.label_feedback, 
                R.string.label_coins, 
                R.string.label_setting,
                R.string.label_recommend,
                R.string.lable_online_store

            };

    
    private LinearLayout mMenuContainer;
    /**
     * Maps a title resource id to its row, so update can reach the broadcast and feedback rows.
     */
    private SparseArray<View> mMenuViewMap = new SparseArray<View>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_more_option, container, false);
        mMenuContainer = (LinearLayout) rootView.findViewById(R.id.container_menu);
        renderMenu();

        return rootView;
    }

    private void renderMenu() {
        
        // The row count is the smaller of the two array lengths, so the arrays can differ in size
        // without an index error.
        int length = 0;
        if (menuIcons.length < menuTitles.length)
            length = menuIcons.length;
        else
            length = menuTitles.length;

        for (int i = 0; i < length; i++) {
            ViewGroup vg =
                    (ViewGroup) LayoutInflater.from(getActivity()).inflate(
                            R.layout.more_option_menu_item, null);
            ImageView iv = (ImageView) vg.findViewById(R.id.icon);
            TextView tv = (TextView) vg.findViewById(R.id.title);
            
            Misc.disableHardwareAcceleration(vg.findViewById(R.id.item_line));
            Misc.disableHardwareAcceleration(vg.findViewById(R.id.item_top_line));

            iv.setImageDrawable(getActivity().getResources().getDrawable(menuIcons[i]));
            tv.setText(getActivity().getResources().getString(menuTitles[i]));
            // The title resource id is both the tag read by the click listener and the map key
            // used by update.
            vg.setTag(Integer.valueOf(menuTitles[i]));
            vg.setOnClickListener(new onMenuClickListener());

            // With six rows, indexes 4 and 5 (recommend and online store) get a margin14 top
            // margin and a visible top divider, which groups them apart from the first four.
            if (i == length - 1 || i == length - 2) {
                LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                ll.topMargin = (int) getResources().getDimension(R.dimen.margin14);
                vg.findViewById(R.id.item_top_line).setVisibility(View.VISIBLE);
                vg.setLayoutParams(ll);
            }
            
            mMenuViewMap.put(menuTitles[i], vg);
            mMenuContainer.addView(vg);
        }
    }

    @Override
    public void update(List<NotifyInfo> notifyInfoList) {
        // Indicators are cleared first, so a type absent from the new list turns its dot off; an
        // empty list hides all of them.
        for (int i = 0; i < mMenuContainer.getChildCount(); i++) {
            mMenuContainer.getChildAt(i).findViewById(R.id.indicator).setVisibility(View.GONE);
        }
        for (NotifyInfo notifyInfo : notifyInfoList) {
            View menu = null;
            // The two checks are separate ifs, so a type passing both ends up on the feedback row.
            // Any other type leaves menu null and changes nothing.
            if (NotifyUtils.isBroadcast(notifyInfo.getType())) {
                menu = mMenuViewMap.get(R.string.label_broadcast);
            }
            if (NotifyUtils.isFeedback(notifyInfo.getType())) {
                menu = mMenuViewMap.get(R.string.label_feedback);
            }
            if (menu != null) {
                menu.findViewById(R.id.indicator).setVisibility(View.VISIBLE);
            }
        }
    }
    
    private class onMenuClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The tag holds the title resource id set in renderMenu, and each title in menuTitles
            // has a case here.
            int lableId = (Integer) v.getTag();
            switch (lableId) {
                case R.string.label_setting:
                    startActivity(new Intent(getActivity(), NewsSettingActivity.class));
                    break;
                case R.string.label_feedback:
                    startActivity(NewsMessageActivity.createFeedbackIntent(getActivity()));
                    break;
                case R.string.label_coins:
                    startActivity(CoinsActivity.createIntent(getActivity()));
                    break;
                case R.string.label_broadcast:
                    startActivity(NewsMessageActivity.createBroadcastIntent(getActivity()));
                    break;
                case R.string.label_recommend:
                    startActivity(new Intent(getActivity(),RecommendActivity.class));
                    break;
                case R.string.lable_online_store:
                    startActivity(new Intent(getActivity(),OnlineStoreActivity.class));    
                default:
                    break;
            }
            
        }
    }

}
