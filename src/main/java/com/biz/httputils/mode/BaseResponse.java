/*
 * Envelope with error code, message and one data payload; ResponseCheck rejects any error other
 * than "0".
 */
package com.biz.httputils.mode;

/** {"error":"0","message":"…","data":T} */
public class BaseResponse<T> {
    public String error;
    public String message;
    public T data;

    public T getData() {
        return data;
    }
}
