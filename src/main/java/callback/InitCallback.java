package callback;

import rx.functions.Func1;

/**
 * Run by a presenter once it is ready (BasePresenter.whenReady).
 */
public interface InitCallback extends Func1<Void, Void> {
}
