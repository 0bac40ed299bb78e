package com.solvilix.base.android;

import android.widget.Toast;

import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.SoftBar;

/**
 * A BizActivity that tells the user of a failed request: the server or the network.
 */
public class BaseActivity extends BizActivity {

    /** The status bar of this screen. */
    public SoftBar getStatusBarHelper() {
        return getSoftBar();
    }

    public void serverFailure() {
        Toast.makeText(getApplicationContext(), "服务器开小差了，请稍后再试", Toast.LENGTH_SHORT).show();
    }

    public void networkFailure() {
        Toast.makeText(getApplicationContext(), "网络连接失败，请检查网络", Toast.LENGTH_SHORT).show();
    }
}
