package com.biz.httputils.net;

/** A server answer whose error code is not "0". */
public class ApiException extends RuntimeException {
    /**
     * Kept as a string so that callers compare it with "101" using equals. It is null when the
     * answer had no error field.
     */
    private final String code;

    public ApiException(String code, String message) {
        super(message);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
