package webshare;

import android.content.Intent;

import com.solvilix.biz.common.BizActivity;

import app.sharing2.ShareActivityDelegate;
import app.web.snapshot.SnapshotLauncher;

/**
 * A share handler that needs a snapshot of another page: snapshotLauncher opens the snapshot
 * screen, whose result comes back through onActivityResult under requestCode.
 */
public abstract class SnapshotShareHandler extends WebShareHandler {

    protected final SnapshotLauncher snapshotLauncher;

    public SnapshotShareHandler(BizActivity activity, ShareActivityDelegate delegate, int requestCode, Callback callback) {
        super(activity, delegate, callback);
        snapshotLauncher = new SnapshotLauncher(activity, requestCode);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        snapshotLauncher.onActivityResult(requestCode, resultCode, data);
    }
}
