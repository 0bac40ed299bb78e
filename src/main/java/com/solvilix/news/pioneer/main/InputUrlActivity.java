/*
 * Lets the user type or pick a web address, then opens it in the reading screen. Past addresses
 * are kept per user as a JSON list in preferences. onCreate loads them into urlHistory, and the
 * history adapter holds that same list, so removals and reordering change what is shown.
 * Submitting from the keyboard or tapping a history row goes through openUrl, which normalises the
 * address, moves it to the front, starts the reader and finishes; onDestroy then writes the list
 * back.
 */
package com.solvilix.news.pioneer.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;
import android.widget.TextView;

import com.solvilix.base.android.AppContext;
import com.solvilix.base.http.Model;
import com.solvilix.biz.common.UserStore;
import com.solvilix.news.R;
import com.solvilix.news.common.BaseActivity;
import com.solvilix.news.pioneer.main.adapter.UrlHistoryAdapter;
import com.solvilix.news.pioneer.readmode.ReadWrapperActivity;
import com.solvilix.news.pioneer.tracker.PioneerTracker;
import com.solvilix.kit.PrefUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

import decoration.DividerDecoration;
import keyboard.KeyboardHelper;

public class InputUrlActivity extends BaseActivity implements View.OnClickListener {

    private TextView urlEditText;
    private View cleanButton;
    private UrlHistoryAdapter adapter;
    /**
     * Shared with the adapter through setData. The newest entry sits at index 0, and this is the
     * list onDestroy saves.
     */
    private List<String> urlHistory = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_url);

        Intent intent = getIntent();
        // Prefilled from the key_url extra that createIntentWithUrl sets; a missing intent gives
        // an empty field.
        String url = intent != null ? intent.getStringExtra("key_url") : "";

        urlEditText = (TextView) findViewById(R.id.id_et_url);
        urlEditText.setText(url);
        cleanButton = findViewById(R.id.id_iv_clean);
        View cancelButton = findViewById(R.id.id_tv_cancel);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.id_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(
                new DividerDecoration(InputUrlActivity.this));
        adapter = new UrlHistoryAdapter(this);
        List<String> data = loadHistory();
        // loadHistory can return whatever the JSON parse yields, so only a non-null, non-empty
        // result is copied in.
        if (data != null && !data.isEmpty()) {
            urlHistory.addAll(data);
        }
        adapter.setData(urlHistory);
        recyclerView.setAdapter(adapter);

        // Hidden at start; the text watcher below shows it whenever the field holds non-blank
        // text.
        cleanButton.setVisibility(View.GONE);

        cleanButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        urlEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                cleanButton.setVisibility(
                        StringUtils.isNotBlank(s.toString()) ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        urlEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String text = v.getText().toString();
                // Blank input only shows a toast asking for a valid address. Otherwise the address
                // opens on the search action or on release of Enter, so the key-down of Enter does
                // not open it a second time. Returning false leaves the event to default handling.
                if (StringUtils.isBlank(text)) {
                    showToast("请输入有效网址信息");
                } else if (actionId == EditorInfo.IME_ACTION_SEARCH || (
                        event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                                && event.getAction() == KeyEvent.ACTION_UP)) {
                    KeyboardHelper.hideSoftInput(v);
                    openUrl(text);
                }
                return false;
            }
        });

        // Posted with a 200 ms delay, so focus and the implicit keyboard request happen after
        // onCreate has returned.
        urlEditText.postDelayed(new Runnable() {
            @Override
            public void run() {
                urlEditText.setEnabled(true);
                urlEditText.setFocusable(true);
                urlEditText.setFocusableInTouchMode(true);
                urlEditText.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(
                        INPUT_METHOD_SERVICE);
                imm.showSoftInput(urlEditText, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 200);
        adapter.setListener(new UrlHistoryAdapter.Listener() {
            @Override
            public void onUrlClick(String url) {
                openUrl(url);
            }

            @Override
            public void onRemove(int position) {
                urlHistory.remove(position);
                adapter.setData(urlHistory);
                adapter.notifyItemRemoved(position);
            }
        });
    }

    private void openUrl(String url) {
        if (!URLUtil.isHttpUrl(url) && !URLUtil.isHttpsUrl(url)) {
            url = "http://" + url;
        }

        if (urlHistory.contains(url)) {
            urlHistory.remove(url);
        }
        urlHistory.add(0, url);

        PioneerTracker.recordUrl(this, url);

        startActivity(ReadWrapperActivity.newIntent(this, url),
                ActivityOptionsCompat.makeSceneTransitionAnimation(
                        this, urlEditText, "search_url").toBundle());
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // History is written only here, so additions from openUrl and rows removed from the list
        // are saved when the activity is destroyed.
        saveHistory(urlHistory);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 清空输入框
            case R.id.id_iv_clean:
                urlEditText.setText("");
                break;
            // 取消
            case R.id.id_tv_cancel:
                KeyboardHelper.hideSoftInput(urlEditText);
                // Finishing after the transition lets the shared-element animation play back in
                // reverse.
                supportFinishAfterTransition();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        KeyboardHelper.hideSoftInput(urlEditText);
        supportFinishAfterTransition();
    }

    /**
     * The key is url_history followed by the current user id, so each user keeps a separate
     * history; loadHistory reads the same key.
     */
    private void saveHistory(@NonNull List<String> history) {
        PrefUtils.putString(this,
                "url_history" + UserStore.getUserId(AppContext.get()), Model.toJson(history));
    }

    private List<String> loadHistory() {
        String s = PrefUtils.getString(this,
                "url_history" + UserStore.getUserId(AppContext.get()), "");
        // No stored value yields an empty list; otherwise the JSON is parsed back into strings.
        if (StringUtils.isBlank(s)) {
            return new ArrayList<>();
        }
        return Model.fromJsonToList(s, String.class);
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, InputUrlActivity.class);
    }

    /**
     * The given text becomes the key_url extra, which onCreate puts into the field.
     */
    public static Intent createIntentWithUrl(Context context, CharSequence url) {
        Intent intent = new Intent(context, InputUrlActivity.class);
        intent.putExtra("key_url", url);
        return intent;
    }

}
