/*
 * Drives an inflated membership reminder card. bind fills its texts and icon from a
 * HomeRemindDialogBean, makes the card visible and starts a repeating scale animation on the buy
 * button. The host calls pause and resume to stop and restart that animation; resume does nothing
 * while the card is hidden. Either the buy button or the close icon hides the card, which cancels
 * the animation, and then reports the bound reminder to the Callback.
 */
package com.solvilix.news.home.thiz.view;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.solvilix.biz.common.utils.ThemeUtils;
import com.solvilix.news.databinding.LayoutMembershipLittleToBigBinding;
import com.solvilix.news.home.bean.HomeRemindDialogBean;
import com.solvilix.news.home.bean.RemindDialogType;
import com.solvilix.news.misc.image.ImageLoader;

/**
 * The membership reminder card over the home page (upgrade to the big membership, or renew). Its
 * button breathes while the card is shown on the reading page; tapping it or the close icon hides
 * the card and reports to the callback.
 */
public class HomeMemberLittleToBigHolder {

    public interface Callback {
        void onBuyClick(@Nullable String reminderId,
                        @Nullable String biz,
                        @Nullable String source,
                        @Nullable String claimId,
                        @Nullable String orderSource,
                        @Nullable String showType,
                        @Nullable String showTitle,
                        @Nullable String showDescription,
                        @Nullable String buttonUrl,
                        int dialogType,
                        RemindDialogType type);

        void onCloseClick(String reminderId, RemindDialogType type);
    }

    private final View root;
    private final LayoutMembershipLittleToBigBinding binding;
    private final ImageLoader imageLoader;
    private final ValueAnimator breathAnimator;
    private Callback callback;
    private HomeRemindDialogBean bean;

    public HomeMemberLittleToBigHolder(View inflated) {
        this.root = inflated;
        this.binding = LayoutMembershipLittleToBigBinding.bind(inflated);
        this.imageLoader = new ImageLoader(inflated.getContext());
        // Scales the button from 1 to 1.05 and back on both axes in one 1.2-second cycle, repeated
        // until hide cancels it.
        breathAnimator = ObjectAnimator.ofPropertyValuesHolder(binding.llTvUpgradeAndTip,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.05f, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.05f, 1f));
        breathAnimator.setDuration(1200L);
        breathAnimator.setRepeatCount(ValueAnimator.INFINITE);

        binding.llTvUpgradeAndTip.setOnClickListener(v -> {
            // Taps that come before the first bind find no reminder and are ignored.
            if (bean == null) {
                return;
            }
            // The card is hidden before the callback runs, so if the callback binds a new
            // reminder, that card shows instead of being hidden afterwards.
            hide();
            if (callback != null) {
                // Only the reminder's own fields are sent: the type's enum name goes as showType
                // and the discount as dialogType. The biz, source, claim and order-source
                // arguments are null here.
                callback.onBuyClick(bean.getId(), null, null, null, null, bean.getType().name(),
                        bean.getTitle(), bean.getDescription(), bean.getRedirectUrl(),
                        bean.getDiscount(), bean.getType());
            }
        });
        binding.ivClose.setOnClickListener(v -> {
            if (bean == null) {
                return;
            }
            hide();
            if (callback != null) {
                callback.onCloseClick(bean.getId(), bean.getType());
            }
        });
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /** Fills the card from the reminder and shows it, breathing. */
    public void bind(HomeRemindDialogBean bean) {
        this.bean = bean;
        binding.title.setText(bean.getTitle());
        binding.content.setText(bean.getDescription());
        binding.tvBtnTitle.setText(bean.getButtonTitle());
        binding.tvBtnSubTitle.setText(bean.getButtonSubtitle());
        binding.tvBtnTip.setText(bean.getButtonSubscript());
        // The subscript tip is hidden when empty so that no blank badge shows.
        binding.tvBtnTip.setVisibility(TextUtils.isEmpty(bean.getButtonSubscript()) ? View.GONE : View.VISIBLE);
        // Night mode picks the night icon. With an empty URL nothing is loaded, and the view keeps
        // whatever image it had.
        String icon = ThemeUtils.isNightMode() ? bean.getNightDesIconUrl() : bean.getDesIconUrl();
        if (!TextUtils.isEmpty(icon)) {
            imageLoader.loadUrl(icon).into(binding.ivContentTag);
        }
        root.setVisibility(View.VISIBLE);
        // Starts the breathing now that the card is visible, which resume requires.
        resume();
    }

    /** Starts (or continues) the button's breathing while the card is visible. */
    public void resume() {
        if (root.getVisibility() != View.VISIBLE) {
            return;
        }
        // A paused animator continues from where it stopped. One that was never started, or was
        // cancelled by hide, starts from the beginning. A running one is left alone.
        if (breathAnimator.isPaused()) {
            breathAnimator.resume();
        } else if (!breathAnimator.isStarted()) {
            breathAnimator.start();
        }
    }

    public void pause() {
        // Only a running animator is paused, so pausing a hidden card or pausing twice has no
        // effect.
        if (breathAnimator.isRunning()) {
            breathAnimator.pause();
        }
    }

    private void hide() {
        // Cancelling instead of pausing means the next start begins again from scale 1.
        breathAnimator.cancel();
        root.setVisibility(View.GONE);
    }
}
