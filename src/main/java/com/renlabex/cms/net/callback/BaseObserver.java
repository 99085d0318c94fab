package com.renlabex.cms.net.callback;

import com.renlabex.cms.net.RxExceptionUtil;
import com.renlabex.cms.net.model.Response;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Unwraps the {@link Response} envelope: code "200" with data goes to onSuccess, anything else
 * (and network errors, code "103") to onFailure.
 */
public abstract class BaseObserver<T> implements Observer<Response<T>> {
    public static final String SUCCESS_CODE = "200";
    private Disposable disposable;

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
    }

    @Override
    public void onNext(Response<T> response) {
        String code = response.getCode() == null ? "" : response.getCode();
        String msg = response.getMsg() == null ? "" : response.getMsg();
        if (SUCCESS_CODE.equals(code) && response.getData() != null) {
            onSuccess(response.getData());
        } else {
            onFailure(new Throwable(msg), code, msg);
        }
    }

    @Override
    public void onError(Throwable e) {
        onFailure(e, "103", RxExceptionUtil.exceptionHandler(e));
    }

    @Override
    public void onComplete() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    public abstract void onSuccess(T result);

    public abstract void onFailure(Throwable e, String code, String errorMsg);
}
