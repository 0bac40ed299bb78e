package reading.style;

import android.graphics.drawable.Drawable;

/**
 * Colours and images of the general definition page in a reading theme package. ThemeChangeHelper fills the fields
 * from the properties of the theme.xml section; a colour that is missing there is -1.
 */
public class GeneralDefinitionTheme extends StyleResolver {
    public int backgroundColor;
    public Drawable cardBackgroundImage;
    public int speakerIconColor;
    public int wordTextColor;
    public int definitionTextColor;
    public int phoneticTextColor;
    public int exampleTextColor;
    public int translationTextColor;
    public int highlightColor;

    public GeneralDefinitionTheme(String basePath) {
        super(basePath);
    }
}
