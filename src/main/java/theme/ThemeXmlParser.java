/*
 * Reads a theme.xml with an XmlPullParser into a map from tag name to StyleResolver. Known section
 * tags each get a resolver subtype built with the current theme key. Their child elements are
 * stored as name/text pairs through putStyle. "theme" and "read_page" are containers, so the
 * parser descends into them. Unknown elements are skipped with their whole subtree.
 */
package theme;

import android.util.Xml;

import reading.style.BilingualWindowTheme;
import reading.style.BodyTheme;
import reading.style.BookStyle;
import reading.style.CatalogTheme;
import reading.style.GeneralDefinitionTheme;
import reading.style.PanelTheme;
import reading.style.StyleResolver;
import reading.style.ToolbarTheme;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ThemeXmlParser {
    /**
     * Cleared at the start of every parse, so one instance can be reused. A repeated section tag
     * replaces the earlier resolver.
     */
    private HashMap<String, StyleResolver> themes = new HashMap<>();
    private String themeKey;

    /**
     * Handles the children of one element. It returns at that element's END_TAG or at
     * END_DOCUMENT. For a container tag, the recursive call consumes everything up to the
     * container's end tag, and the outer loop then moves to the next sibling.
     */
    private void parseThemeElements(XmlPullParser parser) throws XmlPullParserException, IOException {
        while (true) {
            int eventType = parser.next();
            if (eventType == XmlPullParser.END_TAG) break;
            if (parser.getEventType() == XmlPullParser.END_DOCUMENT) break;
            if (parser.getEventType() != XmlPullParser.START_TAG) continue;

            String tagName = parser.getName();
            StyleResolver styleResolver;
            switch (tagName) {
                case "panel":
                    styleResolver = new PanelTheme(themeKey);
                    break;
                case "body":
                    styleResolver = new BodyTheme(themeKey);
                    break;
                case "toolbar":
                    styleResolver = new ToolbarTheme(themeKey);
                    break;
                case "theme":
                case "read_page":
                    parseThemeElements(parser);
                    styleResolver = null;
                    break;
                case "general_definition_page":
                    styleResolver = new GeneralDefinitionTheme(themeKey);
                    break;
                case "featured_definition_page":
                    styleResolver = new BookStyle(themeKey);
                    break;
                case "catalog":
                    styleResolver = new CatalogTheme(themeKey);
                    break;
                case "featured_bilingual_window":
                    styleResolver = new BilingualWindowTheme(themeKey);
                    break;
                default:
                    // Called while positioned on the unknown START_TAG, which skipElement
                    // requires.
                    skipElement(parser);
                    styleResolver = null;
                    break;
            }

            if (styleResolver != null) {
                themes.put(tagName, styleResolver);
                // Put into the map before the properties are read, so a parse failure partway
                // leaves a partly filled resolver in the map.
                parseProperties(parser, styleResolver);
            }
        }
    }

    /**
     * Each child element becomes one property. The loop ends at the first END_TAG seen by next(),
     * which is the section's own end tag because readText consumes each property's end tag.
     */
    private void parseProperties(XmlPullParser parser, StyleResolver styleResolver) throws XmlPullParserException, IOException {
        while (true) {
            if (parser.next() == XmlPullParser.END_TAG) {
                break;
            }

            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }

            String propertyName = parser.getName();
            String propertyValue = readText(parser);
            styleResolver.putStyle(propertyName, propertyValue);
        }
    }

    private String readText(XmlPullParser parser) throws XmlPullParserException, IOException {
        String result = "";
        // nextText returns the element's text and leaves the parser on its END_TAG. It throws if
        // the element has child tags, so the nextTag branch below normally does not run.
        result = parser.nextText();
        if (parser.getEventType() != XmlPullParser.END_TAG) {
            parser.nextTag();
        }
        return result;
    }

    private void skipElement(XmlPullParser parser) throws XmlPullParserException, IOException {
        if (parser.getEventType() != XmlPullParser.START_TAG) {
            throw new IllegalStateException();
        }
        // Depth counting consumes the subtree. For <a><b/></a> starting on a, the events give
        // START b (2), END b (1), END a (0), leaving the parser on a's end tag.
        int depth = 1;
        while (depth != 0) {
            switch (parser.next()) {
                case XmlPullParser.END_TAG:
                    depth--;
                    break;
                case XmlPullParser.START_TAG:
                    depth++;
                    break;
            }
        }
    }

    public HashMap<String, StyleResolver> getThemes() {
        return themes;
    }

    /**
     * Sets themeKey before parsing because every resolver is created with it. The stream is closed
     * in finally even when parsing throws.
     */
    public void parse(String fileKey) throws XmlPullParserException, IOException {
        themeKey = fileKey;
        themes.clear();

        FileInputStream fin = ThemeFileUtils.openThemeXml(fileKey);
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(fin, "utf-8");

            parseThemeElements(parser);
        } finally {
            fin.close();
        }
    }
}
