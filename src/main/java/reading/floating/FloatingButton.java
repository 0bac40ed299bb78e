/*
 * Runs a floating widget with a bilingual toggle icon, an optional entry icon and a halo, sliding
 * its root view between translationX 0 and edgeOffset. Timed steps go through one main-looper
 * Handler: message 11 calls popOut, 21 calls tuckAway and 31 clears the click flag that makes
 * resetAutoHide do nothing. A click on either icon queues a pop-out, holds that flag for one
 * second, then calls the ClickListener. setIcon picks the drawable pair the bilingual icon uses,
 * and toggleBilingual picks which member of that pair is shown.
 */
package reading.floating;

import android.animation.ObjectAnimator;
import android.graphics.Outline;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import app.reading.res.ReadingDrawable;
import app.reading.res.ViewIds;

public class FloatingButton {
    private final View view;
    /**
     * Exactly two ids, checked by the constructor: index 0 shows while bilingual is false, index 1
     * while it is true.
     */
    private final @DrawableRes int[] drawableResIds;
    private final ImageView entryView;
    private final View haloView;
    private int[] currentDrawables;
    private boolean bilingual = false;
    private boolean clicked = false;
    /**
     * Pixel shift for the tucked state, set after layout by measureEdgeOffset and 0 before that.
     */
    private int edgeOffset;
    private ImageView bilingualView;
    private ClickListener listener;
    /**
     * Both animators are built on first use and reused; each method ends the other animator before
     * starting its own, so the two never run together.
     */
    private ObjectAnimator showAnimator;
    private ObjectAnimator hideAnimator;
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            if (message.what == 11) {
                popOut();
            } else if (message.what == 21) {
                tuckAway();
            } else if (message.what == 31) {
                clicked = false;
            }
        }
    };
    /**
     * The root view must contain iv_bilingual and iv_floating_entry, because listeners are set on
     * them here.
     */
    public FloatingButton(View view, @DrawableRes int []drawableResId) {
        this.view = view;
        if (drawableResId == null || drawableResId.length != 2) {
            throw new IllegalArgumentException("Bilingual floating button need two drawable res!");
        }
        this.drawableResIds = drawableResId;
        bilingualView = view.findViewById(ViewIds.iv_bilingual);
        bilingualView.setOnClickListener(this::onBilingualClick);
        currentDrawables = drawableResIds;
        entryView = view.findViewById(ViewIds.iv_floating_entry);
        entryView.setOnClickListener(this::onEntryClick);
        haloView = view.findViewById(ViewIds.v_floating_entry_halo);
        // Posted so getWidth reads the laid-out width instead of 0 from an unmeasured view.
        bilingualView.post(this::measureEdgeOffset);
        if (view instanceof ViewGroup) {
            // 根视图为 ViewGroup 时不自动隐藏
            return;
        }
        // First tuck-away, 3000 ms after construction; clicks leave this message queued, and only
        // resetAutoHide or release removes it.
        handler.sendEmptyMessageDelayed(21, 3000);
    }
    private void tuckAway() {
        if (hideAnimator == null) {
            // With a single target the animator runs from the current translationX; edgeOffset is
            // read only here, on the first tuck-away.
            hideAnimator = ObjectAnimator.ofFloat(view, "translationX", edgeOffset);
            hideAnimator.setDuration(300);
            hideAnimator.setInterpolator(new DecelerateInterpolator());
        }
        if (showAnimator != null && showAnimator.isRunning()) {
            showAnimator.end();
        }
        if (hideAnimator.isRunning()) {
            return;
        }
        if (view.getTranslationX() == edgeOffset) {
            return;
        }
        hideAnimator.start();
    }
    private void onBilingualClick(View view) {
        clicked = true;
        handler.sendEmptyMessage(11);
        // Re-posting after removal keeps the flag set for a full second after the latest click:
        // clicks at 0 and 700 ms clear it at 1700 ms.
        handler.removeMessages(31);
        handler.sendEmptyMessageDelayed(31, 1000);
        if (listener == null) {
            return;
        }
        listener.onBilingualClicked();
    }
    private void onEntryClick(View view) {
        clicked = true;
        handler.sendEmptyMessage(11);
        handler.removeMessages(31);
        handler.sendEmptyMessageDelayed(31, 1000);
        if (listener == null) {
            return;
        }
        listener.onEntryClicked();
    }
    private void measureEdgeOffset() {
        // The bilingual icon's layout params must be MarginLayoutParams, or this cast throws.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) bilingualView.getLayoutParams();
        // For example, a rightMargin of 16 px and a width of 48 px give 16 + 24 = 40 px; integer
        // division drops the half pixel of an odd width.
        edgeOffset = lp.rightMargin + bilingualView.getWidth() / 2;
    }

    private void refreshIcon() {
        if (bilingualView == null) {
            return;
        }
        bilingualView.setImageResource(bilingual ? currentDrawables[1] : currentDrawables[0]);
    }

    private void popOut() {
        if (showAnimator == null) {
            showAnimator = ObjectAnimator.ofFloat(view, "translationX", 0);
            showAnimator.setDuration(300);
            showAnimator.setInterpolator(new AccelerateInterpolator());
        }
        if (hideAnimator != null && hideAnimator.isRunning()) {
            hideAnimator.end();
        }
        if (showAnimator.isRunning()) {
            return;
        }
        if (view.getTranslationX() == 0) {
            return;
        }
        showAnimator.start();
    }

    public void setIcon(@Nullable Icon icon) {
        haloView.clearAnimation();
        haloView.setVisibility(View.GONE);
        // With no drawable, the entry icon is hidden and the bilingual icon goes back to the
        // constructor pair.
        if (icon == null || icon.drawable == null) {
            entryView.setVisibility(View.GONE);
            currentDrawables = drawableResIds;
            refreshIcon();
        } else {
            entryView.setImageDrawable(icon.drawable);
            entryView.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    // Oval inside the padding, e.g. a 48 px view with 4 px padding gives an oval
                    // from (4,4) to (44,44), which shapes the elevation shadow.
                    outline.setOval(view.getPaddingLeft(), view.getPaddingTop(),
                            view.getWidth() - view.getPaddingRight(), view.getHeight() - view.getPaddingBottom());
                }
            });
            // 4 dp in pixels: density 3.0 gives 12 px.
            entryView.setElevation(4 * entryView.getResources().getDisplayMetrics().density);
            entryView.setVisibility(View.VISIBLE);
            // English icons switch to the fixed ReadingDrawable pair; refreshIcon below applies it
            // with the current bilingual flag.
            if (icon.english) {
                currentDrawables = new int[]{
                        ReadingDrawable.biz_reading_icon_the_rings_en_book,
                        ReadingDrawable.biz_reading_icon_the_rings_all_book};
            } else {
                currentDrawables = drawableResIds;
            }
            refreshIcon();
        }
    }

    public void toggleBilingual() {
        bilingual = !bilingual;
        refreshIcon();
    }

    /**
     * Queues an immediate tuck-away and drops any earlier pending one, such as the constructor's
     * delayed one.
     */
    public void resetAutoHide() {
        if (clicked) {
            return;
        }
        handler.removeMessages(21);
        handler.sendEmptyMessage(21);
    }

    public void release() {
        if (handler == null) {
            return;
        }
        // A null token removes every pending message, including the delayed tuck-away and the flag
        // reset, so clicked stays as it is.
        handler.removeCallbacksAndMessages(null);
    }

    public void startHalo(int color, int count) {
        if (count <= 0) {
            return;
        }
        if (entryView.getVisibility() != View.VISIBLE) {
            return;
        }
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        haloView.setBackground(drawable);
        haloView.setVisibility(View.VISIBLE);
        Animation scale = new ScaleAnimation(1f, 1.5f, 1f, 1.5f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        Animation alpha = new AlphaAnimation(0.8f, 0f);
        // repeatCount counts runs after the first, so count 3 gives repeatCount 2.
        scale.setRepeatCount(count - 1);
        alpha.setRepeatCount(count - 1);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(scale);
        animationSet.addAnimation(alpha);
        animationSet.setDuration(1200);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hides the halo once the set ends so no tinted circle stays behind the icon.
                haloView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        haloView.startAnimation(animationSet);
    }

    public void setListener(ClickListener listener) {
        this.listener = listener;
    }

    public void setVisible(boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public static class Icon {
        public final boolean english;
        public final Drawable drawable;
        public Icon(Drawable drawable, boolean english) {
            this.drawable = drawable;
            this.english = english;
        }
    }

    public interface ClickListener {
        void onBilingualClicked();
        void onEntryClicked();
    }
}
