package events;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * A payment ended. Sent in-app as a local broadcast; status is "success" for a paid order.
 */
public class PayResultEvent {

    static final String ACTION = "com.solvilix.event.PAY_RESULT";
    static final String EXTRA_STATUS = "status";

    public final String status;

    public PayResultEvent(Intent intent) {
        status = intent.getStringExtra(EXTRA_STATUS);
    }

    public static void register(Context context, BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, new IntentFilter(ACTION));
    }
}
