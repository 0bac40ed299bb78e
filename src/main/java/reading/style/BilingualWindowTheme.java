package reading.style;

/**
 * Colours and images of the bilingual window in a reading theme package. ThemeChangeHelper fills the fields
 * from the properties of the theme.xml section; a colour that is missing there is -1.
 */
public class BilingualWindowTheme extends StyleResolver {
    public int backgroundColor;
    public int shadowColor;
    public int borderColor;
    public int thumbColor;
    public int contentTextColor;
    public int selectedTextColor;
    public int selectedDragViewColor;
    public int selectedForegroundColor;
    public int markedRectColor;

    public BilingualWindowTheme(String basePath) {
        super(basePath);
    }
}
