/*
 * The base view for the article reading screen. It finds the top toolbar, the bottom bar and its
 * buttons, the font-size menu and a lock overlay in the activity's layout, and routes all of their
 * clicks through one listener. At construction it also loads the saved reading, display and
 * font-size settings into the ReadingProgress singleton. Both bars start hidden and slide in or
 * out together through showBars and hideBars. Those two methods share the barsVisible flag and the
 * last animatorSet. Subclasses supply optional extra animators and handle the listening and
 * font-size actions.
 */
package com.solvilix.news.article.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.RelativeLayout;

import com.solvilix.base.mvp3.MvpListener;
import com.solvilix.biz.common.utils.ThemeUtils;
import com.solvilix.biz.common.mvp3.SBMvpView;
import com.solvilix.biz.common.mvp3.IMvpView;
import com.solvilix.news.R;
import com.solvilix.news.data.progress.ReadingProgress;
import com.solvilix.news.common.BaseActivity;
import com.solvilix.news.common.prefs.ArticlePrefs;
import com.solvilix.news.article.book.other.WordFilterActivity;
import com.solvilix.news.reading.SearchPopup;

/**
 * Desc 文章页面视图基类
 *
 */
public abstract class BaseArticleViewImpl<E extends MvpListener> extends SBMvpView<E> implements IMvpView<E> {

    /**
     * The most recently started show or hide set, kept so the next call can end it before starting
     * its own. It is null until the bars first change.
     */
    private AnimatorSet animatorSet;
    protected View toolbarContainer;
    protected View toolbarWhite, toolbarWhiteLine;
    private View bottomBar;
    private View bottomBarMenu;
    private View bottomBarExit;
    private View bottomBarWordsFilter;
    private View bottomBarNightMode;
    private View bottomBarWordsSize;
    private View wordSizeMenu;
    private RelativeLayout bigSizeItem, normalSizeItem, smallSizeItem;
    /**
     * An overlay that is visible only while the bars are shown. Clicking it hides the bars.
     */
    private View lockView;
    private SearchPopup searchPopup;
    /**
     * Assigned only in onCreateOptionsMenu, so it is null until the activity builds its menu.
     */
    private MenuItem listeningItem;

    /**
     * Every lookup assumes the activity's content view is already set. Otherwise findViewById
     * returns null and the setOnClickListener calls below throw a NullPointerException.
     */
    public BaseArticleViewImpl(final Activity activity) {
        super(activity);
        this.toolbarContainer = activity.findViewById(R.id.toolbar_container);
        this.toolbarWhite = activity.findViewById(R.id.toolbar_white);
        this.toolbarWhiteLine = activity.findViewById(R.id.toolbar_white_line);
        this.bottomBar = activity.findViewById(R.id.layout_article_bottom_bar);
        this.bottomBarMenu = activity.findViewById(R.id.article_bottom_bar_menu);
        this.bottomBarExit = activity.findViewById(R.id.article_bottom_bar_exit);
        this.bottomBarWordsFilter = activity.findViewById(R.id.article_bottom_bar_words_filter);
        this.bottomBarNightMode = activity.findViewById(R.id.article_bottom_bar_night_mode);
        this.bottomBarWordsSize = activity.findViewById(R.id.article_bottom_bar_words_size);
        this.wordSizeMenu = activity.findViewById(R.id.layout_article_word_size_menu);
        this.bigSizeItem = (RelativeLayout) activity.findViewById(R.id.big);
        this.normalSizeItem = (RelativeLayout) activity.findViewById(R.id.normal);
        this.smallSizeItem = (RelativeLayout) activity.findViewById(R.id.small);
        this.lockView = activity.findViewById(R.id.layout_article_lock_view);

        // clickListener is a field initializer, so it is already assigned when the constructor
        // body runs. All nine views share it, and it tells them apart by identity or id.
        this.bottomBarMenu.setOnClickListener(this.clickListener);
        this.bottomBarExit.setOnClickListener(this.clickListener);
        this.bottomBarWordsFilter.setOnClickListener(this.clickListener);
        this.bottomBarNightMode.setOnClickListener(this.clickListener);
        this.bottomBarWordsSize.setOnClickListener(this.clickListener);
        this.bigSizeItem.setOnClickListener(this.clickListener);
        this.normalSizeItem.setOnClickListener(this.clickListener);
        this.smallSizeItem.setOnClickListener(this.clickListener);
        this.lockView.setOnClickListener(this.clickListener);

        // ReadingProgress is a singleton, so it is reset before the stored settings are applied.
        // This keeps values from an earlier screen from carrying over.
        ReadingProgress.getInstance().reset();
        ReadingProgress.getInstance().applySetting(ArticlePrefs.getReadingSetting(this.getActivity()));
        ReadingProgress.getInstance().applySetting(ArticlePrefs.getDisplaySetting(this.getActivity()));
        ReadingProgress.getInstance().setFontSize(ArticlePrefs.getFontSize(this.getActivity()));

        // 102: big, 101: normal, 100: small
        int selectedSize = ReadingProgress.getInstance().getFontSize();
        // Exactly one item ends up selected when the stored size is 100, 101 or 102. Any other
        // value leaves none selected.
        this.bigSizeItem.setSelected(selectedSize == 102);
        this.normalSizeItem.setSelected(selectedSize == 101);
        this.smallSizeItem.setSelected(selectedSize == 100);
        // The activity must be a BaseActivity, or this cast throws a ClassCastException.
        this.searchPopup = new SearchPopup((BaseActivity) this.getActivity());

        // Posting defers this until after layout, when getHeight returns measured sizes. During
        // construction the heights are still 0, so the translations would do nothing. For example,
        // a 56-pixel toolbar gets translationY -56, which moves it just above the screen.
        this.toolbarContainer.post(new Runnable() {
            @Override
            public void run() {
                BaseArticleViewImpl.this.barsVisible = false;
                BaseArticleViewImpl.this.toolbarContainer.setTranslationY(-BaseArticleViewImpl.this.toolbarContainer.getHeight());
                bottomBar.setTranslationY(bottomBar.getHeight());
                lockView.setVisibility(View.GONE);
                wordSizeMenu.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Meant to be called from the activity's onCreateOptionsMenu. Returning true lets the menu be
     * shown.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getActivity().getMenuInflater().inflate(R.menu.actionbar_article, menu);
        this.listeningItem = menu.findItem(R.id.article_listening);
        return true;
    }

    /**
     * Returns true for the two items it handles so the activity stops dispatching them, and false
     * for any other item. The search popup is anchored to the view of the search menu item.
     */
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.article_search) {
            if (this.searchPopup != null) {
                this.searchPopup.show(this.getActivity().findViewById(R.id.article_search));
            }
            return true;
        } else if (menuItem.getItemId() == R.id.article_listening) {
            this.onListeningClicked();
            return true;
        }
        return false;
    }


    /**
     * recreate rebuilds the activity with the toggled theme. The constructor then runs again, so
     * the settings are reloaded and the bars start hidden.
     */
    private void switchNightMode() {
        ThemeUtils.toggleNightMode();
        this.getActivity().recreate();
    }

    /**
     * The result comes back to the activity's onActivityResult under request code 10.
     */
    private void openWordFilter() {
        this.getActivity().startActivityForResult(new Intent(this.getActivity(), WordFilterActivity.class), 10);
    }

    /**
     * Opens and closes independently of the bars. hideBars always hides it as well.
     */
    private void toggleWordSizeMenu() {
        if (this.wordSizeMenu.getVisibility() == View.GONE) {
            this.wordSizeMenu.setVisibility(View.VISIBLE);
        } else {
            this.wordSizeMenu.setVisibility(View.GONE);
        }
    }

    /**
     * Starts false to match the hiding posted in the constructor. It changes only at the start of
     * showBars and hideBars, so a repeated call of the same kind is ignored.
     */
    private boolean barsVisible = false;

    protected abstract void onListeningClicked();

    protected abstract void onFontSizeSelected(int size);

    protected abstract Animator createShowAnimator();

    protected abstract Animator createHideAnimator();

    /**
     * Shows exactly one of the exit and menu buttons: exit while isPlaying is true, menu
     * otherwise.
     */
    protected void updateBottomBarButtons(boolean isPlaying) {
        if (isPlaying) {
            this.bottomBarExit.setVisibility(View.VISIBLE);
            this.bottomBarMenu.setVisibility(View.GONE);
        } else {
            this.bottomBarMenu.setVisibility(View.VISIBLE);
            this.bottomBarExit.setVisibility(View.GONE);
        }
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // The branches compare the bar buttons by identity and the size items by id. A click
            // on the menu button matches its branch and does nothing.
            if (view == BaseArticleViewImpl.this.bottomBarMenu) {
                // the menu button has no action of its own
            } else if (view == BaseArticleViewImpl.this.bottomBarExit) {
                BaseArticleViewImpl.this.getActivity().finish();
            } else if (view == BaseArticleViewImpl.this.bottomBarNightMode) {
                switchNightMode();
            } else if (view == BaseArticleViewImpl.this.bottomBarWordsFilter) {
                openWordFilter();
            } else if (view == BaseArticleViewImpl.this.bottomBarWordsSize) {
                toggleWordSizeMenu();
            } else if (view == BaseArticleViewImpl.this.lockView) {
                hideBars();
            } else if (view.getId() == R.id.big) {
                // Each size item deselects the other two and selects itself. It then reports its
                // size code to the subclass and hides the bars, which also closes the size menu.
                smallSizeItem.setSelected(false);
                normalSizeItem.setSelected(false);
                view.setSelected(true);
                onFontSizeSelected(102);
                hideBars();
            } else if (view.getId() == R.id.normal) {
                smallSizeItem.setSelected(false);
                bigSizeItem.setSelected(false);
                view.setSelected(true);
                onFontSizeSelected(101);
                hideBars();
            } else if (view.getId() == R.id.small) {
                bigSizeItem.setSelected(false);
                normalSizeItem.setSelected(false);
                view.setSelected(true);
                onFontSizeSelected(100);
                hideBars();
            }
        }
    };

    /**
     * Chooses the opposite of the current barsVisible state.
     */
    protected void toggleBars() {
        if (!this.barsVisible) {
            this.showBars();
        } else {
            this.hideBars();
        }
    }

    protected void showBars() {
        if (!this.barsVisible) {
            this.barsVisible = true;
            // end() jumps an unfinished set to its final values. So if a hide is interrupted
            // halfway, the bars snap fully hidden and then slide from there to 0.
            if (this.animatorSet != null) {
                this.animatorSet.end();
            }
            // The lock view appears at once, before the animation, so taps during the slide-in
            // land on it.
            this.lockView.setVisibility(View.VISIBLE);
            AnimatorSet set = new AnimatorSet();
            ObjectAnimator anim1 = ObjectAnimator.ofFloat(this.toolbarContainer, View.TRANSLATION_Y, 0f);
            ObjectAnimator anim2 = ObjectAnimator.ofFloat(this.bottomBar, View.TRANSLATION_Y, 0f);
            Animator anim3 = this.createShowAnimator();
            // The subclass animator is optional. When it is null, only the two bars move.
            if (anim3 != null) {
                set.play(anim1).with(anim2).with(anim3);
            } else {
                set.play(anim1).with(anim2);
            }
            // Showing decelerates and hiding accelerates, both over 350 ms.
            Interpolator interpolator = AnimationUtils.loadInterpolator(this.getActivity(), android.R.interpolator.decelerate_cubic);
            set.setInterpolator(interpolator);
            set.setDuration(350);
            this.animatorSet = set;
            set.start();
        }
    }

    protected void hideBars() {
        if (this.barsVisible) {
            this.barsVisible = false;
            if (this.animatorSet != null) {
                this.animatorSet.end();
            }
            // The overlay and the size menu disappear instantly rather than being animated.
            this.lockView.setVisibility(View.GONE);
            this.wordSizeMenu.setVisibility(View.GONE);
            AnimatorSet set = new AnimatorSet();
            // The target offsets use the heights at call time. For example, a 120-pixel bottom bar
            // moves to translationY 120.
            ObjectAnimator anim1 = ObjectAnimator.ofFloat(this.toolbarContainer, View.TRANSLATION_Y, -this.toolbarContainer.getHeight());
            ObjectAnimator anim2 = ObjectAnimator.ofFloat(this.bottomBar, View.TRANSLATION_Y, (float) this.bottomBar.getHeight());
            Animator anim3 = this.createHideAnimator();
            if (anim3 != null) {
                set.play(anim1).with(anim2).with(anim3);
            } else {
                set.play(anim1).with(anim2);
            }
            Interpolator interpolator = AnimationUtils.loadInterpolator(this.getActivity(), android.R.interpolator.accelerate_cubic);
            set.setInterpolator(interpolator);
            set.setDuration(350);
            this.animatorSet = set;
            set.start();
        }
    }

    /**
     * Returns true only when a visible popup was dismissed, so a caller can treat the event as
     * consumed. Otherwise it returns false and does nothing.
     */
    public boolean dismissSearchPopup() {
        if (this.searchPopup != null && this.searchPopup.isShowing()) {
            this.searchPopup.dismiss();
            return true;
        } else {
            return false;
        }
    }

}
