/*
 * Lets subclasses unwrap the BasisEntity envelope in one step. transform attaches FastRetryWhen,
 * turns each envelope into its result_info payload or an error, and passes the stream through
 * FastTransformer.switchSchedulers.
 */
package com.dranonix.english.retrofit.repository;

import android.accounts.NetworkErrorException;

import com.aries.library.fast.retrofit.FastNullException;
import com.aries.library.fast.retrofit.FastRetryWhen;
import com.aries.library.fast.retrofit.FastTransformer;
import com.dranonix.english.base.BasisEntity;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * 父仓库
 *
 */
public abstract class TTFBaseRepository {
    protected  <T> Observable<T>  transform(Observable<BasisEntity<T>> observable) {
        return FastTransformer.<T>switchSchedulers(observable.retryWhen(new FastRetryWhen()).flatMap(new Function<BasisEntity<T>, ObservableSource<T>>() {
            @Override
            public ObservableSource<T> apply(BasisEntity<T> basisEntity) throws Exception {
                if (basisEntity == null) {
                    return Observable.error(new NetworkErrorException());
                } else {
                    // Result codes "0" and "-1" are handled identically: a non-null result_info is
                    // emitted as the single value, and a null one becomes FastNullException. A
                    // null result_code throws inside apply, which the stream reports as an error.
                    if (basisEntity.result_code.equals("0")) {
                        if (basisEntity.result_info == null) {
                            return Observable.error(new FastNullException());
                        } else {
                            return Observable.just(basisEntity.result_info);
                        }
                    }else if (basisEntity.result_code.equals("-1")) {
                        if (basisEntity.result_info == null) {
                            return Observable.error(new FastNullException());
                        } else {
                            return Observable.just(basisEntity.result_info);
                        }
                    }
                }
                // Reached for every other result code, with err_msg as the exception message.
                return Observable.error(new NetworkErrorException(basisEntity.err_msg));
            }
        })
        );
    }
}
