/*
 * Shows a membership card whose images, colors and texts come from an AppPrivilege supplied
 * through setPrivilege. createView inflates the layout and caches its child views, and bind later
 * fills those cached views. bind stops early when the teenager guard reports true or when no
 * privilege is set. It also stops when applying any image, color or text throws, and in each of
 * these cases it never reaches the final step that makes the card visible. Tapping the card opens
 * the privilege URL in a web screen and records the tap.
 */
package profile;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.SolvilixUserAgent;
import com.solvilix.biz.app.sdk.home.user.api.model.AppPrivilege;
import com.solvilix.biz.common.utils.ThemeUtils;
import com.solvilix.biz.web.WebIntentBuilder;
import com.solvilix.biz.web.handler.DefaultWebViewListener;
import com.solvilix.news.R;
import com.solvilix.news.misc.image.ImageLoader;

import app.teenager.TeenagerGuard;
import logging.Logger;
import tracking.MineTracker;
import content.MineModule;

/**
 * A MineModule that also acts as the click listener for its own card container.
 */
public class VipCardHolder extends MineModule implements View.OnClickListener {

    private final Activity activity;
    private final ImageLoader imageLoader;
    /**
     * The view fields stay null until createView runs, and bind reads them without null checks.
     */
    private View rootView;
    /**
     * Null until setPrivilege is called. Both bind and onClick check it before use.
     */
    private AppPrivilege privilege;
    private CardView cardContainer;
    private ImageView leftBg;
    private ImageView rightBg;
    private ImageView badgeView;
    private TextView descView;
    private TextView nameView;

    public VipCardHolder(Activity activity) {
        this.activity = activity;
        this.imageLoader = new ImageLoader(activity);
    }

    @NonNull
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false, so the parent only supplies layout params and the inflated view
        // is returned to MineModule unattached.
        rootView = inflater.inflate(R.layout.layout_user_vip, parent, false);
        cardContainer = rootView.findViewById(R.id.container_bg_vip);
        leftBg = rootView.findViewById(R.id.bg_left);
        rightBg = rootView.findViewById(R.id.bg_right);
        descView = rootView.findViewById(R.id.tv_vip_desc);
        nameView = rootView.findViewById(R.id.tv_vip_name);
        // Only the card container takes clicks, not the whole root view.
        cardContainer.setOnClickListener(this);
        badgeView = rootView.findViewById(R.id.iv_vip_badge);
        return rootView;
    }

    @Override
    protected void bind() {
        // When the guard returns true, no privilege data is applied and the root view's visibility
        // is left as the guard set it.
        if (TeenagerGuard.hideIfTeenager(activity, rootView)) {
            return;
        }
        if (privilege == null) {
            return;
        }
        try {
            // Empty image URLs and an empty background color are skipped, so those parts keep the
            // layout's defaults.
            if (!TextUtils.isEmpty(privilege.leftCutImageUrl)) {
                imageLoader.loadUrl(privilege.leftCutImageUrl).into(leftBg);
            }
            if (!TextUtils.isEmpty(privilege.rightCutImageUrl)) {
                imageLoader.loadUrl(privilege.rightCutImageUrl).into(rightBg);
            }
            if (!TextUtils.isEmpty(privilege.backgroundColor)) {
                cardContainer.setCardBackgroundColor(Color.parseColor(privilege.backgroundColor));
            }
            // The logo, description and name values, and their colors, are used without emptiness
            // checks. An unparsable color string makes Color.parseColor throw, and the catch below
            // handles that.
            imageLoader.loadUrl(privilege.logo).into(badgeView);
            descView.setText(privilege.description);
            descView.setTextColor(Color.parseColor(privilege.descriptionColor));
            nameView.setText(privilege.name);
            nameView.setTextColor(Color.parseColor(privilege.nameColor));
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.error("UserFeature", e);
            return;
        }

        // In dark mode both texts are drawn at 0.6 opacity, for example 60% of the text color's
        // strength, and at full opacity otherwise.
        float alpha = ThemeUtils.isDarkMode() ? 0.6f : 1.0f;
        descView.setAlpha(alpha);
        nameView.setAlpha(alpha);
        rootView.setVisibility(View.VISIBLE);
    }

    /**
     * Only stores the value. The caller must trigger bind for the card to show it.
     */
    public void setPrivilege(AppPrivilege privilege) {
        this.privilege = privilege;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // With no privilege or an empty URL, the tap opens nothing and only the click-tracking
        // helper runs.
        if (privilege != null && !TextUtils.isEmpty(privilege.url)) {
            Intent intent = new WebIntentBuilder(activity)
                    .setUrl(privilege.url)
                    .setListenerClass(DefaultWebViewListener.class)
                    .build();
            activity.startActivity(intent);
            MineTracker.track("阅读会员", SolvilixUserAgent.get());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        } else {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }
}
