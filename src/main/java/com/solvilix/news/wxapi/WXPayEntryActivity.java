/*
 * Subclasses BaseWXPayEntryActivity without changes, giving this package its own activity class.
 */
package com.solvilix.news.wxapi;

import com.solvilix.biz.payment.activity.BaseWXPayEntryActivity;

public class WXPayEntryActivity extends BaseWXPayEntryActivity {
}
