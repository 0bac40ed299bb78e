/*
 * Base for the reading screens: it uses the white toolbar and keeps the status bar color fixed,
 * switching only between light and dark mode with the theme.
 */
package com.solvilix.news.article.read;

import androidx.appcompat.widget.Toolbar;

import com.solvilix.biz.common.utils.ThemeUtils;
import com.solvilix.news.R;
import com.solvilix.news.common.NewsActivity;

public abstract class ReadBaseActivity extends NewsActivity {

  @Override
  protected Toolbar findToolbarById() {
    return findViewById(R.id.toolbar_white);
  }

  @Override
  public void statusBarModeChange() {
    if (!ThemeUtils.isDarkMode()) {
      getSoftBar().applyLightMode(R.color.color_f3f6f9);
    } else {
      getSoftBar().applyDarkMode(R.color.color_f3f6f9);
    }
  }

}
