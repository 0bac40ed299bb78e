/*
 * Picks a record engine by name: exactly "aec" gives an AecRecordEngine for the context, and any
 * other value, null included, gives a NoopRecordEngine.
 */
package audio.prompt;

import android.content.Context;

import com.solvilix.biz.web.handler.audio.record.engine.NoopRecordEngine;
import com.solvilix.biz.web.handler.audio.record.engine.RecordEngine;

import voice.AecRecordEngine;

public class RecordEngineFactory {
    public static RecordEngine create(Context context, String engine) {
        if ("aec".equals(engine)) {
            return new AecRecordEngine(context);
        }
        return new NoopRecordEngine();
    }
}
