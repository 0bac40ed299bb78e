/*
 * Shows an article's sentences as a selectable list and sends the chosen sentences to the
 * recording screen. onCreate wires up the list, the button and the loading layout, requests the
 * user's permission, then calls loadSelectData, which zips the membership and paragraph requests.
 * Both requests fill the shared readState before showSentences picks the selection mode. Selection
 * changes in the adapter come back through its listener into updateSelectionUi and the select-all
 * menu title. A click on the select button gathers the SentenceRecords for the selected ids and
 * starts the recorder with request code 17; an OK result, a new intent, a ValuePair event or a
 * retry all reload the data.
 */
package com.solvilix.news.article.read.select;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.reading.model.api.UserPermission;
import com.solvilix.biz.reading.model.biz.Membership;
import com.solvilix.biz.reading.utils.PermissionDialogs;
import com.solvilix.biz.web.WebIntentBuilder;
import com.solvilix.news.R;
import com.solvilix.news.article.read.ReadBaseActivity;
import com.solvilix.news.article.read.model.ReadParagraphs;
import com.solvilix.news.article.read.record.ReadRecordActivity;
import com.solvilix.news.article.read.vm.ArticleReadState;
import com.solvilix.news.article.read.vm.SentenceRecord;
import com.solvilix.news.article.read.vm.WordHighlight;
import com.solvilix.news.common.api.service.NewsApiService;
import com.solvilix.news.common.api.service.ReadV3ApiService;
import com.solvilix.news.common.readingmodel.api.MembershipRes;
import com.solvilix.news.common.web.NewsWebViewListener;
import com.trello.rxlifecycle.ActivityEvent;

import app.analytics2.EventReporter;
import app.payment.ValuePair;
import app.schedule.MainThreadSchedulers;
import rx.functions.Func1;
import rx.functions.Func2;
import converter.ReadingMapper;
import log.Logger;
import loading.LoadingStateHelper;
import loading.OnHandleFailureListener;
import rx.Observable;
import rx.schedulers.Schedulers;
import tracking.TrackHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ReadSelectActivity extends ReadBaseActivity implements View.OnClickListener {

    private static final String TAG = "ReadSelectActivity";

    /**
     * Replaced from the intent in onCreate and onNewIntent; getStringExtra returns null when the
     * extra is absent.
     */
    private String articleId = "";

    /**
     * Passed unchanged to the recorder intent and to every tracking call.
     */
    private boolean fromFlag = false;

    /**
     * Must exist before loadSelectData runs, because both fetch functions call it off the main
     * thread.
     */
    private ReadingMapper mapper;

    private LoadingStateHelper statusLayout;

    private View membershipMask;

    private View selectButton;

    private TextView actionText;

    private ReadSelectAdapter adapter;

    /**
     * Drawn at the start of actionText only while at least one sentence is selected.
     */
    private Drawable icon;

    /**
     * Stays null until onCreateOptionsMenu runs; until then updateSelectAllTitle does nothing.
     */
    private MenuItem selectMenuItem;

    /**
     * Shared state filled piecemeal by callbacks: membership from the zip, counts, highlights and
     * records from fetchParagraphs, and permission from fetchUserPermission.
     */
    private ArticleReadState readState = new ArticleReadState();

    /**
     * The extra keys here must match the keys read back in onCreate and onNewIntent.
     */
    public static Intent createIntent(Context context, String articleId, boolean fromFlag) {
        Intent intent = new Intent(context, ReadSelectActivity.class);
        intent.putExtra("extra_article_id", articleId);
        intent.putExtra("extra_from", fromFlag);
        return intent;
    }

    /**
     * Both requests run on the io scheduler. zip emits only after each source has emitted, so if
     * either request fails, onFailure runs and no sentences are shown.
     */
    private void loadSelectData(String articleId) {
        statusLayout.showLoading();
        Observable.zip(
                fetchMembership().subscribeOn(Schedulers.io()),
                fetchParagraphs(articleId).subscribeOn(Schedulers.io()),
                new Func2<Membership, List<WordHighlight>, List<WordHighlight>>() {
                    @Override
                    public List<WordHighlight> call(Membership membership, List<WordHighlight> words) {
                        // Stored inside the zip function so that readState.membership is already
                        // set when onSuccess calls showSentences.
                        readState.membership = membership;
                        return words;
                    }
                }
        )
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<List<WordHighlight>>() {
                    @Override
                    public void onSuccess(List<WordHighlight> words) {
                        statusLayout.showContent();

                        showSentences(words);
                    }

                    @Override
                    public void onFailure(RespException e) {
                        statusLayout.showFailure();
                        // A toast is shown only when the base class's common handler did not
                        // handle the error.
                        if (!handleCommonException(e)) {
                            showToast(e.getMessage());
                        }
                    }
                });
    }

    private Observable<Membership> fetchMembership() {
        return ReadV3ApiService.getInstance().getMembership()
                .flatMap(new Func1<MembershipRes, Observable<Membership>>() {
                    @Override
                    public Observable<Membership> call(MembershipRes res) {
                        return Observable.just(mapper.toMembership(res));
                    }
                });
    }


    /**
     * 获取段落数据
     */
    private Observable<List<WordHighlight>> fetchParagraphs(String articleId) {
        // The mapper builds a fresh ArticleReadState, but only three of its fields are copied in,
        // so the membership and permission already held in readState survive a reload.
        return NewsApiService.getInstance(this).fetchSpeakParagraphs(articleId)
                .flatMap(new Func1<ReadParagraphs, Observable<List<WordHighlight>>>() {
                    @Override
                    public Observable<List<WordHighlight>> call(ReadParagraphs readParagraphs) {
                        ArticleReadState arts = mapper.toReadRecordSet(
                                ReadSelectActivity.this,
                                readParagraphs);
                        readState.sentenceCounts = arts.sentenceCounts;
                        readState.highlights = arts.highlights;
                        readState.sentenceRecords = arts.sentenceRecords;
                        return Observable.just(readState.highlights);
                    }
                });
    }

    /**
     * Only the success path is handled. On failure, permission keeps its last value, which is null
     * before the first success, and onClick will ask again.
     */
    private void fetchUserPermission() {
        ReadV3ApiService.getInstance().getUserPermission("reading_newsvoicerecording")
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<UserPermission>() {
                    @Override
                    public void onSuccess(UserPermission userPermission) {
                        readState.permission = userPermission;
                    }
                });
    }

    /**
     * Returns false while the adapter is null, so callers treat a missing adapter as multi-select.
     */
    private boolean isSingleSelectMode() {
        // 1 为非会员的试用模式
        if (adapter != null
                && adapter.getSelectionMode() == 1) {
            return true;
        }
        return false;
    }

    /**
     * With an empty list, readState.sentenceCounts is never read, so the call in onCreate works
     * before any data exists. Otherwise the counts for the selected ids are summed, and an unknown
     * id counts as zero. Example: ids a and b with counts 3 and 5, and 4 items in total: 2 < 4, so
     * the text is formatted with 2 and 8. With all 4 selected, the all-sentences text is formatted
     * with the sum alone.
     */
    private void updateSelectionUi(List<String> selectedIds, int totalCount) {
        if (selectedIds.isEmpty()) {
            selectButton.setEnabled(false);
            selectButton.setAlpha(0.4f);
            actionText.setText(R.string.read_record_select_sentence);
            actionText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
        } else {
            int wordMax = 0;
            for (String id : selectedIds) {
                Integer max = readState.sentenceCounts.get(id);
                wordMax += max != null ? max : 0;
            }

            int selectCount = selectedIds.size();
            selectButton.setEnabled(true);
            selectButton.setAlpha(1.0f);
            String text;
            if (selectCount < totalCount) {
                text = getString(R.string.read_record_select_sentence_start,
                        selectCount, wordMax);
            } else {
                text = getString(R.string.read_record_select_all_sentence_start,
                        wordMax);
            }
            actionText.setText(text);
            actionText.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null);
        }
    }

    private void updateSelectAllTitle(boolean selectAll) {
        if (selectMenuItem == null) {
            return;
        }
        int resId = selectAll ? R.string.cancel_select_all : R.string.select_all;
        selectMenuItem.setTitle(resId);
    }

    /**
     * The mode is set before setData so the rows bound by setData use it. In member mode the
     * previous selection list is kept as is. In trial mode it is reset to the first item's word.
     */
    private void showSentences(List<WordHighlight> data) {
        if (readState.membership != null && readState.membership.isValid()) {
            adapter.setSelectionMode(2);
            adapter.setData(data);
            membershipMask.setVisibility(View.GONE);
        } else {
            // 非会员只能选第一句
            adapter.setSelectionMode(1);
            adapter.setData(data);
            // This is the adapter's live list, so editing it changes the selection directly. The
            // listener does not fire, which is why updateSelectionUi is called by hand.
            List<String> selectedIds = adapter.getSelectedIds();
            selectedIds.clear();
            WordHighlight first = adapter.getItem(0);
            if (first != null) {
                selectedIds.add(first.word);
            }
            updateSelectionUi(selectedIds, adapter.getItemCount());
            membershipMask.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 17 is the request code used when starting the recorder in onClick.
        if (requestCode == 17 && resultCode == RESULT_OK) {
            loadSelectData(articleId);
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_read_select_btn) {
            // Until fetchUserPermission has succeeded, a click only starts another permission
            // request.
            if (readState == null || readState.permission == null) {
                showToast("正在查询手机权限...");
                fetchUserPermission();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            // A true result ends the click here and the recorder is not started.
            if (PermissionDialogs.handlePermissions(this, readState.permission,
                    null)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            List<String> selectedIds = adapter.getSelectedIds();
            ArrayList<SentenceRecord> selectedSents = new ArrayList<>();
            // Records are collected in the map's iteration order, not the order of selection.
            // Example: selected {a}, records a→[r1,r2] and b→[r3], gives [r1,r2].
            for (Map.Entry<String, List<SentenceRecord>> entry :
                    readState.sentenceRecords.entrySet()) {
                if (!selectedIds.contains(entry.getKey())) {
                    continue;
                }
                List<SentenceRecord> sents = entry.getValue();
                if (sents != null) {
                    selectedSents.addAll(sents);
                }
            }

            Intent intent = ReadRecordActivity.createIntent(
                    this, articleId, fromFlag, selectedSents);
            startActivityForResult(intent, 17);

            // Reports the number of selected ids, the number of records sent, and whether every
            // item was selected.
            TrackHelper.getInstance().trackSpeakParagraphFinish(fromFlag,
                    selectedIds.size(),
                    selectedSents.size(),
                    selectedIds.size() == adapter.getItemCount());
        } else if (id == R.id.tv_membership_purchase2) {
            // Opens the membership purchase page in the in-app web view.
            startActivity(
                    new WebIntentBuilder(this)
                            .setListener(NewsWebViewListener.class)
                            .setUrl("https://links.app.example/t/u3")
                            .build()
            );

            TrackHelper.getInstance().trackSpeakTrialMembershipClick(fromFlag);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // statusLayout and mapper are both set up before loadSelectData at the end, since it uses
        // both right away.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_select);

        Intent intent = getIntent();
        if (intent != null) {
            articleId = intent.getStringExtra("extra_article_id");
            fromFlag = intent.getBooleanExtra("extra_from", false);
        }

        statusLayout = LoadingStateHelper.attach(this);

        statusLayout.setOnHandleFailureListener(new OnHandleFailureListener() {
            @Override
            public void onHandleFailure() {
                loadSelectData(articleId);
            }
        });

        RecyclerView recyclerView = findViewById(R.id.rv_content);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        // Change animations are turned off so the notifyItemChanged call made on each toggle
        // redraws the row without a cross-fade.
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            SimpleItemAnimator simpleItemAnimator = ((SimpleItemAnimator) itemAnimator);
            simpleItemAnimator.setSupportsChangeAnimations(false);
        }

        adapter = new ReadSelectAdapter(this);
        icon = ContextCompat.getDrawable(this, R.drawable.icon_read_record);
        // Runs only after a row-click toggle. Programmatic edits to the selection must refresh the
        // UI themselves.
        adapter.setSelectionListener(new ReadSelectAdapter.SelectionListener() {
            @Override
            public void onSelectionChanged() {
                List<String> selectedIds = adapter.getSelectedIds();
                int totalCount = adapter.getItemCount();
                updateSelectionUi(selectedIds, totalCount);
                updateSelectAllTitle(selectedIds.size() == totalCount);
            }
        });
        recyclerView.setAdapter(adapter);

        membershipMask = findViewById(R.id.ll_membership_mask);
        membershipMask.setVisibility(View.GONE);

        findViewById(R.id.tv_membership_purchase2).setOnClickListener(this);

        selectButton = findViewById(R.id.ll_read_select_btn);
        actionText = findViewById(R.id.tv_read_action);
        selectButton.setOnClickListener(this);
        // Starts with the button disabled and dimmed until sentences load.
        updateSelectionUi(new ArrayList<>(), 0);

        EventReporter.reportCrash(this);

        mapper = new ReadingMapper();

        fetchUserPermission();

        loadSelectData(articleId);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_read_select, menu);
        selectMenuItem = menu.findItem(R.id.select);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        EventReporter.reportLog(this);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (intent != null) {
            articleId = intent.getStringExtra("extra_article_id");
        }

        loadSelectData(articleId);
    }

    /**
     * Reloading recomputes the membership, and with it the selection mode and the mask.
     */
    public void onEventMainThread(ValuePair vp) {
        Logger.info(TAG, "purchase success event!");
        loadSelectData(articleId);
    }

    @SensorsDataInstrumented
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.select) {
            if (adapter != null && !isSingleSelectMode()) {
                List<String> selectedIds = adapter.getSelectedIds();
                int totalCount = adapter.getItemCount();
                if (selectedIds.size() == totalCount) {
                    selectedIds.clear();
                } else {
                    List<WordHighlight> highlights = adapter.getItems();
                    for (WordHighlight highlight : highlights) {
                        if (!selectedIds.contains(highlight.word)) {
                            selectedIds.add(highlight.word);
                        }
                    }
                }
                updateSelectionUi(selectedIds, totalCount);
                updateSelectAllTitle(selectedIds.size() == totalCount);
                adapter.notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackMenuItem(this, item);
                return true;
            }
        }

        boolean result = super.onOptionsItemSelected(item);
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        return result;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Asks again only when the permission is known but shows no bound phone, so a binding done
        // elsewhere shows up on return.
        if (readState.permission != null && !readState.permission.boundPhone) {
            fetchUserPermission();
        }
    }
}
