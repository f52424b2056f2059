// Stand-in for FastLib's FastObserver: an Observer that hands items to _onNext and toasts errors.
package com.aries.library.fast.retrofit;

import com.aries.library.fast.util.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class FastObserver<T> implements Observer<T> {

    protected abstract void _onNext(T entity);

    protected void _onError(Throwable e) {
        ToastUtil.show(e.getMessage() == null ? "请求失败" : e.getMessage());
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T entity) {
        _onNext(entity);
    }

    @Override
    public void onError(Throwable e) {
        _onError(e);
    }

    @Override
    public void onComplete() {
    }
}
