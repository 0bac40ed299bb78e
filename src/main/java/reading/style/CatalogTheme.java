package reading.style;

import android.graphics.drawable.Drawable;

/**
 * Colours and images of the catalog in a reading theme package. ThemeChangeHelper fills the fields
 * from the properties of the theme.xml section; a colour that is missing there is -1.
 */
public class CatalogTheme extends StyleResolver {
    public Drawable backgroundImage;
    public int textColor;
    public int catalogItemSelectedBgColor;
    public int catalogItemSelectedTextColor;
    public int catalogItemFinishedIconColor;
    public int catalogItemLockedTextColor;
    public int catalogItemLockedIconColor;
    public int authorTextColor;
    public int catalogItemLengthTextColor;

    public CatalogTheme(String basePath) {
        super(basePath);
    }
}
