package reading.style;

import android.graphics.drawable.Drawable;

/**
 * Colours and images of the definition panel in a reading theme package. ThemeChangeHelper fills the fields
 * from the properties of the theme.xml section; a colour that is missing there is -1.
 */
public class PanelTheme extends StyleResolver {
    public int backgroundColor;
    public Drawable backgroundImage;
    public Drawable panelIconImage;
    public int speakerIconColor;
    public int definitionTextColor;
    public int phoneticTextColor;
    public int highlightTextColor;
    public int dragIconColor;
    public int highlightTextColorAlpha50;

    public PanelTheme(String basePath) {
        super(basePath);
    }
}
