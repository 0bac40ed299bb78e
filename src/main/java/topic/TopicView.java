/*
 * Presenter contract for the topic detail screen: init starts loading for a topic id and poster
 * links, and the other methods pass through the host's result, permission and new-intent
 * callbacks.
 */
package topic;

import android.content.Intent;

import com.solvilix.biz.common.BizActivity;

import java.util.List;

import app.reading.data.ReadingDataSource;
import mvp.MvpPresenter;
import topicview.TopicDetailView;

public interface TopicView extends MvpPresenter<ReadingDataSource, TopicDetailView> {
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void init(BizActivity activity, String topicId, List<String> posterLink);

    void onNewIntent(Intent intent);
}
