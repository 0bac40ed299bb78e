/*
 * Slides a top toolbar and bottom panels in and out by animating their translationY, driven by
 * vertical nested scrolls through the inner CoordinatorLayout behavior. Children are picked by
 * fixed index after inflation and given their gravity, so the child order in the layout matters.
 * The behavior turns each scroll delta past a threshold into hideAll or showAll, then forwards the
 * delta to a listener. Two state fields make repeated show or hide calls do nothing until the
 * opposite call. Each new animation cancels the running one and starts from the view's current
 * translation, so a reversal mid-animation does not jump.
 */
package com.solvilix.biz.reading.book.cview;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import app.resources2.DimenIds;

import app.reading.res.ViewIds;

/**
 * 阅读页的弹出菜单。根据 translation 动画来呈现显示与隐藏的交互。
 */
public class BookMenuLayout extends FrameLayout {

    public interface ToolbarTranslationListener {

        /**
         * 返回 toolbar 当前的 translationY
         *
         * @param translationY toolbar 的 translationY
         */
        void onTranslationChanged(float translationY);
    }

    public interface NestedScrollListener {

        /**
         * 相对于上一阶段偏移的位移，上下的方向取决于 dy 的正负
         *
         * @param dy 相对上一阶段 y 轴的偏移量
         */
        void onNestedScrolled(int dy);
    }

    /**
     * bottom menu hidden
     */
    private static final int MENU_HIDDEN = 2;
    /**
     * bottom visible
     */
    private static final int MENU_BOTTOM_VISIBLE = 1;
    /**
     * top visible
     */
    private static final int MENU_TOP_VISIBLE = 3;

    /**
     * Marks the toolbar as hidden; topState uses this and MENU_TOP_VISIBLE, while bottomState uses
     * MENU_HIDDEN and MENU_BOTTOM_VISIBLE.
     */
    private static final int MENU_TOP_DISAPPEAR = 4;

    /**
     * Both states start visible, so a show call does nothing until a hide has run.
     */
    private int bottomState = MENU_BOTTOM_VISIBLE;
    private int topState = MENU_TOP_VISIBLE;

    /**
     * Read only in pinned mode, where the toolbar moves up by the shadow view's height minus this
     * padding instead of its own full height.
     */
    private final int menuPadding;

    private View topView;
    private View bottomView;
    private View secondaryView;
    private View shadowView;

    /**
     * Gets fixed size and gravity in onFinishInflate but is never animated here.
     */
    private View fabView;

    /**
     * One animator for both bottom-panel directions and one for both toolbar directions, so
     * cancelling the running one before starting another keeps two animations from fighting over
     * the same translationY.
     */
    private AnimatorSet panelAnimator;
    private ObjectAnimator translationAnimator;

    /**
     * When false, show and hide move only secondaryView and leave bottomView in place.
     */
    private boolean bottomNestScrollEnabled = true;
    private boolean pinTabViewEnabled;

    private ToolbarTranslationListener toolbarTranslationListener;
    private NestedScrollListener nestedScrollListener;

    public BookMenuLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        menuPadding = context.getResources().getDimensionPixelSize(DimenIds.padding5);
    }

    public BookMenuLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        menuPadding = context.getResources().getDimensionPixelSize(DimenIds.padding5);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Index 0 is the toolbar, 1 the fab, 2 the secondary panel and 4 the bottom panel; index 3
        // is never read, but getChildAt(4) needs at least five children.
        if (getChildCount() < 5) {
            throw new IllegalArgumentException("news book menu only apply five or more child view");
        }

        topView = getChildAt(0);
        // Searched inside the toolbar; hideToolbar reads its height when pinning is enabled.
        shadowView = topView.findViewById(ViewIds.toolbar_shadow);
        fabView = getChildAt(1);
        secondaryView = getChildAt(2);
        bottomView = getChildAt(4);

        // Gravity is set in code after inflation, so it replaces any gravity given in the layout
        // XML for these children.
        LayoutParams topParams = (LayoutParams) topView.getLayoutParams();
        topParams.gravity = Gravity.TOP;

        LayoutParams fabParams = (LayoutParams) fabView.getLayoutParams();
        fabParams.width = LayoutParams.WRAP_CONTENT;
        fabParams.height = LayoutParams.WRAP_CONTENT;
        fabParams.gravity = Gravity.BOTTOM | Gravity.END;

        LayoutParams secondaryParams = (LayoutParams) secondaryView.getLayoutParams();
        secondaryParams.gravity = Gravity.BOTTOM;
        LayoutParams bottomParams = (LayoutParams) bottomView.getLayoutParams();
        bottomParams.gravity = Gravity.BOTTOM;
    }

    private void hideToolbar() {
        if (topView == null) {
            return;
        } else if (topState == MENU_TOP_DISAPPEAR) {
            return;
        }
        topState = MENU_TOP_DISAPPEAR;
        // The new animation starts from the toolbar's current translationY, so hiding halfway
        // through a show continues smoothly from that point.
        if (translationAnimator != null && translationAnimator.isRunning()) {
            translationAnimator.cancel();
        }

        // Example: with pinning off and a 56px toolbar the target is -56, fully off the top; with
        // pinning on, a 40px shadow view and 8px padding, the target is -32.
        final float translationY = pinTabViewEnabled ? -shadowView.getHeight() + menuPadding : -topView.getHeight();

        translationAnimator = ObjectAnimator.ofFloat(topView, View.TRANSLATION_Y, topView.getTranslationY(), translationY);
        translationAnimator.addUpdateListener(this::onHideAnimationUpdate);

        // Hiding takes 175 ms and showing 225 ms, for both the toolbar and the bottom panels.
        translationAnimator.setDuration(175L);
        translationAnimator.start();
    }

    private void onHideAnimationUpdate(ValueAnimator animation) {
        notifyToolbarTranslation();
    }

    private void onShowAnimationUpdate(ValueAnimator animation) {
        notifyToolbarTranslation();
    }

    /**
     * Called on each animation frame, so the listener can follow the toolbar's position
     * continuously rather than only its end state.
     */
    private void notifyToolbarTranslation() {
        if (toolbarTranslationListener != null && topView != null) {
            toolbarTranslationListener.onTranslationChanged(topView.getTranslationY());
        }
    }

    private void showToolbar() {
        if (topView == null) {
            return;
        } else if (topState == MENU_TOP_VISIBLE) {
            return;
        }
        topState = MENU_TOP_VISIBLE;
        if (translationAnimator != null && translationAnimator.isRunning()) {
            translationAnimator.cancel();
        }
        translationAnimator = ObjectAnimator.ofFloat(topView, View.TRANSLATION_Y, topView.getTranslationY(), 0);
        translationAnimator.addUpdateListener(this::onShowAnimationUpdate);

        translationAnimator.setDuration(225L);
        translationAnimator.start();
    }

    /**
     * Bottom panels first, then the toolbar; each call returns early on its own if already hidden.
     */
    public void hideAll() {
        hideBottomPanel();
        hideToolbar();
    }

    public void hideBottomPanel() {
        if (bottomState == MENU_HIDDEN) {
            return;
        }

        // Checked after the state test, so missing views leave bottomState unchanged and a later
        // call tries again.
        if (bottomView == null || topView == null || secondaryView == null) {
            return;
        }

        bottomState = MENU_HIDDEN;

        if (panelAnimator != null && panelAnimator.isRunning()) {
            panelAnimator.cancel();
        }
        // Both views move down by bottomView's height, so the secondary panel travels the same
        // distance as the bottom panel.
        ObjectAnimator bottomAnim = ObjectAnimator.ofFloat(bottomView, View.TRANSLATION_Y,
                bottomView.getTranslationY(), bottomView.getHeight());
        ObjectAnimator secondaryAnim = ObjectAnimator.ofFloat(secondaryView, View.TRANSLATION_Y,
                secondaryView.getTranslationY(), bottomView.getHeight());

        panelAnimator = new AnimatorSet();
        if (bottomNestScrollEnabled) {
            panelAnimator.playTogether(bottomAnim, secondaryAnim);
        } else {
            panelAnimator.play(secondaryAnim);
        }

        panelAnimator.setDuration(175L);
        panelAnimator.start();
    }

    public boolean isBottomPanelVisible() {
        return bottomState == MENU_BOTTOM_VISIBLE;
    }

    public boolean isToolbarShown() {
        return topState == MENU_TOP_VISIBLE;
    }

    public void showAll() {
        showBottomPanel();
        showToolbar();
    }

    public void showBottomPanel() {
        if (bottomState == MENU_BOTTOM_VISIBLE) {
            return;
        } else if (bottomView == null || topView == null || secondaryView == null) {
            return;
        }
        bottomState = MENU_BOTTOM_VISIBLE;

        if (panelAnimator != null && panelAnimator.isRunning()) {
            panelAnimator.cancel();
        }
        ObjectAnimator secondaryAnim = ObjectAnimator.ofFloat(secondaryView, View.TRANSLATION_Y,
                secondaryView.getTranslationY(), 0);
        panelAnimator = new AnimatorSet();
        if (bottomNestScrollEnabled) {
            //不跟随 nestScroll 的情况下，不需要触发 bottomAnimator
            ObjectAnimator bottomAnim = ObjectAnimator.ofFloat(bottomView, View.TRANSLATION_Y, bottomView.getTranslationY(), 0);
            panelAnimator.playTogether(bottomAnim, secondaryAnim);
        } else {
            panelAnimator.play(secondaryAnim);
        }

        panelAnimator.setDuration(225L);
        panelAnimator.start();
    }

    /**
     * Read only when the next show or hide builds its animation; a running animation is not
     * changed.
     */
    public void setBottomViewNestScrollEnable(boolean enable) {
        bottomNestScrollEnabled = enable;
    }

    public void setToolbarTranslationListener(ToolbarTranslationListener listener) {
        toolbarTranslationListener = listener;
    }

    public void setNestedScrollListener(NestedScrollListener listener) {
        nestedScrollListener = listener;
    }

    /**
     * Read only when hideToolbar computes its target, so changing it while the toolbar is hidden
     * does not move it.
     */
    public void setPinTabViewEnable(boolean pinTabViewEnabled) {
        this.pinTabViewEnabled = pinTabViewEnabled;
    }

    /**
     * Called by the behavior for every scroll event, including deltas too small to show or hide
     * the menus.
     */
    private void notifyNestedScroll(int dy) {
        if (nestedScrollListener != null) {
            nestedScrollListener.onNestedScrolled(dy);
        }
    }

    /**
     * 触发菜单显示或隐藏的最小滚动距离
     */
    private static final int STOP_DELTA_Y = 10;

    /**
     * Attached to this layout inside a CoordinatorLayout, it receives the nested scroll events of
     * a scrolling sibling and calls back into the layout's show, hide and notify methods.
     */
    public static class MenuBehavior extends CoordinatorLayout.Behavior<BookMenuLayout> {

        public MenuBehavior() {
            super();
        }

        public MenuBehavior(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout,
                                           @NonNull BookMenuLayout child, @NonNull View directTargetChild,
                                           @NonNull View target, int axes, int type) {
            // Accepts only when axes is exactly vertical; a scroll reporting both axes is refused.
            return axes == ViewCompat.SCROLL_AXIS_VERTICAL;
        }

        @Override
        public void onNestedScroll(@NonNull CoordinatorLayout coordinatorLayout,
                                   @NonNull BookMenuLayout child, @NonNull View target, int dxConsumed,
                                   int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
            // Consumed plus unconsumed gives the full distance the gesture or fling asked for,
            // even past the content's end; for example 6 consumed and 5 unconsumed give 11.
            int deltaY = dyConsumed + dyUnconsumed;
            if (type == ViewCompat.TYPE_NON_TOUCH && Math.abs(deltaY) >= STOP_DELTA_Y) {
                //惯性滚动时位移足够大，则停止惯性嵌套滚动
                ViewCompat.stopNestedScroll(target, ViewCompat.TYPE_NON_TOUCH);
            }
            // Scrolling toward later content by at least 10px hides both menus, scrolling back by
            // at least 10px shows them, and deltas from -9 to 9 change nothing.
            if (deltaY >= STOP_DELTA_Y) {
                child.hideAll();
            } else if (deltaY <= -STOP_DELTA_Y) {
                child.showAll();
            }
            child.notifyNestedScroll(deltaY);
        }

    }

}
