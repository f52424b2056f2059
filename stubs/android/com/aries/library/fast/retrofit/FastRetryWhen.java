// Stand-in for FastLib's FastRetryWhen: retries network failures (IOException) up to 3 times, 300 ms apart.
package com.aries.library.fast.retrofit;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class FastRetryWhen implements Function<Observable<Throwable>, ObservableSource<?>> {
    private static final int MAX_RETRIES = 3;

    @Override
    public ObservableSource<?> apply(Observable<Throwable> errors) {
        final int[] retries = {0};
        return errors.flatMap(new Function<Throwable, ObservableSource<?>>() {
            @Override
            public ObservableSource<?> apply(Throwable e) {
                if (e instanceof IOException && retries[0]++ < MAX_RETRIES) {
                    return Observable.timer(300, TimeUnit.MILLISECONDS, Schedulers.io());
                }
                return Observable.error(e);
            }
        });
    }
}
