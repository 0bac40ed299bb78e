package com.solvilix.biz.checkin.sdk.v3;

import com.solvilix.base.http.Model;

/**
 * What the check-in page needs to know about one check-in day; the check-in screens keep it once
 * fetched. Its fields are read by no code in the app yet.
 */
public class CheckinPageMeta extends Model {
}
