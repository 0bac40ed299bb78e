/*
 * Keeps one client for sending trace logs through a generated API, turning each server response
 * into the Observable its callers subscribe to.
 */
package app.logging;

import android.content.Context;

import com.google.gson.JsonElement;
import com.solvilix.tools.logger.common.api.TraceLogApi;

public class TraceLogClient extends base.BaseService {

    private static TraceLogClient sInstance ;
    private TraceLogApi api;

    private TraceLogClient(TraceLogApi api){
        this.api = api;
    }

    public static synchronized TraceLogClient getInstance(Context context){
        // The whole method is synchronized, so only one instance is built; later calls ignore
        // their context.
        if(sInstance == null)
            sInstance = new TraceLogClient(com.solvilix.base.http.SBClient.getInstance(context, "https://log.app.example").getClient().create(TraceLogApi.class));
        return sInstance;
    }

    public rx.Observable<JsonElement> uploadLog(String user_id,String device_id,String infos) {
        return api.reportLog(user_id, device_id, infos).flatMap(new rx.functions.Func1<com.solvilix.base.http.SBResponse<JsonElement>, rx.Observable<JsonElement>>() {
            @Override
            public rx.Observable<JsonElement> call(com.solvilix.base.http.SBResponse<JsonElement> jsonElementSBResponse) {
                // Hands the server response to the inherited handleResponse and emits whatever
                // Observable it returns.
                return handleResponse(jsonElementSBResponse);
            }

        });
    }
}
