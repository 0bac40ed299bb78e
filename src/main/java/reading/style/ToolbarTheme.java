package reading.style;

/**
 * Colours and images of the toolbar in a reading theme package. ThemeChangeHelper fills the fields
 * from the properties of the theme.xml section; a colour that is missing there is -1.
 */
public class ToolbarTheme extends StyleResolver {
    public int backgroundColor;
    public int iconColor;
    public int textColor;
    public int textSizeSelectedBgColor;
    public int searchHintTextColor;
    public int dividingLineColor;
    public int iconColor30;
    public int iconColor50;
    public int iconColor70;

    public ToolbarTheme(String basePath) {
        super(basePath);
    }
}
