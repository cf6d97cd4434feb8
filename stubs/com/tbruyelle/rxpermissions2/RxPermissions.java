/*
 * Stand-in for RxPermissions (com.tbruyelle.rxpermissions2): asks for permissions through the activity's
 * permission request and emits true once when every one of them is granted.
 */
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Observable;
import io.reactivex.subjects.AsyncSubject;

/**
 * Checks each permission and, if any is missing, launches the system request at once, not on
 * subscription as RxPermissions does; an AsyncSubject holds the all-granted answer for a later
 * subscriber.
 */
public class RxPermissions {
    private static final AtomicInteger SEQ = new AtomicInteger();
    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    public Observable<Boolean> request(String... permissions) {
        boolean granted = true;
        for (String p : permissions) {
            granted &= ContextCompat.checkSelfPermission(activity, p) == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) return Observable.just(true);
        AsyncSubject<Boolean> result = AsyncSubject.create();
        AtomicReference<ActivityResultLauncher<String[]>> launcher = new AtomicReference<>();
        launcher.set(activity.getActivityResultRegistry().register("RxPermissions#" + SEQ.incrementAndGet(),
                new ActivityResultContracts.RequestMultiplePermissions(), answers -> {
                    launcher.get().unregister();
                    result.onNext(!answers.isEmpty() && !answers.containsValue(false));
                    result.onComplete();
                }));
        launcher.get().launch(permissions);
        return result;
    }
}
