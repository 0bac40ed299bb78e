/*
 * Shows one article's personal records: onCreate reads the extras that createIntent writes under
 * matching keys, builds the view, attaches it to a presenter, and asks the presenter for the
 * header and the first list. Two bus events later reload the list, each with a fixed second
 * argument. onDestroy detaches the presenter and unregisters from the bus.
 */
package com.solvilix.news.records.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solvilix.biz.common.utils.EventBusUtils;
import com.solvilix.news.R;
import com.solvilix.news.common.NewsActivity;
import com.solvilix.news.misc.event.RecordsRefreshEvent;
import com.solvilix.news.misc.event.RecordsSearchEvent;
import com.solvilix.news.records.detail.presenter.RecordDetailPresenter;
import com.solvilix.news.records.detail.presenter.RecordDetailPresenterImpl;
import com.solvilix.news.records.detail.view.impl.RecordDetailViewImpl;

public class RecordDetailActivity extends NewsActivity {

    // 文章id
    private String articleId;
    /**
     * Raw tab selector from the intent; it is -1 when the extra is absent.
     */
    private int type;
    private RecordDetailPresenter presenter;

    public static class RecordDetailArgs {
        // 文章id
        public String articleId;
        // 查看哪个tab的笔记或读后感。
        public int type;
        // 文章标题
        public String titleEn;
        // 日期
        public String createDate;
        // 难度
        public String gradeInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_detail);

        // These keys must match the ones written in createIntent; a missing string extra gives
        // null.
        articleId = getIntent().getStringExtra("article_id");
        // Only the value 33 is singled out below, where it selects second argument 0; -1 or any
        // other value selects 1.
        type = getIntent().getIntExtra("type", -1);
        String title = getIntent().getStringExtra("title_en");
        String createDate = getIntent().getStringExtra("create_date");
        String gradeInfo = getIntent().getStringExtra("grade_info");

        RecordDetailViewImpl viewImpl = new RecordDetailViewImpl(this);
        presenter = new RecordDetailPresenterImpl();
        // The view is attached before init and the calls below, since they act through it.
        presenter.attachView(viewImpl);
        presenter.init();

        presenter.setHeader(title, createDate, gradeInfo);
        // 类型33打开笔记tab，其他打开读后感tab
        presenter.loadRecords(articleId, type == 33 ? 0 : 1);
        // Paired with unregister in onDestroy; the two onEventMainThread methods only receive
        // events while registered.
        EventBusUtils.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
        EventBusUtils.unregister(this);
    }

    /**
     * Any search event reloads with second argument 1, whatever the event carries.
     */
    public void onEventMainThread(RecordsSearchEvent event) {
        presenter.loadRecords(articleId, 1);
    }

    /**
     * WriteNoteRecordActivity posts this event after a successful send; it reloads with second
     * argument 0.
     */
    public void onEventMainThread(RecordsRefreshEvent event) {
        presenter.loadRecords(articleId, 0);
    }

    /**
     * Writes extras under the same keys that onCreate reads; args must not be null.
     */
    public static Intent createIntent(Context context, RecordDetailArgs args) {
        Intent intent = new Intent(context, RecordDetailActivity.class);
        intent.putExtra("article_id", args.articleId);
        intent.putExtra("type", args.type);
        intent.putExtra("title_en", args.titleEn);
        intent.putExtra("create_date", args.createDate);
        intent.putExtra("grade_info", args.gradeInfo);
        return intent;
    }
}
