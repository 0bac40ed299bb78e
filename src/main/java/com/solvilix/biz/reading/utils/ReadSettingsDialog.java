/*
 * Shows a bottom-anchored dialog where the reader picks font, text size and alignment. Initial
 * selections come from ReadPrefs for the given news or book scope and language, but the dialog
 * writes nothing back: each change is only forwarded to the SettingsListener. If the listener is
 * null, changes are dropped while click tracking still runs. Font choice is interactive only for
 * English; other text shows a fixed system-font label. Each initial selection is set before its
 * change listener is attached, so opening the dialog fires no callbacks.
 */
package com.solvilix.biz.reading.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.reading.cview.BeadProgressBar;
import com.solvilix.biz.reading.cview.EasyDialog;

import app.reading.res.LayoutIds;
import app.reading.res.ReadingStringIds;
import app.reading.res.ViewIds;

/**
 * 阅读设置对话框
 */
public class ReadSettingsDialog {

    public static void showReadSettings(Activity activity, final SettingsListener listener, boolean isNews, boolean isEnglish) {

        // Returns before building anything when the activity is already finishing.
        if (activity.isFinishing()) {
            return;
        }

        final EasyDialog dialog = new EasyDialog.Builder(activity)
                .setLayout(LayoutIds.biz_reading_layout_window_read_render_style)
                .setGravity(Gravity.BOTTOM)
                .setDimAmount(0.2f)
                .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .build();

        // 字体设置
        final TextView fontText = (TextView) dialog.findView(ViewIds.id_tv_font);
        // Non-English text gets no font choice: the drawables are cleared and no click handler is
        // set, so the selection list can never be opened.
        if (!isEnglish) {
            fontText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            fontText.setText("系统字体");
        } else {
            final String fontName = ReadPrefs.getFontName(activity, isNews);
            fontText.setText(fontName);
            fontText.setTypeface(FontTypefaces.getTypefaceByStyle(activity, fontName, false));
            final View fontSelectedLayout = dialog.findView(ViewIds.id_layout_font_selected);
            final RadioGroup fontSelectList = (RadioGroup) dialog.findView(ViewIds.id_layout_font_select_list);
            // Tapping the current font swaps the summary row for the radio list; nothing in this
            // dialog switches it back.
            fontText.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    fontSelectedLayout.setVisibility(View.GONE);
                    fontSelectList.setVisibility(View.VISIBLE);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            final RadioButton serifButton = (RadioButton) dialog.findView(ViewIds.id_btn_font_serif);
            final RadioButton robotoSlabButton = (RadioButton) dialog.findView(ViewIds.id_btn_font_roboto_slab);
            final RadioButton robotoButton = (RadioButton) dialog.findView(ViewIds.id_btn_font_roboto);
            final RadioButton quicksandButton = (RadioButton) dialog.findView(ViewIds.id_btn_font_quicksand);

            // Checks the button whose label equals the stored name; if no label matches, no button
            // is checked. A child that is not a RadioButton makes the cast throw.
            for (int i = 0; i < fontSelectList.getChildCount(); i++) {
                RadioButton button = (RadioButton) fontSelectList.getChildAt(i);
                if (button != null && fontName.contentEquals(button.getText())) {
                    button.setChecked(true);
                }
            }
            final Resources resources = activity.getResources();
            // Attached after the initial check, so restoring the stored font does not call
            // onFontChanged.
            fontSelectList.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                @SensorsDataInstrumented
                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    if (listener != null) {
                        View radioButton = radioGroup.findViewById(i);
                        // An id that matches none of the four buttons falls back to the name read
                        // when the dialog opened.
                        String newFont = fontName;
                        if (serifButton.equals(radioButton)) {
                            newFont = resources.getString(ReadingStringIds.biz_reading_font_face_source_serif_pro);
                        } else if (robotoSlabButton.equals(radioButton)) {
                            newFont = resources.getString(ReadingStringIds.biz_reading_font_face_roboto_slab);
                        } else if (robotoButton.equals(radioButton)) {
                            newFont = resources.getString(ReadingStringIds.biz_reading_font_face_roboto);
                        } else if (quicksandButton.equals(radioButton)) {
                            newFont = resources.getString(ReadingStringIds.biz_reading_font_face_quicksand);
                        }
                        listener.onFontChanged(newFont);
                    }
                    SensorsDataAutoTrackHelper.trackRadioGroup(radioGroup, i);
                }
            });
        }

        // size
        int sizeIndex = ReadPrefs.getTextSizeIndex(activity, isNews, isEnglish);
        BeadProgressBar progressBar = (BeadProgressBar) dialog.findView(ViewIds.id_bead_progress);
        // English uses a 9-node size scale and other text a 5-node one. Their indices are stored
        // under separate keys, so the default index 2 means the third node on either scale.
        progressBar.setNodeNum(isEnglish ? 9 : 5);
        progressBar.setNodeIndex(sizeIndex);
        // Only the node choice is forwarded here; unlike the radio groups, no tracking call is
        // made.
        progressBar.setOnNodeSelectedChangeListener(new BeadProgressBar.OnNodeSelectedChangeListener() {
            @Override
            public void onNodeSelected(int index) {
                if (listener != null) {
                    listener.onSizeChanged(index);
                }
            }
        });

        // align
        boolean isJustified = ReadPrefs.isAlignJustified(activity, isNews, isEnglish);
        RadioButton radioLeft = (RadioButton) dialog.findView(ViewIds.id_btn_align_left);
        RadioButton radioFull = (RadioButton) dialog.findView(ViewIds.id_btn_align_justified);
        // Set before the group listener below, so the initial state does not reach onAlignChanged.
        if (isJustified) {
            radioFull.setChecked(true);
        } else {
            radioLeft.setChecked(true);
        }
        RadioGroup styleGroup = (RadioGroup) dialog.findView(ViewIds.id_layout_align_style);
        styleGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Any checked id other than the justified button, which here is the left button,
                // reports false.
                boolean alignFull = i == ViewIds.id_btn_align_justified;
                if (listener != null) {
                    listener.onAlignChanged(alignFull);
                }
                SensorsDataAutoTrackHelper.trackRadioGroup(radioGroup, i);
            }
        });

        // Checked again right before show(), because showing a dialog for a finishing activity can
        // fail to attach its window.
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Callbacks run on the main thread from view listeners. sizeIndex is a node index on the
     * 9-node or 5-node scale.
     */
    public interface SettingsListener {

        void onSizeChanged(int sizeIndex);
        void onFontChanged(String fontName);
        void onAlignChanged(boolean justified);

    }
}
