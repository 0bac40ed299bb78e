/*
 * Builds the retry rule for an RxJava retryWhen. Each error from the source either becomes a timed
 * delay, after which retryWhen resubscribes, or is passed on to end the stream.
 */
package paging2;

import rx.functions.Func1;

import java.util.concurrent.TimeUnit;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;

public class RetryOnDelay implements Func1<Observable<? extends Throwable>, Observable<?>> {
    private final int maxRetries;
    private final long delayMillis;

    public RetryOnDelay(int maxRetries, long delayMillis) {
        this.maxRetries = maxRetries;
        this.delayMillis = delayMillis;
    }

    @Override
    public Observable<?> call(Observable<? extends Throwable> attempts) {
        return attempts.flatMap(new Func1<Throwable, Observable<?>>() {
            // Counted per subscription, so each one gets the whole budget.
            private int retryCount;

            @Override
            public Observable<?> call(Throwable throwable) {
                // Only HTTP 412 is retried after a delay, at most maxRetries times.
                if (++retryCount <= maxRetries) {
                    if (throwable instanceof HttpException) {
                        HttpException e = (HttpException) throwable;
                        if (e.code() == 412) {
                            return Observable.timer(delayMillis, TimeUnit.MILLISECONDS);
                        }
                    }
                }
                // Every error raises the count first. So with maxRetries 2, two 412 errors are
                // each retried after the delay and a third 412 fails. Any other code fails at
                // once.
                return Observable.error(throwable);
            }
        });
    }
}
