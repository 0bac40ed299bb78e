/*
 * Holds the resolved style values of an article element in public fields, while the inherited
 * name-keyed map still serves raw lookups through the resolver getters.
 */
package reading.style;

import android.graphics.drawable.Drawable;

/**
 * 文章样式
 */
public class BookStyle extends StyleResolver {
    public int paddingLeft;
    public int paddingRight;
    public int paddingTop;
    public int paddingBottom;

    public int marginTop;
    public int marginBottom;

    public int backgroundColor;
    public Drawable backgroundImage;

    public Drawable borderImage;
    public int borderColor;
    public String fontFamily;
    public int lineHeight;
    public int fontSize;
    public int textColor;
    public int shadowRadius;
    public String text;

    /**
     * basePath is handed to the resolver, which loads image values relative to it.
     */
    public BookStyle(String basePath) {
        super(basePath);
    }
}
