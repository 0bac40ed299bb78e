/*
 * Renders the word-root section of the word-detail screen and reacts to taps on it. The
 * constructor looks up the child views once, tints the lock label's drawables before its first
 * draw, and loads the applet service and the local config. bind() takes the roots, a has-root flag
 * and the membership, and reads the applet status string on each call. That status decides which
 * of the trial icon, lock label and disabled layout show, and which trial badge image is used.
 * Root rows are inflated only while the status is in trial or in use. Row selections and the
 * switch button report to the RootListener; the lock label, and the trial icon for members in use,
 * open a membership web page.
 */
package com.solvilix.news.vocabularybook.worddetail.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.market.applet.sdk.UserApplet;
import com.solvilix.biz.reading.model.api.root.SingleRoot;
import com.solvilix.biz.reading.model.api.root.SingleRootInfo;
import com.solvilix.biz.reading.model.biz.Membership;
import com.solvilix.biz.reading.ws.view.RootItemView;
import com.solvilix.news.R;
import com.solvilix.news.common.config.NewsConfig;
import com.solvilix.news.common.config.NewsConfigStore;
import com.solvilix.news.common.web.NewsWebLauncher;

import applet.AppletService;
import app.ext.ContextExtKtKt;
import tinting.TintUtils;
import router.Router;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

class RootPanel {

    /**
     * Receives importance toggles from each root row, and the applet id when the switch button is
     * tapped.
     */
    public interface RootListener {
        void onImportantChanged(SingleRootInfo root, boolean isImportant);
        void onMembershipSwitch(String appletId);
    }

    /**
     * Top margin in pixels applied to every root row added by bind.
     */
    private final int topMargin;
    private final int smallMargin;
    private final Context context;
    private final View root;
    private final TextView noteText;
    private final ImageView trialIcon;
    private final View importantLabel;
    private final ViewGroup rootContainer;
    private final TextView lockText;
    private final View disableLayout;
    private final View switchButton;
    private final NewsConfig config;
    /**
     * Parses the applet's dueDate, which must be in yyyy-MM-dd form.
     */
    private final SimpleDateFormat dateFormat;

    private final AppletService appletApi;

    public RootListener listener;

    /**
     * Set by bind when the configured applet is in use with membership status 1; it gates
     * onUpgradeClick.
     */
    private boolean memberUsing = false;

    public RootPanel(View root) {
        this.root = root;
        context = root.getContext();
        topMargin = ContextExtKtKt.dimenToPixelSize(context, R.dimen.margin6);
        smallMargin = ContextExtKtKt.dimenToPixelSize(context, R.dimen.margin5);

        trialIcon = root.findViewById(R.id.iv_root_trial);
        trialIcon.setOnClickListener(this::onUpgradeClick);

        importantLabel = root.findViewById(R.id.ws_label_important_root);
        noteText = root.findViewById(R.id.tv_root_note);
        rootContainer = root.findViewById(R.id.container_root);

        lockText = root.findViewById(R.id.tv_root_lock);
        // tint the lock text's drawables once, right before the first draw
        lockText.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // getCompoundDrawables returns left, top, right and bottom, so index 0 and index 2
                // are the left and right drawables, tinted with two different colors.
                TintUtils.tintDrawableWithColor(lockText.getCompoundDrawables()[0], context.getResources().getColor(R.color.biz_reading_color_e3bd88));
                TintUtils.tintDrawableWithColor(lockText.getCompoundDrawables()[2], context.getResources().getColor(R.color.biz_reading_color_222222_40p));
                // Removing itself keeps the tint from being reapplied on every later draw.
                lockText.getViewTreeObserver().removeOnPreDrawListener(this);
                return false;
            }
        });
        lockText.setOnClickListener(this::onLockClick);

        disableLayout = root.findViewById(R.id.ws_ll_root_disable);
        switchButton = root.findViewById(R.id.ws_btn_root_switch);
        disableLayout.setVisibility(View.GONE);

        appletApi = Router.getInstance().getService(AppletService.class);
        config = NewsConfigStore.loadNewsConfig(context);
        dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    }

    public void setListener(RootListener listener) {
        this.listener = listener;
    }

    @SensorsDataInstrumented
    private void onUpgradeClick(View v) {
        // The trial icon opens the membership page only in the in-use member state; in other
        // states the tap is only tracked.
        if (memberUsing) {
            String url = "https://web.reading.example/reading/sale/membership?version=members-only&utm_source=reading_app&utm_medium=APP&utm_term=%E8%AF%8D%E6%A0%B9%E8%AF%8D%E7%BC%80-%E6%9F%A5%E8%AF%8D%E9%87%8A%E4%B9%89%E6%A1%86%E5%AF%BC%E6%B5%81%EF%BC%88%E8%AF%95%E7%94%A8%E6%9C%9F%EF%BC%89&utm_content=%E7%95%85%E8%AF%BB%E5%8D%A1&utm_campaign=%E7%95%85%E8%AF%BB%E5%8D%A1&_channel_track_key=TRACK_KEY_PLACEHOLDER_1";
            NewsWebLauncher.openUrl(context, url);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onLockClick(View v) {
        // The lock label opens the membership page on every tap.
        String url = "https://web.reading.example/reading/sale/membership?version=members-only&utm_source=reading_app&utm_medium=APP&utm_term=%E8%AF%8D%E6%A0%B9%E8%AF%8D%E7%BC%80-%E6%9F%A5%E8%AF%8D%E9%87%8A%E4%B9%89%E6%A1%86%E5%AF%BC%E6%B5%81&utm_content=%E7%95%85%E8%AF%BB%E5%8D%A1&utm_campaign=%E7%95%85%E8%AF%BB%E5%8D%A1&_channel_track_key=TRACK_KEY_PLACEHOLDER_2";
        NewsWebLauncher.openUrl(context, url);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onSwitchClick(UserApplet applet, View v) {
        // Nothing is reported when no listener is set or the config holds no applet.
        if (listener != null && applet != null) {
            listener.onMembershipSwitch(applet.id);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void bind(SingleRoot singleRoot, boolean hasRoot, Membership membership) {
        // Clearing first keeps repeated bind calls from stacking rows.
        rootContainer.removeAllViews();

        boolean isEmpty = singleRoot == null || singleRoot.singleRoots == null || singleRoot.singleRoots.isEmpty();
        // The panel hides only when there is neither a root flag nor root data; with hasRoot set
        // and no data it stays visible, and its row container is hidden further down.
        if (!hasRoot && isEmpty) {
            root.setVisibility(View.GONE);
            return;
        }
        root.setVisibility(View.VISIBLE);

        // At most one of the four flags can be true; any other status leaves all of them false,
        // which hides the icon, lock label, disabled layout and every row.
        String appletStatus = appletApi.getAppletStatus(context);
        boolean visitOver = TextUtils.equals(appletStatus, "IN_USE");
        boolean onTrial = TextUtils.equals(appletStatus, "IN_TRIAL");
        boolean readOver = TextUtils.equals(appletStatus, "SUSPENDED");
        boolean disabled = TextUtils.equals(appletStatus, "DISABLED");

        trialIcon.setVisibility(onTrial || visitOver ? View.VISIBLE : View.GONE);
        lockText.setVisibility(readOver ? View.VISIBLE: View.GONE);
        disableLayout.setVisibility(disabled ? View.VISIBLE : View.GONE);
        UserApplet configApplet = config.userRootApplet;
        // The listener captures the applet read during this bind, so a tap reports that applet's
        // id.
        switchButton.setOnClickListener(v -> onSwitchClick(configApplet, v));

        // membership is dereferenced only here, when an applet is configured and the status is in
        // use, so it must be non-null in that case.
        if (configApplet != null && visitOver && membership.status == 1) {
            memberUsing = true;
            trialIcon.setImageResource(R.drawable.biz_reading_tag_member_using);
        } else if (configApplet != null && onTrial) {
            // A parse or null-date failure is caught and printed, leaving the icon visible with
            // its previous image.
            try {
                String date = configApplet.dueDate;
                Date dueDate = dateFormat.parse(date);
                if (dueDate != null) {
                    Calendar now = Calendar.getInstance();
                    Calendar due = Calendar.getInstance();
                    due.setTime(dueDate);
                    int currentYear = now.get(Calendar.YEAR);
                    int dueYear = due.get(Calendar.YEAR);
                    int currentDay = now.get(Calendar.DAY_OF_YEAR);
                    int dueDay = due.get(Calendar.DAY_OF_YEAR);
                    // Remaining days are computed only within the same calendar year; across a
                    // year boundary the icon keeps whatever image it had. Example: today is day
                    // 100 and the due date is day 102, so remainDay is 2 and the two-day badge
                    // shows; a result of 5 or a negative value hides the icon.
                    if (currentYear == dueYear) {
                        int remainDay = dueDay - currentDay;
                        switch (remainDay) {
                            case 0: {
                                trialIcon.setImageResource(R.drawable.biz_reading_tag_today_to_go);
                                break;
                            }
                            case 1:
                                trialIcon.setImageResource(R.drawable.biz_reading_tag_one_day_to_go);
                                break;
                            case 2:
                                trialIcon.setImageResource(R.drawable.biz_reading_tag_two_day_to_go);
                                break;
                            case 3:
                                trialIcon.setImageResource(R.drawable.biz_reading_tag_three_day_to_go);
                                break;
                            default:
                                trialIcon.setVisibility(View.GONE);
                                break;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            trialIcon.setVisibility(View.GONE);
        }


        // note ends up as the first non-empty note among the roots, in list order.
        String note = null;
        if (singleRoot != null && singleRoot.singleRoots != null && !singleRoot.singleRoots.isEmpty()) {
            if (onTrial || visitOver) {
                for (int i = 0, len = singleRoot.singleRoots.size(); i < len; i++) {
                    // Rows are numbered from 1.
                    final int pos = i + 1;
                    SingleRootInfo root = singleRoot.singleRoots.get(i);
                    if (TextUtils.isEmpty(note)) {
                        note = root.note;
                    }
                    // Inflated without a parent, so the row gets explicit margin layout params
                    // below instead of ones from the layout file.
                    View rootItem = LayoutInflater.from(context).inflate(R.layout.layout_vocabulary_notebook_root_panel_item, null);
                    TextView importantText = rootItem.findViewById(R.id.ws_label_important_root);
                    importantText.setText(context.getString(R.string.biz_reading_ws_important));
                    RootItemView rootItemView = new RootItemView(rootItem);
                    // Rows are built only in the trial or in-use states, so the enabled flag
                    // passed here is always true.
                    rootItemView.bind(pos, root, visitOver || onTrial, root.isImportant);
                    rootItemView.setListener(new RootItemView.RootItemListener() {
                        @Override
                        public void onItemSelected(SingleRootInfo root, boolean selected) {
                            if(listener != null) {
                                listener.onImportantChanged(root, selected);
                            }
                        }
                    });

                    ViewGroup.LayoutParams params = new ViewGroup.MarginLayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    ((ViewGroup.MarginLayoutParams)params).topMargin = topMargin;
                    rootContainer.addView(rootItem, params);
                }
            }
        }

        // The container is empty when there are no roots or the status is neither in trial nor in
        // use.
        rootContainer.setVisibility(rootContainer.getChildCount() == 0 ? View.GONE : View.VISIBLE);

        noteText.setText(note);
        // The note shows only when it is non-empty and the status is in trial or in use.
        noteText.setVisibility(TextUtils.isEmpty(note) || (!onTrial && !visitOver) ? View.GONE : View.VISIBLE);
    }
}
