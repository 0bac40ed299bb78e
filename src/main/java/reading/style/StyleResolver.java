/*
 * Stores raw style strings by name and converts them on request, choosing the conversion by the
 * name's suffix. Names ending in color are parsed as colors, names ending in image are loaded as
 * drawables relative to basePath, and names ending in text are returned as stored. Values must be
 * added with putStyle before any getter can see them, and a name with the wrong suffix yields the
 * getter's default even when a value is stored.
 */
package reading.style;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import java.util.HashMap;

import org.apache.commons.lang.StringUtils;

import theme.ThemeFileUtils;

/**
 * 文章样式解析
 */
public abstract class StyleResolver {

    private String basePath;
    private HashMap<String,String> styleMap = new HashMap<>();

    public StyleResolver(String basePath) {
        this.basePath = basePath;
    }

    public int getColor(String name){
        // -1 is the result when the name lacks the color suffix, no non-blank value is stored, or
        // parsing fails.
        int color = -1;
        if(StringUtils.endsWith(name, "color")){
            String colorValue = styleMap.get(name);
            if(colorValue!= null && StringUtils.isNotBlank(colorValue)){
                try {
                    // Stored values carry no leading #, so one is prepended; ff0000 becomes
                    // #ff0000, which parses as opaque red, while an unparsable string is logged
                    // and leaves -1.
                    color = Color.parseColor("#"+colorValue);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return color;
    }

    public Drawable getDrawable(String name){
        Drawable result = null;
        // Returns null unless the name ends in image and a non-blank value is stored; that value
        // names a file loaded from basePath.
        if(StringUtils.endsWith(name, "image")){
            String colorValue = styleMap.get(name);
            if(colorValue!= null && StringUtils.isNotBlank(colorValue)){
                result = ThemeFileUtils.loadDrawable(basePath, colorValue);
            }
        }
        return result;
    }

    public Drawable getScaledDrawable(String name, float left, float top, float right, float buttom){
        Drawable result = null;
        // Same lookup as getDrawable, but the four floats are passed on unchanged to
        // ThemeFileUtils.loadRoundImage.
        if(StringUtils.endsWith(name, "image")){
            String colorValue = styleMap.get(name);
            if(colorValue!= null && StringUtils.isNotBlank(colorValue)){
                result = ThemeFileUtils.loadRoundImage(basePath, colorValue, left, top, right, buttom);
            }
        }
        return result;
    }

    public String getText(String name){
        String result = null;
        // No blank check here, so an empty stored value comes back as is; null comes back for
        // other suffixes or absent names.
        if(StringUtils.endsWith(name, "text")){
            result = styleMap.get(name);
        }
        return result;
    }

    /**
     * A later put with the same name replaces the earlier value.
     */
    public void putStyle(String name, String style){
        styleMap.put(name, style);
    }
}
