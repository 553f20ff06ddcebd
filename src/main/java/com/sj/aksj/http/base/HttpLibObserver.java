/*
 * Base observer for HttpApi calls. It unpacks HttpLibResultModel, hands the payload to onResult,
 * and calls onOver when the stream ends by completion or error. It keeps the upstream Disposable
 * so the caller can cancel the request. It drops responses whose owning Activity is finishing or
 * destroyed, or whose Dialog is no longer showing.
 */
package com.sj.aksj.http.base;

import android.app.Activity;
import android.app.Dialog;

import com.sj.aksj.utils.LogUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.util.EndConsumerHelper;

import java.util.concurrent.atomic.AtomicReference;

public abstract class HttpLibObserver<T> implements Observer<HttpLibResultModel<T>>, Disposable {
    /**
     * Static, so switching it off silences onError(String) for every observer, not just one.
     */
    public static boolean isToastErr = true;
    final AtomicReference<Disposable> subscription = new AtomicReference<>();
    private Activity activity;
    private Dialog dialog;

    protected HttpLibObserver() {
    }

    public HttpLibObserver(Object owner) {
        if (owner instanceof Activity) {
            activity = (Activity) owner;
        } else if (owner instanceof Dialog) {
            dialog = (Dialog) owner;
        }
    }

    @Override
    public final void onSubscribe(Disposable s) {
        // setOnce refuses a second subscription and disposes it, so onStart runs at most once per
        // observer.
        if (EndConsumerHelper.setOnce(this.subscription, s, this.getClass())) {
            onStart();
        }
    }

    protected void onStart() {

    }

    @Override
    public void onNext(HttpLibResultModel<T> value) {
        if (activity != null) {
            if (activity.isDestroyed() || activity.isFinishing()) {
                return;
            }
        } else if (dialog != null) {
            if (!dialog.isShowing()) {
                return;
            }
        }
        // Any code other than 200 counts as a failure. For example, code 401 with a result calls
        // onError(message), then onResult(result), and onComplete later still calls onOver.
        if (value.getCode() != 200) {
            if (isToastErr) {
                onError(value.getMessage());
            }
            if (value.getResult() != null) {
                onResult(value.getResult());
            }
        } else {
            // onResult gets data as it is, with no null check.
            onResult(value.getData());
        }
    }

    protected abstract void onResult(T data);

    @Override
    public void onError(Throwable e) {
        if (null != e && e.getMessage() != null) {
            LogUtils.e("HttpError:" + e.getMessage());
        }
        // A failed call ends here instead of in onComplete, so it ends its caller's loading too.
        onOver();
    }

    public void onError(String msg) {

    }

    @Override
    public void onComplete() {
        onOver();
    }

    protected abstract void onOver();

    @Override
    public final boolean isDisposed() {
        return subscription.get() == DisposableHelper.DISPOSED;
    }

    @Override
    public final void dispose() {
        DisposableHelper.dispose(subscription);
    }
}
