/*
 * Opens the "reader" module's book detail screen. createIntent writes the path, bookId, title and
 * modal-flag extras, and getInitialProperties reads them back into a bundle. That bundle holds the
 * path plus, when a book id is present, a nested "params" bundle.
 */
package com.solvilix.news.article;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;

import com.solvilix.biz.common.BaseActivity;

import org.apache.commons.lang.StringUtils;

/**
 * 书籍详情页
 */
public class BookDetailActivity extends BaseActivity {

    @Override
    public String getModuleName() {
        return "reader";
    }

    @Override
    protected Bundle getInitialProperties() {
        // Stays null when there is no intent (the activity also finishes) or when the path is
        // blank.
        Bundle bundle = null;
        Intent intent = getIntent();
        if (intent == null) {
            finish();
        } else {
            String path = intent.getStringExtra("path");
            // -1 marks a missing id; createIntent always writes bookId, so passing -1 there also
            // omits params.
            long bookId = intent.getLongExtra("bookId", -1);
            boolean isOpenModal = intent.getBooleanExtra("isOpenModal", false);
            String title = intent.getStringExtra("title");
            if (StringUtils.isNotBlank(path)) {
                bundle = new Bundle();
                bundle.putString("path", path);
                // For example, bookId 42 adds params {bookId 42, title, isOpenModal}, while -1
                // leaves only "path". A null title is still stored under "title".
                if (bookId != -1) {
                    Bundle paramsBundle = new Bundle();
                    paramsBundle.putLong("bookId", bookId);
                    paramsBundle.putString("title", title);
                    paramsBundle.putBoolean("isOpenModal", isOpenModal);
                    bundle.putBundle("params", paramsBundle);
                }
            }
        }
        return bundle;
    }

    /**
     * Builds the intent read by getInitialProperties; title may be null, and the path must be
     * non-blank for any bundle to result.
     */
    public static Intent createIntent(Context context, String path, long bookId, @Nullable String title,
                                      boolean isOpenModal) {
        Intent intent = new Intent(context, BookDetailActivity.class);
        intent.putExtra("path", path);
        intent.putExtra("bookId", bookId);
        intent.putExtra("title", title);
        intent.putExtra("isOpenModal", isOpenModal);
        return intent;
    }
}
