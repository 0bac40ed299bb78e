/*
 * Shows a paged, keyword-filtered list of reading notes in a LoadingRecyclerView, with voting, a
 * copy-or-report menu and an add-note entry. The paging callback builds each request from the
 * current keyword. On refresh it hands the first note to the ActionListener when that note is the
 * user's own, then rebuilds the list; load-more appends to it. notes and noteIds are kept in step:
 * noteIds drops repeated ids, and both appends and prepends rebuild the adapter items from notes.
 * Subscriptions handed over by the list are collected and unsubscribed in onDestroy.
 */
package com.solvilix.news.article.news.fragment;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonElement;
import com.solvilix.base.android.AppContextHolder;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.biz.common.UserHelper;
import com.solvilix.biz.common.cview.loading.PagedLoadingListener;
import com.solvilix.biz.common.cview.loading.LoadingRecyclerView;
import com.solvilix.biz.web.WebIntentBuilder;
import com.solvilix.biz.web.handler.DefaultWebViewListener;
import com.solvilix.news.R;
import com.solvilix.news.article.news.adapter.ArticleNoteAdapter;
import com.solvilix.base.android.BaseFragment;
import com.solvilix.news.common.api.service.NoteApi;
import com.solvilix.news.common.model.ReadingNote;
import com.solvilix.news.common.model.ReadingNotePage;
import com.trello.rxlifecycle.FragmentEvent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

import rx.functions.Func1;
import rx.Observable;
import rx.Subscription;

/**
 * description: 文章笔记列表
 */
public class NewsArticleNoteFragment extends BaseFragment {

    /**
     * 文章笔记
     */
    private LoadingRecyclerView noteList;

    /**
     * note 列表 adapter
     */
    private ArticleNoteAdapter noteAdapter;

    /**
     * 关键词
     */
    private String keyword = "";

    /**
     * all note id, 用于添加唯一性
     */
    private Set<String> noteIds = new HashSet<>();

    /**
     * all note
     */
    private List<ReadingNote> notes = new ArrayList<>();
    /**
     * Receives the own note after each refresh, close clicks and add-note clicks; it may be null,
     * and each call site checks for that.
     */
    private ActionListener actionListener;
    /**
     * 这里把订阅好的事件收集起来,放在一个set集合中,
     * 为了在fragment销毁的时候统一取消取消这些事件的订阅,避免内存泄漏,
     * 这里用set集合可以防止重复添加到列表中
     */
    private Set<Subscription> subscriptions = new HashSet<>();

    private ScrollListener scrollListener;

    /**
     * description: 笔记列表滚动监听
     */
    public interface ScrollListener {
        /**
         * Called with each vertical scroll delta from the note list.
         */
        void onScrolled2(int dy);
    }

    /**
     * description: 供外部对fragment中的事件进行处理的接口
     */
    public interface ActionListener {
        /**
         * Called on every refresh, with null when the first note doesn't belong to the current
         * user.
         */
        void onOwnNoteLoaded(ReadingNote note);

        void onCloseClick(View dragClose);

        void onAddNoteClick();
    }

    /**
     * The LoadingRecyclerView drives paging through this callback. It asks for requests by page,
     * reads the total and the count from each page body, and passes back the page so that it can
     * be merged.
     */
    private PagedLoadingListener<ReadingNotePage, ReadingNote> pagingCallback = new PagedLoadingListener<ReadingNotePage, ReadingNote>() {

        @Override
        public int getTotal(ReadingNotePage body) {
            return body.total;
        }

        @Override
        public int getCount(ReadingNotePage body) {
            return body.objects.size();
        }

        @Override
        public void onLoadMore(ReadingNotePage body) {
            appendNotes(body.objects);
        }

        @Override
        public void onRefresh(ReadingNotePage body) {
            ReadingNote note = extractOwnNote(body);
            //自己的笔记回调给外部
            if (actionListener != null) {
                actionListener.onOwnNoteLoaded(note);
            }
            // Both collections are cleared before appending. Without this, the reloaded ids would
            // still be in noteIds and the refreshed notes would be filtered out as duplicates.
            notes.clear();
            noteIds.clear();
            appendNotes(body.objects);
        }

        @Override
        public boolean shouldIgnore(ReadingNote note) {
            // Skips null notes and ids that are already shown.
            return note == null || noteIds.contains(note.id);
        }

        @Override
        public String getItemId(ReadingNote note) {
            return note.id;
        }

        @Override
        public void addSubscription(Subscription subscription) {
            subscriptions.add(subscription);
        }

        @Override
        public Observable<ReadingNotePage> createRequest(int page) {
            // The keyword is read when each request is created, so setKeyword only needs to change
            // it and call refresh.
            return NoteApi.getInstance(getActivity()).fetchReadingNotes(page, keyword);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_reading_note, container, false);
        //笔记adapter初始化
        noteAdapter = new ArticleNoteAdapter(getActivity());
        noteAdapter.setListener(new ArticleNoteAdapter.Listener() {
            //点击笔记
            @Override
            public void onVoteClick(int position) {
                voteNote(position);
            }

            //点击增加笔记
            @Override
            public void onAddNoteClick() {
                if (actionListener != null) {
                    actionListener.onAddNoteClick();
                }
            }

            //长按
            @Override
            public void onItemLongClick(int position) {
                // Guards against positions that no longer match the list, for example after
                // clearAll.
                if (notes != null && position >= 0 && position < notes.size()) {
                    showNoteMenu(notes.get(position));
                }
            }
        });
        //noteList的初始化
        noteList = (LoadingRecyclerView) contentView.findViewById(R.id.drag_panel_list);
        noteList.setListener(pagingCallback);
        noteList.setAdapter(noteAdapter);
        //把笔记的item动画隐藏
        noteList.setAnimation(null);
        //笔记列表界面按住笔记滚动监听
        noteList.getView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (scrollListener != null) {
                    // Only the vertical delta is forwarded.
                    scrollListener.onScrolled2(dy);
                }
            }
        });
        //点击X收起笔记
        contentView.findViewById(R.id.drag_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (actionListener != null) {
                    actionListener.onCloseClick(view);
                }
            }
        });

        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 在fragment销毁的时候,取消订阅,避免内存泄漏.
        for (Subscription subscription : subscriptions) {
            if (!subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
        }
    }

    private void appendNotes(List<ReadingNote> notes) {
        // The parameter shadows the field, so the field is reached through the outer-class and
        // this prefixes. Observable.from without a scheduler runs synchronously, so the field is
        // complete before setData. Example: if ids a and b are shown and the page brings b, c and
        // null, only c is added.
        Observable.from(notes)
                .filter(new Func1<ReadingNote, Boolean>() {
                    @Override
                    public Boolean call(ReadingNote note) {
                        return note != null && !noteIds.contains(note.id);
                    }
                })
                .subscribe(new rx.functions.Action1<ReadingNote>() {
                    @Override
                    public void call(ReadingNote note) {
                        NewsArticleNoteFragment.this.notes.add(note);
                        noteIds.add(note.id);
                    }
                });

        noteAdapter.setData(toAdapterItems(this.notes));
    }

    /**
     * 长按笔记时,提供复制和举报的菜单
     *
     * @param note note
     */
    private void showNoteMenu(final ReadingNote note) {
        if (note == null) {
            return;
        }
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_article_report, null);
        View menuCopy = view.findViewById(R.id.tv_article_menu_copy);
        View menuShare = view.findViewById(R.id.tv_article_menu_report);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);
        // The dialog is created before the click handlers so that each handler can dismiss it.
        final AlertDialog dialog = builder.create();

        menuCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取系统剪贴板
                ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                //把要复制的内容 放到系统剪贴板中
                cm.setText(note.content);

                NewsArticleNoteFragment.this.showToast("笔记已经复制到剪切板");
                dialog.dismiss();
            }
        });

        menuShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String reportWebUrl = "https://www.news-reader.example/web/report?report_url=";
                    // The note's report URL is encoded into one query parameter. If encoding
                    // throws, the dialog stays open and no page opens.
                    reportWebUrl += URLEncoder.encode(note.reportUrl, "UTF-8");
                    Intent intent = new WebIntentBuilder(getActivity()).setListener(DefaultWebViewListener.class)
                            .setUrl(reportWebUrl).build();
                    startActivity(intent);
                    dialog.dismiss();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                //菜单消失的时候把长按的note的背景颜色置成原样
                noteAdapter.clearSelection();
            }
        });

        dialog.show();
        View decorView = dialog.getWindow().getDecorView();
        // The width is the decor view's side padding plus a fixed dimension, and the height wraps
        // the content. The window layout is set after show.
        int width = decorView.getPaddingLeft() + getActivity().getResources().getDimensionPixelSize(R.dimen.width97)
                + decorView.getPaddingRight();
        dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    //笔记清空
    public void clearAll() {
        // Resetting the keyword to empty means the next non-blank setKeyword call always triggers
        // a refresh, even with the previous word.
        keyword = "";
        notes.clear();
        noteIds.clear();
        noteAdapter.clear();
        noteList.reset();
    }

    public void setKeyword(String word) {
        // Blank or unchanged words are ignored. Example: setting the same word twice refreshes
        // only once.
        if (StringUtils.isBlank(word) || StringUtils.equals(keyword, word)) {
            return;
        }
        keyword = word;
        noteList.refresh();
    }

    private ReadingNote extractOwnNote(ReadingNotePage body) {
        ReadingNote ownNote = null;
        // Only the first note of the page is compared with the logged-in user's id.
        if (body != null && body.objects != null && body.objects.size() > 0) {
            //第一条笔记是当前用户的笔记时返回
            ReadingNote note = body.objects.get(0);
            long userId = UserHelper.getUserId(getActivity());
            if (note != null && note.userInfo != null && userId == note.userInfo.userIdInt) {
                ownNote = note;
            }
        }
        return ownNote;
    }

    /**
     * description: 点赞或取消点赞
     *
     * @param position
     */
    private void voteNote(final int position) {
        if (position >= 0 && position < notes.size()) {
            final ReadingNote note = notes.get(position);
            // The current voted flag is sent, and local state is flipped only after success. The
            // result is dropped once the fragment is destroyed, and it is handled on the main
            // thread.
            NoteApi.getInstance(AppContextHolder.getContext()).voteNote(note.id, note.isVotedUp)
                    .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).compose(bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribe(new SBRespHandler<JsonElement>() {
                        @Override
                        public void onSuccess(JsonElement element) {
                            if (!note.isVotedUp) {
                                // Example: an unvoted note with 5 votes becomes voted with 6.
                                note.numVoteUp++;
                                note.isVotedUp = true;
                                NewsArticleNoteFragment.this.showToast("点赞成功！");
                            } else {
                                note.numVoteUp--;
                                note.isVotedUp = false;
                                NewsArticleNoteFragment.this.showToast("取消点赞！");
                            }
                            // The existing adapter item is patched in place and only its row is
                            // refreshed, instead of rebuilding the whole list.
                            ArticleNoteAdapter.NoteItem adapterItem = noteAdapter.getItem(position);
                            if (adapterItem != null) {
                                adapterItem.isVotedUp = note.isVotedUp;
                                adapterItem.numVoteUp = note.numVoteUp;
                            }
                            noteAdapter.notifyItemChanged(position);
                        }
                    });
        }
    }

    /**
     * 把笔记转换成adapter的item
     *
     * @param notes notes
     */
    private List<ArticleNoteAdapter.NoteItem> toAdapterItems(List<ReadingNote> notes) {
        if (null == notes || notes.isEmpty()) {
            // Null or empty input yields an empty immutable list.
            return Collections.emptyList();
        }
        List<ArticleNoteAdapter.NoteItem> adapterItem = new ArrayList<>();
        for (ReadingNote note : notes) {
            ArticleNoteAdapter.NoteItem noteItem = new ArticleNoteAdapter.NoteItem();
            // A note without user info gets empty strings and a numeric user id of -1.
            noteItem.avatar = note.userInfo == null ? "" : note.userInfo.avatar;
            noteItem.content = note.content;
            noteItem.isVotedUp = note.isVotedUp;
            noteItem.numVoteUp = note.numVoteUp;
            noteItem.id = note.id;
            noteItem.nickname = note.userInfo == null ? "" : note.userInfo.nickname;
            noteItem.userId = note.userInfo == null ? "" : note.userInfo.id;
            noteItem.userIdInt = note.userInfo == null ? -1 : note.userInfo.userIdInt;
            adapterItem.add(noteItem);
        }
        return adapterItem;
    }

    /**
     * @param note 插到列表最前面的note
     */
    public void prependNote(ReadingNote note) {
        if (note == null) {
            return;
        }
        // A note whose id matches the current first note replaces that note; any other note is
        // inserted at the top and its id recorded. In both cases the list scrolls to the top.
        if (!notes.isEmpty() && TextUtils.equals(note.id, notes.get(0).id)) {
            notes.set(0, note);
        } else {
            notes.add(0, note);
            noteIds.add(note.id);
        }
        noteAdapter.setData(toAdapterItems(notes));
        noteList.getView().scrollToPosition(0);
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }
}
