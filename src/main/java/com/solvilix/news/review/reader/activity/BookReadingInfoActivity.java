package com.solvilix.news.review.reader.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.news.R;
import com.solvilix.news.article.BookReadingActivity;
import com.solvilix.news.common.NewsActivity;
import com.solvilix.news.common.api.service.BookApi;
import com.solvilix.news.common.readingmodel.api.BookCatalogs;
import com.solvilix.news.databinding.ActivityBookReadingInfoBinding;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

import recycler.LoadMoreListener;
import recycler.LoadingIndicator;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * A book's reading info: its name, how many chapters the user has finished, and its chapters page
 * by page; a tapped chapter opens in the reader.
 */
public class BookReadingInfoActivity extends NewsActivity {

    private ActivityBookReadingInfoBinding binding;
    private final List<BookCatalogs.Catalog> chapters = new ArrayList<>();
    private String bookId;
    private int page;
    private int total;
    private int finished;

    public static Intent createIntent(Context context, String bookId, String bookName, boolean purchased) {
        Intent intent = new Intent(context, BookReadingInfoActivity.class);
        intent.putExtra("book_id", bookId);
        intent.putExtra("book_name", bookName);
        intent.putExtra("purchased", purchased);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityBookReadingInfoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        bookId = getIntent().getStringExtra("book_id");
        binding.bookName.setText(getIntent().getStringExtra("book_name"));
        binding.bookArticleList.setLayoutManager(new LinearLayoutManager(this));
        binding.bookArticleList.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                TextView text = new TextView(parent.getContext());
                text.setPadding(32, 24, 32, 24);
                return new RecyclerView.ViewHolder(text) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                final BookCatalogs.Catalog chapter = chapters.get(position);
                ((TextView) holder.itemView).setText(chapter.titleCn);
                holder.itemView.setOnClickListener(v -> startActivity(
                        BookReadingActivity.newIntentHighlightParagraph(BookReadingInfoActivity.this, chapter.id, null, false)));
            }

            @Override
            public int getItemCount() {
                return chapters.size();
            }
        });
        binding.bookArticleList.setListener(new LoadMoreListener() {
            @Override
            public void refresh(LoadingIndicator indicator) {
                chapters.clear();
                finished = 0;
                load(1, indicator);
            }

            @Override
            public void loadMore(LoadingIndicator indicator) {
                if (chapters.size() >= total) {
                    indicator.showNoMore();
                } else {
                    load(page + 1, indicator);
                }
            }
        });
        binding.bookArticleList.loadFirstPage();
    }

    private void load(final int pageIndex, final LoadingIndicator indicator) {
        indicator.start();
        BookApi.getInstance(this).fetchBookCatalogs(bookId, pageIndex)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<BookCatalogs>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<BookCatalogs>() {
                    @Override
                    public void onSuccess(BookCatalogs data) {
                        page = pageIndex;
                        total = data.total;
                        if (data.catalogs != null) {
                            chapters.addAll(data.catalogs);
                            for (BookCatalogs.Catalog chapter : data.catalogs) {
                                finished += chapter.isFinished ? 1 : 0;
                            }
                        }
                        binding.readProgress.setText(getString(R.string.book_reading_info_progress, finished, total));
                        binding.bookArticleList.getAdapter().notifyDataSetChanged();
                        if (chapters.size() >= total) {
                            indicator.showNoMore();
                        } else {
                            indicator.finish();
                        }
                    }

                    @Override
                    public void onFailure(RespException e) {
                        indicator.showError();
                    }
                });
    }
}
