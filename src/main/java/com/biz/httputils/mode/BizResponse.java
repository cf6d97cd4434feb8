package com.biz.httputils.mode;

/**
 * Answer of every HttpRequestUtil call: {"error":"0","message":"…","data":{…}}.
 */
public class BizResponse {
    /**
     * Callers compare error with "0". An answer carrying "101" never reaches onSuccess.
     */
    public String error;
    public String message;
    public Data data;
}
