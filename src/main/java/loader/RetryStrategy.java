package loader;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;

/**
 * For Observable.retryWhen: resubscribes after a failure up to maxRetries times, waiting delayMillis
 * before each try; the failure after the last try is passed on.
 */
public class RetryStrategy implements Func1<Observable<? extends Throwable>, Observable<?>> {

    private final int maxRetries;
    private final long delayMillis;

    public RetryStrategy(int maxRetries, long delayMillis) {
        this.maxRetries = maxRetries;
        this.delayMillis = delayMillis;
    }

    @Override
    public Observable<?> call(Observable<? extends Throwable> errors) {
        return errors.flatMap(new Func1<Throwable, Observable<?>>() {
            private int retryCount;

            @Override
            public Observable<?> call(Throwable error) {
                if (++retryCount <= maxRetries) {
                    return Observable.timer(delayMillis, TimeUnit.MILLISECONDS);
                }
                return Observable.error(error);
            }
        });
    }
}
