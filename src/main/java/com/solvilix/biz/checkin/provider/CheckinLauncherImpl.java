/*
 * Router-registered launcher for the check-in screens, found through the path in @Route. Each
 * method builds an Intent for one check-in activity and starts it from the given context. Screens
 * that take arguments get their intent from that activity's own createIntent factory, and the rest
 * use a plain explicit Intent. No state is kept, so the methods can be called in any order.
 */
package com.solvilix.biz.checkin.provider;

import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solvilix.biz.checkin.CheckinActivity;
import com.solvilix.biz.checkin.CheckinCalendarActivity;
import com.solvilix.biz.checkin.CheckinDetailActivity;
import com.solvilix.biz.checkin.CheckinListActivity;
import com.solvilix.biz.checkin.CheckinMakeUpListActivity;
import com.solvilix.biz.checkin.DescribeCheckinActivity;
import com.solvilix.router.checkin.CheckinLauncher;

@Route(path = "/checkin/launcher")
public class CheckinLauncherImpl implements CheckinLauncher {

    /**
     * Left empty because the launcher holds no state and has nothing to prepare.
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public void startCheckinActivity(Context context) {
        context.startActivity(new Intent(context, CheckinActivity.class));
    }

    @Override
    public void startCheckinListActivity(Context context, String strDate, String objId, String objType) {
        // The date, object id and object type are passed unchanged to
        // CheckinListActivity.createIntent, which decides how they go into the intent.
        context.startActivity(CheckinListActivity.createIntent(context, strDate, objId, objType));
    }

    @Override
    public void startCheckinCalendarActivity(Context context) {
        context.startActivity(new Intent(context, CheckinCalendarActivity.class));
    }

    @Override
    public void startCheckinMakeUpListActivity(Context context) {
        context.startActivity(new Intent(context, CheckinMakeUpListActivity.class));
    }

    @Override
    public void startDescribeCheckinActivity(Context context) {
        context.startActivity(new Intent(context, DescribeCheckinActivity.class));
    }

    @Override
    public void startCheckinDetailActivity(Context context, long checkinId) {
        // The check-in id goes through CheckinDetailActivity.createIntent rather than a raw extra
        // set here.
        context.startActivity(CheckinDetailActivity.createIntent(context, checkinId));
    }
}
