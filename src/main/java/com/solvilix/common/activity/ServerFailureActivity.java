/*
 * Server failure page with the action bar hidden; its home button calls the inherited home() and
 * then finishes, removing this page from the back stack.
 */
package com.solvilix.common.activity;

import android.os.Bundle;
import android.view.View;

import com.solvilix.news.R;
import com.solvilix.news.common.NewsActivity;

public class ServerFailureActivity extends NewsActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.server_failure);
        getSupportActionBar().hide();
    }

    public void home(View v) {
        home();
        finish();
    }
}
