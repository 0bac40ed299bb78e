package com.solvilix.base.http.resp.v3;

import com.solvilix.base.http.Model;

import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;

public class ExceptionUtils {

    /**
     * Reads the error body of the response once; a body that is missing or no JSON leaves
     * getErrorBody() null.
     */
    public static RespException createRespException(HttpException e) {
        ErrorBody errorBody = null;
        Response<?> response = e.response();
        if (response != null) {
            ResponseBody body = response.errorBody();
            if (body != null) {
                try {
                    errorBody = Model.fromJson(body.string(), ErrorBody.class);
                } catch (Exception ignored) {
                    errorBody = null;
                }
            }
        }
        return new RespException(e.code(), errorBody, e.getMessage(), e);
    }
}
