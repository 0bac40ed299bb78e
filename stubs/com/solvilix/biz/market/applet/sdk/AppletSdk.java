// Stand-in for the applet market SDK's service contract (the SDK is not in the tree): the pages it
// opens for an applet. No implementation is registered, as no screen here uses it.
package com.solvilix.biz.market.applet.sdk;

import android.content.Context;
import android.content.Intent;

public interface AppletSdk {

    Intent createEntryIntent(Context context, boolean fromSettings);

    Intent createDetailIntent(Context context, boolean fromSettings);

    Intent createRechargeIntent(Context context, boolean fromSettings);
}
