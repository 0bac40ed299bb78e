/*
 * Shows the message history of one live room, whose id arrives in the "room_id" extra written by
 * createIntent. A LoadingRecyclerView drives historyPager, which fetches each page keyed by the id
 * of the last message received. Each loaded page goes through appendMessages, which skips ids
 * already shown and turns the rest into adapter items. A message click that carries a string opens
 * the input panel with it, and Back closes that panel before leaving. Request subscriptions and
 * the event registration are released in onDestroy, and the live player is stopped in onStop.
 */
package com.solvilix.biz.live.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;

import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.UserHelper;
import com.solvilix.biz.common.cview.loading.LoadingRecyclerView;
import com.solvilix.biz.common.utils.EventUtils;
import com.solvilix.biz.live.R;
import com.solvilix.biz.live.adapter.holder.AudioMessageHolder;
import com.solvilix.biz.live.adapter.holder.ImageMessageHolder;
import com.solvilix.biz.live.adapter.holder.TextMessageHolder;
import com.solvilix.biz.live.adapter.model.MessageItem;
import com.solvilix.biz.live.adapter.model.MessageItemFactory;
import com.solvilix.biz.live.http.LiveApi;
import com.solvilix.biz.live.sdk.HistoryLiveMessagePage;
import com.solvilix.biz.live.sdk.LiveMessage;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

import paging.LoadingPagingPresenter;

public class LiveRecordActivity extends BizActivity {

    /**
     * Passed to MessageItemFactory with every message.
     */
    private  String userId;
    private String roomId;
    private String lastMessageId; // 历史消息上一条消息ID
    private Set<String> seenMessageIds = new HashSet<>(); // 消息缓存，用于校验收到的消息是否重复
    private com.solvilix.biz.live.adapter.LiveMessageAdapter messageAdapter;
    private LoadingRecyclerView messageList;

    /**
     * Created after the adapter listener is set; the listener checks for null, so a click before
     * then is ignored.
     */
    private com.solvilix.biz.live.cview.MessagePanel inputPanel;

    /**
     * Collects every request subscription handed over by historyPager, so onDestroy can cancel
     * them all at once.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_live_activity_live_record);
        setTitle("课堂记录");

        userId = UserHelper.getUserIdString(this);
        roomId = getIntent().getStringExtra("room_id");

        messageAdapter = new com.solvilix.biz.live.adapter.LiveMessageAdapter();

        // Six type codes map onto three holder classes, two codes per holder.
        messageAdapter.register(17, TextMessageHolder.class);
        messageAdapter.register(19, ImageMessageHolder.class);
        messageAdapter.register(21, AudioMessageHolder.class);
        messageAdapter.register(18, TextMessageHolder.class);
        messageAdapter.register(20, ImageMessageHolder.class);
        messageAdapter.register(22, AudioMessageHolder.class);
        messageAdapter.setListener(new com.solvilix.biz.live.adapter.LiveMessageAdapter.OnMessageClickListener() {

            @Override
            public void onMessageClick() {
            }

            @Override
            public void onMessageClick(String message) {
                if (inputPanel != null) {
                    inputPanel.show(message);
                }
            }
        });

        inputPanel = new com.solvilix.biz.live.cview.MessagePanel(this);
        messageList = (LoadingRecyclerView) findViewById(R.id.message_list);
        messageList.setAdapter(messageAdapter);
        // historyPager is a field initializer, so it already exists when onCreate hands it to the
        // list.
        messageList.setListener(historyPager);

        messageList.startLoading();

        // Paired with unregister in onDestroy.
        EventUtils.register(this);
    }

    private LoadingPagingPresenter<HistoryLiveMessagePage> historyPager = new LoadingPagingPresenter<HistoryLiveMessagePage>() {

        @Override
        public void subscribe(Subscription subscription) {
            subscriptions.add(subscription);
        }

        @Override
        public Observable<HistoryLiveMessagePage> createRequest(int page) {
            // The page number is not used; each request continues from lastMessageId, which is
            // still null on the first request.
            return LiveApi.getInstance(LiveRecordActivity.this).fetchHistoryMessages(roomId, lastMessageId)
                    .doOnNext(new Action1<HistoryLiveMessagePage>() {

                @Override
                public void call(HistoryLiveMessagePage page) {
                    // Runs as each page passes through the stream, ahead of whatever subscribes to
                    // it, so the next request uses the new cursor; an empty page leaves the cursor
                    // unchanged.
                    if (!page.objects.isEmpty()) {
                        int size = page.objects.size();
                        // 获取倒数第一条作为lastMessageId
                        lastMessageId = page.objects.get(size - 1).msg.id;
                    }
                }
            });
        }

        @Override
        public void onPageLoaded(HistoryLiveMessagePage list) {
            LiveRecordActivity.this.appendMessages(list.objects);
        }

        @Override
        public void onRefreshed(HistoryLiveMessagePage list) {
            // A refresh appends rather than replacing, and the id set in appendMessages keeps
            // repeated messages out.
            LiveRecordActivity.this.appendMessages(list.objects);
        }

        @Override
        public int countItems(HistoryLiveMessagePage list) {
            return list.objects.size();
        }

        @Override
        public int parseTotal(HistoryLiveMessagePage list) {
            return list.total;
        }

        @Override
        public int parseNextPage(HistoryLiveMessagePage list) {
            // Constant because paging follows lastMessageId, not page numbers.
            return 1;
        }
    };

    @Override
    protected Toolbar getToolbar() {
        return (Toolbar) findViewById(R.id.toolbar_base);
    }

    @Override
    public void onBackPressed() {
        if (inputPanel != null && inputPanel.isShowing()) {
            inputPanel.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the shared player, if one exists, whenever this screen stops.
        if (com.solvilix.biz.live.player.LivePlayer.getInstance() != null) {
            com.solvilix.biz.live.player.LivePlayer.getInstance().stop();
        }
    }

    @Override
    protected void onDestroy() {

        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }

        // Unregistered before super.onDestroy, matching the registration made after setup in
        // onCreate.
        EventUtils.unregister(this);

        super.onDestroy();
    }

    private void appendMessages(List<LiveMessage> messages) {

        // Null and empty lists add nothing.
        if (messages == null) {
            return;
        }

        if (messages.isEmpty()) {
            return;
        }

        List<MessageItem> buffer = new ArrayList<>();

        for (LiveMessage m : messages) {
            // Example: if A was shown earlier, a page with ids A, B, A adds only B.
            if (seenMessageIds.contains(m.msg.id)) {
                continue;
            }
            // The id is marked seen even when the factory returns null, so that message is also
            // skipped if it arrives again.
            seenMessageIds.add(m.msg.id);
            MessageItem item = MessageItemFactory.create(m, userId);
            if (item != null) {
                buffer.add(item);
            }
        }
        // The adapter is called only when at least one new item exists.
        if (!buffer.isEmpty()) {
            messageAdapter.addItems(buffer);
        }
    }

    /**
     * Create intent for start this activity
     *
     * @param context {@link Context}
     * @return {@link Intent}
     */
    public static Intent createIntent(Context context, String roomId) {
        Intent intent = new Intent(context, LiveRecordActivity.class);
        // The key matches the extra read in onCreate.
        intent.putExtra("room_id", roomId);
        return intent;
    }
}
