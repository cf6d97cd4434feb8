package com.common.utils;

import android.app.ProgressDialog;
import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs the upstream on the io thread and delivers on the main thread. When showDialog is true a
 * progress dialog is shown from subscription until termination or disposal.
 */
public class DialogTransformer<T> implements ObservableTransformer<T, T> {
    private final Context context;
    private final boolean showDialog;

    public DialogTransformer(Context context, boolean showDialog) {
        this.context = context;
        this.showDialog = showDialog;
    }

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        Observable<T> observable = upstream.subscribeOn(Schedulers.io());
        if (showDialog) {
            final ProgressDialog dialog = new ProgressDialog(context);
            // The user cannot dismiss the dialog; it goes away only when the stream ends or is
            // disposed.
            dialog.setCancelable(false);
            observable = observable
                    .doOnSubscribe(disposable -> dialog.show())
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .doFinally(dialog::dismiss);
        }
        return observable.observeOn(AndroidSchedulers.mainThread());
    }
}
