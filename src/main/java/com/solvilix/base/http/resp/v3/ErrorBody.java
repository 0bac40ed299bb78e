package com.solvilix.base.http.resp.v3;

import com.google.gson.JsonElement;

/**
 * The JSON body of a failed response: a message for the user and, for form errors, the errors
 * element.
 */
public class ErrorBody {
    private String msg;
    private JsonElement errors;

    public String getMessage() {
        return msg;
    }

    public JsonElement getErrors() {
        return errors;
    }
}
