/*
 * Declares what a home display screen offers its presenter: switching tabs, showing messages and
 * display tags, handling intents and activity results, and saving or restoring state through a
 * Bundle.
 */
package app.home.banner;

import android.content.Intent;
import android.os.Bundle;

import app.home.TagEventListener;
import com.solvilix.news.common.readingmodel.api.HomeDisplayTag;
import base.BaseView;

import java.util.List;

public interface HomeDisplayView extends BaseView<TagEventListener> {

    void showTab(int uiPageType);

    void initState(Bundle savedInstanceState);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void showMessage(String message);

    void showDisplayTags(List<HomeDisplayTag> tags);

    void handleIntent(Intent intent);

    void saveState(Bundle outState);
}
