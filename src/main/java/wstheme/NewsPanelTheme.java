package wstheme;

import android.graphics.drawable.Drawable;

import reading.style.StyleResolver;

/**
 * Colours of the word-search window in a news theme package: text, title and subtitle, the audio
 * and handle icons, the tab accent and the window background.
 */
public class NewsPanelTheme extends StyleResolver {
    public int textColor;
    public int titleColor;
    public int subtitleColor;
    public int backgroundColor;
    public Drawable backgroundDrawable;
    public int audioIconColor;
    public int iconColor;
    public int handleColor;
    public int tabAccentColor;

    public NewsPanelTheme(String basePath) {
        super(basePath);
    }
}
