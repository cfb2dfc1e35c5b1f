package com.leibown.base.http;

import com.trello.rxlifecycle3.LifecycleProvider;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Requests run on the io threads, answers arrive on the main thread, and the request ends with the
 * lifecycle of the screen that made it.
 */
public class HttpTransformer<T> implements ObservableTransformer<T, T> {
    private final LifecycleProvider<?> provider;

    public HttpTransformer(LifecycleProvider<?> provider) {
        this.provider = provider;
    }

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        // Disposal also runs on io, which keeps the network cancel off the main thread. onSuccess
        // runs on the main thread and may touch views. bindToLifecycle ends the request at the
        // lifecycle event opposite to where it began, e.g. onDestroy for a request made in
        // onCreate.
        return upstream.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(provider.<T>bindToLifecycle());
    }
}
