package com.solvilix.news.reading.topic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import app.news.ui.TopicListAdapter;

import com.solvilix.news.R;
import com.solvilix.news.common.NewsActivity;
import com.solvilix.news.common.api.service.ReadV3ApiService;
import com.solvilix.news.common.readingmodel.api.TopicListRes;
import com.solvilix.news.databinding.ActivityTopicListBinding;

import converter.ReadingMapper;

import org.apache.commons.lang.StringUtils;

import paging.PagedLoader;

import rx.Observable;

/**
 * Lists the topics (book bundles) of one group, loaded page by page through topicPager. The group
 * id and title come from the extras that createIntent writes.
 */
public class TopicListActivity extends NewsActivity {
    private static final String KEY_GROUP_ID = "key_group_id";
    private static final String KEY_GROUP_TITLE = "key_group_title";
    private static final String KEY_ADVANCE = "key_advance";
    private static final String KEY_MARCHED_SENTENCE = "key_marched_sentence";

    private TopicListAdapter topicAdapter;
    private ReadingMapper topicMapper;
    private String groupId;

    public static Intent createIntent(Context context, String groupId, String groupTitle) {
        Intent intent = new Intent(context, TopicListActivity.class);
        intent.putExtra(KEY_GROUP_ID, groupId);
        intent.putExtra(KEY_GROUP_TITLE, groupTitle);
        return intent;
    }

    public static Intent createIntent(Context context, String groupId, String groupTitle, boolean advance) {
        Intent intent = createIntent(context, groupId, groupTitle);
        intent.putExtra(KEY_ADVANCE, advance);
        return intent;
    }

    /**
     * Opened from a web entry bar; isMarchedSentence is passed on as it came.
     */
    public static Intent createWebIntent(Context context, String groupId, String groupTitle, boolean isMarchedSentence) {
        Intent intent = createIntent(context, groupId, groupTitle);
        intent.putExtra(KEY_MARCHED_SENTENCE, isMarchedSentence);
        return intent;
    }

    /**
     * Every page is requested for the current groupId. A null response, or one with null or empty
     * objects, counts as an empty page.
     */
    private final PagedLoader<TopicListRes> topicPager = new PagedLoader<TopicListRes>() {
        @Override
        public Observable<TopicListRes> requestPage(int page) {
            return ReadV3ApiService.getInstance().getTopics(groupId, page);
        }

        @Override
        public void onRefresh(TopicListRes topics) {
            topicAdapter.setItems(topicMapper.toTopicCards(topics.objects));
        }

        @Override
        public void onLoadMore(TopicListRes topics) {
            topicAdapter.addItems(topicMapper.toTopicCards(topics.objects));
        }

        @Override
        protected boolean isEmpty(TopicListRes topics) {
            return topics == null || topics.objects == null || topics.objects.isEmpty();
        }
    };

    @Override
    protected Toolbar findToolbarById() {
        return findViewById(R.id.toolbar_white);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityTopicListBinding binding = ActivityTopicListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        String groupTitle = getIntent().getStringExtra(KEY_GROUP_TITLE);
        groupId = getIntent().getStringExtra(KEY_GROUP_ID);
        setTitle(StringUtils.isBlank(groupTitle) ? "专题列表" : groupTitle);

        topicMapper = new ReadingMapper();
        topicAdapter = new TopicListAdapter(this);
        binding.idRecyclerView.setAdapter(topicAdapter);
        binding.idRecyclerView.setListener(topicPager);
        binding.idRecyclerView.refresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        topicPager.release();
    }
}
