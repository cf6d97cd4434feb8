package com.biz.httputils.net;

import android.text.TextUtils;
import android.widget.Toast;

import com.biz.httputils.App;

import io.reactivex.observers.DisposableObserver;

/**
 * Observer for Retrofit streams: values go to onSuccess, errors to onFailure. An ApiException
 * with code "101" (no or bad token) opens the login screen; otherwise, with showError, the
 * error's message is toasted first.
 */
public abstract class ApiSubscriber<T> extends DisposableObserver<T> {
    private final boolean showError;

    public ApiSubscriber(boolean showError) {
        this.showError = showError;
    }

    public abstract void onSuccess(T t);

    public abstract void onFailure(Throwable t);

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        // A login error opens the login screen and shows no toast.
        if (e instanceof ApiException && "101".equals(((ApiException) e).getCode())) {
            App.getInstance().goLogin();
        } else if (showError && !TextUtils.isEmpty(e.getMessage())) {
            Toast.makeText(App.getInstance().getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        // Runs in every case, including after the login screen has been opened.
        onFailure(e);
    }

    @Override
    public void onComplete() {
    }
}
