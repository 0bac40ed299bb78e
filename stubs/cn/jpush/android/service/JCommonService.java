// Stand-in for the JPush push SDK's common service (not served by any registry): no push
// connection is made here, so the service only starts and binds to nothing.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
