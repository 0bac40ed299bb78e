/*
 * Fills a membership card view from MembershipStats and an optional upgrade hint, and passes its
 * two click targets to a MembershipActionListener. The constructor looks up the child views once
 * and hides the activation row; bind then picks a layout from the status. Statuses 0 and 2 show a
 * generic card with a purchase button and the activation row. Any other status shows the signed-in
 * user's name, avatar, remaining days and weekly stats. Stats lines are styled text with bold,
 * highlighted numbers separated by a divider image.
 */
package com.solvilix.news.home.reading.tab;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.common.UserHelper;
import com.solvilix.biz.common.utils.DefinitionBuilder;
import com.solvilix.biz.model.User;
import com.solvilix.biz.reading.utils.HighlightFormatter;
import com.solvilix.news.R;
import com.solvilix.news.common.readingmodel.biz.MembershipStats;
import com.solvilix.news.home.bean.HomeBigMemberUpgradeHintBean;
import com.solvilix.news.misc.image.ImageLoader;

public class MembershipCardHolder {

  private final Context context;

  private final ImageView avatarView;

  private final TextView nicknameView;

  private final TextView tipView;

  private final TextView leftDaysView;

  private final TextView statsView;

  private final TextView renewButton;

  private final View activeMembershipLayout;

  private final TextView titleText;

  private final int highlightColor;

  private final ImageLoader imageLoader;

  private Drawable dividerDrawable;

  private MembershipActionListener actionListener;

  public MembershipCardHolder(View rootView) {

    context = rootView.getContext();
    imageLoader = new ImageLoader(context);

    avatarView = rootView.findViewById(R.id.iv_avatar);
    nicknameView = rootView.findViewById(R.id.tv_nickname);
    statsView = rootView.findViewById(R.id.tv_user_stats);
    renewButton = rootView.findViewById(R.id.tv_action_btn);
    leftDaysView = rootView.findViewById(R.id.tv_left_days);
    tipView = rootView.findViewById(R.id.tv_btn_tip);
    highlightColor = ContextCompat.getColor(context, R.color.color_ce994f);

    titleText = rootView.findViewById(R.id.tv_active_membership);
    activeMembershipLayout = rootView.findViewById(R.id.ly_active_membership);
    // Stays hidden until bind picks a status that shows it.
    activeMembershipLayout.setVisibility(View.GONE);

    dividerDrawable = ContextCompat.getDrawable(context, R.drawable.divider_vertical_text);

    // A missing divider drawable falls back to an empty ColorDrawable, so the stats builders
    // always get an image.
    if (dividerDrawable == null) {
      dividerDrawable = new ColorDrawable();
    }
  }

  @SuppressLint("DefaultLocale")
  public void bind(MembershipStats membershipStats, HomeBigMemberUpgradeHintBean vipDesc) {

    // Listeners are set again on every bind, so each click reports the stats from the latest call.
    renewButton.setOnClickListener(view -> onRenewClick(membershipStats, view));
    activeMembershipLayout.setOnClickListener(view -> onActivateClick(membershipStats, view));

    // Set for every status but shown only in the member branch.
    leftDaysView.setText(
        String.format("畅读会员剩余 %d 天", membershipStats.leftDays));

    // Status 0 uses activate wording with joined-member stats; status 2 uses renew wording with
    // the user's own reading totals.
    if (membershipStats.status == 0
        || membershipStats.status == 2) {

      nicknameView.setMaxEms(10);
      nicknameView.setText(R.string.news_membership_card);
      avatarView.setImageResource(R.drawable.icon_membership_avatar);
      leftDaysView.setVisibility(View.GONE);
      tipView.setVisibility(View.GONE);

      int buttonTextId =
          membershipStats.status == 0
              ? R.string.active_now
              : R.string.renew_now;
      renewButton.setText(buttonTextId);
      renewButton.setTextColor(
          ContextCompat.getColor(context, R.color.color_feedd2));
      renewButton.setBackgroundResource(R.drawable.bg_membership_user_purchase);

      if (membershipStats.status == 0) {

        // Savings are rounded up to whole yuan, so an average of 12.1 shows as 13.
        statsView.setText(
            new DefinitionBuilder(String.valueOf(membershipStats.membershipAmount))
                .style(Typeface.BOLD)
                .color(highlightColor)
                .relativeSize(1.2F)
                .append(" 人已加入 ")
                .append(" ")
                .image(dividerDrawable)
                .append(" 平均每人节省 ")
                .append(String.valueOf((int) Math.ceil(membershipStats.moneySavedAverage)))
                .style(Typeface.BOLD)
                .color(highlightColor)
                .relativeSize(1.2F)
                .append(" 元")
                .build());
      } else {

        statsView.setText(
            new DefinitionBuilder("累计阅读 ")
                .append(String.valueOf(membershipStats.totalBookAmount))
                .style(Typeface.BOLD)
                .color(highlightColor)
                .relativeSize(1.2F)
                .append(" 本 ")
                .append(" ")
                .image(dividerDrawable)
                .append(" 共节省 ")
                .append(String.valueOf((int) Math.ceil(membershipStats.moneySavedAmount)))
                .style(Typeface.BOLD)
                .color(highlightColor)
                .relativeSize(1.2F)
                .append(" 元")
                .build());
      }

      titleText.setText(
          membershipStats.status == 0
              ? R.string.active_membership
              : R.string.renew_membership);
      activeMembershipLayout.setVisibility(View.VISIBLE);
    } else {

      // Any status other than 0 or 2 is shown as a member card, so the user's nickname and avatar
      // are loaded.
      User user = UserHelper.getUser(context);
      nicknameView.setMaxEms(5);
      nicknameView.setText(user.nickname);
      imageLoader
          .loadUrl(user.avatar)
          .placeholder(R.drawable.icon_membership_avatar)
          .into(avatarView);

      leftDaysView.setVisibility(View.VISIBLE);
      // A non-empty button subscript switches the button to renew-or-upgrade and shows the
      // subscript with bold highlights in the tip; otherwise the tip is hidden.
      if (vipDesc != null && !TextUtils.isEmpty(vipDesc.getButtonSubscript())) {
        renewButton.setText(R.string.renew_or_upgrade);
        tipView.setText(HighlightFormatter.INSTANCE.formatBoldHighlight(vipDesc.getButtonSubscript()));
        tipView.setVisibility(View.VISIBLE);
      } else {
        renewButton.setText(R.string.renew_now);
        tipView.setVisibility(View.GONE);
      }
      renewButton.setTextColor(
          ContextCompat.getColor(
              context, R.color.color_744f19));
      renewButton.setBackgroundResource(R.drawable.bg_membership_user_renew);

      CharSequence stats =
          new DefinitionBuilder("本周阅读 ")
              .append(String.valueOf(membershipStats.weekBookAmount))
              .style(Typeface.BOLD)
              .color(highlightColor)
              .relativeSize(1.2F)
              .append(" 本 ")
              .append(" ")
              .image(dividerDrawable)
              .append(" 累计 ")
              .append(String.valueOf(membershipStats.totalBookAmount))
              .style(Typeface.BOLD)
              .color(highlightColor)
              .relativeSize(1.2F)
              .append(" 本 ")
              .append(" ")
              .image(dividerDrawable)
              .append(" 共节省 ")
              .append(String.valueOf((int) Math.ceil(membershipStats.moneySavedAmount)))
              .style(Typeface.BOLD)
              .color(highlightColor)
              .relativeSize(1.2F)
              .append(" 元")
              .build();
      statsView.setText(stats);

      // Only status 1 hides the activation row here; other member statuses keep the row's previous
      // visibility, which is hidden after construction.
      if (membershipStats.status == 1) {
        activeMembershipLayout.setVisibility(View.GONE);
      }
    }
  }

  public void setActionListener(MembershipActionListener actionListener) {
    this.actionListener = actionListener;
  }

  /**
   * Reports activate=false, with hasStats true when stats were given to bind; tracking runs even
   * when no listener is set.
   */
  @SensorsDataInstrumented
  private void onRenewClick(MembershipStats stats, View v) {
    if (actionListener != null) {
      actionListener.onMembershipAction(false, stats != null);
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }

  /**
   * Same as onRenewClick, but reports activate=true for the activation row.
   */
  @SensorsDataInstrumented
  private void onActivateClick(MembershipStats stats, View v) {
    if (actionListener != null) {
      actionListener.onMembershipAction(true, stats != null);
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }

  /**
   * activate is true for the activation row and false for the renew button.
   */
  public interface MembershipActionListener {
    void onMembershipAction(boolean activate, boolean hasStats);
  }
}
