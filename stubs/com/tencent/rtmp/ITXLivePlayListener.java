// Stand-in for the Tencent LiteAV live player SDK (not served by any registry): it has no stream engine.
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXLivePlayListener {
    void onPlayEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}
