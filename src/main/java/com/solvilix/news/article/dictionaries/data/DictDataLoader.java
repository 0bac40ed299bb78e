package com.solvilix.news.article.dictionaries.data;

import android.content.Context;

import com.solvilix.news.article.dictionaries.data.model.DictData;
import com.solvilix.news.article.dictionaries.data.model.DictError;

import java.util.List;

import theme.ThemeChangeHelper;

/**
 * Loads a dictionary skin (the zip named zipName from zipUrls, see ThemeChangeHelper) for the
 * dictionary detail page. onComplete follows a loaded skin, or no skin at all (no URLs); a skin
 * without a featured definition page is an onError, a download or parse failure an onFailure.
 */
public class DictDataLoader {

    private final ThemeChangeHelper themeHelper;

    public DictDataLoader(Context context, List<String> zipUrls, String zipName) {
        themeHelper = new ThemeChangeHelper(context);
        themeHelper.setSource(zipUrls, zipName);
    }

    public void load(final Callback callback) {
        themeHelper.loadTheme(new ThemeChangeHelper.ThemeCallback() {
            @Override
            public void onNoSource() {
                callback.onComplete();
            }

            @Override
            public void onSuccess(ThemeChangeHelper.ThemeData data) {
                if (data.featuredDefinition != null) {
                    callback.onSuccess(new DictData(data.featuredDefinition));
                } else {
                    callback.onError(new DictError("no featured_definition_page in the skin"));
                }
                callback.onComplete();
            }

            @Override
            public void onFailure() {
                callback.onFailure();
            }
        });
    }

    public interface Callback {

        void onSuccess(DictData data);

        void onComplete();

        void onError(DictError e);

        void onFailure();
    }
}
