package com.leibown.base.http;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import com.leibown.base.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Hands a successful answer to onSuccess; an answer that is no success, or a failed request, goes
 * to onError, which tells the user when a context was given. With showLoading a loading dialog
 * stays up until the request ends.
 */
public abstract class HttpObserver<T> implements Observer<Root<T>> {
    private Context context;
    private ProgressDialog loading;

    public HttpObserver() {
    }

    public HttpObserver(Context context) {
        this.context = context;
    }

    /**
     * Without a context no dialog is made, whatever showLoading says.
     */
    public HttpObserver(boolean showLoading, Context context) {
        this.context = context;
        if (showLoading && context != null) {
            loading = new ProgressDialog(context);
            loading.setMessage("加载中...");
        }
    }

    public abstract void onSuccess(Root<T> root);

    @Override
    public void onSubscribe(Disposable d) {
        if (loading != null) {
            loading.show();
        }
    }

    @Override
    public void onNext(Root<T> root) {
        // An answer with no code parses as 0 and so counts as a failure.
        if (root.getCode() == Root.SUCCESS) {
            onSuccess(root);
        } else {
            // The stream still completes after this, so dismissLoading can run twice; it checks
            // isShowing first.
            onError(new Exception(root.getMsg()));
        }
    }

    public void onError(Throwable e) {
        Log.e("HttpObserver", "request failed: " + e.getMessage());
        dismissLoading();
        // With no context the failure is only logged.
        if (context != null) {
            ToastUtils.show(e.getMessage());
        }
    }

    @Override
    public void onComplete() {
        dismissLoading();
    }

    private void dismissLoading() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }
}
