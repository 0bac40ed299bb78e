/*
 * Controls the article reader's toolbar, bottom menu bar and floating bilingual button. The
 * constructor finds each view in the activity layout and routes clicks two ways: catalog toggling
 * and font settings go straight to DictArticleViewImpl, while the other actions go to a
 * MenuActionListener set later through setListener. Theming tints the icons with a ToolbarTheme
 * color, and audio state tints the listen or interpretation icon with an accent color. The
 * listenTint, interpretationTint and landTint fields cache icon tints so resetAudioIcon and
 * refreshIconTints can restore them. Showing and hiding the menu is delegated to BookMenuLayout,
 * whose bottom panel and toolbar states back isMenuShowing and isMenuBusy.
 */
package com.solvilix.biz.reading.book.article.view;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.StateSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import reading.style.ToolbarTheme;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.reading.book.article.DisplayState;
import com.solvilix.biz.reading.book.cview.BookMenuLayout;
import com.solvilix.biz.reading.utils.GuideDialogs;
import com.solvilix.biz.reading.utils.WordLabelHelper;

import java.lang.reflect.Method;

import reading.floating.FloatingButton;

import app.analytics.Tracker;
import app.reading.res.ReadingDrawable;
import app.reading.res.ReadingResourceIds;
import app.reading.res.ViewIds;
import app.resources2.ColorIds;
import baseres.DrawableRes2;

import tinting.TintUtils;

import app.abtest.AbTestGroup;

import utils.DeviceUtils;

import log.Logger;

public class ArticleMenuView implements View.OnClickListener {

  private final BizActivity activity;
  /**
   * Receives catalog and font-size clicks directly, so these work even before a listener is set.
   */
  private final DictArticleViewImpl viewImpl;
  private final BookMenuLayout menuLayout;
  private final LinearLayout bottomContainer;

  private final androidx.appcompat.widget.Toolbar toolbar;
  private final ImageView catalogButton;
  private final TextView wordsFilterText;
  private final ImageView nightModeButton;
  private final ImageView fontSizeButton;

  private final View wordsFilterLayout;
  private final View toolbarLayout;

  private final View shareLayout;
  private final ImageView shareButton;

  private final View trialReadingLayout;
  private final TextView trialReadingText;

  private final TextView notebookNumText;
  private final ImageView notebookIcon;
  private final ImageView listenButton;
  private final ImageView handBookButton;
  private final ImageView interpretationButton;
  private final View notebookButton;
  /**
   * Read once in the constructor and used by setAudioIcon to mark the active audio icon.
   */
  private final int accentColor;

  private final View bilingualLabel;
  private final FloatingButton bilingualView;
  private final ImageView landButton;

  /**
   * May be null; most clicks do nothing until it is set, apart from catalog and font size.
   */
  private MenuActionListener listener;
  private ToolbarTheme style;

  /**
   * Tints read from the icon drawables by loadIconTints or applyStyle and reapplied by
   * resetAudioIcon and refreshIconTints. A failed read leaves the fields it had not reached at
   * their earlier values, null at first.
   */
  private ColorStateList listenTint;
  private ColorStateList interpretationTint;
  private ColorStateList landTint;

  /**
   * The activity must be a BizActivity or the cast throws. Icon tints are read at the end of
   * setup, before any style is applied, so resetAudioIcon starts from the layout's tints.
   */
  ArticleMenuView(AppCompatActivity activity, DictArticleViewImpl viewImpl) {
    this.viewImpl = viewImpl;
    this.activity = (BizActivity) activity;

    menuLayout = (BookMenuLayout) activity.findViewById(ViewIds.dict_article_menu_layout);
    bottomContainer = (LinearLayout) activity.findViewById(ViewIds.dict_article_bottom_container);

    toolbar = (androidx.appcompat.widget.Toolbar) activity.findViewById(ViewIds.toolbar_shadow);
    catalogButton = (ImageView) activity.findViewById(ViewIds.dict_bottom_book_catalog);
    wordsFilterText = (TextView) activity.findViewById(ViewIds.dict_bottom_words_filter);
    nightModeButton = (ImageView) activity.findViewById(ViewIds.dict_bottom_night_mode);
    fontSizeButton = (ImageView) activity.findViewById(ViewIds.dict_bottom_font_size);

    wordsFilterLayout = activity.findViewById(ViewIds.ll_dict_bottom_words_filter);
    toolbarLayout = activity.findViewById(ViewIds.biz_reading_layout_toolbar);

    shareLayout = activity.findViewById(ViewIds.ll_no_share);
    shareButton = (ImageView) activity.findViewById(ViewIds.menu_share);

    trialReadingLayout = activity.findViewById(ViewIds.dict_article_trial_reading);
    trialReadingText = (TextView) activity.findViewById(ViewIds.tv_trial_reading);
    // Both the layout and its text take clicks; onClick tells them apart and reports a different
    // location for each.
    trialReadingLayout.setOnClickListener(this);
    trialReadingText.setOnClickListener(this);

    // Catalog and font-size clicks go to viewImpl regardless of the listener, while words-filter
    // and night-mode clicks are dropped while no listener is set. Every click is tracked either
    // way.
    View.OnClickListener clickListener = new View.OnClickListener() {
      @SensorsDataInstrumented
      @Override
      public void onClick(View v) {
        if (v == catalogButton) {
          viewImpl.toggleCatalog();
        } else if (v == wordsFilterLayout && listener != null) {
          listener.onWordsFilterClick();
        } else if (v == fontSizeButton) {
          viewImpl.showFontSettings();
        } else if (v == nightModeButton && listener != null) {
          listener.onNightModeClick();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    };
    catalogButton.setOnClickListener(clickListener);
    wordsFilterLayout.setOnClickListener(clickListener);
    fontSizeButton.setOnClickListener(clickListener);
    nightModeButton.setOnClickListener(clickListener);

    notebookNumText = (TextView) activity.findViewById(ViewIds.menu_notebook_num);
    notebookIcon = (ImageView) activity.findViewById(ViewIds.menu_notebook_icon);
    listenButton = (ImageView) activity.findViewById(ViewIds.menu_listen);
    handBookButton = (ImageView) activity.findViewById(ViewIds.menu_hand_book);
    interpretationButton = (ImageView) activity.findViewById(ViewIds.menu_book_interpretation);
    notebookButton = activity.findViewById(ViewIds.menu_notebook);
    interpretationButton.setOnClickListener(this);
    notebookButton.setOnClickListener(this);
    handBookButton.setOnClickListener(this);
    listenButton.setOnClickListener(this);
    shareButton.setOnClickListener(this);
    accentColor = ContextCompat.getColor(
        this.activity, ReadingResourceIds.biz_reading_color_7bbc33_83af54);
    loadIconTints();

    bilingualView = new FloatingButton(
            activity.findViewById(ViewIds.layout_bilingual),
            new int[]{
                    ReadingDrawable.biz_reading_icon_bilingual_en_book,
                    ReadingDrawable.biz_reading_icon_bilingual_all_book
            }
    );

    bilingualLabel = activity.findViewById(ViewIds.tv_bilingual_label);
    // The label starts hidden.
    bilingualLabel.setVisibility(View.GONE);
    // The button toggles its own bilingual state only when a listener exists, and does so before
    // onBilingualOn is called; the entry click only calls onBilingualOff.
    bilingualView.setListener(new FloatingButton.ClickListener() {
      @Override
      public void onBilingualClicked() {
        if (listener != null) {
          bilingualView.toggleBilingual();
          listener.onBilingualOn();
        }
      }

      @Override
      public void onEntryClicked() {
        if (listener != null) {
          listener.onBilingualOff();
        }
      }
    });
    // Nested scroll deltas from the menu layout feed onNestedScroll.
    menuLayout.setNestedScrollListener(this::onNestedScroll);

    landButton = activity.findViewById(ViewIds.menu_land);
    // The land button is shown only for the AB test's new group, and tablets get their own icon.
    landButton.setVisibility(AbTestGroup.INSTANCE.isNewGroup(activity) ? View.VISIBLE : View.GONE);
    landButton.setOnClickListener(this);
    if (DeviceUtils.isTablet(activity)) {
      landButton.setImageResource(ReadingDrawable.biz_reading_icon_article_land_pad);
    }
  }

  /**
   * Reads each icon drawable's tint through reflection on BitmapDrawable's getTint method. Any
   * failure, including a drawable that is not a BitmapDrawable, is caught and logged, so fields
   * read before the failure keep their new values and the rest keep their old ones.
   */
  private void loadIconTints() {
    try {
      Method getTintMethod = BitmapDrawable.class.getDeclaredMethod("getTint");
      getTintMethod.setAccessible(true);
      listenTint = (ColorStateList) getTintMethod.invoke((BitmapDrawable) listenButton.getDrawable());
      interpretationTint = (ColorStateList) getTintMethod.invoke((BitmapDrawable) interpretationButton.getDrawable());
      landTint = (ColorStateList) getTintMethod.invoke((BitmapDrawable) landButton.getDrawable());
    } catch (Exception e) {
      Logger.log("getIconTintColor", "get icon tint color failed:" + e.getMessage());
    }
  }

  private int getAccentColor() {
    return this.accentColor;
  }

  /**
   * Only a positive dy restarts the floating button's auto-hide; zero and negative deltas are
   * ignored.
   */
  private void onNestedScroll(int dy) {
    if (dy > 0) {
      bilingualView.resetAutoHide();
    }
  }

  private void setNotebookNum(int num) {
    notebookNumText.setText(String.valueOf(num));
  }

  public void setBilingualProgress(int startAngle, int sweepAngle) {
    bilingualView.startHalo(startAngle, sweepAngle);
  }

  interface MenuActionListener {
    void onNotebookClick();

    void onListenClick(View view);

    void onTrialReadingClick(String location);

    void onNightModeClick();

    void onBilingualOn();

    void onCatalogClick();

    void onBilingualOff();

    void onHandBookClick(View view);

    void onInterpretationClick(View view);

    void onShareClick(View view);

    void onWordsFilterClick();
  }

  /**
   * Posts to the text view's message queue, so the update runs on the main thread and callers on
   * other threads can use it; the text changes later, not before return.
   */
  void updateNotebookNumAsync(int num) {
    if (notebookNumText != null) {
      notebookNumText.post(() -> setNotebookNum(num));
    }
  }

  public void setListener(MenuActionListener listener) {
    this.listener = listener;
  }

  public void setBilingualEnabled(boolean isEnabled) {
    bilingualView.setVisible(isEnabled);
  }

  public void setWordsFilterText(String text) {
    wordsFilterText.setText(text);
  }

  public void setShareButtonVisible(boolean visible) {
    if (shareButton != null) {
      shareButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
  }

  public void setShareLayoutVisible(boolean visible) {
    if (shareLayout != null) {
      shareLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
  }

  public void setTrialReadingVisible(boolean isVisible) {
    trialReadingLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    trialReadingText.setVisibility(isVisible ? View.VISIBLE : View.GONE);
  }

  public void showMenu() {
    menuLayout.showAll();
  }

  /**
   * The label is refreshed at once, and the guides run later from the posted runnable. The sticker
   * guide shows only when showReadingGuide returns false.
   */
  public void showWordsFilterTip(boolean show, View anchor) {
    wordsFilterText.post(new Runnable() {
      @Override
      public void run() {
        if (GuideDialogs.INSTANCE.showReadingGuide(activity, show, anchor, true)) return;
        GuideDialogs.INSTANCE.showStickerGuide(activity, null, true);
      }
    });
    setWordsFilterText(WordLabelHelper.INSTANCE.getLabel(activity, false));
  }

  // modes 1 and 3 use the listen icon, mode 2 the interpretation icon
  public void setAudioIcon(int audioState) {
    switch (audioState) {
      case 1:
      case 3:
        listenButton.setImageDrawable(
            TintUtils.tintDrawableWithColor(listenButton.getDrawable(), getAccentColor()));
        break;
      case 2:
        interpretationButton.setImageDrawable(
            TintUtils.tintDrawableWithColor(interpretationButton.getDrawable(), getAccentColor()));
        break;
      default:
        throw new IllegalArgumentException("unknown audio mode: " + audioState);
    }
  }


  /**
   * Restores the cached tint on the icon that setAudioIcon accented; unknown states are silently
   * ignored.
   */
  public void resetAudioIcon(int audioState) {
    switch (audioState) {
      case 1:
      case 3:
        listenButton.setImageDrawable(TintUtils.tintDrawable(listenButton.getDrawable(), listenTint));
        break;
      case 2:
        interpretationButton.setImageDrawable(TintUtils.tintDrawable(interpretationButton.getDrawable(), interpretationTint));
        break;
      default:
    }
  }

  /**
   * Only the bottom panel's visibility picks the branch: shown means hideAll, hidden means
   * showAll.
   */
  public void toggleMenuVisibility() {
    if (isMenuShowing()) {
      hideMenuLayout();
    } else {
      showMenu();
    }
  }

  /**
   * Stores the style so applyDefaultTheme can act later, then tints the toolbar and bottom icons
   * with the style's icon color, and the notebook count keeps white text on its tinted badge. The
   * tint caches are read again last, after tinting, so a later resetAudioIcon returns the listen
   * and interpretation icons to the themed color; a failure here is printed, not logged.
   */
  public void applyStyle(ToolbarTheme style) {
    this.style = style;

    int bgColor = style.backgroundColor;
    int color = style.iconColor;

    activity.getSoftBar().setColor(bgColor);

    toolbar.setNavigationIcon(TintUtils.tintDrawableWithColor(toolbar.getNavigationIcon(), color));
    toolbar.setTitleTextColor(style.textColor);
    toolbarLayout.setBackgroundColor(bgColor);

    bottomContainer.setBackgroundColor(bgColor);

    catalogButton.setImageDrawable(TintUtils.tintDrawableWithColor(catalogButton.getDrawable(), color));
    fontSizeButton.setImageDrawable(TintUtils.tintDrawableWithColor(fontSizeButton.getDrawable(), color));
    nightModeButton.setImageDrawable(TintUtils.tintDrawableWithColor(nightModeButton.getDrawable(), color));
    listenButton.setImageDrawable(TintUtils.tintDrawableWithColor(listenButton.getDrawable(), color));
    landButton.setImageDrawable(TintUtils.tintDrawableWithColor(landButton.getDrawable(), color));
    interpretationButton.setImageDrawable(TintUtils.tintDrawableWithColor(interpretationButton.getDrawable(), color));
    notebookIcon.setImageDrawable(TintUtils.tintDrawableWithColor(notebookIcon.getDrawable(), color));
    handBookButton.setImageDrawable(TintUtils.tintDrawableWithColor(handBookButton.getDrawable(), color));
    notebookNumText.setBackground(TintUtils.tintDrawableWithColor(notebookNumText.getBackground(), color));


    wordsFilterText.setTextColor(color);
    // A one-entry ColorStateList carries the single icon color to the compound drawables of the
    // words-filter text.
    wordsFilterText.setCompoundDrawableTintList(new ColorStateList(
            new int[][]{StateSet.NOTHING},
            new int[]{color}
    ));
    notebookNumText.setTextColor(Color.WHITE);
    try {
      Method getTintMethod = BitmapDrawable.class.getDeclaredMethod("getTint");
      getTintMethod.setAccessible(true);
      listenTint = (ColorStateList) getTintMethod.invoke((BitmapDrawable) listenButton.getDrawable());
      interpretationTint = (ColorStateList) getTintMethod.invoke((BitmapDrawable) interpretationButton.getDrawable());
      landTint = (ColorStateList) getTintMethod.invoke((BitmapDrawable) landButton.getDrawable());
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void resetWordsFilterText() {
    setWordsFilterText(WordLabelHelper.INSTANCE.getLabel(activity, false));
  }

  public void setBilingualListener(FloatingButton.Icon icon) {
    this.bilingualView.setIcon(icon);
  }

  public void hideBilingualSettings() {
    this.bilingualView.toggleBilingual();
  }

  /**
   * Returns without change until applyStyle has stored a style, which stays stored afterward.
   * Icons are set from their resource images again, then loadIconTints reads the caches from these
   * new drawables so reset calls match the default look.
   */
  public void applyDefaultTheme() {
    if (style == null) {
      return;
    }
    int bgColor = ContextCompat.getColor(activity, ColorIds.color_base_toolbar_bg);
    activity.getSoftBar().setColor(bgColor);
    toolbar.setBackgroundColor(bgColor);
    toolbar.setNavigationIcon(DrawableRes2.base_icon_back_dark);
    toolbar.setTitleTextColor(ContextCompat.getColor(activity, ColorIds.color_333333));

    bottomContainer.setBackgroundColor(bgColor);

    catalogButton.setImageResource(ReadingDrawable.biz_reading_icon_article_catelog);
    fontSizeButton.setImageResource(ReadingDrawable.biz_reading_icon_article_textsize);
    nightModeButton.setImageResource(ReadingDrawable.biz_reading_icon_article_night_mode);
    listenButton.setImageResource(ReadingDrawable.biz_reading_icon_article_listening_unchecked);
    interpretationButton.setImageResource(ReadingDrawable.biz_reading_icon_article_book_interpretation);
    notebookIcon.setImageResource(ReadingDrawable.biz_reading_icon_article_notebook);
    handBookButton.setImageResource(ReadingDrawable.biz_reading_icon_article_hand_book);
    notebookNumText.setBackgroundResource(ReadingDrawable.biz_reading_bg_shape_menu_notebook_num);
    notebookNumText.setTextColor(ContextCompat.getColor(activity, ColorIds.color_fff_white_222222_white));
    loadIconTints();
  }

  /**
   * Reapplies cached tints to the listen and interpretation icons only; the land icon is not
   * touched.
   */
  public void refreshIconTints() {
    listenButton.setImageDrawable(TintUtils.tintDrawable(listenButton.getDrawable(), listenTint));
    interpretationButton.setImageDrawable(TintUtils.tintDrawable(interpretationButton.getDrawable(), interpretationTint));
  }

  @SensorsDataInstrumented
  @Override
  public void onClick(View v) {
    // With no listener the click is still tracked, but no action runs.
    if (listener == null) {
      SensorsDataAutoTrackHelper.trackViewOnClick(v);
      return;
    }
    if (v == notebookButton) {
      listener.onNotebookClick();
    } else if (v == listenButton) {
      listener.onListenClick(v);
    } else if (v == handBookButton) {
      listener.onHandBookClick(v);
    } else if (v == interpretationButton) {
      listener.onInterpretationClick(v);
    } else if (v == shareButton) {
      listener.onShareClick(v);
    } else if (v == landButton) {
      // The land button reports through onCatalogClick and also sends a tracker event with a fixed
      // position value.
      listener.onCatalogClick();
      Tracker.getDefault().createEvent("RDreading_BookArticle_DoublecolClick")
              .put("position", "顶部")
              .send();
    } else if (v == trialReadingLayout) {
      // The layout and the text send different location values so the listener can tell the two
      // entry points apart.
      listener.onTrialReadingClick("底部");
    } else if (v == trialReadingText) {
      listener.onTrialReadingClick("顶部");
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }

  public void hideMenuLayout() {
    menuLayout.hideAll();
  }

  public void showMenuLayout() {
    menuLayout.showBottomPanel();
  }

  public void setBilingualMuted(boolean muted, boolean disableAutoHide) {
    // Visibility is the inverse of muted.
    bilingualView.setVisible(!muted);
  }

  /**
   * Only the bottom panel counts here; isMenuBusy also counts a shown toolbar.
   */
  boolean isMenuShowing() {
    return menuLayout.isBottomPanelVisible();
  }

  boolean isMenuBusy() {
    return menuLayout.isBottomPanelVisible() || menuLayout.isToolbarShown();
  }

  public void dismissBilingualPopup() {
    if (bilingualView != null) {
      bilingualView.release();
    }
  }

  /**
   * Each displayState flag maps one menu item to VISIBLE or GONE; for the words filter the whole
   * layout is shown or hidden, not just its text.
   */
  public void setMenuItemsVisibility(DisplayState displayState) {
    if (listenButton != null) {
      listenButton.setVisibility(displayState.listenVisible ? View.VISIBLE : View.GONE);
    }

    if (interpretationButton != null) {
      interpretationButton.setVisibility(displayState.interpretationVisible ? View.VISIBLE : View.GONE);
    }

    if (wordsFilterText != null) {
      wordsFilterLayout.setVisibility(displayState.wordsFilterVisible ? View.VISIBLE : View.GONE);
    }

    if (notebookButton != null) {
      notebookButton.setVisibility(displayState.notebookVisible ? View.VISIBLE : View.GONE);
    }

    if (handBookButton != null) {
      handBookButton.setVisibility(displayState.handBookVisible ? View.VISIBLE : View.GONE);
    }

    if (nightModeButton != null) {
      nightModeButton.setVisibility(displayState.nightModeVisible ? View.VISIBLE : View.GONE);
    }
  }
}
