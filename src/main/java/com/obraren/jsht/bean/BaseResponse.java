package com.obraren.jsht.bean;

import org.json.JSONObject;

/**
 * The server's reply: state 0 is success, message the text to show, data the payload.
 */
public class BaseResponse<T> {
    public int state;
    public String message;
    public T data;

    public int getState() {
        return state;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Reads state and message; subclasses parse data.
     */
    public void parseBaseResponse(JSONObject obj) {
        // A missing or non-numeric state reads as 0. A missing message reads as an empty string.
        state = obj.optInt("state");
        message = obj.optString("message");
    }
}
