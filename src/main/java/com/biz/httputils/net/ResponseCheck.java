package com.biz.httputils.net;

import com.biz.httputils.mode.BaseItems;
import com.biz.httputils.mode.BaseResponse;

import io.reactivex.functions.Function;

/**
 * Passes a Retrofit answer on unchanged, throwing ApiException when it carries an error code
 * other than "0". ignoreError true skips the check.
 */
public class ResponseCheck<T> implements Function<T, T> {
    private final boolean ignoreError;

    public ResponseCheck(boolean ignoreError) {
        this.ignoreError = ignoreError;
    }

    @Override
    public T apply(T t) {
        if (ignoreError) {
            return t;
        }
        // Only BaseResponse and BaseItems are checked. Any other answer type passes through
        // unchecked.
        if (t instanceof BaseResponse) {
            check(((BaseResponse<?>) t).error, ((BaseResponse<?>) t).message);
        } else if (t instanceof BaseItems) {
            check(((BaseItems<?>) t).error, ((BaseItems<?>) t).message);
        }
        return t;
    }

    private static void check(String error, String message) {
        // A missing (null) error also throws.
        if (!"0".equals(error)) {
            throw new ApiException(error, message);
        }
    }
}
