// Stand-in for RxJava 1.1's Completable.CompletableTransformer, which RxJava 1.3.8 renamed to
// Completable.Transformer: the served RxLifecycle 0.6.1 was built against 1.1, and its
// transformers implement this interface, so they must find it to load (bindUntilEvent).
package rx

import rx.functions.Func1

@Suppress("ClassName")
interface `Completable$CompletableTransformer` : Func1<Completable, Completable>
