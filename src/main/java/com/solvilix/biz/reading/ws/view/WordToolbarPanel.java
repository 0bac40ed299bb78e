/*
 * Controls the toolbar under a word definition: an issue button and a settings button forward taps
 * to a ToolbarListener, and the important layout only reports a tracking event. applyStyle tints
 * both buttons' first compound drawables and texts with one colour, falling back to a resource
 * colour when the style leaves textColor unset, and a null style restores the defaults once after
 * styling. updateVisibility decides which parts are on screen.
 */
package com.solvilix.biz.reading.ws.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.reading.res.ReadingResourceIds;
import app.reading.res.ViewIds;
import baseres.BaseColors;

import androidx.core.content.ContextCompat;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import reading.tracking.ReadingTracker;

import tinting.TintUtils;

public class WordToolbarPanel {
    private final int defaultColor;
    private ToolbarListener listener;
    private final View importantLayout;
    private final TextView issueButton;
    private final TextView settingButton;
    /**
     * True after applyStyle got a non-null style; applyStyle(null) restores the defaults only
     * while this is set.
     */
    private boolean styled = false;
    private final View root;

    public static class ToolbarStyle {
        /**
         * Integer.MIN_VALUE marks the colour as unset, since 0 is a valid colour (transparent) and
         * cannot be used for that.
         */
        public int textColor = Integer.MIN_VALUE;
    }

    public interface ToolbarListener {
        void onIssueClick();

        void onSettingRequested();
    }

    public WordToolbarPanel(View container) {
        this.root = container;
        this.issueButton = (TextView) container.findViewById(ViewIds.iv_word_issue);
        this.issueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (WordToolbarPanel.this.listener != null) {
                    WordToolbarPanel.this.listener.onIssueClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        this.settingButton = (TextView) container.findViewById(ViewIds.tv_ws_setting);
        this.settingButton.setOnClickListener(v -> onSettingClick(v));
        this.importantLayout = container.findViewById(ViewIds.ws_layout_important);
        this.importantLayout.setOnClickListener(v -> onImportantClick(v));
        // Fallback colour used when a style leaves textColor at Integer.MIN_VALUE.
        this.defaultColor = ContextCompat.getColor(container.getContext(), BaseColors.color_base_text5);
    }

    @SensorsDataInstrumented
    private void onSettingClick(View v) {
        ToolbarListener toolbarListener = this.listener;
        if (toolbarListener != null) {
            toolbarListener.onSettingRequested();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void applyStyle(ToolbarStyle style) {
        if (style == null) {
            // Without an earlier custom style the buttons already show the defaults, so repeated
            // null styles do nothing.
            if (this.styled) {
                this.styled = false;
                Context context = this.root.getContext();
                int textColor = ContextCompat.getColor(context, ReadingResourceIds.biz_reading_color_222222_40p);
                int btnColor = ContextCompat.getColor(context, ReadingResourceIds.biz_reading_color_b8b8b8);
                // Index 0 of getCompoundDrawables is the left drawable, which is the one tinted on
                // both buttons.
                TintUtils.tintDrawableWithColor(this.issueButton.getCompoundDrawables()[0], btnColor);
                this.issueButton.setTextColor(textColor);
                TintUtils.tintDrawableWithColor(this.settingButton.getCompoundDrawables()[0], btnColor);
                this.settingButton.setTextColor(textColor);
                return;
            }
            return;
        }
        this.styled = true;
        if (style.textColor == Integer.MIN_VALUE) {
            // The fallback is written back into the caller's style object, so a style reused later
            // carries the default colour instead of the unset marker.
            style.textColor = this.defaultColor;
        }
        TintUtils.tintDrawableWithColor(this.issueButton.getCompoundDrawables()[0], style.textColor);
        this.issueButton.setTextColor(style.textColor);
        TintUtils.tintDrawableWithColor(this.settingButton.getCompoundDrawables()[0], style.textColor);
        this.settingButton.setTextColor(style.textColor);
    }

    public void setListener(ToolbarListener listener) {
        this.listener = listener;
    }

    public void updateVisibility(boolean dictVisible, boolean mProcessOn, boolean mProcessSetting) {
        // 0 and 8 are View.VISIBLE and View.GONE: dictVisible shows or hides the whole toolbar.
        this.root.setVisibility(dictVisible ? 0 : 8);
        // mProcessOn drives both the settings and the issue button, so both are shown or hidden
        // together; with dictVisible true and mProcessOn false the toolbar is visible but empty.
        this.settingButton.setVisibility(mProcessOn ? 0 : 8);
        // The important layout is always hidden here, whatever the arguments.
        this.importantLayout.setVisibility(View.GONE);
        this.issueButton.setVisibility(!mProcessOn ? 8 : 0);
    }

    @SensorsDataInstrumented
    private static void onImportantClick(View v) {
        // Reports a tag click with two fixed labels to the reading tracker, and no listener is
        // called.
        ReadingTracker.getInstance().reportWordListTagClick("释义框", "重要词根");
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
