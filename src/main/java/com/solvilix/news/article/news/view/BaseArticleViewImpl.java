/*
 * Shared base for article screens. It binds the bottom bar, toolbar and menu icons from the host
 * activity's layout, routes all their clicks through one onClick, and animates both bars in and
 * out. This class handles night-mode, words-filter and font-size clicks itself. Collect, read,
 * share, notebook, listen and reading-setting changes go to abstract hooks the subclass
 * implements. Each handled click sends a tracking event, and every click ends with the Sensors
 * auto-track call. Two flags record whether each bar is shown, so repeated show or hide calls do
 * nothing.
 */
package com.solvilix.news.article.news.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.common.mvp3.SBMvpView;
import com.solvilix.biz.common.utils.ThemeUtils;
import com.solvilix.biz.reading.book.dialog.AskCloseFollowSystemDialog;
import com.solvilix.biz.reading.utils.ReadPrefs;
import com.solvilix.biz.reading.utils.ReadSettingsDialog;
import com.solvilix.news.R;
import com.solvilix.tools.mvp.MvpPresenter;
import com.solvilix.ui.cview.tab.MagicIndicator;

import app.analytics.Tracker;
import articleview.BaseArticleView;
import app.nightmode.NightMode;

public abstract class BaseArticleViewImpl<E extends MvpPresenter> extends SBMvpView<E>
        implements BaseArticleView<E>, View.OnClickListener {

  /**
   * Looked up once in the constructor from the activity, so the activity's content layout must
   * already be set when this class is built.
   */
  private final View bottomBar;
  private final TextView wordsFilterText;
  private final View wordsFilterLayout;
  private final View nightModeView;
  private final View wordsSizeView;
  private final View noShareLayout;
  private final ImageView listenView;
  private final ImageView collectView;

  protected final View toolbar;
  protected final View handbookIcon;
  protected final MagicIndicator magicIndicator;

  /**
   * Current animation for each bar, kept so a new show or hide can end the previous one first.
   */
  private AnimatorSet bottomBarAnimator;
  private AnimatorSet toolbarAnimator;

  /**
   * Both bars start as shown. These flags, not the views' real positions, decide whether a show or
   * hide call does anything.
   */
  private boolean bottomBarVisible = true;
  private boolean toolbarVisible = true;

  /**
   * Binds every view through findViewById and registers this object as the click listener. Views
   * that get a listener here must exist in the layout, since a missing one is null and
   * setOnClickListener would throw. menu_read, menu_share and menu_notebook are not kept as
   * fields; onClick recognises them by id only.
   */
  public BaseArticleViewImpl(AppCompatActivity activity) {
    super(activity);

    bottomBar = activity.findViewById(R.id.layout_article_bottom_bar);

    wordsFilterText = activity.findViewById(R.id.article_bottom_bar_words_filter);
    wordsFilterLayout = activity.findViewById(R.id.ll_article_bottom_bar_words_filter);
    nightModeView = activity.findViewById(R.id.article_bottom_bar_night_mode);
    wordsSizeView = activity.findViewById(R.id.article_bottom_bar_words_size);
    noShareLayout = activity.findViewById(R.id.ll_no_share);

    wordsFilterLayout.setOnClickListener(this);
    nightModeView.setOnClickListener(this);
    wordsSizeView.setOnClickListener(this);

    collectView = activity.findViewById(R.id.menu_collect);
    listenView = activity.findViewById(R.id.menu_listen);
    handbookIcon = activity.findViewById(R.id.menu_handbook_icon);
    handbookIcon.setOnClickListener(this);
    toolbar = activity.findViewById(R.id.toolbar_white);
    magicIndicator = activity.findViewById(R.id.magic_indicator);

    activity.findViewById(R.id.menu_read).setOnClickListener(this);
    collectView.setOnClickListener(this);
    listenView.setOnClickListener(this);
    activity.findViewById(R.id.menu_share).setOnClickListener(this);
    activity.findViewById(R.id.menu_notebook).setOnClickListener(this);
  }

  /**
   * 点击词汇标注，子类可覆盖，默认无操作
   */
  protected void onWordsFilterClick() {

  }

  public void showWordsFilterLabel(String label) {
    wordsFilterText.setText(label);
  }

  /**
   * Checked state shows the checked drawable tinted color_fdcb27; unchecked shows the plain
   * drawable tinted color_222222. The tint is set before the image resource changes. Does nothing
   * if the collect view was not found.
   */
  protected void updateCollectIcon(boolean isCollected) {
    if (collectView != null) {
      int resCode;
      if (isCollected) {
        collectView.setImageTintList(ColorStateList.valueOf(
                ContextCompat.getColor(getActivity(), R.color.color_fdcb27)));
        resCode = R.drawable.icon_article_collect_checked;
      } else {
        collectView.setImageTintList(ColorStateList.valueOf(
                ContextCompat.getColor(getActivity(), R.color.color_222222)));
        resCode = R.drawable.icon_article_collect;
      }
      collectView.setImageResource(resCode);
    }
  }

  /**
   * Skipped when the listen view was not found.
   */
  protected void setListenSelected(boolean isSelected) {
    if (listenView == null) {
      return;
    }
    listenView.setSelected(isSelected);
  }

  /**
   * Uses GONE, so a hidden listen icon frees its space in the bar.
   */
  protected void setListenVisible(boolean isVisible) {
    if (listenView != null) {
      listenView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }
  }

  protected void setNoShareVisible(boolean isVisible) {
    if (noShareLayout != null) {
      noShareLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }
  }

  /**
   * Decides by the bottom bar flag alone. If the bottom bar is hidden both bars are shown,
   * otherwise both are hidden, even when the toolbar flag differs.
   */
  protected void toggleBars() {
    if (!bottomBarVisible) {
      showBars();
    } else {
      hideBars();
    }
  }

  protected void showBars() {
    showBottomBar();
    showToolbar();
  }

  protected void hideBars() {
    hideBottomBar();
    hideToolbar();
  }

  /**
   * Returns early when already shown. Otherwise a previous toolbar animation is ended first, which
   * jumps it to its final value. Then toolbar and indicator slide back to translationY 0 together
   * over 350 ms with a decelerating curve.
   */
  protected void showToolbar() {
    if (toolbarVisible) {
      return;
    }
    toolbarVisible = true;
    if (this.toolbarAnimator != null) {
      this.toolbarAnimator.end();
    }
    this.toolbarAnimator = new AnimatorSet();
    this.toolbarAnimator.playTogether(ObjectAnimator.ofFloat(toolbar, View.TRANSLATION_Y, 0f),
            ObjectAnimator.ofFloat(magicIndicator, View.TRANSLATION_Y, 0f));
    this.toolbarAnimator.setInterpolator(AnimationUtils.loadInterpolator(getActivity(),
            android.R.interpolator.decelerate_cubic));
    this.toolbarAnimator.setDuration(350);
    this.toolbarAnimator.start();
  }

  /**
   * Same pattern as showToolbar for the bottom bar alone: end the previous animation, then slide
   * translationY back to 0 over 350 ms.
   */
  protected void showBottomBar() {
    if (bottomBarVisible) {
      return;
    }
    bottomBarVisible = true;
    if (this.bottomBarAnimator != null) {
      this.bottomBarAnimator.end();
    }
    this.bottomBarAnimator = new AnimatorSet();
    this.bottomBarAnimator.play(ObjectAnimator.ofFloat(bottomBar, View.TRANSLATION_Y, 0));
    this.bottomBarAnimator.setInterpolator(AnimationUtils.loadInterpolator(getActivity(),
            android.R.interpolator.decelerate_cubic));
    this.bottomBarAnimator.setDuration(350);
    this.bottomBarAnimator.start();
  }

  /**
   * Moves the toolbar up by its own height and the indicator up by its own height plus the
   * toolbar's. With a 56 px toolbar and a 40 px indicator the targets are -56 and -96. Heights are
   * read at call time, so the targets follow the current layout.
   */
  protected void hideToolbar() {
    if (!toolbarVisible) {
      return;
    }
    toolbarVisible = false;
    if (this.toolbarAnimator != null) {
      this.toolbarAnimator.end();
    }
    this.toolbarAnimator = new AnimatorSet();
    this.toolbarAnimator.playTogether(ObjectAnimator.ofFloat(toolbar, View.TRANSLATION_Y, -toolbar.getHeight()),
            ObjectAnimator.ofFloat(magicIndicator, View.TRANSLATION_Y, -magicIndicator.getHeight() - toolbar.getHeight()));
    this.toolbarAnimator.setInterpolator(AnimationUtils.loadInterpolator(getActivity(),
            android.R.interpolator.accelerate_cubic));
    this.toolbarAnimator.setDuration(350);
    this.toolbarAnimator.start();
  }

  /**
   * Moves the bottom bar down by its own height, measured at call time, with an accelerating curve
   * over 350 ms.
   */
  protected void hideBottomBar() {
    if (!bottomBarVisible) {
      return;
    }
    bottomBarVisible = false;
    if (this.bottomBarAnimator != null) {
      this.bottomBarAnimator.end();
    }
    this.bottomBarAnimator = new AnimatorSet();
    this.bottomBarAnimator.play(ObjectAnimator.ofFloat(bottomBar, View.TRANSLATION_Y,
            bottomBar.getHeight()));
    this.bottomBarAnimator.setInterpolator(AnimationUtils.loadInterpolator(getActivity(),
            android.R.interpolator.accelerate_cubic));
    this.bottomBarAnimator.setDuration(350);
    this.bottomBarAnimator.start();
  }

  /**
   * Subclass hooks, called from onClick and from the reading-settings listener.
   */
  protected abstract void onCollectClick();

  protected abstract void onReadClick();

  protected abstract void onShareClick();

  protected abstract void onNotebookClick();

  protected abstract void onFontSizeChanged(int size);

  protected abstract void onFontFamilyChanged(String fontName);

  protected abstract void onBoldChanged(boolean isBold);

  protected abstract void onListenClick();

  /**
   * 切换夜间模式，跟随系统时改为弹窗
   */
  private void switchNightMode() {
    // While the theme follows the system, a dialog is shown and the mode is not toggled here.
    if (NightMode.isFollowingSystem()) {
      AskCloseFollowSystemDialog.show(getActivity());
    } else {
      // The activity is recreated after toggling, so its views are rebuilt under the new mode.
      ThemeUtils.toggleNightMode();
      getActivity().recreate();
    }
  }

  /**
   * 显示阅读设置对话框
   */
  private void showFontSettings() {
    // Each callback first stores the new value in ReadPrefs and then passes it to a subclass hook.
    // The extra boolean arguments are passed through to ReadPrefs and the dialog as they stand.
    ReadSettingsDialog.showReadSettings(getActivity(), new ReadSettingsDialog.SettingsListener() {
      @Override
      public void onSizeChanged(int size) {
        ReadPrefs.setTextSizeIndex(getActivity(), size, true, false);
        BaseArticleViewImpl.this.onFontSizeChanged(size);
      }

      @Override
      public void onFontChanged(String fontName) {
        ReadPrefs.setFontName(getActivity(), fontName, true);
        BaseArticleViewImpl.this.onFontFamilyChanged(fontName);
      }

      @Override
      public void onAlignChanged(boolean justified) {
        ReadPrefs.setAlignJustified(getActivity(), justified, true, false);
        BaseArticleViewImpl.this.onBoldChanged(justified);
      }
    }, true, true);
  }

  /**
   * Night-mode, words-filter, font-size and listen views are matched by reference against the
   * fields. The remaining menu items are matched by id in the switch. Unknown views fall to
   * default and only reach the auto-track call at the end.
   */
  @SensorsDataInstrumented
  @Override
  public void onClick(View v) {
    if (v == nightModeView) {
      // The event is sent before switchNightMode, which can recreate the activity.
      Tracker.getDefault().createEvent("RDnews_NewsContent_Click")
              .put("action_term", "点日夜间模式")
              .send();
      this.switchNightMode();
    } else if (v == wordsFilterLayout) {
      Tracker.getDefault().createEvent("RDnews_NewsContent_Click")
              .put("action_term", "点击词汇标注")
              .send();
      this.onWordsFilterClick();
    } else if (v == wordsSizeView) {
      Tracker.getDefault().createEvent("RDnews_NewsContent_Click")
              .put("action_term", "点击字号")
              .send();
      this.showFontSettings();
    } else if (v == listenView) {
      // Here and for the menu items below, the hook runs before the event is sent; the three cases
      // above send the event first.
      onListenClick();
      Tracker.getDefault().createEvent("RDnews_NewsContent_Click")
              .put("action_term", "点击导航栏音频")
              .send();
    } else {
      switch (v.getId()) {
        case R.id.menu_collect:
          this.onCollectClick();
          Tracker.getDefault().createEvent("RDnews_NewsContent_Click")
                  .put("action_term", "点击导航栏收藏")
                  .send();
          break;
        case R.id.menu_read:
          this.onReadClick();
          Tracker.getDefault().createEvent("RDnews_NewsContent_Click")
                  .put("action_term", "点击导航栏口语")
                  .send();
          break;
        case R.id.menu_notebook:
          this.onNotebookClick();
          Tracker.getDefault().createEvent("RDnews_NewsContent_Click")
                  .put("action_term", "点击导航栏生词本")
                  .send();
          break;
        case R.id.menu_share:
          this.onShareClick();
          Tracker.getDefault().createEvent("RDnews_NewsContent_Click")
                  .put("action_term", "点击导航栏分享")
                  .send();
          break;
        default:
          break;
      }
    }
    // Runs for every click, including ids the switch does not handle.
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }
}
