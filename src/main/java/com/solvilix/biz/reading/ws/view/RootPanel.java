/*
 * Shows the word-root panel, with its content gated on the member status string returned by the
 * applet service. Each bind clears and rebuilds the root rows, shows the lock link when suspended
 * and the disabled layout when disabled, and picks a trial badge image from the days left before
 * the config applet's due date. Clicks leave through RootPanelListener. The trial icon, the switch
 * button (with the config applet id) and each row's selection go out that way, while the lock link
 * opens a membership web page directly. setHighlight switches the panel and lock-link backgrounds
 * between default shapes and a rounded copy of a supplied drawable.
 */
package com.solvilix.biz.reading.ws.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.market.applet.sdk.UserApplet;
import com.solvilix.biz.reading.model.api.root.SingleRoot;
import com.solvilix.biz.reading.model.api.root.SingleRootInfo;
import com.solvilix.biz.reading.utils.AudioTypeResolver;
import com.solvilix.biz.reading.utils.ReadingDrawableUtil;
import com.solvilix.biz.web.WebIntentBuilder;
import com.solvilix.biz.web.handler.DefaultWebViewListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import router.Router;

import applet.AppletService;

import readingres.ReadingColors;
import app.reading.res.ReadingDrawable;
import readingres.ReadingLayouts;
import app.reading.res.ReadingStringIds;
import app.reading.res.ViewIds;
import app.resources2.DimenIds;
import tinting.TintUtils;

/**
 * 词根面板
 */
public class RootPanel {

    /**
     * It is public and is also set through setListener; each callback checks it for null when the
     * click happens.
     */
    public RootPanelListener listener;

    /**
     * Records whether a custom background is applied, so a later null call restores the default
     * shapes once and does nothing otherwise.
     */
    private boolean hasHighlight = false;
    private final View rootView;
    private final Context context;
    private final int marginTiny;
    /**
     * Used as the top margin above each root row added in bind.
     */
    private final int marginSmall;
    private final LayoutInflater inflater;

    // 开通会员状态
    private final ImageView trialIcon;
    // 词根
    private final View importantTitle;
    private final TextView noteText;
    private final ViewGroup rootContainer;
    private final TextView lockText;
    private final View disableLayout;
    private final View switchButton;

    /**
     * Queried on every bind for the current member status string.
     */
    private final AppletService memberService;
    /**
     * Read once at construction. Its id goes to onAppletSelected and its dueDate drives the trial
     * countdown; bind checks it for null before choosing a badge.
     */
    private final UserApplet applet;
    /**
     * Parses dueDate as year-month-day, so the countdown compares whole days only.
     */
    private final SimpleDateFormat dateFormat;
    /**
     * Loaded once and assigned to the lock link while the panel is highlighted.
     */
    private final Drawable roundBackground;

    /**
     * Holds the drawable that setHighlight rounds; passing null instead of an instance means no
     * highlight.
     */
    public static class RootBackground {
        public Drawable background;
    }

    public interface RootPanelListener {
        void onTrialClicked();

        void onAppletSelected(String appletId);

        void onRootItemSelected(SingleRootInfo root, boolean withToast);
    }

    /**
     * The trial icon and the disabled layout start hidden until bind decides. The trial and lock
     * clicks are wired once here, while the switch click is rewired in each bind.
     */
    public RootPanel(View rootView) {
        this.rootView = rootView;
        context = rootView.getContext();
        Resources resources = context.getResources();
        marginSmall = resources.getDimensionPixelOffset(DimenIds.margin6);
        marginTiny = resources.getDimensionPixelOffset(DimenIds.margin5);

        inflater = LayoutInflater.from(rootView.getContext());
        TextView labelRoot = rootView.findViewById(ViewIds.ws_tv_label);
        trialIcon = rootView.findViewById(ViewIds.ws_iv_root_trial);
        trialIcon.setVisibility(View.GONE);
        trialIcon.setOnClickListener(this::onTrialIconClick);
        // 重要词根提示
        importantTitle = rootView.findViewById(ViewIds.ws_label_important_root_title);

        noteText = rootView.findViewById(ViewIds.ws_tv_root_note);
        rootContainer = rootView.findViewById(ViewIds.ws_container_root);

        lockText = rootView.findViewById(ViewIds.ws_tv_root_lock);
        lockText.setOnClickListener(this::onLockClick);

        disableLayout = rootView.findViewById(ViewIds.ws_ll_root_disable);
        switchButton = rootView.findViewById(ViewIds.ws_btn_root_switch);

        disableLayout.setVisibility(View.GONE);

        memberService = Router.getInstance().getService(AppletService.class);
        applet = AudioTypeResolver.globeConfig(context);
        dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        roundBackground = ContextCompat.getDrawable(context,
                ReadingDrawable.biz_reading_bg_shape_round_ffffff_40p_corner_10);
    }

    @SensorsDataInstrumented
    private void onTrialIconClick(View v) {
        if (listener != null) {
            listener.onTrialClicked();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onLockClick(View v) {
        // A fixed membership sales page, opened by the lock link.
        String url = "https://web.example/reading/sale/membership?version=members-only&utm_source=example_app&utm_medium=APP&utm_term=%E8%AF%8D%E6%A0%B9%E8%AF%8D%E7%BC%80-%E6%9F%A5%E8%AF%8D%E9%87%8A%E4%B9%89%E6%A1%86%E5%AF%BC%E6%B5%81&utm_content=%E7%95%85%E8%AF%BB%E5%8D%A1&utm_campaign=%E7%95%85%E8%AF%BB%E5%8D%A1&_channel_track_key=CHANNEL_TRACK_KEY";
        openWebUrl(context, url);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onSwitchClick(UserApplet applet, View v) {
        if (listener != null) {
            listener.onAppletSelected(applet.id);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Builds a web screen intent with the default web listener and starts it from the panel's own
     * context.
     */
    private void openWebUrl(Context context, String url) {
        Intent intent = new WebIntentBuilder(context)
                .setWebViewListener(DefaultWebViewListener.class)
                .setUrl(url)
                .build();
        context.startActivity(intent);
    }

    public View getView() {
        return rootView;
    }

    public void bind(SingleRoot rootInfo, boolean isLoading, boolean hasMemberTag) {
        // Rows are cleared first so repeated binds never stack rows. While loading, the panel
        // stays visible even without data, but shows no rows.
        rootContainer.removeAllViews();
        boolean isHideRootPanel = rootInfo == null
                || rootInfo.singleRoots == null
                || rootInfo.singleRoots.isEmpty();

        if (!isLoading && isHideRootPanel) {
            rootView.setVisibility(View.GONE);
            return;
        }
        rootView.setVisibility(View.VISIBLE);
        // Only four status strings are recognised. Any other value leaves all flags false, which
        // hides the trial icon, lock link, disabled layout, rows and note.
        String memberState = memberService.getAppletStatus(context);
        boolean isInUse = TextUtils.equals(memberState, "IN_USE");
        boolean isInTrial = TextUtils.equals(memberState, "IN_TRIAL");
        boolean isOut = TextUtils.equals(memberState, "SUSPENDED");
        boolean isDisabled = TextUtils.equals(memberState, "DISABLED");
        // 试用和开通会员显示
        trialIcon.setVisibility((isInTrial || isInUse) ? View.VISIBLE : View.GONE);
        if (isOut) {
            // Tinting waits for the next pre-draw, then tints the lock text's left and right
            // compound drawables in two colours. The listener removes itself, so it runs once per
            // bind in which the status is suspended.
            rootView.getViewTreeObserver().addOnPreDrawListener(
                    new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            TintUtils.tintDrawableWithColor(lockText.getCompoundDrawables()[0],
                                    context.getResources().getColor(ReadingColors.biz_reading_color_e3bd88));
                            TintUtils.tintDrawableWithColor(lockText.getCompoundDrawables()[2],
                                    context.getResources().getColor(ReadingColors.biz_reading_color_222222_40p));
                            rootView.getViewTreeObserver().removeOnPreDrawListener(this);
                            return true;
                        }
                    });
            lockText.setVisibility(View.VISIBLE);
        } else {
            lockText.setVisibility(View.GONE);
        }
        disableLayout.setVisibility(isDisabled ? View.VISIBLE : View.GONE);
        // Rewired on each bind, always passing the applet read at construction.
        switchButton.setOnClickListener(v -> onSwitchClick(applet, v));
        // The in-use badge needs both the member tag and a config applet; in use without them
        // falls to the last branch and hides the icon.
        if (isInUse && applet != null && hasMemberTag) {
            trialIcon.setImageResource(ReadingDrawable.biz_reading_tag_member_using);
        } else if (isInTrial && applet != null) {
            // The countdown is computed only within the same calendar year as dueDay − nowDay. For
            // example, due day 120 with today 118 gives 2, which selects the two-day badge.
            // Results outside 0–3 hide the icon. With differing years, or a parse failure caught
            // below, the icon stays visible with whatever image it already had.
            try {
                String dueDate = applet.dueDate;
                Date date = dateFormat.parse(dueDate);
                if (date != null) {
                    Calendar nowCal = Calendar.getInstance();
                    Calendar dueDateCal = Calendar.getInstance();
                    dueDateCal.setTime(date);
                    int nowYear = nowCal.get(Calendar.YEAR);
                    int dueYear = dueDateCal.get(Calendar.YEAR);
                    int nowDay = nowCal.get(Calendar.DAY_OF_YEAR);
                    int dueDay = dueDateCal.get(Calendar.DAY_OF_YEAR);
                    if (nowYear == dueYear) {
                        int betweenDays = dueDay - nowDay;
                        switch (betweenDays) {
                            case 3:
                                trialIcon.setImageResource(
                                        ReadingDrawable.biz_reading_tag_three_day_to_go);
                                break;
                            case 2:
                                trialIcon.setImageResource(
                                        ReadingDrawable.biz_reading_tag_two_day_to_go);
                                break;
                            case 1:
                                trialIcon.setImageResource(
                                        ReadingDrawable.biz_reading_tag_one_day_to_go);
                                break;
                            case 0:
                                trialIcon.setImageResource(
                                        ReadingDrawable.biz_reading_tag_today_to_go);
                                break;
                            default:
                                trialIcon.setVisibility(View.GONE);
                        }
                    }
                }
            } catch (Exception e) { // NOSONAR
                e.printStackTrace();
            }
        } else {
            trialIcon.setVisibility(View.GONE);
        }
        String rootNote = null;
        if (rootInfo != null && rootInfo.singleRoots != null && !rootInfo.singleRoots.isEmpty()) {
            // Rows are built only for in-use or trial members; any other status leaves the
            // container empty.
            if (isInUse || isInTrial) {
                int size = rootInfo.singleRoots.size();
                for (int index = 0; index < size; index++) {
                    SingleRootInfo root = rootInfo.singleRoots.get(index);
                    // The first non-empty note among the roots becomes the panel note; notes null,
                    // "" and "x" give "x".
                    if (TextUtils.isEmpty(rootNote)) {
                        rootNote = root.note;
                    }
                    // Inflated without a parent; margin params are supplied when the row is added
                    // below.
                    View item = inflater.inflate(
                            ReadingLayouts.biz_reading_layout_ws_root_panel_item, null);
                    TextView importantLabel = item.findViewById(ViewIds.ws_label_important_root);
                    importantLabel.setText(
                            context.getString(ReadingStringIds.biz_reading_ws_important));
                    RootItemView rootItemView = new RootItemView(item);
                    // The shown index is 1-based. The in-use flag passed here is always true,
                    // because the loop runs only for in-use or trial, so rows show the arrow icon.
                    rootItemView.bind(index + 1, root, isInUse || isInTrial, root.isImportant);
                    // Each row selection is forwarded unchanged; the row's isMember value becomes
                    // the withToast argument.
                    rootItemView.setListener(new RootItemView.RootItemListener() {
                        @Override
                        public void onItemSelected(SingleRootInfo root, boolean isMember) {
                            if (listener != null) {
                                listener.onRootItemSelected(root, isMember);
                            }
                        }
                    });
                    ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    );
                    params.topMargin = marginSmall;
                    rootContainer.addView(item, params);
                }
            }
        }
        // The container is hidden when no rows were added, e.g. when suspended, or while loading
        // with no roots.
        rootContainer.setVisibility(rootContainer.getChildCount() == 0 ? View.GONE : View.VISIBLE);
        noteText.setText(rootNote);
        // The note shows only for in-use or trial members whose roots supplied a non-empty note.
        noteText.setVisibility((TextUtils.isEmpty(rootNote) || !(isInTrial || isInUse)) ? View.GONE : View.VISIBLE);
    }

    /**
     * 设置是否高亮
     */
    public void setHighlight(RootBackground background) {
        // A null background restores the default shapes, but only if a highlight was applied
        // earlier.
        if (background == null) {
            if (hasHighlight) {
                hasHighlight = false;
                rootView.setBackgroundResource(ReadingDrawable.biz_reading_bg_shape_round_ffffff_8);
                lockText.setBackgroundResource(ReadingDrawable.biz_reading_bg_shape_round_fff9ef_10);
            }
            return;
        }
        hasHighlight = true;
        // The same radius is used for all four corners of the rounded copy of the supplied
        // drawable.
        float cornerRadius = context.getResources().getDimension(DimenIds.width4);
        rootView.setBackground(
                ReadingDrawableUtil.INSTANCE.getRoundDrawable(
                        "key_root_panel",
                        background.background,
                        cornerRadius,
                        cornerRadius,
                        cornerRadius,
                        cornerRadius
                )
        );
        lockText.setBackground(roundBackground);
    }

    public void setListener(RootPanelListener listener) {
        this.listener = listener;
    }
}
