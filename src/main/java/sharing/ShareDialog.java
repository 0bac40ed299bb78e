/*
 * Shows a cancellable bottom dialog that lists share channels in a four-column grid. The caller
 * passes a list of channel values and availability flags, and refreshOptions turns them into
 * ChannelAdapter items with a colored or gray icon, always adding value 16. Tapping an item
 * reports its value to the Showable.Listener through onIndexChanged and dismisses the dialog. The
 * cancel button or a touch outside dismisses it without a report.
 */
package sharing;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.DrawableRes;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import app.display2.Showable;
import sharingres.SharingDrawables;
import sharingres.SharingIds;
import sharingres.SharingLayouts;
import sharingres.SharingStyles;

public class ShareDialog extends Dialog implements Showable {
    private ChannelAdapter adapter;
    private Showable.Listener listener;

    public ShareDialog(Context context, List<Integer> showingChannels, Showable.Listener listener, boolean wexinSession, boolean qzone, boolean weibo) {
        super(context, SharingStyles.biz_sharing_SolvilixBase_Dialog_Normal);
        init(context, showingChannels, listener, wexinSession, qzone, weibo);
    }

    /**
     * The channel value is captured for each item, so each cell reports its own value when tapped.
     */
    private void addOption(List<ChannelAdapter.ShareItem> options, String text, @DrawableRes int iconId, final int value) {
        ChannelAdapter.ShareItem item = new ChannelAdapter.ShareItem() {
            @Override
            public void execute() {
                ShareDialog.this.listener.onIndexChanged(value);
                ShareDialog.this.dismiss();
            }
        };
        item.text = text;
        item.iconRes = iconId;
        options.add(item);
    }

    private void init(Context context, List<Integer> showingChannels, Showable.Listener listener, boolean wexinSession, boolean qzone, boolean weibo) {
        // Assigned first because the option actions read it.
        this.listener = listener;
        // The content view must be set before the findViewById calls below.
        setContentView(SharingLayouts.biz_sharing_layout_solvilix_share_dialog);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        Window w = getWindow();
        // The sheet spans the full screen width.
        w.setGravity(Gravity.BOTTOM);
        w.setWindowAnimations(SharingStyles.biz_sharing_SolvilixShareDialogAnim);
        WindowManager.LayoutParams params = w.getAttributes();
        // With bottom gravity, a match-parent width and a wrap-content height, the window becomes
        // a sheet whose height follows its content.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        w.setAttributes(params);
        RecyclerView channelListView = findViewById(SharingIds.channel_list);
        // A spacing of 0 adds no offsets around the cells.
        channelListView.addItemDecoration(new SpacingDecoration(0));
        channelListView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        // The adapter must exist before refreshOptions runs, because refreshOptions hands the
        // items to it.
        ChannelAdapter channelAdapter = new ChannelAdapter(context);
        this.adapter = channelAdapter;
        channelListView.setAdapter(channelAdapter);
        findViewById(SharingIds.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                ShareDialog.this.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        refreshOptions(showingChannels, wexinSession, qzone, weibo);
    }

    public void refreshOptions(List<Integer> showingChannels, boolean wexinSession, boolean qzone, boolean weibo) {
        // the copy-link channel (16) is always offered
        if (!showingChannels.contains(16)) {
            showingChannels.add(16);
        }
        List<ChannelAdapter.ShareItem> newItems = new ArrayList<>();
        // Options follow the list order. A value listed twice yields two cells, and values other
        // than 1, 2, 4, 8 and 16 add none.
        for (Integer num : showingChannels) {
            int channel = num.intValue();
            if (channel == 8) {
                // A false flag only swaps in the gray icon; the option is still listed and still
                // reports its value when tapped. wexinSession governs both value 2 and value 1.
                addOption(newItems, "QQ", qzone ? SharingDrawables.biz_sharing_icon_solvilix_share_dialog_qzone : SharingDrawables.biz_sharing_icon_solvilix_share_dialog_qzone_gray, 8);
            }
            if (channel == 4) {
                addOption(newItems, "新浪微博", weibo ? SharingDrawables.biz_sharing_icon_solvilix_share_dialog_weibo : SharingDrawables.biz_sharing_icon_solvilix_share_dialog_weibo_gray, 4);
            }
            if (channel == 2) {
                addOption(newItems, "微信好友", wexinSession ? SharingDrawables.biz_sharing_icon_solvilix_share_dialog_wechat_friends : SharingDrawables.biz_sharing_icon_solvilix_share_dialog_wechat_friends_gray, 2);
            }
            if (channel == 1) {
                addOption(newItems, "朋友圈", wexinSession ? SharingDrawables.biz_sharing_icon_solvilix_share_dialog_wechat_moments : SharingDrawables.biz_sharing_icon_solvilix_share_dialog_wechat_moments_gray, 1);
            }
            if (channel == 16) {
                addOption(newItems, "复制链接", SharingDrawables.biz_sharing_icon_solvilix_share_dialog_copy_url, 16);
            }
        }
        // Replaces all current options. For example, [2, 8] with qzone false becomes [2, 8, 16],
        // giving a value-2 cell, a gray value-8 cell and a value-16 cell.
        this.adapter.setItems(newItems);
    }
}
