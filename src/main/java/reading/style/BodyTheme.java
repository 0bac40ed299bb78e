package reading.style;

import android.graphics.drawable.Drawable;

/**
 * Colours and images of the article body in a reading theme package. ThemeChangeHelper fills the fields
 * from the properties of the theme.xml section; a colour that is missing there is -1.
 */
public class BodyTheme extends StyleResolver {
    public Drawable backgroundImage;
    public int textColor;
    public int titleTextColor;
    public int titleDividingLineColor;
    public int wordsHighlightBgColor;
    public int wordsHighlightTextColor;
    public int outlineUnderlineColor;
    public int lectureHighlightColor;

    public BodyTheme(String basePath) {
        super(basePath);
    }
}
