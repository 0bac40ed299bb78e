/*
 * Turns a loaded skin's theme data into one WordListData and hands that same object to each of two
 * optional listeners. The two setListener overloads pick the slot by argument type. Both slots are
 * read when the load finishes, not when render is called. A failure reaches the failure method of
 * each listener that is set, while a missing source reaches neither. release passes straight on to
 * the helper.
 */
package com.solvilix.news.article.dictionaries.skin;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.solvilix.news.article.dictionaries.skin.model.SkinTheme;

import java.util.List;

import theme.ThemeChangeHelper;

/**
 * Loads a dictionary skin (a zip named skinName, fetched from skinUrls, see ThemeChangeHelper) and
 * hands its colours to the page as WordListData. Nothing loads until render() is called.
 */
public class SkinRenderer {

    private final ThemeChangeHelper themeHelper;
    private Listener listener;
    /**
     * Independent of listener; when both are set, each gets the same WordListData instance, so a
     * change made by one is seen by the other.
     */
    private WordListListener wordListListener;

    public SkinRenderer(Context context, List<String> skinUrls, String skinName) {
        themeHelper = new ThemeChangeHelper(context);
        themeHelper.setSource(skinUrls, skinName);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Overloaded with setListener(Listener), so a bare null argument is ambiguous and needs a cast
     * to pick the slot.
     */
    public void setListener(WordListListener listener) {
        this.wordListListener = listener;
    }

    /** Loads the skin; without URLs there is no skin and nothing is reported. */
    public void render() {
        themeHelper.loadTheme(new ThemeChangeHelper.ThemeCallback() {
            @Override
            public void onNoSource() {
            }

            @Override
            public void onSuccess(ThemeChangeHelper.ThemeData data) {
                WordListData wordListData = toWordListData(data);
                if (listener != null) {
                    listener.onRendered(wordListData);
                }
                if (wordListListener != null) {
                    wordListListener.onSkinLoaded(wordListData);
                }
            }

            @Override
            public void onFailure() {
                // Each listener is checked separately, so either one may be left unset.
                if (listener != null) {
                    listener.onRenderFailed();
                }
                if (wordListListener != null) {
                    wordListListener.onSkinLoadFailed();
                }
            }
        });
    }

    public void release() {
        // Leaves the helper's cleanup to ThemeChangeHelper; nothing here clears the listeners.
        themeHelper.release();
    }

    /** A part of the skin stays null when the theme has no section for it. */
    private static WordListData toWordListData(ThemeChangeHelper.ThemeData data) {
        WordListData wordListData = new WordListData();
        if (data.toolbar != null) {
            ToolbarSkin toolbar = new ToolbarSkin();
            toolbar.backgroundColor = data.toolbar.backgroundColor;
            toolbar.iconColor = data.toolbar.iconColor;
            toolbar.titleColor = data.toolbar.textColor;
            toolbar.shadowLineColor = data.toolbar.dividingLineColor;
            wordListData.toolbarSkin = toolbar;
        }
        if (data.generalDefinition != null) {
            BackgroundSkin background = new BackgroundSkin();
            // A card background image, when present, wins over the plain background colour.
            background.background = data.generalDefinition.cardBackgroundImage != null
                    ? data.generalDefinition.cardBackgroundImage
                    : new ColorDrawable(data.generalDefinition.backgroundColor);
            wordListData.backgroundSkin = background;

            WordSkin word = new WordSkin();
            word.accentColor = data.generalDefinition.highlightColor;
            word.pronColor = data.generalDefinition.phoneticTextColor;
            word.defnColor = data.generalDefinition.definitionTextColor;
            word.exampleColor = data.generalDefinition.exampleTextColor;
            word.translationColor = data.generalDefinition.translationTextColor;
            wordListData.wordSkin = word;
        }
        // The combined SkinTheme needs both sections; with only one present, its own skin parts
        // are filled but theme stays null.
        if (data.toolbar != null && data.generalDefinition != null) {
            SkinTheme theme = new SkinTheme();
            theme.backgroundColor = data.toolbar.backgroundColor;
            theme.navigationIconColor = data.toolbar.iconColor;
            theme.titleTextColor = data.toolbar.textColor;
            // The title comes from the featured definition page and is null when the skin has
            // none, even though the colours are set.
            theme.title = data.featuredDefinition != null ? data.featuredDefinition.text : null;
            theme.primaryText = data.generalDefinition.wordTextColor;
            theme.secondaryText = data.generalDefinition.phoneticTextColor;
            theme.textColor = data.generalDefinition.definitionTextColor;
            theme.accentColor = data.generalDefinition.highlightColor;
            theme.dividerColor = data.toolbar.dividingLineColor;
            // The icon tint is the general definition's speaker icon colour, not the toolbar's
            // icon colour.
            theme.iconTint = data.generalDefinition.speakerIconColor;
            wordListData.theme = theme;
        }
        return wordListData;
    }

    public static class WordListData {
        public ToolbarSkin toolbarSkin;
        public BackgroundSkin backgroundSkin;
        public WordSkin wordSkin;
        public SkinTheme theme;
    }

    /**
     * Every field is a colour copied from the theme's toolbar section; shadowLineColor is its
     * dividing line colour.
     */
    public static class ToolbarSkin {
        public int backgroundColor;
        public int iconColor;
        public int titleColor;
        public int shadowLineColor;
    }

    public static class BackgroundSkin {
        public Drawable background;
    }

    /**
     * Colours copied from the general definition section: accent from its highlight, pron from its
     * phonetic text, defn from its definition text.
     */
    public static class WordSkin {
        public int accentColor;
        public int pronColor;
        public int defnColor;
        public int exampleColor;
        public int translationColor;
    }

    public interface Listener {
        void onRendered(WordListData data);

        void onRenderFailed();
    }

    public interface WordListListener {
        void onSkinLoaded(WordListData wordListData);

        void onSkinLoadFailed();
    }
}
